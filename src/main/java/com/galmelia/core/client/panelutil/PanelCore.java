/*
 * Runs page navigation inside one gradient panel. A content area shows one AbstractPanel at a
 * time, a top strip holds the factory's message panel, and listPanel keeps the shown panels as a
 * back stack whose last entry is the current one. addPanel swaps the content and pushes the panel,
 * showPrecedingPanel pops back to the previous entry, and disconnect empties the stack and shows
 * the authenticator. After each change, the message panel's buttons are set from whether the
 * current panel is the authenticator or a menu.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractpanel.AbstractPanel;
import com.galmelia.core.client.abstractpanel.AbstractPanelList;
import com.galmelia.core.client.abstractpanel.AbstractPersistPanel;
import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.authentificator.PanelCoreAuthenticator;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.style.PanelGradient;
import com.galmelia.core.client.util.GalmeliaSwingWorker;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.JPanel;
import javax.swing.UIManager;

public abstract class PanelCore extends PanelGradient {

    /**
     * Back stack of shown panels, with the current panel last. Only addPanel(AbstractPanel) pushes
     * onto it, so every entry is an AbstractPanel, which the cast at 270 relies on.
     */
    private ArrayList<JPanel> listPanel;
    /**
     * Every list panel shown so far, without duplicates, created on first use; their select mode
     * is cleared whenever a PanelCoreMenu is shown.
     */
    private ArrayList<AbstractPanelList> listAbstractPanelList;

    /**
     * Content area; addPanel removes its child before adding a new one, so it holds at most one
     * panel.
     */
    private JPanel jPanel;
    private JPanel jPanelMessage;

    /** Creates new form PanelCore */
    public PanelCore() {

        PanelCoreFactory.getInstance().setLocale(Locale.getDefault());

        // initComponents must run before init, because init styles jPanel and jPanelMessage and
        // fills the message strip.
        initComponents();

        init();

        // The stack is created after init, so listPanel is still null while init runs.
        listPanel = new ArrayList<JPanel>();

        setBackground(UIManager.getColor(PanelCoreFactory.getInstance().getStyle().getLafKey(LafConstant.PANEL_BACKGROUND)));

    }

    /**
     * Return a {@link PanelCoreInterfaceEnum[]} that is to reload
     */
    protected abstract PanelCoreInterfaceEnum[] getPanelReload();

    protected boolean isGradient() {
        return true;
    }
    /**
     * Disconnect user
     */
    public void disconnect() {

        // The service disconnect runs in doInBackground; done clears the back stack and resets the
        // factory's panels before adding the authenticator, so the authenticator starts a new
        // history.
        new GalmeliaSwingWorker() {

            @Override
            protected Object doInBackground() throws Exception {

                InfoUserServiceFactory.getInfoUserService().disconnect();
                return null;
            }

            @Override
            protected void done() {

                clearListPanel();

                PanelCoreFactory.getInstance().resetGalmeliaPanels();

                PanelCoreFactory.getInstance().getPanel().addPanel(PanelCoreEnum.PanelAuthenticator);

            }
        }.execute();
    }

    /**
     * Return to the preceding trade
     */
    public void showPrecedingPanel() {
        // The public form first lets the current persist panel run getField, then pops.
        showPrecedingPanel(true);
    }

    /**
     * Return to the preceding trade
     */
    private void showPrecedingPanel(boolean isGetField) {
        // refresh datas if necessary
        if (isGetField) {
            processGetField();
        }

        // return to the preceding trade
        if (listPanel.size() > 0) {
            listPanel.remove(listPanel.size() - 1);
            if (listPanel.size() > 0) {
                AbstractPanel abstractPanel = (AbstractPanel) listPanel.get(listPanel.size() - 1);
                addPanel(abstractPanel);

                setPanelMessage(abstractPanel);

                // addPanel pushed the preceding panel again, drop the duplicate entry
                listPanel.remove(listPanel.size() - 1);
            }
        }

        // Runs even when nothing was popped, so the buttons always match the current stack top,
        // which may be null.
        showButtonPanelMessage();

    }

    private void processGetField() {
        // Only the top entry is checked, and only a persist panel has getField called.
        if (listPanel != null && listPanel.size() > 0) {
            if (listPanel.get(listPanel.size() - 1) instanceof AbstractPersistPanel) {
                ((AbstractPersistPanel) listPanel.get(listPanel.size() - 1)).getField();
            }
        }
    }

    /**
     * Return to the preceding trade
     */
    public void showPrecedingPanel(AbstractPanel abstractPanelDest) {

        // A null target does nothing. Example with [Menu, A, B] and target Menu: B is popped so A
        // is shown, then A is popped so Menu is shown, and the loop stops. If the target is not on
        // the stack, the loop pops until the stack is empty. getField runs once here, not on each
        // step.
        if (abstractPanelDest != null) {
            processGetField();
            // return to the preceding trade
            while (listPanel != null && listPanel.size() > 0 && listPanel.get(listPanel.size() - 1) != abstractPanelDest) {
                showPrecedingPanel(false);
            }
        }
    }

    /**
     * Only the back stack is cleared; the displayed panel and listAbstractPanelList are left as
     * they are.
     */
    protected void clearListPanel() {
        listPanel.clear();
    }

    /**
     * Show a new panel
     */
    public void addPanel(PanelCoreInterfaceEnum panelCoreEnumDest) {

        // The panel is fetched before the none check, so the factory is asked even for the none
        // constant.
        AbstractPanel abstractPanel = PanelCoreFactory.getInstance().getPanel(panelCoreEnumDest);

        if (panelCoreEnumDest != PanelCoreFactory.getInstance().getNone()) {
            // The extern-payment constant is never shown as a page; it calls externPayment on the
            // factory's payment panel instead.
            if ((panelCoreEnumDest.equals(PanelCoreEnum.PanelCoreExternPaypal))) {
                PanelCoreFactory.getInstance().getPanelCorePayment().externPayment();
            } else {
                addPanel(abstractPanel);
            }
        }
    }

    /**
     * Show a new panel without resetting it
     */
    public void addPanelNoReset(PanelCoreInterfaceEnum panelCoreEnumDest) {

        if (panelCoreEnumDest != null) {
            AbstractPanel abstractPanel;
            // The cast picks the getPanelNoReset overload for PanelCoreEnum at compile time; other
            // implementations of the interface go through the interface overload.
            if (panelCoreEnumDest instanceof PanelCoreEnum) {
                abstractPanel = PanelCoreFactory.getInstance().getPanelNoReset((PanelCoreEnum) panelCoreEnumDest);
            } else {
                abstractPanel = PanelCoreFactory.getInstance().getPanelNoReset(panelCoreEnumDest);
            }
            if (panelCoreEnumDest != PanelCoreFactory.getInstance().getNone()) {
                addPanel(abstractPanel);
            }
        }
    }

    /**
     * Show button panel message
     */
    private void showButtonPanelMessage() {

        // The authenticator blocks the buttons. A menu panel hides the back button and shows the
        // language and custom buttons, and any other panel gets the reverse.
        boolean block = isAuthenticatorPanel();
        PanelCoreFactory.getInstance().getPanelMessage().blockButton(block);

        PanelCoreFactory.getInstance().getPanelMessage().showPrecedingButton(!isMenuPanel());
        PanelCoreFactory.getInstance().getPanelMessage().showLanguageButton(isMenuPanel());
        PanelCoreFactory.getInstance().getPanelMessage().showCustomButton(isMenuPanel());

    }

    public boolean isAuthenticatorPanel() {

        JPanel jPanel = getCurrentPanel();

        return (jPanel != null && jPanel instanceof PanelCoreAuthenticator);
    }

    public boolean isMenuPanel() {

        // test if the panel it is the menu
        JPanel jPanel = getCurrentPanel();

        return (jPanel != null && jPanel instanceof MainPanelCoreMenu);
    }

    /**
     * Return the current JPanel or null if no current JPanel
     */
    public JPanel getCurrentPanel() {

        // Reads the stack top, which can differ from what the content area shows after the last
        // entry has been popped.
        int sizeArrayList = listPanel.size();

        if (sizeArrayList == 0) {
            return null;
        }

        return listPanel.get(sizeArrayList - 1);
    }

    /**
     * Return the preceding current JPanel or null if no preceding current JPanel
     */
    public JPanel getPrecedingJPanel() {

        int sizeArrayList = listPanel.size();

        if (sizeArrayList > 1) {
            return listPanel.get(sizeArrayList - 2);
        } else {
            return null;
        }

    }

    private void setPanelMessage(AbstractPanel abstractPanel) {

        // A null panel is ignored. Otherwise the three links' titles, tooltips, look-and-feel
        // values, targets and images, plus the page title, are copied into the message panel,
        // which is then refreshed before the frame repaints.
        if (abstractPanel != null) {
            PanelCoreFactory.getInstance().getPanelMessage().
                    setPanel(abstractPanel.getTitleFirstLink(), abstractPanel.getTitleSecondLink(), abstractPanel.getTitleThirdLink(),
                    abstractPanel.getToolTipTextFirstLink(), abstractPanel.getToolTipTextSecondLink(), abstractPanel.getToolTipTextThirdLink(),
                    abstractPanel.getFirstLinkLaf(), abstractPanel.getSecondLinkLaf(), abstractPanel.getThirdLinkLaf(),
                    abstractPanel.getFirstLink(), abstractPanel.getSecondLink(),
                    abstractPanel.getThirdLink(), abstractPanel.getImageGalmeliaFirstLink(),
                    abstractPanel.getImageGalmeliaSecondLink(), abstractPanel.getImageGalmeliaThirdLink(),
                    abstractPanel.getTitle());

            PanelCoreFactory.getInstance().getPanelMessage().refresh(abstractPanel);

            PanelCoreFactory.getInstance().getFrameCoreSwing().repaint();
        }
    }

    private void resetSetSelectMode() {
        if (listAbstractPanelList != null) {
            // Clears the selection mode of every list panel remembered so far by passing null.
            for (AbstractPanelList abstractPanelList : listAbstractPanelList) {
                abstractPanelList.setSelectMode(null);
            }
        }
    }

    /**
     * Add panel to jPanel
     */
    public void addPanel(AbstractPanel abstractPanel) {

        // The header is updated before testAddPanel, so re-adding the panel already on display
        // still refreshes the message panel.
        setPanelMessage(abstractPanel);

        // False only when this same panel is already displayed; in that case nothing is pushed and
        // the buttons are not updated.
        if (testAddPanel(abstractPanel)) {

            // Only index 0 is checked because the content area holds at most one child; the old
            // panel is marked as not showing.
            if (jPanel.getComponentCount() > 0) {
                Component component = jPanel.getComponent(0);
                jPanel.removeAll();
                if (component instanceof AbstractPanel) {
                    ((AbstractPanel) component).setPanelShowing(false);
                }
            }

            if (abstractPanel instanceof PanelCoreMenu) {
                // First flag: the user has no user manager and is expired. Second flag: there is
                // no expire date. The menu bar is then re-initialised. All of this happens only
                // while user info exists.
                if (InfoUserServiceFactory.getInfoUserService().getCurrentInfo() != null) {
                    ((PanelCoreMenu) abstractPanel).setExpired((InfoUserServiceFactory.getInfoUserService().getCurrentInfo().getUserManager() == null && InfoUserServiceFactory.getInfoUserService().getCurrentInfo().isExpired()), InfoUserServiceFactory.getInfoUserService().getCurrentInfo().getExpireDate() == null);
                    PanelCoreFactory.getInstance().getMenuBarCore().init();
                }
            }
            if (abstractPanel instanceof AbstractPanel) {
                abstractPanel.setPanelShowing(true);
            }

            // For a persist panel that has both a link-stage model and combo box, the combo
            // selects the model's string for the panel's home enum.
            if (abstractPanel instanceof AbstractPersistPanel
                    && ((AbstractPersistPanel) abstractPanel).getModelLinkStage() != null
                    && ((AbstractPersistPanel) abstractPanel).getjComboBoxLinkStage() != null) {
                ((AbstractPersistPanel) abstractPanel).getjComboBoxLinkStage().setSelectedItem(((AbstractPersistPanel) abstractPanel).getModelLinkStage().getString(((AbstractPersistPanel) abstractPanel).getPanelHomeEnumLinkStage()));
            }
            if (abstractPanel instanceof PanelCoreFollow) {
            }

            // With no constraint, BorderLayout places the panel in the centre, where it fills the
            // content area.
            jPanel.add(abstractPanel);

            if (abstractPanel instanceof AbstractPanelList) {
                if (listAbstractPanelList == null) {
                    listAbstractPanelList = new ArrayList<AbstractPanelList>();
                }
                if (!listAbstractPanelList.contains(abstractPanel)) {
                    listAbstractPanelList.add((AbstractPanelList) abstractPanel);
                }
            }
            // This runs after the list panel registration above, so a menu shown now clears select
            // mode on all known list panels.
            if (abstractPanel instanceof PanelCoreMenu) {
                resetSetSelectMode();
            }

            // The push happens only after the panel has been displayed, so showButtonPanelMessage
            // below sees it as the current panel.
            listPanel.add(abstractPanel);

            // Revalidate so the layout accounts for the swapped child.
            revalidate();

            showButtonPanelMessage();

            abstractPanel.repaint();

            abstractPanel.setVisible(true);
        }
    }

    private boolean testAddPanel(JPanel jPanelAdd) {
        // Returns true when the area is empty or holds a different panel; the panels are compared
        // with equals.
        if (jPanel.getComponentCount() > 0 && !jPanel.getComponent(0).equals(jPanelAdd)) {
            return true;
        } else if (jPanel.getComponentCount() == 0) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Init components with style
     */
    public void init() {

        // Applies the style's fonts to this panel, the content area and the strip, then places the
        // shared message panel in the strip.
        PanelCoreFactory.getInstance().getStyle().initJPanelFont(this);
        PanelCoreFactory.getInstance().getStyle().initJPanelFont(jPanel);
        PanelCoreFactory.getInstance().getStyle().initJPanelFont(jPanelMessage);

        jPanelMessage.add(PanelCoreFactory.getInstance().getPanelMessage());

    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jPanel = new JPanel();
        jPanelMessage = new JPanel();

        // The content area fills the centre, the message strip sits at the top, and both are
        // non-opaque so this panel's own background shows through.
        setLayout(new BorderLayout());

        jPanel.setOpaque(false);
        jPanel.setLayout(new BorderLayout());
        add(jPanel, BorderLayout.CENTER);

        jPanelMessage.setOpaque(false);
        jPanelMessage.setLayout(new BorderLayout());
        add(jPanelMessage, BorderLayout.PAGE_START);

    }
}
