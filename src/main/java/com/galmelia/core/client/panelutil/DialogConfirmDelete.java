/*
 * Shows a fixed-size modal warning dialog that holds a message and a single OK button, which
 * disposes the dialog. The static show method builds the dialog and makes it visible.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.style.PanelGradient;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class DialogConfirmDelete extends JDialog {

    private JPanel background;

    private JPanel top;

    private JPanel bottom;

    private JLabel icon;

    private JLabel msg;

    private JButton ok;

    public DialogConfirmDelete(Frame parent, String message, String title) {
        // Passing true makes the dialog modal, so setVisible(true) in show does not return until
        // OK disposes the dialog or the window is closed.
        super(parent, true);

        setSize(520, 150);
        setResizable(false);

        background = new PanelGradient(new BorderLayout()) {
            protected boolean isGradient() {
                return true;
            }
        };

        setLayout(new BorderLayout());

        top = new JPanel(new BorderLayout());
        // The inner panels are non-opaque so the gradient background panel stays visible behind
        // them.
        top.setOpaque(false);

        bottom = new JPanel(new BorderLayout());
        bottom.setOpaque(false);

        icon = new JLabel(UIManager.getIcon("OptionPane.warningIcon"));
        // Adds 20 pixels of empty space on each side of the warning icon so the message does not
        // touch it.
        icon.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 20));

        msg = new JLabel(message);

        ok = new JButton("OK");
        ok.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }

        });

        setTitle(title);

        top.add(icon, BorderLayout.WEST);
        top.add(msg, BorderLayout.CENTER);

        bottom.add(ok, BorderLayout.CENTER);

        background.add(top, BorderLayout.CENTER);
        background.add(bottom, BorderLayout.SOUTH);

        add(background, BorderLayout.CENTER);

        // A null argument centres the dialog on the screen, not over the parent frame.
        setLocationRelativeTo(null);
    }

    public static void show(Frame frame, String title, String message) {

        // The constructor takes the message before the title, the reverse of this method's
        // parameters.
        DialogConfirmDelete dialogConfirmDelete = new DialogConfirmDelete(frame, message, title);

        dialogConfirmDelete.setVisible(true);

    }

}
