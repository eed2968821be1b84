/*
 * Non-opaque button whose text is a title followed by either an amount with the user's currency
 * symbol or a plain count.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.tools.ToolsCommon;

import javax.swing.JButton;

public class PanelCoreButtonAmountOrNumber extends JButton {

    public PanelCoreButtonAmountOrNumber(String title, double amount) {

        setOpaque(false);

        // The constructor shows the double unrounded; for example, title Total and 12.5 give
        // "Total: 12.5" followed by a space and the symbol.
        setText(title + ": " + amount + " " + InfoUserServiceFactory.getInfoUserService().getCurrencyType().getSymbol());

    }

    public void setAmount(String title, double amount) {
        // Unlike the constructor, the amount is first passed to ToolsCommon.round with two places.
        this.setText(title + ": " + ToolsCommon.getInstance().round(amount, 2) + " " + InfoUserServiceFactory.getInfoUserService().getCurrencyType().getSymbol());
    }

    public void setNumber(String title, int number) {
        this.setText(title + ": " + number);
    }
}
