/*
 * Stand-in for the vendor's progress bar listener: shows a progress bar (and a wait cursor on the
 * frame) while background work runs. Subclasses may override start and stop.
 */
package com.progimax.swing.progress;

import java.awt.Component;
import java.awt.Cursor;

import javax.swing.JProgressBar;

public class ProgressBarListener {

    private final Component frame;
    private final JProgressBar progressBar;

    public ProgressBarListener(Component frame, JProgressBar progressBar) {
        this.frame = frame;
        this.progressBar = progressBar;
    }

    /**
     * Called on the event thread when the first worker starts.
     */
    public void start() {
        if (progressBar != null) {
            progressBar.setIndeterminate(true);
            progressBar.setVisible(true);
        }
        if (frame != null) {
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
    }

    /**
     * Called on the event thread when the last running worker ends.
     */
    public void stop() {
        if (progressBar != null) {
            progressBar.setIndeterminate(false);
            progressBar.setVisible(false);
        }
        if (frame != null) {
            frame.setCursor(Cursor.getDefaultCursor());
        }
    }
}
