/*
 * Stand-in for the vendor's popup dialog: one undecorated dialog at a time, shown under its
 * invoker and closed when it loses the focus or on disposeJPDialogPopup.
 */
package com.progimax.swing;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class JPDialogPopup extends JDialog {

    private static JPDialogPopup current;

    private JPDialogPopup(Window owner, Component content) {
        super(owner);
        setUndecorated(true);
        getRootPane().setBorder(BorderFactory.createEtchedBorder());
        getContentPane().add(content);
        pack();
        addWindowFocusListener(new WindowAdapter() {
            @Override
            public void windowLostFocus(WindowEvent e) {
                if (current == JPDialogPopup.this) {
                    disposeJPDialogPopup();
                }
            }
        });
    }

    /**
     * Closes any open popup, then shows content just under invoker, kept on the invoker's screen.
     */
    public static void showJPDialogPopup(Component content, Component invoker) {
        disposeJPDialogPopup();
        Window owner = invoker == null ? null : SwingUtilities.getWindowAncestor(invoker);
        JPDialogPopup popup = new JPDialogPopup(owner, content);
        if (invoker != null && invoker.isShowing()) {
            Point point = invoker.getLocationOnScreen();
            Rectangle screen = invoker.getGraphicsConfiguration().getBounds();
            int x = Math.max(screen.x, Math.min(point.x, screen.x + screen.width - popup.getWidth()));
            int y = point.y + invoker.getHeight();
            if (y + popup.getHeight() > screen.y + screen.height) {
                y = Math.max(screen.y, point.y - popup.getHeight());
            }
            popup.setLocation(x, y);
        } else {
            popup.setLocationRelativeTo(owner);
        }
        current = popup;
        popup.setVisible(true);
    }

    public static void disposeJPDialogPopup() {
        if (current != null) {
            JPDialogPopup popup = current;
            current = null;
            popup.dispose();
        }
    }
}
