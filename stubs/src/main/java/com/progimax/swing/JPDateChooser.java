/*
 * Stand-in for the vendor's date field: a text field with a button opening a month calendar.
 */
package com.progimax.swing;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JTextField;

public class JPDateChooser extends JPAbstractDateChooser {

    // No initialisers: init() sets them from the parent constructor.
    private JTextField textField;
    private JButton button;

    /**
     * editable false: the date is chosen with the calendar button only.
     */
    public JPDateChooser(boolean editable) {
        super();
        textField.setEditable(editable);
    }

    @Override
    protected JTextField getTextField() {
        return textField;
    }

    @Override
    protected JButton getButton() {
        return button;
    }

    @Override
    protected void init() {
        setLayout(new BorderLayout());
        setOpaque(false);
        textField = new JTextField();
        button = new JButton("...");
        add(textField, BorderLayout.CENTER);
        add(button, BorderLayout.EAST);
    }

    /**
     * The button's icon; it replaces the button's text.
     */
    public void setIcon(Icon icon) {
        button.setIcon(icon);
        button.setText(icon == null ? "..." : null);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textField.setEnabled(enabled);
        button.setEnabled(enabled);
    }
}
