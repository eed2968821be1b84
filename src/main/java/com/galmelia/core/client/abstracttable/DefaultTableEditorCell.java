/*
 * Renders table cells: a Boolean becomes a centred check box, any other value the centred label of
 * the parent renderer. Either component then goes to ToolsClient.processRowTable with the
 * selection, focus, row and the colour from getSpecialColor.
 */
package com.galmelia.core.client.abstracttable;

import com.galmelia.core.client.util.ToolsClient;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Default renderer of JPTable: centred text, and a centred check box for Boolean values. Rows take
 * their colours through ToolsClient like the other cells.
 */
public class DefaultTableEditorCell extends DefaultTableCellRenderer {

    /**
     * One check box serves every Boolean cell, since cells are painted one at a time; its state is
     * set again on each call.
     */
    private final JCheckBox checkBox = new JCheckBox();
    private static final boolean activeBorderPainted = false;

    public DefaultTableEditorCell() {
        super();
        setHorizontalAlignment(SwingConstants.CENTER);
        checkBox.setHorizontalAlignment(SwingConstants.CENTER);
        checkBox.setOpaque(true);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

        JComponent component;
        if (value instanceof Boolean) {
            checkBox.setSelected(((Boolean) value).booleanValue());
            component = checkBox;
        } else {
            // The cast holds because DefaultTableCellRenderer returns itself, a JLabel.
            component = (JComponent) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
        ToolsClient.getInstance().processRowTable(isSelected, activeBorderPainted, hasFocus,
                component, table, row, getSpecialColor(value, table, row));
        return component;
    }

    /**
     * Subclasses may override this to give a colour per value or row; here every value gives null.
     */
    public Color getSpecialColor(Object object, JTable table, int row) {
        return null;
    }
}
