/*
 * Stand-in for the vendor's progress factory: counts the running PSwingWorkers and tells the
 * registered ProgressBarListener when the first one starts and the last one ends.
 */
package com.progimax.swing.progress;

public class ProgressFactory {

    private static final ProgressFactory BAR_FACTORY = new ProgressFactory();

    private ProgressBarListener listener;
    private int running = 0;

    public static ProgressFactory getBarFactory() {
        return BAR_FACTORY;
    }

    /**
     * Replaces the listener and brings it to the current state at once.
     */
    public void setSwingWorkerProgressBar(ProgressBarListener listener) {
        this.listener = listener;
        if (listener != null) {
            if (running > 0) {
                listener.start();
            } else {
                listener.stop();
            }
        }
    }

    void workerStarted() {
        running++;
        if (running == 1 && listener != null) {
            listener.start();
        }
    }

    void workerStopped() {
        if (running > 0) {
            running--;
            if (running == 0 && listener != null) {
                listener.stop();
            }
        }
    }
}
