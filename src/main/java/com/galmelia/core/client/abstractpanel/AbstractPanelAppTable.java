/*
 * Base panel that shows a list of entities in a table model and sizes itself to fit. A subclass
 * calls the four-argument updateTable with its widgets; that call loads the list into the model,
 * packs the columns, labels the month and year of the reference date and sets the preferred size.
 */
package com.galmelia.core.client.abstractpanel;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.model.ModelMonthType;
import com.galmelia.core.tools.ToolsCommon;

import java.awt.Dimension;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

public abstract class AbstractPanelAppTable<ENTITY> extends JPanel {

	/**
	 * Year only, used after the month name in the label.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy");

	private AbstractTable<ENTITY> tableModel;

	public AbstractPanelAppTable(AbstractTable<ENTITY> tableModel) {
		super();
		this.tableModel = tableModel;
	}

	public AbstractTable<ENTITY> getTableModel() {
		return tableModel;
	}

	protected abstract void init();

	public abstract void updateTable(List<ENTITY> tableEntities);

	/**
	 * Empty by default; called only for a non-empty list.
	 */
	protected void calculateAmounts(List<ENTITY> tableEntities) {

	}

	protected abstract Date getDateRef(List<ENTITY> tableEntities);

	/**
	 * getDateRef runs before the widget checks, even for an empty list. For a non-empty list the
	 * label shows the month name and year of dateRef, with Calendar.MONTH counting from 0. The
	 * width comes from the packed table, and the height adds the panel's preferred height plus 50,
	 * e.g. 300 + 40 + 50 = 390.
	 */
	protected void updateTable(List<ENTITY> tableEntities, JTable jTable, JPanel jTablePanel, JLabel jLabYear) {
		Date dateRef = getDateRef(tableEntities);
		if (jTable != null && jTablePanel != null && jLabYear != null) {
			tableModel.setList(tableEntities);
			Dimension tableDimension = ToolsCommon.getInstance().packColumn(jTable);
			GregorianCalendar cal = new GregorianCalendar();
			if (tableEntities != null && !tableEntities.isEmpty()) {
				cal.setTime(dateRef);
				jLabYear.setText(ModelMonthType.getInstance().getString(cal.get(Calendar.MONTH)) + " "
						+ dateFormat.format(dateRef));
				calculateAmounts(tableEntities);
			}
			tableDimension.setSize(new Dimension((int) tableDimension.getWidth(),
					(int) (tableDimension.getHeight() + jTablePanel.getPreferredSize().getHeight()) + 50));
			setPreferredSize(tableDimension);
		}
	}
}
