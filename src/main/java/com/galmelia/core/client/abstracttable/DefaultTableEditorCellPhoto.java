/*
 * Shows image bytes in a table cell through one shared PanelCorePhotoRowTable that serves as both
 * editor and renderer. Unlike the panel version, ToolsClient styles the photo panel itself with no
 * special color, and that panel is returned directly with no wrapping container after being loaded
 * with the cell's bytes.
 */
package com.galmelia.core.client.abstracttable;

import com.galmelia.core.client.panelutil.PanelCorePhotoRowTable;
import com.galmelia.core.client.util.ToolsClient;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class DefaultTableEditorCellPhoto extends AbstractCellEditor
        implements TableCellEditor, TableCellRenderer {

    private PanelCorePhotoRowTable panel;
    private static final boolean activeBorderPainted = false;

    public DefaultTableEditorCellPhoto(PanelCorePhotoRowTable panel) {
        super();
        this.panel = panel;
        this.panel.setOpaque(true);
    }

    @Override
    public Object getCellEditorValue() {
        // The edited value is whatever the panel holds, not what the table model held.
        return panel.getObject();
    }

    public PanelCorePhotoRowTable getContentPanel() {
        return panel;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {

        return getComponent(table, value, row, isSelected, true);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

        return getComponent(table, value, row, isSelected, hasFocus);
    }

    private Component getComponent(JTable table, Object value, int row, boolean isSelected,
            boolean hasFocus) {

        ToolsClient.getInstance().processRowTable(isSelected, activeBorderPainted, hasFocus,
                panel, table, row, null);

        // Any value that is not a byte array, null included, clears the panel, so the previous
        // row's image is not shown.
        if (value instanceof byte[]) {
            byte[] image = (byte[]) value;
            panel.setObject(image);
        } else {
            panel.setObject(null);
        }

        return panel;
    }
}
