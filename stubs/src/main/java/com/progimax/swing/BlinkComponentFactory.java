/*
 * Stand-in for the vendor's blinker: swaps a component's background with a colour on a Swing
 * Timer until stopped, then puts the background back.
 */
package com.progimax.swing;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.Timer;

public class BlinkComponentFactory {

    private static final BlinkComponentFactory INSTANCE = new BlinkComponentFactory();

    private static final int DELAY = 500;

    private final Map<JComponent, Blink> blinks = new HashMap<JComponent, Blink>();

    public static BlinkComponentFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing for a null component or colour, or when the component already blinks.
     */
    public void startBlink(JComponent component, Color color) {
        if (component != null && color != null && !blinks.containsKey(component)) {
            Blink blink = new Blink(component, color);
            blinks.put(component, blink);
            blink.timer.start();
        }
    }

    public void stopBlink(JComponent component) {
        Blink blink = blinks.remove(component);
        if (blink != null) {
            blink.stop();
        }
    }

    private static class Blink implements ActionListener {

        private final JComponent component;
        private final Color color;
        private final Color original;
        private final Timer timer = new Timer(DELAY, this);
        private boolean on = false;

        Blink(JComponent component, Color color) {
            this.component = component;
            this.color = color;
            this.original = component.getBackground();
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            on = !on;
            component.setBackground(on ? color : original);
        }

        void stop() {
            timer.stop();
            component.setBackground(original);
        }
    }
}
