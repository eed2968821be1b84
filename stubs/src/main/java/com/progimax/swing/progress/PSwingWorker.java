/*
 * Stand-in for the vendor's SwingWorker: while it runs, the progress bar registered with
 * ProgressFactory is shown.
 */
package com.progimax.swing.progress;

import javax.swing.SwingWorker;

public abstract class PSwingWorker<T, V> extends SwingWorker<T, V> {

    private boolean started = false;

    public PSwingWorker() {
        // State changes arrive on the event thread, in order.
        addPropertyChangeListener(event -> {
            if ("state".equals(event.getPropertyName())) {
                if (event.getNewValue() == StateValue.STARTED && !started) {
                    started = true;
                    ProgressFactory.getBarFactory().workerStarted();
                } else if (event.getNewValue() == StateValue.DONE && started) {
                    started = false;
                    ProgressFactory.getBarFactory().workerStopped();
                }
            }
        });
    }
}
