/*
 * Choice-menu entry showing an image button with the title as its tooltip. When the title or image
 * is null, it shows instead an empty transparent placeholder sized like the button. jButton stays
 * null for the placeholder, so activated skips it and getjButton returns null. It reports no
 * focusable components, and reset does nothing.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstractpanel.AbstractChoiceFilterMenu;
import com.galmelia.core.client.style.ImageGalmelia;
import com.galmelia.core.client.style.StyleConstants;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JPanel;

public class PanelCoreButtonChoiceMenu extends AbstractChoiceFilterMenu {

    private String title = "";
    private JButton jButton;
    private ImageGalmelia imageGalmelia;

    public PanelCoreButtonChoiceMenu(String title, ImageGalmelia imageGalmelia) {

        this.title = title;
        this.imageGalmelia = imageGalmelia;

        setOpaque(false);
        // BorderLayout is set before init so the button added to the centre fills the entry.
        setLayout(new BorderLayout());

        init();
    }

    @Override
    public void activated(boolean activated) {
        if (jButton != null) {
            jButton.setEnabled(activated);
        }
    }

    @Override
    public ArrayList<Component> getFocusableComponents() {
        return new ArrayList<Component>();
    }

    @Override
    public void reset() {
    }

    public JButton getjButton() {
        return jButton;
    }

    @Override
    public void init() {
        // Both a title and an image are needed for a button; a missing one gives the placeholder,
        // which keeps rows of entries aligned.
        if (title != null && imageGalmelia != null) {
            jButton = new JButton();

            initJButtonTitle(jButton, false);

            jButton.setToolTipText(title);

            PanelCoreFactory.getInstance().getStyle().setDimensionButtonChoiceMenu(jButton);

            PanelCoreFactory.getInstance().getStyle().setImageButton(imageGalmelia, jButton, StyleConstants.imageButtonChoiceMenu);

            add(jButton, BorderLayout.CENTER);
        } else {
            JPanel jPanel = new JPanel();
            jPanel.setOpaque(false);
            PanelCoreFactory.getInstance().getStyle().setDimensionButtonChoiceMenu(jPanel);
            // Without a constraint the placeholder goes into the BorderLayout centre, like the
            // button.
            add(jPanel);
        }

    }
}
