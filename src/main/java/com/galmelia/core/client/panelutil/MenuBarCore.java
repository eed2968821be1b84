/*
 * Base menu bar whose helpers build menus and menu items titled from message-bundle keys. A menu
 * item's action asks the factory's main panel to show the panel for its enum constant. init is an
 * empty hook here that subclasses can fill.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.util.message.MessageFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class MenuBarCore extends JMenuBar {

    public void init() {

    }

    protected JMenu createJMenu(String jMenuKey, boolean enabled, JMenuItem... panelItems) {

        String title = MessageFactory.getMessageService().getBundleStructure(jMenuKey);
        // Menu titles are upper-cased, while item titles at 152 keep the case from the bundle.
        JMenu result = new JMenu(title.toUpperCase());

        // An explicit null array gives an empty menu rather than an exception.
        if (panelItems != null) {
            for (JMenuItem jMenuItem : panelItems) {
                result.add(jMenuItem);
            }

        }
        result.setEnabled(enabled);

        return result;
    }

    /**
     * Overload that nests submenus; it works the same way as the item version.
     */
    protected JMenu createJMenu(String jMenuKey, boolean enabled, JMenu... jMenusDest) {

        String title = MessageFactory.getMessageService().getBundleStructure(jMenuKey);
        JMenu result = new JMenu(title.toUpperCase());

        if (jMenusDest != null) {
            for (JMenuItem jMenuItem : jMenusDest) {
                result.add(jMenuItem);
            }

        }
        result.setEnabled(enabled);

        return result;
    }

    protected JMenuItem createJMenuItem(String jMenuItemKey, boolean enabled, PanelCoreInterfaceEnum panelCoreEnumDest) {

        String title = MessageFactory.getMessageService().getBundleStructure(jMenuItemKey);
        JMenuItem result = new JMenuItem(title);

        result.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {

                // The main panel is looked up from the factory when the item is clicked, not when
                // it is created, so the item always targets the panel installed at that moment.
                PanelCoreFactory.getInstance().getPanel().addPanel(panelCoreEnumDest);

            }

        });

        result.setEnabled(enabled);

        return result;
    }
}
