/*
 * Main application window: it takes its menu bar and central panel from PanelCoreFactory, and when
 * closed it either exits at once or asks for confirmation. After construction, prepare must be
 * called. It sets tooltip timing, loads the panel through init, then sizes and centres the frame.
 * It also shows a welcome message, sets the icon, registers the sounds and installs two
 * toolkit-wide listeners. addShortcutPanel opens a panel only outside the authentication panel and
 * only when the Redmine service reports itself enabled; that answer is cached in redmineIsEnabled
 * after the first background query.
 */
package com.galmelia.core.client;

import com.galmelia.core.client.authentificator.PanelCoreAuthenticator;
import com.galmelia.core.client.panelutil.PanelCore;
import com.galmelia.core.client.service.redmine.RedmineFactory;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.SoundGalmelia;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.AbstractAction;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;
import javax.swing.WindowConstants;
import javax.swing.text.JTextComponent;

public class FrameCoreSwing extends JFrame {

    protected final Logger LOG = Logger.getLogger(FrameCoreSwing.class.getName());
    /**
     * Central panel, null until init runs; the close listener treats null as "exit without
     * asking".
     */
    private PanelCore panelApp;

    public FrameCoreSwing() {
        setJMenuBar(PanelCoreFactory.getInstance().getMenuBarCore());
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                // The application exits at once when no panel is loaded yet or when the current
                // panel is a PanelCoreAuthenticator. Otherwise a "confirm.close" yes/no message
                // targeting FrameCoreSwing is shown, and the window stays open here because
                // prepare sets DO_NOTHING_ON_CLOSE.
                if (panelApp == null || panelApp != null && panelApp.getCurrentPanel() != null && panelApp.getCurrentPanel() instanceof PanelCoreAuthenticator) {
                    System.exit(0);
                } else {
                    MessageFactory.getMessageService().showMessageYesNo("confirm.close", PanelCoreEnum.FrameCoreSwing, 0);
                }
            }
        });
    }

    public void prepare() {
        // Values are in milliseconds: a tooltip stays for 30 s, appears after 1 s and reappears
        // after 1 s.
        ToolTipManager.sharedInstance().setDismissDelay(30000);
        ToolTipManager.sharedInstance().setInitialDelay(1000);
        ToolTipManager.sharedInstance().setReshowDelay(1000);
        // init has to run before the sizing below, because that code dereferences panelApp.
        init();
        // With DO_NOTHING_ON_CLOSE the frame never closes by itself, so only the windowClosing
        // listener decides between exit and confirmation.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        panelApp.setSize(StyleConstants.frame);
        panelApp.setPreferredSize(new Dimension(StyleConstants.frame));
        // pack takes the preferred size just set, and setLocationRelativeTo(null) then centres the
        // frame on the screen.
        pack();
        setLocationRelativeTo(null);

        MessageFactory.getMessageService().showMessage("welcome.galmelia");
        setIconImage(PanelCoreFactory.getInstance().getStyle().getImage(ImageGalmeliaCoreEnum.ICONE, new Dimension(64, 64)).getImage());

        addSound();
        addTextFieldReturnCaretWhenFocusLost();
    }

    /**
     * Clearing the content pane first lets init be called again to swap in the factory's current
     * panel without stacking old ones.
     */
    public void init() {
        getContentPane().removeAll();
        panelApp = PanelCoreFactory.getInstance().getPanel();
        getContentPane().add(panelApp, BorderLayout.CENTER);
    }

    protected void addKeyPanelRedmineIssueListener() {
        // the action is built but not bound to any key
        AbstractAction actionPanelRedmineIssue = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Going through addShortcutPanel means the same authentication and Redmine checks
                // apply as for any shortcut.
                addShortcutPanel(PanelCoreEnum.PanelRedmineIssue);
            }
        };
    }

    protected void addKeyPanelColorChooserListener() {
        // the action is built but not bound to any key
        AbstractAction actionPanelColorChooser = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                addShortcutPanel(PanelCoreEnum.PanelCollorChooser);
            }
        };
    }

    /**
     * The key is bound with no modifiers and is active while any component of this window has
     * focus. The name links the ActionMap entry to the InputMap entry, so reusing a name replaces
     * the earlier action.
     */
    protected void addKeyListener(AbstractAction action, String name, int key) {
        getRootPane().getActionMap().put(name, action);
        InputMap im = getRootPane().getInputMap(
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        im.put(KeyStroke.getKeyStroke(key, 0), name);
    }
    /**
     * Null means the Redmine service has not been asked yet; after the first answer arrives it
     * holds that answer for the life of the frame.
     */
    private Boolean redmineIsEnabled = null;

    protected void addShortcutPanel(final PanelCoreEnum panelCoreEnum) {
        if (!PanelCoreFactory.getInstance().getPanel().isAuthenticatorPanel()) {
            // The first call queries the service in the background and adds the panel only when
            // the worker completes.
            if (redmineIsEnabled == null) {
                new GalmeliaSwingWorker<Boolean, Object>() {
                    @Override
                    protected Boolean doInBackground() throws Exception {
                        return RedmineFactory.getRedmineService().isEnabled();
                    }

                    @Override
                    protected void done() {

                        try {
                            redmineIsEnabled = getSafe();
                            // The authentication check is repeated because the current panel may
                            // have changed while the query was running.
                            if (redmineIsEnabled && !PanelCoreFactory.getInstance().getPanel().isAuthenticatorPanel()) {
                                PanelCoreFactory.getInstance().getPanel().addPanel(panelCoreEnum);
                            }

                        } catch (ErrorException ex) {
                            Logger.getLogger(FrameCoreSwing.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }.execute();
            } else {
                // Later calls use the cached answer and add the panel immediately, without any
                // query.
                if (redmineIsEnabled != null && redmineIsEnabled && !PanelCoreFactory.getInstance().getPanel().isAuthenticatorPanel()) {
                    PanelCoreFactory.getInstance().getPanel().addPanel(panelCoreEnum);
                }
            }
        }
    }

    /**
     * A sound that fails to load is logged and skipped, so the remaining sounds still register.
     */
    private void addSound() {
        for (SoundGalmelia galmeliaSound : SoundGalmelia.values()) {
            try {
                PanelCoreFactory.getInstance().getAudioPlayer().registerSound(galmeliaSound);
            } catch (UnsupportedAudioFileException ex) {
                Logger.getLogger(FrameCoreSwing.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(FrameCoreSwing.class.getName()).log(Level.SEVERE, null, ex);
            } catch (LineUnavailableException ex) {
                Logger.getLogger(FrameCoreSwing.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // OVER_BUTTON plays only on MOUSE_CLICKED over an enabled JButton; entering a button or
        // any other mouse event plays nothing.
        final AWTEventListener playSoundMouseOverListener = new AWTEventListener() {
            public void eventDispatched(AWTEvent event) {
                if (event instanceof MouseEvent && event.getSource() instanceof JButton) {
                    MouseEvent me = (MouseEvent) event;
                    JButton button = (JButton) event.getSource();
                    if (button.isEnabled() && me.getID() == MouseEvent.MOUSE_CLICKED) {
                        PanelCoreFactory.getInstance().getAudioPlayer().playSound(SoundGalmelia.OVER_BUTTON);
                    }
                }
            }
        };
        // Registered on the default toolkit, this listener sees mouse events from every window of
        // the application, and each call to prepare adds one more listener.
        Toolkit.getDefaultToolkit().addAWTEventListener(playSoundMouseOverListener,
                AWTEvent.MOUSE_EVENT_MASK);
    }

    /**
     * Whenever any text component in the application loses focus, its caret moves back to position
     * 0, so long text is shown from its start.
     */
    private void addTextFieldReturnCaretWhenFocusLost() {
        Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {
            @Override
            public void eventDispatched(AWTEvent event) {
                if (null != event.getSource() && event.getSource() instanceof JTextComponent) {
                    if (event.getID() == FocusEvent.FOCUS_LOST) {
                        ((JTextComponent) event.getSource()).setCaretPosition(0);
                    }
                }
            }
        }, AWTEvent.FOCUS_EVENT_MASK);
    }
}
