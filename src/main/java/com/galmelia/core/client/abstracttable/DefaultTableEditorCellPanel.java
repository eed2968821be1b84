/*
 * Turns one AbstractPanelEditorCell panel into both a table cell editor and renderer. Each request
 * wraps that same panel in a new vertical BoxLayout container with glue above and below, so the
 * panel stays centered in a taller row. ToolsClient then paints the container for selection, focus
 * and an optional special color, and the cell value is loaded into the panel with its model row.
 * One panel serves every row, so each call overwrites what the previous cell left in it.
 */
package com.galmelia.core.client.abstracttable;

import com.galmelia.core.client.util.ToolsClient;

import java.awt.Color;
import java.awt.Component;
import java.io.Serializable;

import javax.swing.AbstractCellEditor;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class DefaultTableEditorCellPanel extends AbstractCellEditor
        implements TableCellEditor, TableCellRenderer {

    /**
     * Shared by every cell this instance draws; it is opaque after construction, but getComponent
     * makes it transparent so the container's colors show.
     */
    private AbstractPanelEditorCell panel;
    private Class classEntity;
    private static final boolean activeBorderPainted = false;

    public DefaultTableEditorCellPanel(AbstractPanelEditorCell panel, Class classEntity) {
        super();
        this.panel = panel;
        this.panel.setOpaque(true);
        this.classEntity = classEntity;
    }

    @Override
    public Object getCellEditorValue() {
        return panel.getObject();
    }

    public AbstractPanelEditorCell getContentPanel() {
        return panel;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {

        // Editing passes hasFocus as true, so the edited cell is painted like a focused one.
        return getComponent(table, value, row, isSelected, true);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

        return getComponent(table, value, row, isSelected, hasFocus);
    }

    private Component getComponent(JTable table, Object value, int row, boolean isSelected,
            boolean hasFocus) {

        JPanel container = new JPanel();

        container.setOpaque(true);
        panel.setOpaque(false);

        container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));
        container.add(Box.createVerticalGlue());
        container.add(panel);
        container.add(Box.createVerticalGlue());

        ToolsClient.getInstance().processRowTable(isSelected, activeBorderPainted, hasFocus,
                container, table, row, getSpecialColor(value, table, row));

        // A value of the entity class, a subclass or proxy included, loads the panel; null and
        // other types empty it, so it does not show the previous row's object.
        if (value instanceof Serializable && classEntity.isInstance(value)) {
            // The view row is converted so the panel gets the model row even when a row sorter
            // reorders the view.
            panel.setObject((Serializable) value, table.convertRowIndexToModel(row));
        } else {
            panel.setObject(null, table.convertRowIndexToModel(row));
        }
        return container;
    }

    /**
     * Returns null, meaning no special color; the anonymous subclasses in JPTable override it to
     * ask an AbstractPanel.
     */
    public Color getSpecialColor(Object object, JTable table, int row) {
        return null;
    }
}
