package com.galmelia.core.entity.pagination;

import java.util.ArrayList;
import java.util.Collection;

/**
 * One page of rows, with the paginator that describes it.
 */
public class PaginableList<E> extends ArrayList<E> {

    private static final long serialVersionUID = 1L;

    private final Paginator paginator;

    public PaginableList(Collection<? extends E> rows, Paginator paginator) {
        super(rows);
        this.paginator = paginator;
    }

    public Paginator getPaginator() {
        return paginator;
    }
}
