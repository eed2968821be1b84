package com.galmelia.core.client.panelutil.calculator;

import java.util.Arrays;
import java.util.List;

import javax.swing.text.JTextComponent;

/**
 * The VAT calculator with the French rates.
 */
public class DialogCalculatorVatImpl extends DialogCalculatorVat {

	public DialogCalculatorVatImpl(java.awt.Frame parent, boolean modal, JTextComponent jTextField) {
		super(parent, modal, jTextField);
	}

	/**
	 * Called from the parent constructor, so it reads no field.
	 */
	@Override
	public List<String> getListVat() {
		return Arrays.asList("20", "10", "5.5", "2.1");
	}
}
