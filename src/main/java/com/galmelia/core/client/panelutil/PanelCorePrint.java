/*
 * A pair of print buttons, one for all rows and one for selected rows, owned by either a follow
 * screen or a persist list screen. Each constructor sets one owner. init(JPTable, String,
 * PanelCorePeriod) must then supply the table and the title, optionally extended with the period,
 * before a print uses them. Printing switches the owner into print preview, prints, then switches
 * it back.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.abstracttable.JPTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.Period;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class PanelCorePrint extends JPanel {

	private JButton jButtonPrintAll;
	private JButton jButtonPrintSelected;
	private JPTable jPTable;
	private String title;
	private PanelCoreFollow panelCoreFollow;
	/**
	 * Only one of the two owners is set, depending on the constructor used; print checks both for
	 * null.
	 */
	private PanelCorePersistList panelCorePersistList;

	public PanelCorePrint(PanelCoreFollow panelCoreFollow) {
		this.panelCoreFollow = panelCoreFollow;
		init();
	}

	public PanelCorePrint(PanelCorePersistList panelCorePersistList) {
		this.panelCorePersistList = panelCorePersistList;
		init();
	}

	private void init() {

		jButtonPrintSelected = new JButton(MessageFactory.getMessageService().getBundleStructure("print.selected"));
		jButtonPrintAll = new JButton(MessageFactory.getMessageService().getBundleStructure("print.all"));

		this.setLayout(new BorderLayout());
		this.add(jButtonPrintAll, BorderLayout.NORTH);
		this.add(jButtonPrintSelected, BorderLayout.CENTER);

		jButtonPrintAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				print(false);
			}
		});

		jButtonPrintSelected
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						print(true);
					}
				});
	}

	private void print(boolean selectedRow) {
		if (panelCoreFollow != null) {
			panelCoreFollow.setPrintPreview(true);
		}

		if (panelCorePersistList != null) {
			panelCorePersistList.setPrintPreview(true);
		}

		// Print preview stays on for the whole print call; selectedRow is true only for the
		// print-selected button.
		ToolsClient.getInstance().print(jPTable, title, selectedRow);

		if (panelCoreFollow != null) {
			panelCoreFollow.setPrintPreview(false);
		}

		if (panelCorePersistList != null) {
			panelCorePersistList.setPrintPreview(false);
		}
	}

	public void init(JPTable jPTable, String title,
			PanelCorePeriod panelCorePeriod) {
		this.jPTable = jPTable;
		this.title = title;

		// The period is appended only when both dates are set; otherwise the title stays as given.
		if (panelCorePeriod != null) {
			Period period = panelCorePeriod.getPeriod();
			if (period != null) {
				if (period.getDateBeginning() != null && period.getDateEnd() != null) {
					// For a title T the result is T, a space, a line break, the from label, the
					// formatted start date, the to label and the formatted end date, separated by
					// single spaces; each call rebuilds it from the title argument.
					this.title += " "
							+ System.getProperty("line.separator")
							+ MessageFactory.getMessageService()
									.getBundleStructure("from")
							+ " "
							+ ToolsClient.getInstance().getDateFormat()
									.format(period.getDateBeginning())
							+ " "
							+ MessageFactory.getMessageService()
									.getBundleStructure("to")
							+ " "
							+ ToolsClient.getInstance().getDateFormat()
									.format(period.getDateEnd());
				}
			}
		}
	}

}
