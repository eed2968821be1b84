package com.galmelia.core.client.util;

/**
 * Associate the sorting event to the generic {@link RowSorter} of
 * {@link JTable}.
 *
 */
public interface Sortable {

    /**
     * Sort the {@link JTable}. According to the documentation the are some
     * colateral effects: <ul><li>Models must not allow insertion, removal, or
     * modification of rows with a sort in progress</li> <li>Implementations
     * must not call setSortKeys recursively</li></ul>
     *
     */
    public void sortTable();
}
