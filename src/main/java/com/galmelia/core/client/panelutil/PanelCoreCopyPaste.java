/*
 * Context popup menu for text components offering copy, paste, cut, undo, redo, clear and a
 * calculator, each acting on the component that opened the popup, obtained through getInvoker. The
 * text actions do nothing unless that invoker is a JTextComponent. Copy, paste and cut select the
 * whole text first, so they act on all of it rather than on the user's selection. Labels come from
 * the message bundle, and the shared style is applied once every item exists.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.panelutil.calculator.DialogCalculator;
import com.galmelia.core.client.style.PopupGradient;
import com.galmelia.core.client.util.message.MessageFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

public class PanelCoreCopyPaste extends PopupGradient {

    private JMenuItem itemPaste;
    private JMenuItem itemCopy;
    private JMenuItem itemCut;
    private JMenuItem itemCancel;
    private JMenuItem itemUndo;
    private JMenuItem itemRedo;
    private JMenuItem itemCalculator;

    public PanelCoreCopyPaste() {
        setSize(400, 20);
        itemCopy = new JMenuItem(MessageFactory.getMessageService().getBundleStructure("copy"));
        itemCopy.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (getInvoker() instanceof JTextComponent) {
                    ((JTextComponent) getInvoker()).selectAll();
                    ((JTextComponent) getInvoker()).copy();
                }
            }
        });
        add(itemCopy);
        itemPaste = new JMenuItem(MessageFactory.getMessageService().getBundleStructure("paste"));
        itemPaste.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Selecting all before pasting makes the clipboard contents replace the whole text
                // instead of being inserted at the caret.
                if (getInvoker() instanceof JTextComponent) {
                    ((JTextComponent) getInvoker()).selectAll();
                    ((JTextComponent) getInvoker()).paste();
                }
            }
        });
        add(itemPaste);
        itemCut = new JMenuItem(MessageFactory.getMessageService().getBundleStructure("cut"));
        itemCut.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (getInvoker() instanceof JTextComponent) {
                    ((JTextComponent) getInvoker()).selectAll();
                    ((JTextComponent) getInvoker()).cut();
                }
            }
        });
        add(itemCut);
        itemUndo = new JMenuItem(MessageFactory.getMessageService().getBundleStructure("undo"));
        itemUndo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Delegates to whatever action the component's action map holds under the key
                // "Undo".
                if (getInvoker() instanceof JTextComponent) {
                    ((JTextComponent) getInvoker()).getActionMap().get("Undo").actionPerformed(e);
                }
            }
        });
        add(itemUndo);
        itemRedo = new JMenuItem(MessageFactory.getMessageService().getBundleStructure("redo"));
        itemRedo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Same as undo, using the action stored under the key "Redo".
                if (getInvoker() instanceof JTextComponent) {
                    ((JTextComponent) getInvoker()).getActionMap().get("Redo").actionPerformed(e);
                }
            }
        });
        add(itemRedo);
        itemCancel = new JMenuItem(MessageFactory.getMessageService().getBundleStructure("cancel"));
        itemCancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Empties the text outright; it does not go through the undo action.
                if (getInvoker() instanceof JTextComponent) {
                    ((JTextComponent) getInvoker()).setText("");
                }
            }
        });
        add(itemCancel);
        itemCalculator = new JMenuItem(MessageFactory.getMessageService().getBundleStructure("calculator"));
        itemCalculator.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                showCalculator();
            }
        });
        add(itemCalculator);
        // init styles each item, so it runs only after all of them are created;
        // updateComponentTreeUI then refreshes the menu's UI delegates for the current look and
        // feel.
        init();
        SwingUtilities.updateComponentTreeUI(this);
    }

    public void showCalculator() {
        // Opens the calculator dialog owned by the main frame and bound to the invoker cast to a
        // text component.
        new DialogCalculator(PanelCoreFactory.getInstance().getFrameCoreSwing(), true, (JTextComponent) getInvoker());
    }

    @Override
    protected boolean isGradient() {
        return true;
    }

    /**
     * Applies the shared menu item style to every item and can be called again to restyle them.
     */
    public void init() {
        PanelCoreFactory.getInstance().getStyle().initJMenuItem(itemPaste);
        PanelCoreFactory.getInstance().getStyle().initJMenuItem(itemCopy);
        PanelCoreFactory.getInstance().getStyle().initJMenuItem(itemCut);
        PanelCoreFactory.getInstance().getStyle().initJMenuItem(itemCancel);
        PanelCoreFactory.getInstance().getStyle().initJMenuItem(itemUndo);
        PanelCoreFactory.getInstance().getStyle().initJMenuItem(itemRedo);
        PanelCoreFactory.getInstance().getStyle().initJMenuItem(itemCalculator);
    }
}
