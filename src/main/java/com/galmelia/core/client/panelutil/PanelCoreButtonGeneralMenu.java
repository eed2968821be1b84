/*
 * General-menu entry showing a button with the upper-cased title as its text and an image, or,
 * when the title or image is null, an empty transparent placeholder with the general-menu
 * dimensions. jButton stays null for the placeholder, so activated skips it and getjButton returns
 * null. Unlike the choice-menu entry, it sets no layout of its own, reports no focusable
 * components, and reset does nothing.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstractpanel.AbstractChoiceFilterMenu;
import com.galmelia.core.client.style.ImageGalmelia;
import com.galmelia.core.client.style.StyleConstants;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JPanel;

public class PanelCoreButtonGeneralMenu extends AbstractChoiceFilterMenu {

    private String title = "";
    private JButton jButton;
    private ImageGalmelia imageGalmelia;

    public PanelCoreButtonGeneralMenu(String title, ImageGalmelia imageGalmelia) {

        this.title = title;
        this.imageGalmelia = imageGalmelia;

        setOpaque(false);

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

    public JButton getjButton() {
        return jButton;

    }

    @Override
    public void reset() {
    }

    @Override
    public void init() {
        // Both a title and an image are needed for a button; otherwise a placeholder of the same
        // size keeps the space.
        if (title != null && imageGalmelia != null) {
            jButton = new JButton();

            initJButtonTitle(jButton, false);

            jButton.setText(title.toUpperCase());

            PanelCoreFactory.getInstance().getStyle().setDimensionButtonGeneralMenu(jButton);

            // The image area is widthButtonGeneralMenu wide and heightImageGeneralMenu high, and
            // the two BorderLayout positions are passed on to the style.
            PanelCoreFactory.getInstance().getStyle().setImageButton(imageGalmelia, jButton, new Dimension(StyleConstants.widthButtonGeneralMenu, StyleConstants.heightImageGeneralMenu), BorderLayout.CENTER, BorderLayout.WEST);

            add(jButton);
        } else {
            JPanel jPanel = new JPanel();
            jPanel.setOpaque(false);
            PanelCoreFactory.getInstance().getStyle().setDimensionButtonGeneralMenu(jPanel);
            add(jPanel);
        }

    }
}
