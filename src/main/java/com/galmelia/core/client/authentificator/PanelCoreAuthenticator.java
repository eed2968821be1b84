/*
 * Builds the login screen: a login combo box filled from logins stored by the authenticator
 * service, a password field, and buttons that either connect or switch the shared panel container
 * to the registration, re-activation or lost-password panels obtained through PanelCoreFactory.
 * Pressing the connect button or Enter in the password field calls connection, which authenticates
 * and fetches Info on a background worker. On success it connects the user, stores the login,
 * reloads the combo and clears the password. The constructor must run initComponents before init,
 * and must build panelAuthentificator before init adds it to the generated panel.
 */
package com.galmelia.core.client.authentificator;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstractpanel.AbstractPanel;
import com.galmelia.core.client.panelutil.PanelCoreChoiceComboBox;
import com.galmelia.core.client.panelutil.PanelCoreChoicePasswordField;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePersistLayout;
import com.galmelia.core.client.service.authenticator.AuthenticatorFactory;
import com.galmelia.core.client.service.info.InfoFactory;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.info.Info;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Panel d'authentification
 */
public class PanelCoreAuthenticator extends AbstractPanel {

    /*
    ****************************************************
    * Attributs
    ****************************************************
    */

    private JButton jButtonRegistration;
    private JButton jButtonReRegistration;
    private JButton jButtonLostPassword;
    private JButton jButtonConnexion;
    private PanelCoreChoiceComboBox fieldLogin;
    private PanelCoreChoicePasswordField fieldPassword;
    /**
     * Holds the login form and buttons; built in the constructor with one or two button groups
     * depending on withRegistration, then placed into jPanelAuthentificator by init.
     */
    private PanelCorePersistLayout panelAuthentificator;
    private javax.swing.JLabel jLabelLogoGalmelia;
    private javax.swing.JPanel jPanelAuthentificator;

    /**
     * The PanelCoreAuthenticator constructor.
     */
    public PanelCoreAuthenticator(boolean withRegistration, final Class classStartHelp) {
        // INITIALISATION DES COMPOSANTS
        fieldPassword = new PanelCoreChoicePasswordField(MessageFactory.getMessageService().getBundleStructure("password"));
        // Creates jLabelLogoGalmelia and jPanelAuthentificator, which init styles and fills later,
        // so it has to come before init.
        initComponents();

        // The override makes clearing the combo also remove the stored logins in the authenticator
        // service, so the next refreshLoginField does not bring the cleared entries back.
        fieldLogin = new PanelCoreChoiceComboBox(MessageFactory.getMessageService().getBundleStructure("login"), false, false, true) {

            /**
             * remove all item of combo box.
             */
            @Override
            protected void resetCombobox() {
                super.resetCombobox();
                AuthenticatorFactory.getAuthenticatorService().removeLogins();
            }
        };
        jButtonLostPassword = new JButton();
        jButtonLostPassword.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Replaces the current panel with the lost-password panel.
                PanelCoreFactory.getInstance().getPanel().addPanel(PanelCoreEnum.PanelCoreLostPassword);
            }
        });
        jButtonRegistration = new JButton();
        jButtonRegistration.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {

                // INITIALISATION DU MODE D'INCRIPTION
                PanelCoreFactory.getInstance().getPanelCoreRegistration().setReactivate(false);

                PanelCoreFactory.getInstance().getPanel().addPanel(PanelCoreEnum.PanelCoreRegistration);

                // The captcha is refreshed only if, after addPanel, the current panel really is a
                // PanelCoreRegistration; any other current panel is left untouched.
                JPanel panel = PanelCoreFactory.getInstance().getPanel().getCurrentPanel();
                if (panel instanceof PanelCoreRegistration) {
                    ((PanelCoreRegistration) panel).refreshCaptcha();
                }
            }
        });


        jButtonReRegistration = new JButton();
        jButtonReRegistration.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {

                // INITIALISATION DU MODE DE REACTIVATION
                PanelCoreFactory.getInstance().getPanelCoreRegistration().setReactivate(true);

                PanelCoreFactory.getInstance().getPanel().addPanel(PanelCoreEnum.PanelCoreRegistration);

                JPanel panel = PanelCoreFactory.getInstance().getPanel().getCurrentPanel();
                if (panel instanceof PanelCoreRegistration) {
                    ((PanelCoreRegistration) panel).refreshCaptcha();
                }
            }
        });

        jButtonConnexion = new JButton();
        jButtonConnexion.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                connection(classStartHelp);
            }
        });

        // Enter is caught on key release in the password field and starts the same connection as
        // the connect button.
        fieldPassword.getjTextField().addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent ke) {
                if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
                    connection(classStartHelp);
                }
            }
        });

        // DIMENSIONS
        PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoice(jButtonConnexion);
        // The connect button gets the standard choice sizing, while the three link-style buttons
        // use the variant without reset.
        PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceWithoutReset(jButtonRegistration);
        PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceWithoutReset(jButtonReRegistration);
        PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceWithoutReset(jButtonLostPassword);

        // With registration, the layout has two groups: login, password and connect, then
        // registration, lost password and re-activation. Without it, only the first group is laid
        // out and the other three buttons are never added to any container.
        if (withRegistration) {

            panelAuthentificator =
                    new PanelCorePersistLayout(true, new Component[]{jButtonConnexion,
                        jButtonRegistration, jButtonLostPassword, jButtonReRegistration},
                    new PanelCoreGridBagLayout().addCmpBorder(
                    fieldLogin, fieldPassword, jButtonConnexion),
                    new PanelCoreGridBagLayout().addCmpBorder(
                    jButtonRegistration, jButtonLostPassword, jButtonReRegistration));
        } else {

            panelAuthentificator =
                    new PanelCorePersistLayout(
                    new Component[]{jButtonConnexion},
                    new PanelCoreGridBagLayout().addCmpBorder(
                    fieldLogin, fieldPassword, jButtonConnexion));
        }

        // Runs init only after panelAuthentificator exists, because init adds it to
        // jPanelAuthentificator; refreshLoginField then fills the combo from the stored logins.
        init();
        refreshLoginField();

        // IMAGES DES BOUTONS
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.MAIL, fieldLogin.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.PASSWORD, fieldPassword.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");

        // Keeps the current font style and raises the size to 18 points.
        jButtonConnexion.setFont(jButtonConnexion.getFont().deriveFont(jButtonConnexion.getFont().getStyle(), 18));
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CONNEXION, jButtonConnexion, StyleConstants.imageButtonConnexion, "West", "Center");

        PanelCoreFactory.getInstance().getStyle().initJButton(LafConstant.BUTTON_SECOND_LINK_ADD, jButtonConnexion);
        jButtonReRegistration.setForeground(StyleConstants.color3);
        jButtonRegistration.setForeground(UIManager.getColor(PanelCoreFactory.getInstance().getStyle().getLafKey(LafConstant.BUTTON_SECOND_LINK_ADD)));
    }

    /**
     * Authentication.
     */
    private void connection(final Class classStartHelp) {
        // With no selected login, an error is shown and no worker starts; the password field is
        // left as typed.
        if (fieldLogin.getjComboBox().getSelectedItem() == null) {
            MessageFactory.getMessageService().showErrorMessage("error.authentificate");
            return;
        }

        final String login = fieldLogin.getjComboBox().getSelectedItem().toString();
        // The password is read as a char array on the event thread and captured with the login by
        // the worker.
        final char[] password = fieldPassword.getjTextField().getPassword();
 
        new GalmeliaSwingWorker<Info, Object>() {

            // Runs off the event thread: authenticate is called first, so if it throws, Info is
            // never fetched and done receives the failure.
            protected Info doInBackground() throws Exception {
                InfoUserServiceFactory.getInfoUserService().authenticate(
                        login, password);
                return InfoFactory.getInfoService().get();
            }

            // Runs on the event thread. The connect, add-login, refresh and password-clearing
            // steps happen only after getSafe returns without an ErrorException. Otherwise the
            // error is shown and the form is left unchanged. addLogin comes before
            // refreshLoginField so that the reloaded combo includes the login just used.
            protected void done() {
                try {
                    Info info = getSafe();

                    // CONNECTION DE L'UTILISATEUR
                    InfoUserServiceFactory.getInfoUserService().connect(info, classStartHelp);
                    
                    // AJOUT DU LOGIN
                    AuthenticatorFactory.getAuthenticatorService().addLogin(login);

                    // RAFRAICHISSEMENT DES LOGINS
                    refreshLoginField();

                    //RESET DU MOT DE PASSE
                    fieldPassword.getjTextField().setText("");

                } catch (ErrorException ex) {
                    MessageFactory.getMessageService().showErrorMessage("error.authentificate", ex);
                }
            }
        }.execute();
    }

    public String getTitle() {
        // This panel supplies an empty title; reset sets the window title directly.
        return "";
    }

    /**
     * Initialize field.
     */
    public void reset() {
        // Sets the frame title from the authentication.title message, clears the login error state
        // and the password, then moves focus.
        PanelCoreFactory.getInstance().getFrameCoreSwing().setTitle(MessageFactory.getMessageService().getStructureMessage(new MessageKey("authentication.title")));
        fieldLogin.resetError();
        fieldPassword.reset();
        refreshFocus();
    }

    /**
     * (non-Javadoc)
     * 
     * @see java.awt.Component#setVisible(boolean)
     */
    public void setVisible(boolean aFlag) {
        // Focus is placed again each time visibility changes, so a returning user lands in the
        // right field.
        super.setVisible(aFlag);
        refreshFocus();
    }

    /**
     * focus insertion in login or first password.
     */
    private void refreshFocus() {
        // A null or empty selected login sends focus to the combo's editor; any other value sends
        // it to the password field.
        if (fieldLogin.getjComboBox().getSelectedItem() == null || fieldLogin.getjComboBox().getSelectedItem().equals("")) {
            fieldLogin.getjComboBox().getEditor().getEditorComponent().requestFocusInWindow();
        } else {
            fieldPassword.getjTextField().requestFocusInWindow();
        }
    }

    /**
     * implement style.
     */
    public void init() {
        // Also called from the constructor after the layout is built, so it both styles and
        // assembles the panel.
        PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonConnexion);

        // FONT
        PanelCoreFactory.getInstance().getStyle().initJPanelFont(this);

        // IMAGE
        PanelCoreFactory.getInstance().getStyle().initJPanelStage(jPanelAuthentificator);
        PanelCoreFactory.getInstance().getStyle().setImageLabel(ImageGalmeliaCoreEnum.LOGO, jLabelLogoGalmelia, new Dimension(300, 125));

        // A centered renderer aligns the drop-down entries to match the centered editor text set
        // just below.
        DefaultListCellRenderer cellRenderer = new DefaultListCellRenderer();
        cellRenderer.setHorizontalAlignment(SwingConstants.CENTER);
        fieldLogin.getjComboBox().setRenderer(cellRenderer);

        // The editor text is centered only when the editor component is a JTextField; otherwise
        // its alignment is not changed.
        if (fieldLogin.getjComboBox().getEditor().getEditorComponent() instanceof JTextField) {
            ((JTextField) fieldLogin.getjComboBox().getEditor().getEditorComponent()).setHorizontalAlignment(SwingConstants.CENTER);
        }

        // GESTION DE L'AFFICHAGE.
        jPanelAuthentificator.add(panelAuthentificator);

        // Button labels and tooltips come from the message bundle, not from the generated form.
        jButtonRegistration.setText(MessageFactory.getMessageService().getBundleStructure("free.registration"));
        jButtonReRegistration.setText(MessageFactory.getMessageService().getBundleStructure("reactivate.key"));
        jButtonLostPassword.setText(MessageFactory.getMessageService().getBundleStructure("lost.password"));

        // TOOLTIP
        jButtonConnexion.setToolTipText(MessageFactory.getMessageService().getBundleStructure("tooltip.connexion"));
        jButtonRegistration.setToolTipText(MessageFactory.getMessageService().getBundleStructure("tooltip.registration"));
        jButtonReRegistration.setToolTipText(MessageFactory.getMessageService().getBundleStructure("tooltip.reregistration"));
        jButtonLostPassword.setToolTipText(MessageFactory.getMessageService().getBundleStructure("tooltip.lost.password"));
    }

    /**
     * Positionne le login en cours.
     * 
     * @param login le login
     */
    public void setLogin(String login) {
        // Selects the first item equal to login and returns at once, without moving focus. With
        // items "a","b", setLogin("b") selects index 1. setLogin("c") appends "c" as a third item,
        // selects it and focuses the password field.
        JComboBox comboBox = fieldLogin.getjComboBox();
        for (int i = 0; i < comboBox.getItemCount(); i++) {
            if (comboBox.getItemAt(i).equals(login)) {
                comboBox.setSelectedIndex(i);
                return;
            }
        }

        comboBox.addItem(login);
        comboBox.setSelectedItem(login);

        fieldPassword.getjTextField().requestFocusInWindow();
    }

    /**
     * Rafraichit le panel des logins.
     */
    private void refreshLoginField() {

        // NOMS
        String[] logins = AuthenticatorFactory.getAuthenticatorService().getLogins();
        // The combo is emptied before reloading, so entries are not duplicated; each stored login
        // is added trimmed.
        fieldLogin.getjComboBox().removeAllItems();
        for (String login : logins) {
            fieldLogin.getjComboBox().addItem(login.trim());
        }

        // Selects the first stored login; when the service returns none, the combo stays empty
        // with nothing selected.
        if (logins.length > 0) {
            fieldLogin.getjComboBox().setSelectedItem(logins[0]);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc="Generated Code">
        jLabelLogoGalmelia = new javax.swing.JLabel();
        jPanelAuthentificator = new javax.swing.JPanel();

        setOpaque(false);
        setLayout(new java.awt.GridBagLayout());

        jLabelLogoGalmelia.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelLogoGalmelia.setMinimumSize(new java.awt.Dimension(400, 100));
        jLabelLogoGalmelia.setPreferredSize(new java.awt.Dimension(400, 120));
        // The logo goes in the default grid cell, and the authentication panel is placed in row 1
        // beneath it.
        add(jLabelLogoGalmelia, new java.awt.GridBagConstraints());

        jPanelAuthentificator.setMaximumSize(new java.awt.Dimension(600, 600));
        jPanelAuthentificator.setMinimumSize(new java.awt.Dimension(600, 280));
        jPanelAuthentificator.setOpaque(false);
        jPanelAuthentificator.setPreferredSize(new java.awt.Dimension(600, 280));
        jPanelAuthentificator.setLayout(new java.awt.BorderLayout());
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        add(jPanelAuthentificator, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents
}
