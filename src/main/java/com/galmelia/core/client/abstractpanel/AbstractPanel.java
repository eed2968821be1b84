/*
 * Base Swing panel that gives subclasses defaults for navigation links, toolbar button visibility
 * and display toggling, plus helpers that reset groups of fields. Each reset helper skips null
 * arrays and null elements and puts its widget type back to an empty, zero or first-item state.
 * Link titles are read from the panel that PanelCoreFactory returns for each link, and every link
 * defaults to the factory's none value.
 */
package com.galmelia.core.client.abstractpanel;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.style.ImageGalmelia;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.tools.ToolsCommon;
import com.progimax.swing.JPDateChooser;

import java.awt.Color;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public abstract class AbstractPanel extends JPanel {

	/**
	 * Flipped by the three-argument optimizeDisplay; true means the period and extra panels are
	 * hidden.
	 */
	private boolean optimizeDisplay = false;
	private boolean load = false;
	/**
	 * Starts true.
	 */
	private boolean executeDefault = true;

	public boolean isExecuteDefault() {
		return executeDefault;
	}

	public void setExecuteDefault(boolean executeDefault) {
		this.executeDefault = executeDefault;
	}

	/**
	 * Null means no special color for the row.
	 */
	public Color getSpecialColor(Object object, JTable table, int row) {
		return null;
	}

	public boolean isLoad() {
		return load;
	}

	public void setLoad(boolean load) {
		this.load = load;
	}

	public abstract void reset();

	public abstract String getTitle();

	/**
	 * Day/month/year pattern, e.g. 5 March 2024 formats as 05/03/2024.
	 */
	private final DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

	/**
	 * Clears each box and leaves the "all" label as its only item, at index 0, so resetJComboBox
	 * later selects it.
	 */
	protected void addFilterAll(JComboBox... jComboBoxs) {
		if (jComboBoxs != null) {
			for (JComboBox jComboBox : jComboBoxs) {
				jComboBox.removeAllItems();
				jComboBox.addItem(MessageFactory.getMessageService().getBundleStructure("all"));
			}
		}
	}

	public DateFormat getDateFormat() {
		return dateFormat;
	}

	public PanelCoreInterfaceEnum getFirstLink() {
		return PanelCoreFactory.getInstance().getNone();
	}

	public PanelCoreInterfaceEnum getSecondLink() {
		return PanelCoreFactory.getInstance().getNone();
	}

	public PanelCoreInterfaceEnum getThirdLink() {
		return PanelCoreFactory.getInstance().getNone();
	}

	public ImageGalmelia getImageGalmeliaFirstLink() {
		return null;
	}

	public ImageGalmelia getImageGalmeliaSecondLink() {
		return null;
	}

	public ImageGalmelia getImageGalmeliaThirdLink() {
		return null;

	}

	/**
	 * Returns the linked panel's title, or "" when the link is null or the factory has no panel
	 * for it.
	 */
	public String getTitleFirstLink() {

		if (getFirstLink() != null) {
			if (PanelCoreFactory.getInstance().getPanelNoReset(getFirstLink()) != null) {
				return PanelCoreFactory.getInstance().getPanelNoReset(getFirstLink()).getTitle();
			}
		}
		return "";
	}

	public String getToolTipTextFirstLink() {
		return "";
	}

	public String getTitleSecondLink() {
		if (getSecondLink() != null) {
			if (PanelCoreFactory.getInstance().getPanelNoReset(getSecondLink()) != null) {
				return PanelCoreFactory.getInstance().getPanelNoReset(getSecondLink()).getTitle();
			}
		}
		return "";
	}

	public String getToolTipTextSecondLink() {
		return "";
	}

	public String getTitleThirdLink() {
		if (getThirdLink() != null) {
			if (PanelCoreFactory.getInstance().getPanelNoReset(getThirdLink()) != null) {
				return PanelCoreFactory.getInstance().getPanelNoReset(getThirdLink()).getTitle();
			}
		}
		return "";
	}

	public String getToolTipTextThirdLink() {
		return "";
	}

	public boolean isVisibleTreasuryButton() {
		return true;
	}

	public boolean isVisibleNewButton() {
		return true;
	}

	public boolean isVisibleSystemStateButton() {
		return true;
	}

	public boolean isVisibleVideoButton() {
		return true;
	}

	public boolean isVisibleHelpButton() {
		return true;
	}

	public boolean isVisibleLogoButton() {
		return true;
	}

	/**
	 * This overload always reports false, while the three-argument form always reports true.
	 */
	public boolean optimizeDisplay(boolean test) {
		return false;
	}

	public String videoUrl() {
		return null;
	}

	public PanelCoreInterfaceEnum getContactLink() {
		return PanelCoreFactory.getInstance().getNone();
	}

	public abstract void init();

	/**
	 * Sets a 200x27 size and the enabled state before styling, then adds the chooser to the panel;
	 * nothing happens if either argument is null.
	 */
	public void initJPDateChooser(JPDateChooser jPDateChooser, JPanel jPanel, boolean enable) {
		if (jPanel != null && jPDateChooser != null) {
			jPDateChooser.setSize(200, 27);
			jPDateChooser.setEnabled(enable);
			PanelCoreFactory.getInstance().getStyle().initJDatePicker(jPDateChooser);
			jPanel.add(jPDateChooser);
		}
	}

	public boolean isOptimizeDisplay() {
		return optimizeDisplay;
	}

	/**
	 * With test true the call only returns true. Otherwise it flips the flag and sets each
	 * non-null panel visible only when the flag is off, e.g. from false the first call hides the
	 * panels and the second shows them again.
	 */
	public boolean optimizeDisplay(boolean test, JPanel jPanelPeriod, JPanel... jPanels) {
		if (!test) {
			if (optimizeDisplay) {
				optimizeDisplay = false;
			} else {
				optimizeDisplay = true;
			}
			if (jPanelPeriod != null) {
				jPanelPeriod.setVisible(!optimizeDisplay);
			}
			for (JPanel jPanel : jPanels) {
				if (jPanel != null) {
					jPanel.setVisible(!optimizeDisplay);
				}
			}
		}
		return true;
	}

	public void setPanelShowing(boolean panelShowing) {

	}

	public LafConstant getSecondLinkLaf() {
		return null;
	}

	public LafConstant getFirstLinkLaf() {
		return null;
	}

	public LafConstant getThirdLinkLaf() {
		return null;
	}

	/**
	 * Writes "0.00 " followed by the euro label into each label.
	 */
	public void resetAmountJLabel(JLabel... jLabels) {
		if ((jLabels != null) && (jLabels.length > 0)) {
			for (JLabel jLabel : jLabels) {
				if (jLabel != null) {
					jLabel.setText("0.00 " + MessageFactory.getMessageService().getBundleStructure("euro"));
				}
			}
		}

	}

	/**
	 * Empty hook for subclasses to override.
	 */
	protected void resetError() {

	}

	protected void resetErrors(JLabel... labels) {

		ToolsCommon.getInstance().resetErrors(labels);

	}

	public void resetAmountJButton(JButton... jButtons) {
		if ((jButtons != null) && (jButtons.length > 0)) {
			for (JButton jButton : jButtons) {
				if (jButton != null) {
					jButton.setText("0.00 " + MessageFactory.getMessageService().getBundleStructure("euro"));
				}
			}
		}

	}

	public void resetJTextField(JTextField... jTextFields) {
		ToolsCommon.getInstance().resetJTextField(jTextFields);
	}

	public void resetJTextArea(JTextArea... jTextAreas) {
		if ((jTextAreas != null) && (jTextAreas.length > 0)) {
			for (JTextArea jtextArea : jTextAreas) {
				if (jtextArea != null) {
					jtextArea.setText("");
				}
			}
		}

	}

	public void resetJPDateChooser(JPDateChooser... jPDateChoosers) {
		if ((jPDateChoosers != null) && (jPDateChoosers.length > 0)) {
			for (JPDateChooser jPDateChooser : jPDateChoosers) {
				if (jPDateChooser != null) {
					jPDateChooser.setDate(null);
				}
			}
		}

	}

	/**
	 * Selects index 0 only in boxes that have items; after addFilterAll that is the "all" entry.
	 */
	public void resetJComboBox(JComboBox... jComboBoxs) {
		if ((jComboBoxs != null) && (jComboBoxs.length > 0)) {
			for (JComboBox jComboBox : jComboBoxs) {
				if (jComboBox != null && jComboBox.getItemCount() > 0) {
					jComboBox.setSelectedIndex(0);
				}
			}
		}

	}

	public void resetJCheckBox(JCheckBox... jCheckBoxs) {
		if ((jCheckBoxs != null) && (jCheckBoxs.length > 0)) {
			for (JCheckBox jCheckBox : jCheckBoxs) {
				if (jCheckBox != null) {
					jCheckBox.setSelected(false);
				}
			}
		}

	}

	/**
	 * Passes 0, autoboxed to an Integer, as the spinner's new value.
	 */
	public void resetJSpinner(JSpinner... jSpinners) {
		if ((jSpinners != null) && (jSpinners.length > 0)) {
			for (JSpinner jSpinner : jSpinners) {
				if (jSpinner != null) {
					jSpinner.setValue(0);
				}
			}
		}

	}

}
