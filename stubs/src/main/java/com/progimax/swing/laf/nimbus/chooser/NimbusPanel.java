/*
 * Stand-in for the vendor's look-and-feel editor frame: a row of action buttons and the button
 * alpha slider at the top, the chooser rows in a scrolled column below. Subclasses fill the
 * buttons row and set up the slider.
 */
package com.progimax.swing.laf.nimbus.chooser;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;

public class NimbusPanel extends JPanel {

    protected JSlider jSliderAlpha;

    private final JPanel choosers;

    /**
     * Calls initButtonsActions then initAlpha once the slider exists.
     */
    public NimbusPanel() {
        super(new BorderLayout());
        JPanel top = new JPanel(new FlowLayout());
        top.setOpaque(false);
        JPanel buttons = new JPanel(new FlowLayout());
        buttons.setOpaque(false);
        jSliderAlpha = new JSlider();
        jSliderAlpha.setOpaque(false);
        top.add(buttons);
        top.add(jSliderAlpha);
        choosers = new JPanel();
        choosers.setLayout(new BoxLayout(choosers, BoxLayout.PAGE_AXIS));
        choosers.setOpaque(false);
        // At the top of the view, so that the rows keep their preferred height.
        JPanel view = new JPanel(new BorderLayout());
        view.setOpaque(false);
        view.add(choosers, BorderLayout.NORTH);
        JScrollPane scroll = new JScrollPane(view);
        scroll.setOpaque(false);
        scroll.getViewport().setOpaque(false);
        scroll.getVerticalScrollBar().setUnitIncrement(16);
        add(top, BorderLayout.NORTH);
        add(scroll, BorderLayout.CENTER);
        initButtonsActions(buttons);
        initAlpha();
    }

    /**
     * Adds the action buttons to panel; none by default.
     */
    protected void initButtonsActions(JPanel panel) {
    }

    /**
     * Sets up jSliderAlpha; nothing by default.
     */
    protected void initAlpha() {
    }

    public void addChooserPanel(JComponent chooserPanel) {
        choosers.add(chooserPanel);
        choosers.revalidate();
    }

    public void removeChooserPanels() {
        choosers.removeAll();
        choosers.revalidate();
        choosers.repaint();
    }
}
