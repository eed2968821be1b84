/*
 * Stand-in for the vendor's colour chooser row: radio buttons naming what is coloured, a preview
 * (content) and a button opening a JColorChooser for the selected radio button. By default the
 * colour is the background of the preview components; subclasses may override init and the
 * colour getter and setter.
 */
package com.progimax.swing.laf.nimbus.chooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class MultiChooserPanel extends JPanel {

    /**
     * The preview, shown in the centre.
     */
    protected JComponent content;

    // No initialisers: init() sets them from the constructor, before a subclass's fields.
    private JPanel buttonsPanel;
    private ButtonGroup buttonGroup;
    private AbstractButton[] buttons;
    private Color color;

    public MultiChooserPanel() {
        init();
    }

    /**
     * Lays out the radio buttons at the left and the colour button at the right.
     */
    public void init() {
        setLayout(new BorderLayout());
        setOpaque(false);
        buttonsPanel = new JPanel();
        buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.PAGE_AXIS));
        buttonsPanel.setOpaque(false);
        buttonGroup = new ButtonGroup();
        buttons = new AbstractButton[0];
        add(buttonsPanel, BorderLayout.WEST);
        JButton choose = new JButton("...");
        choose.addActionListener(e -> chooseColor());
        add(choose, BorderLayout.EAST);
    }

    /**
     * The radio buttons, one per coloured target; the first is selected.
     */
    public void setAbstractButton(AbstractButton[] abstractButtons) {
        for (AbstractButton button : buttons) {
            buttonGroup.remove(button);
            buttonsPanel.remove(button);
        }
        buttons = abstractButtons == null ? new AbstractButton[0] : abstractButtons;
        for (AbstractButton button : buttons) {
            buttonGroup.add(button);
            button.setOpaque(false);
            buttonsPanel.add(button);
        }
        if (buttons.length > 0) {
            buttons[0].setSelected(true);
        }
        revalidate();
    }

    /**
     * Puts the components in a new preview panel.
     */
    public void setContent(Component[] components) {
        if (content != null) {
            remove(content);
        }
        JPanel panel = new JPanel(new FlowLayout());
        panel.setOpaque(false);
        if (components != null) {
            for (Component component : components) {
                panel.add(component);
            }
        }
        content = panel;
        add(content, BorderLayout.CENTER);
        revalidate();
    }

    /**
     * Default: the colour of the whole row, put on the background of every preview component;
     * the model is not used.
     */
    public void setSelectedColor(Color color, ButtonModel buttonModel) {
        this.color = color;
        if (content != null) {
            for (Component component : content.getComponents()) {
                component.setBackground(color);
            }
        }
    }

    /**
     * Default: the colour last set, whatever the model.
     */
    public Color getSelectedColor(ButtonModel buttonModel) {
        return color;
    }

    private void chooseColor() {
        ButtonModel model = buttonGroup.getSelection();
        if (model == null && buttons.length > 0) {
            model = buttons[0].getModel();
        }
        Color chosen = JColorChooser.showDialog(this, null, getSelectedColor(model));
        if (chosen != null) {
            setSelectedColor(chosen, model);
        }
    }
}
