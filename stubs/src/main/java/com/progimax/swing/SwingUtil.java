/*
 * Stand-in for the vendor's Swing helpers: a click on a slider's track moves the thumb straight
 * to the clicked value.
 */
package com.progimax.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicSliderUI;

public class SwingUtil {

    private SwingUtil() {
    }

    public static void activeDirectSelectItem(final JSlider slider) {
        slider.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (slider.isEnabled() && slider.getUI() instanceof BasicSliderUI) {
                    BasicSliderUI ui = (BasicSliderUI) slider.getUI();
                    slider.setValue(slider.getOrientation() == SwingConstants.HORIZONTAL
                            ? ui.valueForXPosition(e.getX())
                            : ui.valueForYPosition(e.getY()));
                }
            }
        });
    }
}
