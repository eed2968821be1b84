/*
 * Builds the bar that runs along the application frame: a row of navigation and tool buttons, an
 * optional yes/no question strip, an optional "return to" strip, and a title area whose label also
 * serves as an animated notice line and shares space with a background-task progress bar. Callers
 * set it up for each screen through setPanel and refresh, which decide which buttons are visible,
 * enabled, blinking or given an icon, based on the current AbstractPanel, the factory's enablement
 * rules and the user's expiry state. showMessage runs a slide-down, pause and slide-up animation
 * with two Swing timers that both report to this object's actionPerformed, and the title text
 * comes back when the animation ends. Button clicks go to the panel container held by
 * PanelCoreFactory, while subclasses supply the logo, the expiry handling, the custom link and the
 * yes, no, treasury and system-state actions.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractpanel.AbstractPanel;
import com.galmelia.core.client.abstractpanel.AbstractPanelList;
import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.authentificator.PanelCoreAuthenticator;
import com.galmelia.core.client.authentificator.PanelCoreLostPassword;
import com.galmelia.core.client.authentificator.PanelCoreRegistration;
import com.galmelia.core.client.style.ImageGalmelia;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.style.PanelGradient;
import com.galmelia.core.client.style.PanelGradientType;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.info.Info;
import com.galmelia.core.tools.ToolsCommon;
import com.progimax.swing.BlinkComponentFactory;
import com.progimax.swing.progress.ProgressBarListener;
import com.progimax.swing.progress.ProgressFactory;
import com.progimax.util.Config;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.Timer;
import javax.swing.UIManager;

/**
 * Acts as its own ActionListener only for the two animation timers; each button gets its own
 * anonymous listener in initComponents. Subclasses must implement the abstract hooks and may
 * override the three custom-link methods, which the constructor and init already call.
 */
public abstract class PanelCoreMessage extends JPanel implements ActionListener {

    //Utilisé pour l'effet
    private String message;
    /**
     * Fires every tpsTimerMouvement milliseconds while the notice label moves one pixel per tick,
     * downward while descentMode is true and upward otherwise.
     */
    private Timer timerMouvement;
    /**
     * Holds the notice still at posYMax. Only its first firing matters, because actionPerformed
     * stops it at once and starts the ascent; showMessage reloads its delay before each run.
     */
    private Timer timerAttente;
    /**
     * 40 ms per one-pixel step, so the 25-pixel descent from -25 to 0 that showMessage sets up
     * takes about one second.
     */
    private int tpsTimerMouvement = 40;
    /**
     * Pause in milliseconds at the lowest position. The three-argument showMessage overwrites it,
     * and the two-argument overload passes the stored value, so a custom pause stays in effect for
     * later calls.
     */
    private int tpsTimerAttente = 4000;
    /**
     * Current vertical offset of the notice label, applied by update on every tick; negative
     * values put the label partly or wholly above the top edge.
     */
    private int posY = 0;
    /**
     * End point of the ascent. The constructor sets it to minus the label height measured at that
     * time, and the ascent stops once posY reaches or passes it.
     */
    private int posYMin = 0;
    /**
     * End point of the descent; nothing changes it from 0, so the label comes to rest at the top
     * edge.
     */
    private int posYMax = 0;
    /**
     * true while the label moves down toward posYMax and false while it moves back up toward
     * posYMin; showMessage sets it to true and a firing of the pause timer sets it to false.
     */
    private boolean descentMode = true;
    /**
     * Set by blockButton; while true the preceding-panel button ignores clicks.
     */
    private boolean block = false;
    /**
     * Target of the pending yes/no question, stored by showYesNo. The yes handler uses it to
     * choose between exiting, removing a list object or calling the subclass hook.
     */
    private PanelCoreInterfaceEnum panel;
    /**
     * Targets of the three link buttons, stored by setPanel and opened through the shared panel
     * container when a link is clicked.
     */
    private PanelCoreInterfaceEnum panelFirstLink;
    private PanelCoreInterfaceEnum panelSecondLink;
    private PanelCoreInterfaceEnum panelThirdLink;
    /**
     * Panel opened by the contact button. refresh sets it to the factory's none value when the
     * current screen declares no contact link.
     */
    private PanelCoreInterfaceEnum panelContactLink;
    /**
     * Return targets stored by showReturnLink, one for each return button.
     */
    private PanelCoreInterfaceEnum panelReturnLink1;
    private PanelCoreInterfaceEnum panelReturnLink2;
    private PanelCoreInterfaceEnum panelReturnLink3;
    /**
     * Screen last passed to refresh. The help, video and optimise handlers act on it and do
     * nothing while it is null.
     */
    private AbstractPanel abstractPanel;
    /**
     * Screen title set by setPanel. It goes back into the label when an animated notice finishes,
     * or when blockButton releases the buttons while no animation is running.
     */
    private String title = "";
    /**
     * Extra number passed with showYesNo and exposed to subclasses through getDiff; this class
     * does nothing else with it.
     */
    private int diff;
    /**
     * The logo box is 33 plus this 6-pixel margin, giving 39 by 39 for the user photo or the
     * fallback logo.
     */
    private final int margeLogo = 6;
    private final int heightLogo = 33 + margeLogo;
    private final int widthLogo = 33 + margeLogo;

    /**
     * Order matters here. The timers must exist before any message can be shown, initComponents
     * creates every component field that init styles, and the label height is read only after init
     * has applied the title font. getImageCustomLink and getCustomLink run during this
     * constructor, before a subclass's own field initialisers and constructor body, so their
     * overrides must not depend on subclass state.
     */
    public PanelCoreMessage() {
        timerMouvement = new Timer(tpsTimerMouvement, this);
        timerAttente = new Timer(tpsTimerAttente, this);
        initComponents();
        init();
        // Example: a label reporting a height of 20 gives posY and posYMin of -20, one label
        // height above the top edge, which is where every ascent finishes.
        posY = (int) (posY - jLabelTitle.getSize().getHeight());
        posYMin = posY;
        // The title is hidden while a background task shows its progress bar
        ProgressFactory.getBarFactory().setSwingWorkerProgressBar(
                new ProgressBarListener(PanelCoreFactory.getInstance().getFrameCoreSwing(), jProgressBarSwingWorker) {
                    // Both overrides keep the superclass behaviour and only toggle the title
                    // label, so the 200-pixel bar centred in the title area does not sit on top of
                    // text.
                    @Override
                    public void start() {
                        super.start();
                        jLabelTitle.setVisible(false);
                    }

                    @Override
                    public void stop() {
                        super.stop();
                        jLabelTitle.setVisible(true);
                    }
                });
        // Leaves the main button row shown and both question strips hidden, then sizes the title
        // area through refreshMenuBar.
        reset();
        // The title background comes from the look-and-feel key the style maps for
        // PANEL_MESSAGE_TITLE.
        jPanelTitle.setBackground(UIManager.getColor(PanelCoreFactory.getInstance().getStyle()
                .getLafKey(LafConstant.PANEL_MESSAGE_TITLE)));
        ImageGalmelia img = getImageCustomLink();
        if (img != null) {
            jButtonCustom.setIcon(PanelCoreFactory.getInstance().getStyle().getImage(img, StyleConstants.imageJPtable));
        }
        // The custom button appears only when the subclass returns a non-null link; its icon is
        // set only when an image is also supplied.
        jButtonCustom.setVisible(getCustomLink() != null);
    }

    public JButton getjButtonLink1() {
        return jButtonLink1;
    }

    public JButton getjButtonLink2() {
        return jButtonLink2;
    }

    public JButton getjButtonLink3() {
        return jButtonLink3;
    }

    public PanelCoreInterfaceEnum getPanelFirstLink() {
        return panelFirstLink;
    }

    public PanelCoreInterfaceEnum getPanelSecondLink() {
        return panelSecondLink;
    }

    public PanelCoreInterfaceEnum getPanelThirdLink() {
        return panelThirdLink;
    }

    /**
     * Blinking of the news button goes through the shared BlinkComponentFactory; startBlinkNews
     * uses the colour registered in UIManager under the style's blink key.
     */
    public void stopBlinkNews() {
        BlinkComponentFactory.getInstance().stopBlink(jButtonNews);
    }

    public void startBlinkNews() {
        BlinkComponentFactory.getInstance().startBlink(jButtonNews, UIManager.getColor(StyleConstants.keyColorblink));
    }

    public JButton getjButtonHelp() {
        return jButtonHelp;
    }

    public JButton getjButtonLanguage() {
        return jButtonLanguage;
    }

    public JButton getjButtonLogo() {
        return jButtonLogo;
    }

    public JButton getjButtonNews() {
        return jButtonNews;
    }

    public JButton getjButtonCustom() {
        return jButtonCustom;
    }

    public JButton getjButtonSystemState() {
        return jButtonSystemState;
    }

    public JButton getjButtonTreasury() {
        return jButtonTreasury;
    }

    public JButton getjButtonVideo() {
        return jButtonVideo;
    }

    /**
     * Yes/no target stored by showYesNo; subclass yes handlers read it from here.
     */
    protected PanelCoreInterfaceEnum getPanel() {
        return panel;
    }

    /**
     * Reconfigures the three link buttons and the title for a new screen. Each slot follows the
     * same rules. A style constant equal to BUTTON_SECOND_LINK_ADD makes the button either blink
     * or take that style, with the ADD icon when no image is given. Any other constant, or null,
     * is replaced by the slot's own BUTTON_MESSAGE_LINK_n style. Enabled state comes from the
     * factory and the user's expiry, and menu targets then get a home icon.
     */
    public void setPanel(String titleFirstLink, String titleSecondLink, String titleThirdLink,
            String toolTipTextFirstLink, String toolTipTextSecondLink, String toolTipTextThirdLink,
            LafConstant lafConstantFirstLink, LafConstant lafConstantSecondLink, LafConstant lafConstantThirdLink,
            PanelCoreInterfaceEnum panelFirstLink, PanelCoreInterfaceEnum panelSecondLink,
            PanelCoreInterfaceEnum panelThirdLink, ImageGalmelia imageGalmeliaFirstLink,
            ImageGalmelia imageGalmeliaSecondLink, ImageGalmelia imageGalmeliaThirdLink, String title) {
        this.title = title;
        this.panelFirstLink = panelFirstLink;
        this.panelSecondLink = panelSecondLink;
        this.panelThirdLink = panelThirdLink;

        // A link button shows only for a non-null, non-empty title; for example, null or "" hides
        // it, while "home" shows it with the text HOME.
        jButtonLink1.setVisible(titleFirstLink != null && !(titleFirstLink == null || titleFirstLink.isEmpty()));
        jButtonLink2.setVisible(titleSecondLink != null && !(titleSecondLink == null || titleSecondLink.isEmpty()));
        jButtonLink3.setVisible(titleThirdLink != null && !(titleThirdLink == null || titleThirdLink.isEmpty()));

        jButtonLink1.setText(titleFirstLink != null ? titleFirstLink.toUpperCase() : null);
        jButtonLink2.setText(titleSecondLink != null ? titleSecondLink.toUpperCase() : null);
        jButtonLink3.setText(titleThirdLink != null ? titleThirdLink.toUpperCase() : null);

        // An empty tooltip is turned into null, which removes any tooltip left over from the
        // previous screen.
        if (toolTipTextFirstLink != null && !toolTipTextFirstLink.isEmpty()) {
            jButtonLink1.setToolTipText(toolTipTextFirstLink);
        } else {
            jButtonLink1.setToolTipText(null);
        }

        if (toolTipTextSecondLink != null && !toolTipTextSecondLink.isEmpty()) {
            jButtonLink2.setToolTipText(toolTipTextSecondLink);
        } else {
            jButtonLink2.setToolTipText(null);
        }

        if (toolTipTextThirdLink != null && !toolTipTextThirdLink.isEmpty()) {
            jButtonLink3.setToolTipText(toolTipTextThirdLink);
        } else {
            jButtonLink3.setToolTipText(null);
        }

        // blinkAddButton is overridable; by default it asks the factory whether the target panel
        // should draw attention.
        if (lafConstantFirstLink != null && lafConstantFirstLink.equals(LafConstant.BUTTON_SECOND_LINK_ADD)) {
            if (blinkAddButton(panelFirstLink)) {
                BlinkComponentFactory.getInstance()
                        .startBlink(jButtonLink1, UIManager.getColor(StyleConstants.keyColorblink));
            } else {
                BlinkComponentFactory.getInstance().stopBlink(jButtonLink1);
                // initJButton runs only in the non-blinking branch, so a blinking button keeps the
                // styling it already had while it blinks.
                PanelCoreFactory.getInstance().getStyle().initJButton(lafConstantFirstLink, jButtonLink1);
            }
            if (imageGalmeliaFirstLink != null) {
                PanelCoreFactory.getInstance().getStyle().setImageButton(imageGalmeliaFirstLink, jButtonLink1,
                        StyleConstants.imagePanelMessage, BorderLayout.CENTER, BorderLayout.WEST);
            } else {
                PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.ADD, jButtonLink1,
                        StyleConstants.imagePanelMessage, BorderLayout.CENTER, BorderLayout.WEST);
            }
        } else {
            // The blink is stopped first because the same button may have been started blinking by
            // an earlier setPanel call for another screen.
            BlinkComponentFactory.getInstance().stopBlink(jButtonLink1);
            PanelCoreFactory.getInstance().getStyle()
                    .initJButton(LafConstant.BUTTON_MESSAGE_LINK_1, jButtonLink1);
            PanelCoreFactory.getInstance().getStyle().setImageButton(imageGalmeliaFirstLink, jButtonLink1,
                    StyleConstants.imagePanelMessage, BorderLayout.CENTER, BorderLayout.WEST);
        }

        if (lafConstantSecondLink != null && lafConstantSecondLink.equals(LafConstant.BUTTON_SECOND_LINK_ADD)) {
            if (blinkAddButton(panelSecondLink)) {
                BlinkComponentFactory.getInstance()
                        .startBlink(jButtonLink2, UIManager.getColor(StyleConstants.keyColorblink));
            } else {
                BlinkComponentFactory.getInstance().stopBlink(jButtonLink2);
                PanelCoreFactory.getInstance().getStyle().initJButton(lafConstantSecondLink, jButtonLink2);
            }
            if (imageGalmeliaSecondLink != null) {
                PanelCoreFactory.getInstance().getStyle().setImageButton(imageGalmeliaSecondLink, jButtonLink2,
                        StyleConstants.imagePanelMessage, BorderLayout.CENTER, BorderLayout.WEST);
            } else {
                PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.ADD, jButtonLink2,
                        StyleConstants.imagePanelMessage, BorderLayout.CENTER, BorderLayout.WEST);
            }
        } else {
            BlinkComponentFactory.getInstance().stopBlink(jButtonLink2);
            PanelCoreFactory.getInstance().getStyle()
                    .initJButton(LafConstant.BUTTON_MESSAGE_LINK_2, jButtonLink2);
            PanelCoreFactory.getInstance().getStyle().setImageButton(imageGalmeliaSecondLink, jButtonLink2,
                    StyleConstants.imagePanelMessage, BorderLayout.CENTER, BorderLayout.WEST);
        }

        if (lafConstantThirdLink != null && lafConstantThirdLink.equals(LafConstant.BUTTON_SECOND_LINK_ADD)) {
            if (blinkAddButton(panelThirdLink)) {
                BlinkComponentFactory.getInstance()
                        .startBlink(jButtonLink3, UIManager.getColor(StyleConstants.keyColorblink));
            } else {
                BlinkComponentFactory.getInstance().stopBlink(jButtonLink3);
                PanelCoreFactory.getInstance().getStyle().initJButton(lafConstantThirdLink, jButtonLink3);
            }
            if (imageGalmeliaThirdLink != null) {
                PanelCoreFactory.getInstance().getStyle().setImageButton(imageGalmeliaThirdLink, jButtonLink3,
                        StyleConstants.imagePanelMessage, BorderLayout.CENTER, BorderLayout.WEST);
            } else {

                PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.ADD, jButtonLink3,
                        StyleConstants.imagePanelMessage, BorderLayout.CENTER, BorderLayout.WEST);
            }

        } else {
            BlinkComponentFactory.getInstance().stopBlink(jButtonLink3);
            PanelCoreFactory.getInstance().getStyle()
                    .initJButton(LafConstant.BUTTON_MESSAGE_LINK_3, jButtonLink3);
            PanelCoreFactory.getInstance().getStyle().setImageButton(imageGalmeliaThirdLink, jButtonLink3,
                    StyleConstants.imagePanelMessage, BorderLayout.CENTER, BorderLayout.WEST);
        }

        // The title label gets the new screen title at once, even if a notice animation is
        // running; update rewrites the notice text on the next tick.
        jLabelTitle.setText(title);

        // Each link's enabled state is asked of the factory by target, independently of its
        // visibility.
        jButtonLink1.setEnabled(PanelCoreFactory.getInstance().isEnabled(this.panelFirstLink));
        jButtonLink2.setEnabled(PanelCoreFactory.getInstance().isEnabled(this.panelSecondLink));
        jButtonLink3.setEnabled(PanelCoreFactory.getInstance().isEnabled(this.panelThirdLink));

        // An expired user loses the logo, treasury, system-state, contact and custom buttons; the
        // link buttons follow only the factory rule above.
        jButtonLogo.setEnabled(!InfoUserServiceFactory.getInfoUserService().isExpired());
        jButtonTreasury.setEnabled(!InfoUserServiceFactory.getInfoUserService().isExpired());
        jButtonSystemState.setEnabled(!InfoUserServiceFactory.getInfoUserService().isExpired());
        jButtonContact.setEnabled(!InfoUserServiceFactory.getInfoUserService().isExpired());
        jButtonCustom.setEnabled(!InfoUserServiceFactory.getInfoUserService().isExpired());

        // These overrides run after the per-slot images, so they win. The main menu target gets
        // HOME_MAIN, and any other first-slot target whose panel is a PanelCoreMenu gets HOME.
        if (panelFirstLink == PanelCoreEnum.PanelMenu) {
            PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.HOME_MAIN, jButtonLink1,
                    StyleConstants.imagePanelMessage, BorderLayout.CENTER, BorderLayout.WEST);
        } else if (PanelCoreFactory.getInstance().getPanelNoReset(panelFirstLink) instanceof PanelCoreMenu) {
            PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.HOME, jButtonLink1,
                    StyleConstants.imagePanelMessage, BorderLayout.CENTER, BorderLayout.WEST);
        }

        // Only the first two slots can receive a home icon; the third keeps the image chosen
        // above.
        if (PanelCoreFactory.getInstance().getPanelNoReset(panelSecondLink) instanceof PanelCoreMenu) {
            PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.HOME, jButtonLink2,
                    StyleConstants.imagePanelMessage, BorderLayout.CENTER, BorderLayout.WEST);
        }

        // The whole link strip is hidden when none of its buttons is visible, so the button row's
        // GroupLayout gives no space to it.
        jPanelLink.setVisible(jButtonLink1.isVisible() || jButtonLink2.isVisible() || jButtonLink3.isVisible());
    }

    /**
     * Chooses between two title layouts. When the factory allows menu items and the current screen
     * is not registration, lost-password or authentication, the title area is 30 pixels high with
     * a 16-point font and the frame's menu bar is shown. Otherwise it is 58 pixels high with an
     * 18-point font and the menu bar is hidden. The preferred height is what counts, because the
     * parent GroupLayout sizes the title area at its preferred height. A missing frame or menu bar
     * only skips the menu-bar step.
     */
    public void refreshMenuBar() {
        if (PanelCoreFactory.getInstance().activationMenuItem()
                && (abstractPanel == null || !(abstractPanel instanceof PanelCoreRegistration))
                && !(abstractPanel instanceof PanelCoreLostPassword)
                && !(abstractPanel instanceof PanelCoreAuthenticator)) {
            jPanelTitle.setSize(new Dimension((int) jPanelTitle.getSize().getWidth(), 30));
            jPanelTitle.setPreferredSize(new Dimension((int) jPanelTitle.getPreferredSize().getWidth(), 30));
            // deriveFont keeps the label's current style and changes only the point size.
            jLabelTitle.setFont(
                    jLabelTitle.getFont().deriveFont(jLabelTitle.getFont().getStyle(), 16f));
            if (PanelCoreFactory.getInstance().getFrameCoreSwing() != null
                    && PanelCoreFactory.getInstance().getFrameCoreSwing().getJMenuBar() != null) {
                PanelCoreFactory.getInstance().getFrameCoreSwing().getJMenuBar().setVisible(true);
            }
        } else {
            jPanelTitle.setSize(new Dimension((int) jPanelTitle.getSize().getWidth(), 58));
            jPanelTitle.setPreferredSize(
                    new Dimension((int) jPanelTitle.getPreferredSize().getWidth(), 58));
            jLabelTitle.setFont(
                    jLabelTitle.getFont().deriveFont(jLabelTitle.getFont().getStyle(), 18f));
            if (PanelCoreFactory.getInstance().getFrameCoreSwing() != null
                    && PanelCoreFactory.getInstance().getFrameCoreSwing().getJMenuBar() != null) {
                PanelCoreFactory.getInstance().getFrameCoreSwing().getJMenuBar().setVisible(false);
            }
        }
    }

    /**
     * Receives the values computed at the end of refresh. expired is true only for a user with no
     * user manager whose info reports expiry, and buy is true when the info has no expiry date.
     */
    public abstract void setExpired(boolean expired, boolean buy);

    /**
     * Adapts the button row to the screen now shown, so it belongs after every change of the
     * visible AbstractPanel. With a null panel only the optimise button is hidden, and the other
     * buttons keep their previous visibility. Every call ends by resizing the title area and, when
     * current user info exists, by calling setExpired.
     */
    public void refresh(AbstractPanel panel) {
        this.abstractPanel = panel;
        if (abstractPanel != null) {
            // The boolean returned by optimizeDisplay(true) decides whether the optimise button is
            // shown; the click handler calls optimizeDisplay(false).
            if (abstractPanel.optimizeDisplay(true)) {
                jButtonOptimizeDisplay.setVisible(true);
            } else {
                jButtonOptimizeDisplay.setVisible(false);
            }
            // Help shows only when a localised page exists on the classpath. Example: a screen
            // class named PanelFoo with French as the default language needs
            // /help/PanelFoo-fr.html.
            if (abstractPanel != null && PanelCoreMessage.class.getResource("/help/"
                    + abstractPanel.getClass().getSimpleName() + "-" + Locale.getDefault().getLanguage()
                    + ".html") != null) {
                jButtonHelp.setVisible(true);
            } else {
                jButtonHelp.setVisible(false);
            }
            // A video URL made only of spaces counts as absent, matching the check the video click
            // handler makes.
            if (abstractPanel.videoUrl() != null && !abstractPanel.videoUrl().trim().isEmpty()) {
                jButtonVideo.setVisible(true);
            } else {
                jButtonVideo.setVisible(false);
            }
            // The remaining icon buttons follow the flags declared by the screen itself.
            jButtonTreasury.setVisible(abstractPanel.isVisibleTreasuryButton());
            jButtonNews.setVisible(abstractPanel.isVisibleNewButton());
            jButtonSystemState.setVisible(abstractPanel.isVisibleSystemStateButton());
            jButtonLogo.setVisible(abstractPanel.isVisibleLogoButton());

            // The contact target is compared by identity with the factory's none value; any other
            // value, null included, shows the contact button.
            if (abstractPanel.getContactLink() != PanelCoreFactory.getInstance().getNone()) {
                this.panelContactLink = abstractPanel.getContactLink();
                jButtonContact.setVisible(true);
            } else {
                this.panelContactLink = PanelCoreFactory.getInstance().getNone();
                jButtonContact.setVisible(false);
            }
        } else {
            jButtonOptimizeDisplay.setVisible(false);
        }
        refreshMenuBar();
        // Example: info without a user manager, reporting expiry and carrying an expiry date gives
        // setExpired(true, false). The same info with a user manager gives setExpired(false,
        // false), whatever its expiry.
        if (InfoUserServiceFactory.getInfoUserService().getCurrentInfo() != null) {
            boolean buy = InfoUserServiceFactory.getInfoUserService().getCurrentInfo().getExpireDate() == null;
            setExpired(InfoUserServiceFactory.getInfoUserService().getCurrentInfo().getUserManager() == null
                    && InfoUserServiceFactory.getInfoUserService().getCurrentInfo().isExpired(), buy);
        }
    }

    /**
     * Uses the pause length currently stored, which is either 4000 ms or the delay from the last
     * three-argument call.
     */
    public void showMessage(String message, boolean error) {
        showMessage(message, error, tpsTimerAttente);
    }

    /**
     * Starts the animated notice. The text is applied immediately and the label jumps to 25 pixels
     * above the top edge. Both timers are stopped, so a notice still on screen is cut short, and
     * the pause timer is reloaded with the new length before the descent starts. With the
     * defaults, 25 ticks of 40 ms bring the label to 0, it then stays for 4000 ms and rises back
     * to posYMin.
     */
    public void showMessage(String message, boolean error, int tpsTimerAttente) {
        this.tpsTimerAttente = tpsTimerAttente;
        showStaticMessage(message, error);
        posY = -25;
        timerMouvement.stop();
        timerAttente.stop();
        // Both values are set because Timer.start waits for the initial delay before the first
        // firing, and only that first firing is used.
        timerAttente.setDelay(this.tpsTimerAttente);
        timerAttente.setInitialDelay(this.tpsTimerAttente);
        descentMode = true;
        timerMouvement.start();
    }

    /**
     * Shows text in the title label without animation, hiding both question strips but leaving the
     * button row alone. The text is also stored in message, which update writes back on every
     * timer tick, so during a running animation the moving label shows this text.
     */
    public void showStaticMessage(String message, boolean error) {
        jPanelYesNo.setVisible(false);
        jPanelReturnChoice.setVisible(false);
        if (error) {
            PanelCoreFactory.getInstance().getStyle().initJLabelMessageError(jLabelTitle);
        } else {
            PanelCoreFactory.getInstance().getStyle().initJLabelMessage(jLabelTitle);
        }
        this.message = message;
        jLabelTitle.setText(this.message);
    }

    /**
     * Shows the current user's photo on the logo button, scaled to the 39 by 39 box. When no photo
     * image can be produced, the subclass's getLogo choice is set through the style instead.
     * Without current user info the button is left as it is.
     */
    public void refreshLogo() {
        Info info = InfoUserServiceFactory.getInfoUserService().getCurrentInfo();
        if (info != null) {
            Image img = ToolsCommon.getInstance().getImage(info.getPhoto());
            if (img != null) {
                ImageIcon image = ToolsCommon.getInstance().getImage(img, new Dimension(widthLogo, heightLogo));
                jButtonLogo.setIcon(image);
            } else {
                PanelCoreFactory.getInstance().getStyle()
                        .setImageButton(getLogo(info), jButtonLogo, new Dimension(widthLogo, heightLogo));
            }
        }
    }

    /**
     * Fallback image for the logo button, chosen by the subclass from the user info when no photo
     * is available.
     */
    public abstract ImageGalmelia getLogo(Info info);

    /**
     * Returns the bar to its neutral state: button row shown, both question strips hidden, label
     * in the normal rather than error style, and title area resized. Help and video are made
     * visible here, and the next refresh hides them again when the screen has no help page or
     * video. The label text is not rewritten.
     */
    public void reset() {
        jButtonOptimizeDisplay.setVisible(false);
        jButtonHelp.setVisible(true);
        jButtonVideo.setVisible(true);
        jPanelYesNo.setVisible(false);
        jPanelReturnChoice.setVisible(false);
        jPanelButtonContainer.setVisible(true);
        PanelCoreFactory.getInstance().getStyle().initJLabelMessage(jLabelTitle);
        refreshMenuBar();
    }

    /**
     * Replaces the button row with the yes/no strip after a system beep. panel and diff stay
     * stored until the next call, and the strip remains until reset runs, which the built-in yes
     * path does itself.
     */
    public void showYesNo(String message, PanelCoreInterfaceEnum panel, int diff) {
        Toolkit.getDefaultToolkit().beep();
        this.panel = panel;
        this.diff = diff;
        jPanelButtonContainer.setVisible(false);
        jPanelYesNo.setVisible(true);
        jLabelMessageYesNo.setText(message);
    }

    protected int getDiff() {
        return diff;
    }

    /**
     * Replaces the button row with three return buttons after a beep. Each return click resets the
     * bar before opening its stored panel, so the button row is back when the new screen appears.
     * The button texts are used as given, with no upper-casing or empty check.
     */
    public void showReturnLink(String titleLink1, String titleLink2, String titleLink3,
            PanelCoreInterfaceEnum panelReturnLink1, PanelCoreInterfaceEnum panelReturnLink2,
            PanelCoreInterfaceEnum panelReturnLink3) {
        Toolkit.getDefaultToolkit().beep();
        this.panelReturnLink1 = panelReturnLink1;
        this.panelReturnLink2 = panelReturnLink2;
        this.panelReturnLink3 = panelReturnLink3;
        jPanelButtonContainer.setVisible(false);
        jPanelReturnChoice.setVisible(true);
        jButtonReturnLink1.setText(titleLink1);
        jButtonReturnLink2.setText(titleLink2);
        jButtonReturnLink3.setText(titleLink3);
    }

    /**
     * Hides the whole button row while blocking. On release the title is restored only when
     * neither timer is running; a notice still moving or paused keeps its text, and the ascent's
     * end restores the title.
     */
    public void blockButton(boolean block) {
        this.block = block;
        if (block) {
            jPanelButtonContainer.setVisible(false);
        } else {
            jPanelButtonContainer.setVisible(true);
            if (!timerAttente.isRunning() && !timerMouvement.isRunning()) {
                jLabelTitle.setText(title);
            }
        }
    }

    /**
     * These three switches set the visibility of single buttons that refresh and reset never
     * change.
     */
    public void showPrecedingButton(boolean isVisible) {
        jButtonReturnButton.setVisible(isVisible);

    }

    public void showLanguageButton(boolean isVisible) {
        jButtonLanguage.setVisible(isVisible);
    }

    public void showCustomButton(boolean isVisible) {
        jButtonCustom.setVisible(isVisible);
    }

    /**
     * Shared handler for both timers, and each firing first redraws the label through update. A
     * firing of the pause timer shows up as that timer still running, since the movement timer is
     * stopped during the pause; it ends the pause and starts the ascent. Movement firings move
     * posY one pixel toward the current end point. On reaching it they either start the pause
     * (descent) or restore the normal style and the title (ascent).
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        update();
        if (timerAttente.isRunning()) {
            timerAttente.stop();
            descentMode = false;
            timerMouvement.start();
        } else if (timerMouvement.isRunning()) {
            if (descentMode) {
                // >= rather than == makes a start position at or below posYMax end the descent at
                // once.
                if (posY >= posYMax) {
                    timerMouvement.stop();
                    timerAttente.start();
                } else {
                    posY++;
                }
            } else {
                // Example: with posYMin at -20 the ascent from 0 takes 20 ticks, about 0.8 s at 40
                // ms, before the title comes back.
                if (posY <= posYMin) {
                    timerMouvement.stop();
                    PanelCoreFactory.getInstance().getStyle().initJLabelMessage(jLabelTitle);
                    jLabelTitle.setText(title);
                } else {
                    posY--;
                }
            }
        }
    }

    /**
     * Writes the notice text and centres the label horizontally on this panel's current width, at
     * height posY. Example: a panel 1000 pixels wide and a label 300 pixels wide give x = 1000 / 2
     * - 300 / 2 = 350.
     */
    private void update() {
        jLabelTitle.setText(message);
        jLabelTitle.setLocation((int) (getSize().getWidth() / 2 - jLabelTitle.getSize().getWidth() / 2), posY);
    }

    /**
     * Applies style, texts and icons to the components built by initComponents, so it must run
     * after it. Buttons are styled in groups: menu styling for the navigation and answer buttons,
     * then specific constants for yes and the return links, for no, and for the icon row. Texts
     * and tooltips come from the message bundle, except the custom button's tooltip, which comes
     * from the subclass hook during construction.
     */
    public void init() {
        setOpaque(false);
        PanelCoreFactory.getInstance().getStyle()
                .initJButtonMenu(jButtonReturnButton, jButtonLink1, jButtonLink2, jButtonLink3, jButtonYes, jButtonNo,
                        jButtonReturnLink1, jButtonReturnLink2, jButtonReturnLink3);
        PanelCoreFactory.getInstance().getStyle()
                .initJButton(LafConstant.BUTTON_MESSAGE_YES, jButtonYes, jButtonReturnLink1, jButtonReturnLink2,
                        jButtonReturnLink3);
        PanelCoreFactory.getInstance().getStyle()
                .initJButton(LafConstant.BUTTON_MESSAGE_NO, jButtonNo);
        PanelCoreFactory.getInstance().getStyle()
                .initJButton(LafConstant.BUTTON_MESSAGE, jButtonContact, jButtonHelp, jButtonLanguage, jButtonLock,
                        jButtonLogo, jButtonNews, jButtonOptimizeDisplay, jButtonCustom, jButtonReturnButton,
                        jButtonSystemState, jButtonTreasury, jButtonVideo);
        // Replaces the placeholder text set in initComponents with the bundle's "return.to" entry.
        jLabelReturnTo.setText(MessageFactory.getMessageService().getBundleStructure("return.to"));       
        jButtonNo.setText(MessageFactory.getMessageService().getBundleStructure("no"));
        jButtonYes.setText(MessageFactory.getMessageService().getBundleStructure("yes"));
        PanelCoreFactory.getInstance().getStyle().initJLabelTitle(jLabelTitle);
        PanelCoreFactory.getInstance().getStyle().initJPanelStage(jPanelYesNo, jPanelButtonContainer,
                jPanelReturnChoice);
        PanelCoreFactory.getInstance().getStyle().initJPanelFont(this, jPanelTitle);

        PanelCoreFactory.getInstance().getStyle().initJLabelError(jLabelMessageYesNo);

        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.TREASURY, jButtonTreasury,
                StyleConstants.imagePanelMessage);
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.NEWS, jButtonNews,
                StyleConstants.imagePanelMessage);
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.SYSTEM_STATE,
                jButtonSystemState, StyleConstants.imagePanelMessage);
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.LOCK, jButtonLock,
                StyleConstants.imagePanelMessage);
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.LOUPE, jButtonOptimizeDisplay,
                StyleConstants.imagePanelMessage);
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.HELP, jButtonHelp,
                StyleConstants.imagePanelMessage);
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.VIDEO, jButtonVideo,
                StyleConstants.imagePanelMessage);
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CONTACT, jButtonContact,
                StyleConstants.imagePanelMessage);
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.PREVIOUS, jButtonReturnButton,
                StyleConstants.imagePanelMessage);


        // The question text uses the look-and-feel default font at 16 points, keeping the label's
        // current style.
        jLabelMessageYesNo.setFont(
                UIManager.getFont(PanelCoreFactory.getInstance().getStyle().getLafKey(LafConstant.FONT_DEFAULT))
                .deriveFont(jLabelMessageYesNo.getFont().getStyle(), 16f));

        jButtonLock.setToolTipText(MessageFactory.getMessageService().getBundleStructure("disconnect"));
        jButtonSystemState.setToolTipText(MessageFactory.getMessageService().getBundleStructure("scoreboard.now"));
        jButtonNews.setToolTipText(MessageFactory.getMessageService().getBundleStructure("the.news"));
        jButtonVideo.setToolTipText(MessageFactory.getMessageService().getBundleStructure("video.help"));
        jButtonTreasury.setToolTipText(MessageFactory.getMessageService().getBundleStructure("access.treasury"));
        jButtonLanguage.setToolTipText(MessageFactory.getMessageService().getBundleStructure("the.languages"));
        jButtonLogo.setToolTipText(MessageFactory.getMessageService().getBundleStructure("info.profile"));
        jButtonCustom.setToolTipText(getToolTipCustomLink());
        jButtonOptimizeDisplay.setToolTipText(MessageFactory.getMessageService().getBundleStructure("hide"));
        jButtonHelp.setToolTipText(MessageFactory.getMessageService().getBundleStructure("help"));

    }

    /**
     * The three custom-link hooks return null here, which keeps the custom button hidden and
     * without tooltip or icon; overriding them adds one more navigation target.
     */
    protected String getToolTipCustomLink() {
        return null;
    }

    protected PanelCoreInterfaceEnum getCustomLink() {
        return null;
    }

    protected ImageGalmelia getImageCustomLink() {
        return null;
    }

    /**
     * Decides whether an ADD-styled link button blinks in setPanel; the default asks the factory
     * about the link's target.
     */
    protected boolean blinkAddButton(PanelCoreInterfaceEnum panelCoreInterfaceEnum) {
        return PanelCoreFactory.getInstance().blinkAddButton(panelCoreInterfaceEnum);
    }

    /**
     * Called by the no button's listener; the subclass decides how the question is dismissed.
     */
    protected abstract void jButtonNoActionPerformed();

    /**
     * Called from the yes handler only when the stored target is not a PanelCoreEnum; that path
     * does not reset the bar.
     */
    protected abstract void jButtonYesActionPerformed();

    /**
     * Called only while the treasury button is enabled, which setPanel ties to the user not being
     * expired.
     */
    protected abstract void jButtonTreasuryActionPerformed();

    /**
     * Default news action opens the news panel through the shared container; subclasses may
     * replace it.
     */
    protected void jButtonNewsActionPerformed() {
        PanelCoreFactory.getInstance().getPanel().addPanel(PanelCoreEnum.PanelCoreNews);
    }

    /**
     * Receives the mouse release on the enabled system-state button, with the button itself passed
     * along.
     */
    protected abstract void jButtonSystemStateMouseReleased_(java.awt.event.MouseEvent evt, JButton jButtonSystemState);

    /**
     * Leaves only the disconnect button usable. The restriction lasts until the buttons are
     * enabled again, for example by setPanel for the links and the expiry-dependent buttons.
     */
    public void blockAllButtonExceptLock() {
        jButtonContact.setEnabled(false);
        jButtonCustom.setEnabled(false);
        jButtonLock.setEnabled(true);
        jButtonHelp.setEnabled(false);
        jButtonLanguage.setEnabled(false);
        jButtonLink1.setEnabled(false);
        jButtonLink2.setEnabled(false);
        jButtonLink3.setEnabled(false);
        jButtonLogo.setEnabled(false);
        jButtonNews.setEnabled(false);
        jButtonOptimizeDisplay.setEnabled(false);
        jButtonReturnButton.setEnabled(false);
        jButtonReturnLink1.setEnabled(false);
        jButtonReturnLink2.setEnabled(false);
        jButtonReturnLink3.setEnabled(false);
        jButtonSystemState.setEnabled(false);
        jButtonVideo.setEnabled(false);
        jButtonTreasury.setEnabled(false);
        jButtonNo.setEnabled(false);
    }

    /**
     * After the normal locale change, the language button gets the image ToolsClient provides for
     * the new locale, used for both image states of setImageRadio.
     */
    @Override
    public void setLocale(java.util.Locale locale) {
        super.setLocale(locale);
        PanelCoreFactory.getInstance().getStyle()
                .setImageRadio(ToolsClient.getInstance().getLocaleImage(locale, false),
                        ToolsClient.getInstance().getLocaleImage(locale, false),
                        jButtonLanguage, StyleConstants.imagePanelMessage);

    }

    /**
     * Creates every component and lays them out with GroupLayout. Vertically the panel stacks the
     * button row, the yes/no strip, the return strip and the title area, each at its preferred
     * height, and the two strips are centred horizontally by flexible gaps. Each button forwards
     * its event to one of the private handlers further down.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanelYesNo = new javax.swing.JPanel();
        jButtonNo = new javax.swing.JButton();
        jButtonYes = new javax.swing.JButton();
        jLabelMessageYesNo = new javax.swing.JLabel();
        jPanelButtonContainer = new javax.swing.JPanel();
        jButtonReturnButton = new javax.swing.JButton();
        jButtonLock = new javax.swing.JButton();
        jButtonContact = new javax.swing.JButton();
        jButtonVideo = new javax.swing.JButton();
        jButtonHelp = new javax.swing.JButton();
        jButtonLogo = new javax.swing.JButton();
        jButtonLanguage = new javax.swing.JButton();
        jButtonOptimizeDisplay = new javax.swing.JButton();
        jPanelLink = new javax.swing.JPanel();
        jButtonLink1 = new javax.swing.JButton();
        jButtonLink2 = new javax.swing.JButton();
        jButtonLink3 = new javax.swing.JButton();
        jButtonCustom = new javax.swing.JButton();
        jButtonNews = new javax.swing.JButton();
        jButtonSystemState = new javax.swing.JButton();
        jButtonTreasury = new javax.swing.JButton();
        // The title area is a PanelGradient that draws a gradient of type COLOR_BOTTOM behind the
        // title label.
        jPanelTitle = new PanelGradient() {
            @Override
            protected PanelGradientType orientation() {
                return PanelGradientType.COLOR_BOTTOM;
            }
            @Override
            protected boolean isGradient() {
                return true;
            }
        };
        jLabelTitle = new javax.swing.JLabel();
        jProgressBarSwingWorker = new javax.swing.JProgressBar();
        jPanelReturnChoice = new javax.swing.JPanel();
        jButtonReturnLink1 = new javax.swing.JButton();
        jButtonReturnLink2 = new javax.swing.JButton();
        jButtonReturnLink3 = new javax.swing.JButton();
        jLabelReturnTo = new javax.swing.JLabel();

        // A one-pixel empty border keeps the child panels off the outer edge.
        setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jPanelYesNo.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanelYesNo.setOpaque(false);

        jButtonNo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNoActionPerformed(evt);
            }
        });

        jButtonYes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonYesActionPerformed(evt);
            }
        });

        jLabelMessageYesNo.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        GroupLayout jPanelYesNoLayout = new GroupLayout(jPanelYesNo);
        jPanelYesNo.setLayout(jPanelYesNoLayout);
        jPanelYesNoLayout.setHorizontalGroup(
            jPanelYesNoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanelYesNoLayout.createSequentialGroup()
                .addComponent(jLabelMessageYesNo, GroupLayout.DEFAULT_SIZE, 303, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonYes, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonNo, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanelYesNoLayout.setVerticalGroup(
            jPanelYesNoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabelMessageYesNo, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 36, Short.MAX_VALUE)
            .addComponent(jButtonYes, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 36, Short.MAX_VALUE)
            .addComponent(jButtonNo, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 36, Short.MAX_VALUE)
        );

        jPanelButtonContainer.setOpaque(false);

        jButtonReturnButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonReturnButtonActionPerformed(evt);
            }
        });

        // The 45 by 45 preferred sizes match the fixed 45-pixel columns given to these buttons in
        // the button-row layout.
        jButtonLock.setPreferredSize(new java.awt.Dimension(45, 45));
        jButtonLock.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonLockActionPerformed(evt);
            }
        });

        jButtonContact.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonContactActionPerformed(evt);
            }
        });

        jButtonVideo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonVideoActionPerformed(evt);
            }
        });

        jButtonHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonHelpActionPerformed(evt);
            }
        });

        // A mouse release opens the quick menu at the pointer, while the action listener below
        // opens it at the button's corner, which covers keyboard activation.
        jButtonLogo.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jButtonLogoMouseReleased(evt);
            }
        });
        jButtonLogo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonLogoActionPerformed(evt);
            }
        });

        jButtonLanguage.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jButtonLanguageMouseReleased(evt);
            }
        });
        jButtonLanguage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonLanguageActionPerformed(evt);
            }
        });

        jButtonOptimizeDisplay.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOptimizeDisplayActionPerformed(evt);
            }
        });

        jPanelLink.setOpaque(false);

        // An effectively unlimited maximum size lets the three link buttons stretch to fill the
        // link strip.
        jButtonLink1.setMaximumSize(new java.awt.Dimension(999999999, 999999999));
        jButtonLink1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonLink1ActionPerformed(evt);
            }
        });

        jButtonLink2.setMaximumSize(new java.awt.Dimension(999999999, 999999999));
        jButtonLink2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonLink2ActionPerformed(evt);
            }
        });

        jButtonLink3.setMaximumSize(new java.awt.Dimension(999999999, 999999999));
        jButtonLink3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonLink3ActionPerformed(evt);
            }
        });

        // The three links sit side by side with zero gaps and share any extra width, each starting
        // from about 136 pixels.
        GroupLayout jPanelLinkLayout = new GroupLayout(jPanelLink);
        jPanelLink.setLayout(jPanelLinkLayout);
        jPanelLinkLayout.setHorizontalGroup(
            jPanelLinkLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLinkLayout.createSequentialGroup()
                .addComponent(jButtonLink1, GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jButtonLink2, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jButtonLink3, GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE))
        );
        jPanelLinkLayout.setVerticalGroup(
            jPanelLinkLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jButtonLink1, GroupLayout.DEFAULT_SIZE, 53, Short.MAX_VALUE)
            .addComponent(jButtonLink2, GroupLayout.DEFAULT_SIZE, 53, Short.MAX_VALUE)
            .addComponent(jButtonLink3, GroupLayout.DEFAULT_SIZE, 53, Short.MAX_VALUE)
        );

        jButtonCustom.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCustomActionPerformed(evt);
            }
        });

        jButtonNews.setPreferredSize(new java.awt.Dimension(45, 45));
        jButtonNews.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNewsActionPerformed(evt);
            }
        });

        jButtonSystemState.setPreferredSize(new java.awt.Dimension(45, 45));
        jButtonSystemState.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jButtonSystemStateMouseReleased(evt);
            }
        });
        jButtonSystemState.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSystemStateActionPerformed(evt);
            }
        });

        jButtonTreasury.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTreasuryActionPerformed(evt);
            }
        });

        // The return button stretches from 111 pixels and the icon buttons take fixed 45-pixel
        // columns, while the link strip absorbs the remaining width. Hidden components take no
        // space, because GroupLayout leaves out invisible components by default.
        GroupLayout jPanelButtonContainerLayout = new GroupLayout(jPanelButtonContainer);
        jPanelButtonContainer.setLayout(jPanelButtonContainerLayout);
        jPanelButtonContainerLayout.setHorizontalGroup(
            jPanelButtonContainerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelButtonContainerLayout.createSequentialGroup()
                .addComponent(jButtonReturnButton, GroupLayout.DEFAULT_SIZE, 111, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jButtonLock, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jButtonSystemState, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jButtonNews, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jPanelLink, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jButtonContact, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jButtonVideo, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jButtonHelp, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jButtonTreasury, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jButtonLanguage, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jButtonLogo, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jButtonCustom, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jButtonOptimizeDisplay, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE))
        );
        // Every button in the row fills the row height, with 53 pixels as the default.
        jPanelButtonContainerLayout.setVerticalGroup(
            jPanelButtonContainerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanelLink, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jButtonReturnButton, GroupLayout.DEFAULT_SIZE, 53, Short.MAX_VALUE)
            .addComponent(jButtonContact, GroupLayout.DEFAULT_SIZE, 53, Short.MAX_VALUE)
            .addComponent(jButtonVideo, GroupLayout.DEFAULT_SIZE, 53, Short.MAX_VALUE)
            .addComponent(jButtonHelp, GroupLayout.DEFAULT_SIZE, 53, Short.MAX_VALUE)
            .addComponent(jButtonLanguage, GroupLayout.DEFAULT_SIZE, 53, Short.MAX_VALUE)
            .addComponent(jButtonLogo, GroupLayout.DEFAULT_SIZE, 53, Short.MAX_VALUE)
            .addComponent(jButtonOptimizeDisplay, GroupLayout.DEFAULT_SIZE, 53, Short.MAX_VALUE)
            .addGroup(jPanelButtonContainerLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jButtonCustom, GroupLayout.DEFAULT_SIZE, 53, Short.MAX_VALUE)
                .addGap(0, 0, 0))
            .addComponent(jButtonNews, GroupLayout.DEFAULT_SIZE, 53, Short.MAX_VALUE)
            .addComponent(jButtonSystemState, GroupLayout.DEFAULT_SIZE, 53, Short.MAX_VALUE)
            .addComponent(jButtonTreasury, GroupLayout.DEFAULT_SIZE, 53, Short.MAX_VALUE)
            .addComponent(jButtonLock, GroupLayout.DEFAULT_SIZE, 53, Short.MAX_VALUE)
        );

        jPanelTitle.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanelTitle.setOpaque(false);

        jLabelTitle.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

        GroupLayout jPanelTitleLayout = new GroupLayout(jPanelTitle);
        jPanelTitle.setLayout(jPanelTitleLayout);
        // The progress bar shares the title area with the label in a parallel group, centred
        // between two equal flexible gaps at a fixed 200 pixels, so the two overlap when both are
        // visible.
        jPanelTitleLayout.setHorizontalGroup(
            jPanelTitleLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabelTitle, GroupLayout.DEFAULT_SIZE, 1011, Short.MAX_VALUE)
            .addGroup(jPanelTitleLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanelTitleLayout.createSequentialGroup()
                    .addGap(0, 405, Short.MAX_VALUE)
                    .addComponent(jProgressBarSwingWorker, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 406, Short.MAX_VALUE)))
        );
        jPanelTitleLayout.setVerticalGroup(
            jPanelTitleLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabelTitle, GroupLayout.DEFAULT_SIZE, 54, Short.MAX_VALUE)
            .addGroup(jPanelTitleLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanelTitleLayout.createSequentialGroup()
                    .addGap(0, 18, Short.MAX_VALUE)
                    .addComponent(jProgressBarSwingWorker, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 18, Short.MAX_VALUE)))
        );

        jPanelReturnChoice.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanelReturnChoice.setOpaque(false);

        jButtonReturnLink1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonReturnLink1ActionPerformed(evt);
            }
        });

        jButtonReturnLink2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonReturnLink2ActionPerformed(evt);
            }
        });

        // The preferred height of 12 is not used, since the vertical group fixes all return
        // buttons at 30 pixels.
        jButtonReturnLink3.setPreferredSize(new java.awt.Dimension(100, 12));
        jButtonReturnLink3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonReturnLink3ActionPerformed(evt);
            }
        });

        jLabelReturnTo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelReturnTo.setText("jLabel1");

        GroupLayout jPanelReturnChoiceLayout = new GroupLayout(jPanelReturnChoice);
        jPanelReturnChoice.setLayout(jPanelReturnChoiceLayout);
        jPanelReturnChoiceLayout.setHorizontalGroup(
            jPanelReturnChoiceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelReturnChoiceLayout.createSequentialGroup()
                .addComponent(jLabelReturnTo, GroupLayout.DEFAULT_SIZE, 227, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonReturnLink1, GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonReturnLink2, GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonReturnLink3, GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE))
        );
        jPanelReturnChoiceLayout.setVerticalGroup(
            jPanelReturnChoiceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jButtonReturnLink2, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
            .addComponent(jButtonReturnLink3, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
            .addComponent(jButtonReturnLink1, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
            .addComponent(jLabelReturnTo, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
        );

        // The top-level layout stacks the four sections with no gaps; the yes/no and return strips
        // start hidden through reset.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanelButtonContainer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanelTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(239, Short.MAX_VALUE)
                .addComponent(jPanelYesNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(239, Short.MAX_VALUE))
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(216, Short.MAX_VALUE)
                .addComponent(jPanelReturnChoice, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap(216, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanelButtonContainer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jPanelYesNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jPanelReturnChoice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jPanelTitle, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Clicks are ignored while blockButton has set block, even though the row is hidden at that
     * time.
     */
    private void jButtonReturnButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonReturnButtonActionPerformed
        if (!block) {
            PanelCoreFactory.getInstance().getPanel().showPrecedingPanel();
        }
    }//GEN-LAST:event_jButtonReturnButtonActionPerformed

    /**
     * Forwards to the abstract no hook without resetting the bar.
     */
    private void jButtonNoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNoActionPerformed
        this.jButtonNoActionPerformed(); 
    }//GEN-LAST:event_jButtonNoActionPerformed

    /**
     * For factory enum targets the answer is handled here. The frame target ends the JVM with
     * status 0, and for any other target whose panel is an AbstractPanelList, that list removes
     * its object; the bar is then reset. Other targets go to the subclass hook.
     */
    private void jButtonYesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonYesActionPerformed
        if (getPanel() instanceof PanelCoreEnum) {
            if (getPanel().equals(PanelCoreEnum.FrameCoreSwing)) {
                System.exit(0);
            } else {
                JPanel currentPanel = PanelCoreFactory.getInstance().getPanelNoReset(getPanel());
                if (currentPanel instanceof AbstractPanelList) {
                    ((AbstractPanelList) currentPanel).removeObject();
                }
            }
            reset();
        } else {
            this.jButtonYesActionPerformed();
        }
    }//GEN-LAST:event_jButtonYesActionPerformed

    /**
     * Opens the first link's target as stored by the last setPanel.
     */
    private void jButtonLink1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonLink1ActionPerformed
        PanelCoreFactory.getInstance().getPanel().addPanel(panelFirstLink);

    }//GEN-LAST:event_jButtonLink1ActionPerformed

    private void jButtonLink2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonLink2ActionPerformed
        PanelCoreFactory.getInstance().getPanel().addPanel(panelSecondLink);
    }//GEN-LAST:event_jButtonLink2ActionPerformed

    /**
     * Disconnects through the panel container; this button stays enabled after
     * blockAllButtonExceptLock.
     */
    private void jButtonLockActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonLockActionPerformed
        PanelCoreFactory.getInstance().getPanel().disconnect();
    }//GEN-LAST:event_jButtonLockActionPerformed

    /**
     * Runs the screen's display optimisation with false; does nothing before refresh has received
     * a screen.
     */
    private void jButtonOptimizeDisplayActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOptimizeDisplayActionPerformed
        if (abstractPanel != null) {
            abstractPanel.optimizeDisplay(false);           
        }
    }//GEN-LAST:event_jButtonOptimizeDisplayActionPerformed

    /**
     * Opens the quick menu at the pointer position, only while the logo button is enabled.
     */
    private void jButtonLogoMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jButtonLogoMouseReleased
        if (jButtonLogo.isEnabled()) {
            PanelCoreFactory.getInstance().getPopupFastMenu().show(jButtonLogo, evt.getX(), evt.getY());
        }
    }//GEN-LAST:event_jButtonLogoMouseReleased

    /**
     * Opens the contact target stored by the last refresh.
     */
    private void jButtonContactActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonContactActionPerformed
        PanelCoreFactory.getInstance().getPanel().addPanel(panelContactLink);
    }//GEN-LAST:event_jButtonContactActionPerformed

    /**
     * Resets the bar first so the button row is visible again when the chosen panel opens.
     */
    private void jButtonReturnLink2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonReturnLink2ActionPerformed
        reset();
        PanelCoreFactory.getInstance().getPanel().addPanel(panelReturnLink2);
    }//GEN-LAST:event_jButtonReturnLink2ActionPerformed

    private void jButtonReturnLink1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonReturnLink1ActionPerformed
        reset();
        PanelCoreFactory.getInstance().getPanel().addPanel(panelReturnLink1);
    }//GEN-LAST:event_jButtonReturnLink1ActionPerformed

    /**
     * Opens the language menu at the pointer position; this button has no enabled check here.
     */
    private void jButtonLanguageMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jButtonLanguageMouseReleased
        PanelCoreFactory.getInstance().getPopupCoreLanguage()
                .show(jButtonLanguage, evt.getX(), evt.getY());
    }//GEN-LAST:event_jButtonLanguageMouseReleased

    private void jButtonLanguageActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonLanguageActionPerformed

    }//GEN-LAST:event_jButtonLanguageActionPerformed

    /**
     * Opens the video page in the browser, built from the "galmelia.url" setting followed by
     * "/Video?url=" and the panel's video URL. Nothing happens when the desktop cannot browse, and
     * malformed URIs and I/O errors are only logged.
     */
    private void jButtonVideoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonVideoActionPerformed
        if (abstractPanel != null) {
            if (abstractPanel.videoUrl() != null && !abstractPanel.videoUrl().trim().isEmpty()) {
                if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                    try {
                        Desktop.getDesktop().browse(new URI(Config.getDefaultInstance().get("galmelia.url")
                                + "/Video?url=" + abstractPanel.videoUrl()));
                    } catch (IOException ex) {
                        Logger.getLogger(PanelCoreMessage.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (URISyntaxException ex) {
                        Logger.getLogger(PanelCoreMessage.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        }
    }//GEN-LAST:event_jButtonVideoActionPerformed

    /**
     * Opens the third link's target as stored by the last setPanel.
     */
    private void jButtonLink3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonLink3ActionPerformed
        PanelCoreFactory.getInstance().getPanel().addPanel(panelThirdLink);
    }//GEN-LAST:event_jButtonLink3ActionPerformed

    /**
     * Asks the hook again at click time instead of caching its result, and does nothing when it
     * returns null.
     */
    private void jButtonCustomActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCustomActionPerformed
        PanelCoreInterfaceEnum customLink = this.getCustomLink();
        if (customLink != null) {
            PanelCoreFactory.getInstance().getPanel().addPanel(customLink);
        }
    }//GEN-LAST:event_jButtonCustomActionPerformed

    /**
     * Routes through the overridable news action so a subclass can replace it.
     */
    private void jButtonNewsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNewsActionPerformed
        this.jButtonNewsActionPerformed();
    }//GEN-LAST:event_jButtonNewsActionPerformed

    private void jButtonSystemStateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSystemStateActionPerformed
        
    }//GEN-LAST:event_jButtonSystemStateActionPerformed

    /**
     * Checks the enabled state again before calling the subclass action.
     */
    private void jButtonTreasuryActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonTreasuryActionPerformed
        if (jButtonTreasury.isEnabled()) {            
            jButtonTreasuryActionPerformed();  
        }
    }//GEN-LAST:event_jButtonTreasuryActionPerformed

    /**
     * Keyboard or programmatic activation shows the quick menu at the button's top-left corner.
     */
    private void jButtonLogoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonLogoActionPerformed
        if (jButtonLogo.isEnabled()) {
            PanelCoreFactory.getInstance().getPopupFastMenu().show(jButtonLogo, 0, 0);
        }
    }//GEN-LAST:event_jButtonLogoActionPerformed

    /**
     * Only the mouse release reaches the subclass; the action listener for this button does
     * nothing.
     */
    private void jButtonSystemStateMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jButtonSystemStateMouseReleased
        if (jButtonSystemState.isEnabled()) {
            jButtonSystemStateMouseReleased_(evt, jButtonSystemState);
        }
    }//GEN-LAST:event_jButtonSystemStateMouseReleased

    /**
     * Looks up the same resource name that refresh checks. The help panel is added before the
     * stream is handed to it, and the stream is not closed here, so the help panel is responsible
     * for it. When the resource is missing, the click does nothing.
     */
    private void jButtonHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonHelpActionPerformed
        if (abstractPanel != null) {
            InputStream inputStream = PanelCoreMessage.class.getResourceAsStream("/help/" + abstractPanel.getClass().getSimpleName()
                    + "-" + Locale.getDefault().getLanguage() + ".html");
            if (inputStream != null) {
                PanelCoreFactory.getInstance().getPanel()
                        .addPanel(PanelCoreFactory.getInstance().getPanelCoreHelp());
                PanelCoreFactory.getInstance().getPanelCoreHelp().setInputStream(inputStream);
            }
        }
    }//GEN-LAST:event_jButtonHelpActionPerformed

    /**
     * Same as the other return buttons: reset first, then open the third stored target.
     */
    private void jButtonReturnLink3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonReturnLink3ActionPerformed
        reset();
        PanelCoreFactory.getInstance().getPanel().addPanel(panelReturnLink3);
    }//GEN-LAST:event_jButtonReturnLink3ActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonContact;
    private javax.swing.JButton jButtonCustom;
    private javax.swing.JButton jButtonHelp;
    private javax.swing.JButton jButtonLanguage;
    private javax.swing.JButton jButtonLink1;
    private javax.swing.JButton jButtonLink2;
    private javax.swing.JButton jButtonLink3;
    private javax.swing.JButton jButtonLock;
    private javax.swing.JButton jButtonLogo;
    private javax.swing.JButton jButtonNews;
    private javax.swing.JButton jButtonNo;
    private javax.swing.JButton jButtonOptimizeDisplay;
    private javax.swing.JButton jButtonReturnButton;
    private javax.swing.JButton jButtonReturnLink1;
    private javax.swing.JButton jButtonReturnLink2;
    private javax.swing.JButton jButtonReturnLink3;
    private javax.swing.JButton jButtonSystemState;
    private javax.swing.JButton jButtonTreasury;
    private javax.swing.JButton jButtonVideo;
    private javax.swing.JButton jButtonYes;
    private javax.swing.JLabel jLabelMessageYesNo;
    private javax.swing.JLabel jLabelReturnTo;
    /**
     * Title label that also carries the moving notice; its text switches between title and message
     * as the animation starts and ends.
     */
    private javax.swing.JLabel jLabelTitle;
    private javax.swing.JPanel jPanelButtonContainer;
    private javax.swing.JPanel jPanelLink;
    private javax.swing.JPanel jPanelReturnChoice;
    private javax.swing.JPanel jPanelTitle;
    private javax.swing.JPanel jPanelYesNo;
    /**
     * Progress bar handed to the shared progress factory in the constructor, shown centred over
     * the title area while background tasks run.
     */
    private javax.swing.JProgressBar jProgressBarSwingWorker;
    // End of variables declaration//GEN-END:variables
}
