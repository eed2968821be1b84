/*
 * Choice-menu entry made of one title button. All constructors lead to the four-argument one,
 * which creates the button, stores the settings and then calls init. init styles the button, sets
 * its text and enabled state, and sizes the panel and button through the style, using the reduced
 * sizes when reduct is set. The button is the only focusable component reported.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstractpanel.AbstractChoiceFilterMenu;
import com.galmelia.core.client.util.ToolsClient;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import javax.swing.JButton;

public class PanelCoreButton extends AbstractChoiceFilterMenu {

    private String title = "";
    private boolean isObligatory = false;
    private boolean reduct = false;
    private boolean isActivated = false;
    private JButton jButtonTitle;

    public PanelCoreButton() {
        // Without arguments the title is empty and the button starts not obligatory and disabled;
        // the one-argument form also starts disabled.
        this("", false, false);
    }

    public PanelCoreButton(String title) {
        this(title, false, false);
    }

    public PanelCoreButton(String title, boolean isObligatory) {
        // Unlike the one-argument form, this form starts the button activated.
        this(title, isObligatory, true);
    }

    public PanelCoreButton(String title, boolean isObligatory, boolean isActivated) {
        this(title, isObligatory, isActivated, false);
    }

    public PanelCoreButton(String title, boolean isObligatory, boolean isActivated, boolean reduct) {

        // The button must exist before init and before the setPreferredSize override runs, and the
        // fields must be set before init reads them.
        initComponents();

        this.title = title;
        this.isObligatory = isObligatory;
        this.isActivated = isActivated;
        this.reduct = reduct;

        init();
    }

    public void reset() {
        resetError();

    }

    public void resetError() {
    }

    public void activated(boolean activated) {

        this.isActivated = activated;

        jButtonTitle.setEnabled(isActivated);
    }

    public void init() {

        initJButtonTitle(jButtonTitle, isObligatory);

        ToolsClient.getInstance().setText(jButtonTitle, title);

        // The button is disabled first, then activated applies the stored flag, so the final state
        // always follows isActivated.
        jButtonTitle.setEnabled(false);

        activated(isActivated);

        // reduct chooses the reduced choice dimensions for both the panel and its button instead
        // of the normal ones.
        if (reduct) {
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReduc(this);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReduc(jButtonTitle);
        } else {
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoice(this);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoice(jButtonTitle);
        }

    }

    public JButton getjButtonTitle() {
        return jButtonTitle;
    }

    public void jTextFieldKeyReleased() {
    }

    public ArrayList<Component> getFocusableComponents() {

        ArrayList<Component> listComponent = new ArrayList<Component>();
        listComponent.add(jButtonTitle);

        return listComponent;
    }

    @Override
    public void setPreferredSize(Dimension dimension) {

        // The button takes the new width but keeps a fixed height of 30; for example, 340x45 gives
        // the button 340x30.
        super.setPreferredSize(dimension);

        jButtonTitle.setPreferredSize(new Dimension(dimension.width, 30));

    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jButtonTitle = new JButton();

        setMinimumSize(new Dimension(340, 45));
        setOpaque(false);
        setPreferredSize(new Dimension(340, 45));
        setLayout(new GridBagLayout());

        jButtonTitle.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        jButtonTitle.setMinimumSize(new Dimension(140, 30));
        jButtonTitle.setPreferredSize(new Dimension(140, 30));
        // A single grid cell with default constraints keeps the button at its preferred size,
        // centred in the panel.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        add(jButtonTitle, gridBagConstraints);

    }
}
