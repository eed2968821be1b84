/*
 * Builds an abstract Swing bar for picking a date period in one of five modes: custom dates, a
 * year, a month, a quarter, or a numbered exercice counted from a first exercice date. Every
 * control change reaches updatePeriod, which rebuilds the shared periodShow from the widgets that
 * belong to the current mode and passes it to showPeriod. showPeriod rewrites the period label
 * and, once both dates are set, refreshes the list panel that setPanel named and calls the
 * subclass hook processShowPeriod. The loadEnd flag stays false during programmatic setup so that
 * combo events are ignored until setMode finishes. reset or one of the reset*Block methods must
 * run first, because they create periodShow.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractpanel.AbstractPanelList;
import com.galmelia.core.client.model.ModelModePeriodExerciceType;
import com.galmelia.core.client.model.ModelModePeriodType;
import com.galmelia.core.client.model.ModelMonthType;
import com.galmelia.core.client.model.ModelQuarterType;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.Period;
import com.galmelia.core.entity.model.ModePeriodType;
import com.galmelia.core.tools.ToolsCommon;
import com.progimax.swing.CalendarChangeListener;
import com.progimax.swing.JPDateChooser;

import java.awt.GridBagConstraints;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SwingConstants;

public abstract class PanelCorePeriod extends JPanel {

	/**
	 * Current mode. It is null until the first setMode call, and while it is null updatePeriod
	 * changes no dates.
	 */
	private ModePeriodType mode;

	/**
	 * Key that showPeriod uses to look up the list panel to refresh, and the value it passes to
	 * processShowPeriod.
	 */
	private PanelCoreInterfaceEnum panel;

	private JPDateChooser dateChooserBeginning;

	private JPDateChooser dateChooserEnd;

	/**
	 * Full-length date format in the default locale, used for both dates in the period label.
	 */
	private java.text.DateFormat dateFormat;

	/**
	 * The period being edited and shown. reset and resetBlock replace it; every other path changes
	 * it in place through its setters.
	 */
	private Period periodShow;

	/**
	 * While false, the mode, month and quarter combo listeners ignore events. This lets code
	 * select items without setting off a recompute.
	 */
	private boolean loadEnd = false;
	/**
	 * Set while showPeriod runs its refresh. A nested call made during that refresh then only
	 * updates the label.
	 */
	private boolean isShowingPeriod = false;

	/**
	 * Exercice number starting at 1. Exercice 1 runs from the creation date up to the first
	 * exercice date, and each later number is one year further on.
	 */
	private int exercice = 1;

	private JButton jButtonNextExercice;
	private JButton jButtonPreviousExercice;

	private JComboBox jComboBoxMode;
	private JComboBox jComboBoxMonth;
	private JComboBox jComboBoxQuarter;

	private JLabel jLabelDateBeginning;
	private JLabel jLabelDateEnd;
	private JLabel jLabelDatePeriod;
	private JLabel jLabelExercice;

	private JPanel jPanelDateBeginning;

	private JPanel jPanelDateEnd;

	private JPanel jPanelDatePersonnalized;

	private JPanel jPanelExercice;

	private JPanel jPanelMode;

	private JPanel jPanelMonth;

	private JPanel jPanelQuarter;

	private JPanel jPanelYearly;

	private JSpinner jSpinnerYearMonth;

	private JSpinner jSpinnerYearQuarter;

	private JSpinner jSpinnerYearly;

	/**
	 * Order matters here. initComponents builds the panels that hold the date choosers, and init
	 * styles those choosers, so both must come before init. withExercice is called from this
	 * constructor, so an override runs before the subclass's own fields are initialised.
	 */
	public PanelCorePeriod() {
		super();

		initComponents();

		dateChooserBeginning = new JPDateChooser(false);
		dateChooserBeginning.setSize(150, 20);
		jPanelDateBeginning.add(dateChooserBeginning);

		dateChooserEnd = new JPDateChooser(false);
		dateChooserEnd.setSize(150, 20);
		jPanelDateEnd.add(dateChooserEnd);

		// The combo models are filled with loadEnd false, so any selection events fired while they
		// fill do not reach setMode or a recompute.
		init();

		loadEnd = false;

		if (withExercice()) {
			ModelModePeriodExerciceType.getInstance().setComboBox(jComboBoxMode);
		} else {
			ModelModePeriodType.getInstance().setComboBox(jComboBoxMode);
		}

		ModelQuarterType.getInstance().setComboBox(jComboBoxQuarter);
		ModelMonthType.getInstance().setComboBox(jComboBoxMonth);

		loadEnd = true;

		// The locale is read once here, so a later change to the default locale does not affect
		// the label format.
		dateFormat = java.text.DateFormat.getDateInstance(DateFormat.FULL, java.util.Locale.getDefault());

		// Copies both chooser dates into periodShow on every change, including while the user is
		// still adjusting. It recomputes and shows the period only for a final change in
		// custom-date mode after loading has finished.
		dateChooserBeginning.addCalendarListener(new CalendarChangeListener() {
			@Override
			public void calendarChanged(java.util.Calendar calendar, boolean isAdjusting) {
				if (dateChooserBeginning != null) {
					periodShow.setDateBeginning(dateChooserBeginning.getDate());
				}
				if (dateChooserEnd != null) {
					periodShow.setDateEnd(dateChooserEnd.getDate());
				}
				if (loadEnd && (isAdjusting == false)) {
					if (mode == ModePeriodType.DATE_PERSONALIZED) {
						updatePeriod();
					}
				}
			}
		});

		// Same copy as the beginning chooser listener. The recompute check sits inside the
		// end-chooser null test.
		dateChooserEnd.addCalendarListener(new CalendarChangeListener() {
			@Override
			public void calendarChanged(java.util.Calendar calendar, boolean isAdjusting) {
				if (dateChooserBeginning != null) {
					periodShow.setDateBeginning(dateChooserBeginning.getDate());
				}
				if (dateChooserEnd != null) {
					periodShow.setDateEnd(dateChooserEnd.getDate());
					if (loadEnd && (isAdjusting == false)) {
						if (mode == ModePeriodType.DATE_PERSONALIZED) {
							updatePeriod();
						}
					}
				}
			}
		});

		// Gives the previous and next exercice buttons their images from the shared style.
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.PREVIOUS, jButtonPreviousExercice, StyleConstants.imageButtonChoice);
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.NEXT, jButtonNextExercice, StyleConstants.imageButtonChoice);
	}

	/**
	 * Hook that is false by default. When a subclass returns true, the mode combo uses the model
	 * that includes the exercice mode, both when it is filled and when items are looked up. The
	 * value must stay the same for the life of the panel.
	 */
	public boolean withExercice() {return false;}

	/**
	 * Has to be set before a period is shown, because showPeriod uses it to find the panel to
	 * refresh.
	 */
	public void setPanel(PanelCoreInterfaceEnum panel) {
		this.panel = panel;
	}


	/**
	 * Builds one row of sub-panels on this panel's grid: mode at column 0, custom dates at 1,
	 * quarter at 2, month at 3, year at 4 and exercice at 5. setMode then shows only the panels
	 * that the selected mode needs.
	 */
	private void initComponents() {

		jPanelDatePersonnalized = new JPanel();
		jLabelDateEnd = new JLabel();
		jPanelDateBeginning = new JPanel();
		jPanelDateEnd = new JPanel();
		jLabelDateBeginning = new JLabel();
		jPanelMonth = new JPanel();
		jComboBoxMonth = new JComboBox<>();
		jSpinnerYearMonth = new JSpinner();
		jPanelQuarter = new JPanel();
		jComboBoxQuarter = new JComboBox<>();
		jSpinnerYearQuarter = new JSpinner();
		jPanelMode = new JPanel();
		jComboBoxMode = new JComboBox<>();
		jLabelDatePeriod = new JLabel();
		jPanelYearly = new JPanel();
		jSpinnerYearly = new JSpinner();
		jPanelExercice = new JPanel();
		jButtonPreviousExercice = new JButton();
		jButtonNextExercice = new JButton();
		jLabelExercice = new JLabel();

		setBorder(BorderFactory.createEtchedBorder());
		setAutoscrolls(true);
		setMinimumSize(new java.awt.Dimension(1020, 30));
		setOpaque(false);
		setLayout(new java.awt.GridBagLayout());

		jPanelDatePersonnalized.setMaximumSize(new java.awt.Dimension(764, 30));
		jPanelDatePersonnalized.setMinimumSize(new java.awt.Dimension(314, 30));
		jPanelDatePersonnalized.setOpaque(false);
		jPanelDatePersonnalized.setPreferredSize(new java.awt.Dimension(314, 30));
		jPanelDatePersonnalized.setLayout(new java.awt.GridBagLayout());

		jLabelDateEnd.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelDateEnd.setText("au");
		jLabelDateEnd.setMaximumSize(new java.awt.Dimension(30, 30));
		jLabelDateEnd.setMinimumSize(new java.awt.Dimension(30, 30));
		jLabelDateEnd.setPreferredSize(new java.awt.Dimension(30, 30));
		// Custom-date row: beginning label at column 0, beginning chooser at 1, end label at 2,
		// end chooser at 3. The two placeholder label texts are replaced by bundle strings in
		// init.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		jPanelDatePersonnalized.add(jLabelDateEnd, gridBagConstraints);

		jPanelDateBeginning.setMaximumSize(new java.awt.Dimension(352, 30));
		jPanelDateBeginning.setMinimumSize(new java.awt.Dimension(132, 30));
		jPanelDateBeginning.setOpaque(false);
		jPanelDateBeginning.setPreferredSize(new java.awt.Dimension(132, 30));
		jPanelDateBeginning.setLayout(new java.awt.BorderLayout());
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		jPanelDatePersonnalized.add(jPanelDateBeginning, gridBagConstraints);

		jPanelDateEnd.setMaximumSize(new java.awt.Dimension(352, 30));
		jPanelDateEnd.setMinimumSize(new java.awt.Dimension(132, 30));
		jPanelDateEnd.setOpaque(false);
		jPanelDateEnd.setPreferredSize(new java.awt.Dimension(132, 30));
		jPanelDateEnd.setLayout(new java.awt.BorderLayout());
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		jPanelDatePersonnalized.add(jPanelDateEnd, gridBagConstraints);

		jLabelDateBeginning.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelDateBeginning.setText("Du");
		jLabelDateBeginning.setMaximumSize(new java.awt.Dimension(30, 30));
		jLabelDateBeginning.setMinimumSize(new java.awt.Dimension(30, 30));
		jLabelDateBeginning.setPreferredSize(new java.awt.Dimension(30, 30));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		jPanelDatePersonnalized.add(jLabelDateBeginning, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		add(jPanelDatePersonnalized, gridBagConstraints);

		jPanelMonth.setMaximumSize(new java.awt.Dimension(324, 30));
		jPanelMonth.setMinimumSize(new java.awt.Dimension(324, 30));
		jPanelMonth.setOpaque(false);
		jPanelMonth.setPreferredSize(new java.awt.Dimension(324, 30));
		jPanelMonth.setLayout(new java.awt.GridBagLayout());

		jComboBoxMonth.setMaximumSize(new java.awt.Dimension(162, 30));
		jComboBoxMonth.setMinimumSize(new java.awt.Dimension(162, 30));
		jComboBoxMonth.setPreferredSize(new java.awt.Dimension(162, 30));
		jComboBoxMonth.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jComboBoxMonthActionPerformed(evt);
			}
		});
		jPanelMonth.add(jComboBoxMonth, new GridBagConstraints());

		jSpinnerYearMonth.setMaximumSize(new java.awt.Dimension(162, 30));
		jSpinnerYearMonth.setMinimumSize(new java.awt.Dimension(162, 30));
		jSpinnerYearMonth.setPreferredSize(new java.awt.Dimension(162, 30));
		jSpinnerYearMonth.addChangeListener(new javax.swing.event.ChangeListener() {
			@Override
			public void stateChanged(javax.swing.event.ChangeEvent evt) {
				jSpinnerYearMonthStateChanged(evt);
			}
		});
		jPanelMonth.add(jSpinnerYearMonth, new GridBagConstraints());

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		add(jPanelMonth, gridBagConstraints);

		jPanelQuarter.setMaximumSize(new java.awt.Dimension(324, 30));
		jPanelQuarter.setMinimumSize(new java.awt.Dimension(324, 30));
		jPanelQuarter.setOpaque(false);
		jPanelQuarter.setPreferredSize(new java.awt.Dimension(324, 30));
		jPanelQuarter.setLayout(new java.awt.GridBagLayout());

		jComboBoxQuarter.setMaximumSize(new java.awt.Dimension(162, 30));
		jComboBoxQuarter.setMinimumSize(new java.awt.Dimension(162, 30));
		jComboBoxQuarter.setPreferredSize(new java.awt.Dimension(162, 30));
		jComboBoxQuarter.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jComboBoxQuarterActionPerformed(evt);
			}
		});
		jPanelQuarter.add(jComboBoxQuarter, new GridBagConstraints());

		jSpinnerYearQuarter.setMaximumSize(new java.awt.Dimension(162, 30));
		jSpinnerYearQuarter.setMinimumSize(new java.awt.Dimension(162, 30));
		jSpinnerYearQuarter.setPreferredSize(new java.awt.Dimension(162, 30));
		jSpinnerYearQuarter.addChangeListener(new javax.swing.event.ChangeListener() {
			@Override
			public void stateChanged(javax.swing.event.ChangeEvent evt) {
				jSpinnerYearQuarterStateChanged(evt);
			}
		});
		jPanelQuarter.add(jSpinnerYearQuarter, new GridBagConstraints());

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		add(jPanelQuarter, gridBagConstraints);

		jPanelMode.setMaximumSize(new java.awt.Dimension(690, 30));
		jPanelMode.setMinimumSize(new java.awt.Dimension(250, 30));
		jPanelMode.setOpaque(false);
		jPanelMode.setPreferredSize(new java.awt.Dimension(690, 30));
		jPanelMode.setLayout(new java.awt.GridBagLayout());

		jComboBoxMode.setMaximumSize(new java.awt.Dimension(250, 30));
		jComboBoxMode.setMinimumSize(new java.awt.Dimension(250, 30));
		jComboBoxMode.setPreferredSize(new java.awt.Dimension(250, 30));
		jComboBoxMode.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseReleased(java.awt.event.MouseEvent evt) {
				jComboBoxModeMouseReleased(evt);
			}
		});
		jComboBoxMode.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jComboBoxModeActionPerformed(evt);
			}
		});
		jPanelMode.add(jComboBoxMode, new GridBagConstraints());

		jLabelDatePeriod.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelDatePeriod.setMaximumSize(new java.awt.Dimension(440, 30));
		jLabelDatePeriod.setMinimumSize(new java.awt.Dimension(440, 30));
		jLabelDatePeriod.setPreferredSize(new java.awt.Dimension(440, 30));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		jPanelMode.add(jLabelDatePeriod, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		add(jPanelMode, gridBagConstraints);

		jPanelYearly.setMaximumSize(new java.awt.Dimension(324, 30));
		jPanelYearly.setOpaque(false);
		jPanelYearly.setLayout(new java.awt.GridBagLayout());

		jSpinnerYearly.setMaximumSize(new java.awt.Dimension(324, 30));
		jSpinnerYearly.setMinimumSize(new java.awt.Dimension(324, 30));
		jSpinnerYearly.setPreferredSize(new java.awt.Dimension(324, 30));
		jSpinnerYearly.addChangeListener(new javax.swing.event.ChangeListener() {
			@Override
			public void stateChanged(javax.swing.event.ChangeEvent evt) {
				jSpinnerYearlyStateChanged(evt);
			}
		});
		jPanelYearly.add(jSpinnerYearly, new GridBagConstraints());

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 0;
		add(jPanelYearly, gridBagConstraints);

		jPanelExercice.setMaximumSize(new java.awt.Dimension(324, 30));
		jPanelExercice.setMinimumSize(new java.awt.Dimension(324, 30));
		jPanelExercice.setOpaque(false);
		jPanelExercice.setPreferredSize(new java.awt.Dimension(324, 30));
		jPanelExercice.setLayout(new java.awt.GridBagLayout());

		jButtonPreviousExercice.setMaximumSize(new java.awt.Dimension(30, 30));
		jButtonPreviousExercice.setMinimumSize(new java.awt.Dimension(30, 30));
		jButtonPreviousExercice.setPreferredSize(new java.awt.Dimension(30, 30));
		jButtonPreviousExercice.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonPreviousExerciceActionPerformed(evt);
			}
		});
		// The previous button takes the default grid position (column 0), to the left of the
		// exercice label at column 1 and the next button at column 2.
		jPanelExercice.add(jButtonPreviousExercice, new GridBagConstraints());

		jButtonNextExercice.setMaximumSize(new java.awt.Dimension(30, 30));
		jButtonNextExercice.setMinimumSize(new java.awt.Dimension(30, 30));
		jButtonNextExercice.setPreferredSize(new java.awt.Dimension(30, 30));
		jButtonNextExercice.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonNextExerciceActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		jPanelExercice.add(jButtonNextExercice, gridBagConstraints);

		jLabelExercice.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelExercice.setMaximumSize(new java.awt.Dimension(250, 30));
		jLabelExercice.setMinimumSize(new java.awt.Dimension(250, 30));
		jLabelExercice.setPreferredSize(new java.awt.Dimension(250, 30));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		jPanelExercice.add(jLabelExercice, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 0;
		add(jPanelExercice, gridBagConstraints);
	}

	/**
	 * Records the mode, selects its entry in the mode combo, shows that mode's panels, then
	 * recomputes and shows the period. loadEnd is cleared first so that selecting the combo entry
	 * does not call setMode again through the combo listener.
	 */
	public void setMode(ModePeriodType mode) {

		this.mode = mode;
		loadEnd = false;

		if (withExercice()) {
			jComboBoxMode.setSelectedItem(ModelModePeriodExerciceType.getInstance().getString(mode));
		} else {
			jComboBoxMode.setSelectedItem(ModelModePeriodType.getInstance().getString(mode));
		}

		switch (this.mode) {

			case DATE_PERSONALIZED :
				jPanelExercice.setVisible(false);
				jPanelMonth.setVisible(false);
				jPanelQuarter.setVisible(false);
				jPanelYearly.setVisible(false);
				jPanelDatePersonnalized.setVisible(true);
				jLabelDatePeriod.setVisible(false);
				// Custom mode widens the date panel to its 764 maximum and shrinks the mode panel
				// to the combo's width, because the period label is hidden.
				jPanelDatePersonnalized.setPreferredSize(new java.awt.Dimension(764, 30));
				jPanelMode.setPreferredSize(new java.awt.Dimension(250, 30));
				jPanelDateBeginning.setPreferredSize(new java.awt.Dimension(352, 30));
				jPanelDateEnd.setPreferredSize(new java.awt.Dimension(352, 30));
				break;

			case YEARLY :
				jPanelExercice.setVisible(false);
				jPanelMonth.setVisible(false);
				jPanelQuarter.setVisible(false);
				jPanelYearly.setVisible(true);
				jPanelDatePersonnalized.setVisible(false);
				jLabelDatePeriod.setVisible(true);
				jPanelMonth.setPreferredSize(new java.awt.Dimension(324, 30));
				jPanelMode.setPreferredSize(new java.awt.Dimension(690, 30));
				break;

			case MONTHLY_YEAR :
				jPanelExercice.setVisible(false);
				jPanelMonth.setVisible(true);
				jPanelQuarter.setVisible(false);
				jPanelYearly.setVisible(false);
				jPanelDatePersonnalized.setVisible(false);
				jLabelDatePeriod.setVisible(true);
				jPanelMonth.setPreferredSize(new java.awt.Dimension(324, 30));
				jPanelMode.setPreferredSize(new java.awt.Dimension(690, 30));
				break;

			case QUARTERLY_YEAR :
				jPanelExercice.setVisible(false);
				jPanelMonth.setVisible(false);
				jPanelQuarter.setVisible(true);
				jPanelYearly.setVisible(false);
				jPanelDatePersonnalized.setVisible(false);
				jLabelDatePeriod.setVisible(true);
				jPanelMonth.setPreferredSize(new java.awt.Dimension(324, 30));
				jPanelMode.setPreferredSize(new java.awt.Dimension(690, 30));
				break;

			case EXERCICE :
				jPanelExercice.setVisible(true);
				jPanelMonth.setVisible(false);
				jPanelQuarter.setVisible(false);
				jPanelYearly.setVisible(false);
				jPanelDatePersonnalized.setVisible(false);
				jLabelDatePeriod.setVisible(true);
				jPanelMonth.setPreferredSize(new java.awt.Dimension(324, 30));
				jPanelMode.setPreferredSize(new java.awt.Dimension(690, 30));
				break;
			default :
				break;
		}

		// Runs with loadEnd still false, so any combo events fired during the recompute are
		// ignored. The spinner and date listeners do not check this flag.
		updatePeriod();

		loadEnd = true;
	}

	/**
	 * Goes back to the current month in monthly mode. The year spinners are set to this year, the
	 * mode combo is enabled, and exercice becomes the one that contains today.
	 */
	public void reset() {

		// The spinner listeners do not check loadEnd, so any value that actually changes here runs
		// updatePeriod in the current mode, before the new Period is assigned.
		jSpinnerYearMonth.setValue(GregorianCalendar.getInstance().get(Calendar.YEAR));
		jSpinnerYearQuarter.setValue(GregorianCalendar.getInstance().get(Calendar.YEAR));
		jSpinnerYearly.setValue(GregorianCalendar.getInstance().get(Calendar.YEAR));
		periodShow = new Period();
		jComboBoxMode.setEnabled(true);

		loadEnd = false;

		exercice = getCurrentExercice();

		Date now = ToolsCommon.getInstance().getActualPeriodMonth().getDateBeginning();
		// setPeriodMonthly ends in setMode, which sets loadEnd back to true.
		setPeriodMonthly(now);

	}

	// Number of the exercice containing today, counted from the first exercice date
	private int getCurrentExercice() {
		// With the default getDateFirstExercice (the current instant), cNow is created just after
		// it, so the difference is 0 in the same month and day, and the result is 1.
		Date firstExercice = getDateFirstExercice();
		if (firstExercice != null) {
			Calendar cFirstExercice = new GregorianCalendar();
			cFirstExercice.setTime(firstExercice);
			Calendar cNow = new GregorianCalendar();

			if (cNow.before(cFirstExercice)) {
				return 1;
			}
			// Otherwise the result is the year difference plus one. It is plus two when today is
			// past the anniversary of the first exercice date: a later month, or the same month
			// and a later day.
			int diff = cNow.get(Calendar.YEAR) - cFirstExercice.get(Calendar.YEAR);

			// Example: first exercice on 15 March 2020. Today 10 June 2023 gives diff 3 and a
			// later month, so 5. Today 10 February 2023 gives 4. Today 15 March 2023 gives 4,
			// since the day is not later.
			if (cNow.get(Calendar.MONTH) > cFirstExercice.get(Calendar.MONTH)) {
				return diff + 2;
			} else {
				if ((cNow.get(Calendar.MONTH) == cFirstExercice.get(Calendar.MONTH)) && (cNow.get(Calendar.DAY_OF_MONTH) > cFirstExercice.get(Calendar.DAY_OF_MONTH))) {
					return diff + 2;
				} else {
					return diff + 1;
				}
			}
		} else {
			return 1;
		}
	}

	/**
	 * Locks the bar to the exercice that contains today, with the mode combo enabled.
	 */
	public void resetExerciceBlock() {
		setPeriodExercice(resetBlock(true, 0));
	}

	/**
	 * Like resetExerciceBlock, but the spinners and exercice are moved back by one.
	 */
	public void resetPreviousExerciceBlock() {
		setPeriodExercice(resetBlock(true, -1));
	}

	/**
	 * Shared setup for the reset*Block methods. It shifts all three year spinners and the exercice
	 * number by addYear, replaces periodShow, and enables the mode combo only when block is true.
	 * It returns the current month's period; callers use it to fill the choosers before switching
	 * mode.
	 */
	private Period resetBlock(boolean block, int addYear) {
		jSpinnerYearMonth.setValue(GregorianCalendar.getInstance().get(Calendar.YEAR) + addYear);
		jSpinnerYearQuarter.setValue(GregorianCalendar.getInstance().get(Calendar.YEAR) + addYear);
		jSpinnerYearly.setValue(GregorianCalendar.getInstance().get(Calendar.YEAR) + addYear);
		periodShow = new Period();
		jComboBoxMode.setEnabled(block);

		// loadEnd stays false until the caller's setPeriod* call reaches setMode. If that call
		// returns early, the combos stay inert.
		loadEnd = false;

		exercice = getCurrentExercice();

		// Example: today falls in exercice 4 and addYear is -1, so exercice becomes 3.
		exercice += addYear;

		// Callers use this value only for the choosers. In yearly and exercice modes the computed
		// period comes from the spinner year or from exercice.
		return ToolsCommon.getInstance().getActualPeriodMonth();
	}



	public ModePeriodType getMode() {
		return mode;
	}


	/**
	 * The yearly result comes from jSpinnerYearly, which resetBlock set to the current year, so
	 * the period runs from 1 January to 31 December of this year.
	 */
	public void resetYearlyBlock() {
		setPeriodYearly(resetBlock(true, 0).getDateBeginning());
	}

	/**
	 * jSpinnerYearly is one year back here, so the period covers all of last year.
	 */
	public void resetPreviousYearlyBlock() {
		setPeriodYearly(resetBlock(true, -1).getDateBeginning());
	}

	/**
	 * Same period as resetYearlyBlock, but with the mode combo disabled, so the bar stays in
	 * yearly mode.
	 */
	public void resetYearly() {
		setPeriodYearly(resetBlock(false, 0).getDateBeginning());
	}

	/**
	 * Fills the choosers with the first and last day of the given date's month, then switches to
	 * yearly mode. The shown period is then the whole spinner year and does not depend on the
	 * date's year.
	 */
	public void setPeriodYearly(java.util.Date date) {

		java.util.GregorianCalendar calendar = new java.util.GregorianCalendar();
		calendar.setTime(date);
		calendar.set(java.util.Calendar.DAY_OF_MONTH, 1);
		dateChooserBeginning.setDate(calendar.getTime());
		// getActualMaximum takes leap years into account. For February 2024 it gives 29.
		calendar.set(java.util.Calendar.DAY_OF_MONTH, calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH));
		dateChooserEnd.setDate(calendar.getTime());
		// If loadEnd is true and the selection changes, the month combo listener recomputes a
		// month period here, before setMode replaces it.
		jComboBoxMonth.setSelectedItem(ModelMonthType.getInstance().getString(calendar.get(java.util.Calendar.MONTH)));
		setMode(ModePeriodType.YEARLY);
	}


	/**
	 * The month comes from the date, through the month combo, but updateDateMonth takes the year
	 * from jSpinnerYearMonth. A March 2021 date with the spinner at 2024 therefore shows March
	 * 2024.
	 */
	public void setPeriodMonthly(java.util.Date date) {

		java.util.GregorianCalendar calendar = new java.util.GregorianCalendar();
		calendar.setTime(date);
		calendar.set(java.util.Calendar.DAY_OF_MONTH, 1);
		dateChooserBeginning.setDate(calendar.getTime());
		calendar.set(java.util.Calendar.DAY_OF_MONTH, calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH));
		dateChooserEnd.setDate(calendar.getTime());
		jComboBoxMonth.setSelectedItem(ModelMonthType.getInstance().getString(calendar.get(java.util.Calendar.MONTH)));

		setMode(ModePeriodType.MONTHLY_YEAR);
	}


	/**
	 * A null period, or one missing either date, is ignored: the mode and the choosers stay as
	 * they were. Otherwise the choosers show its dates, but the exercice dates themselves are
	 * computed from exercice in updateDateExercice.
	 */
	public void setPeriodExercice(Period period) {
		if (period == null || period.getDateBeginning() == null || period.getDateEnd() == null) {
			return;
		}

		dateChooserBeginning.setDate(period.getDateBeginning());
		dateChooserEnd.setDate(period.getDateEnd());

		setMode(ModePeriodType.EXERCICE);
	}

	/**
	 * Builds the label as the from-word, the beginning date, the to-word and the end date. A
	 * missing date, or a null periodShow, shows the bundle's no.define text in its place.
	 */
	private void refreshJTextDatePeriod() {

		String text = "";

		text += MessageFactory.getMessageService().getBundleStructure("from") + " ";

		if ((periodShow != null) && (periodShow.getDateBeginning() != null)) {
			text += dateFormat.format(periodShow.getDateBeginning());
		} else {
			text += MessageFactory.getMessageService().getBundleStructure("no.define");
		}

		text += " " + MessageFactory.getMessageService().getBundleStructure("to") + " ";

		if ((periodShow != null) && (periodShow.getDateEnd() != null)) {
			text += dateFormat.format(periodShow.getDateEnd());
		} else {
			text += MessageFactory.getMessageService().getBundleStructure("no.define");
		}

		jLabelDatePeriod.setText(text);
	}

	/**
	 * The label is refreshed on every call, even a nested or incomplete one. The list refresh and
	 * the hook run only when both dates are set and no refresh is already in progress.
	 */
	private void showPeriod() {

		refreshJTextDatePeriod();

		if (periodShow == null || isShowingPeriod) {return;}

		isShowingPeriod = true;

		if ((periodShow.getDateBeginning() != null) && (periodShow.getDateEnd() != null)) {
			// Only panels registered as AbstractPanelList have their list updated; the hook is
			// called either way.
			if (PanelCoreFactory.getInstance().getPanelNoReset(panel) instanceof AbstractPanelList) {
				((AbstractPanelList) PanelCoreFactory.getInstance().getPanelNoReset(panel)).updateList();
			}
			processShowPeriod(panel);
		}
		isShowingPeriod = false;
	}

	/**
	 * Subclass hook, called with the panel key once the period is complete and any list refresh
	 * has run.
	 */
	protected abstract void processShowPeriod(PanelCoreInterfaceEnum panel);


	/**
	 * Replaces the placeholder label texts with bundle strings and applies the shared style to the
	 * panels, labels, combos, date choosers and spinners. The date choosers must already exist
	 * when it runs.
	 */
	public void init() {

		jLabelDateBeginning.setText(MessageFactory.getMessageService().getBundleStructure("from"));
		jLabelDateEnd.setText(MessageFactory.getMessageService().getBundleStructure("to"));

		PanelCoreFactory.getInstance().getStyle().initJPanelStage(this);
		PanelCoreFactory.getInstance().getStyle().initJPanelStage(jPanelDateBeginning);
		PanelCoreFactory.getInstance().getStyle().initJPanelStage(jPanelMode);
		PanelCoreFactory.getInstance().getStyle().initJPanelStage(jPanelDatePersonnalized);
		PanelCoreFactory.getInstance().getStyle().initJPanelStage(jPanelDateEnd);
		PanelCoreFactory.getInstance().getStyle().initJPanelStage(jPanelMonth);
		PanelCoreFactory.getInstance().getStyle().initJPanelStage(jPanelQuarter);

		PanelCoreFactory.getInstance().getStyle().initJLabelField(jLabelDateBeginning);
		PanelCoreFactory.getInstance().getStyle().initJLabelField(jLabelDateEnd);
		PanelCoreFactory.getInstance().getStyle().initJLabelField(jLabelDatePeriod);

		PanelCoreFactory.getInstance().getStyle().initJComboBox(jComboBoxMode);
		PanelCoreFactory.getInstance().getStyle().initJComboBox(jComboBoxMonth);
		PanelCoreFactory.getInstance().getStyle().initJComboBox(jComboBoxQuarter);

		PanelCoreFactory.getInstance().getStyle().initJDatePicker(dateChooserEnd);
		PanelCoreFactory.getInstance().getStyle().initJDatePicker(dateChooserBeginning);
		PanelCoreFactory.getInstance().getStyle().initJDatePicker(dateChooserEnd);
		PanelCoreFactory.getInstance().getStyle().initJDatePicker(dateChooserBeginning);

		PanelCoreFactory.getInstance().getStyle().initJSpinner(jSpinnerYearMonth, jSpinnerYearQuarter, jSpinnerYearly);

	}

	/**
	 * Recomputes periodShow from the controls of the current mode and then shows it. Custom,
	 * yearly and monthly modes write to periodShow without a null check, so it must already exist
	 * once a mode is set.
	 */
	protected void updatePeriod() {

		if (mode != null) {

			switch (mode) {
				case DATE_PERSONALIZED :
					periodShow.setDateBeginning(dateChooserBeginning.getDate());
					periodShow.setDateEnd(dateChooserEnd.getDate());
					break;
				case YEARLY :
					updateDateYear();
					break;
				case MONTHLY_YEAR :
					updateDateMonth();
					break;
				case QUARTERLY_YEAR :
					updateDateQuarter();
					break;
				case EXERCICE :
					updateDateExercice();
					break;
				default :
					break;
			}
		}

		showPeriod();
	}

	/**
	 * Returns the live object. Later recomputes change it in place until reset or resetBlock
	 * replaces it.
	 */
	public Period getPeriod() {
		return periodShow;
	}

	/**
	 * For a complete period, it switches to custom mode, puts the given dates into the choosers
	 * and recomputes once more. Otherwise it only recomputes in the current mode.
	 */
	public void setPeriod(Period period) {
		if (period != null && period.getDateBeginning() != null && period.getDateEnd() != null) {

			// If loadEnd is true and the selection changes, the combo listener already runs
			// setMode once here, before the explicit setMode call below.
			if (withExercice()) {
				jComboBoxMode.setSelectedItem(ModelModePeriodExerciceType.getInstance().getString(ModePeriodType.DATE_PERSONALIZED));
			} else {
				jComboBoxMode.setSelectedItem(ModelModePeriodType.getInstance().getString(ModePeriodType.DATE_PERSONALIZED));
			}

			// setMode recomputes from the chooser dates that were there before, so the
			// updatePeriod call at the end is what picks up the new dates.
			setMode(ModePeriodType.DATE_PERSONALIZED);
			dateChooserBeginning.setDate(period.getDateBeginning());
			dateChooserEnd.setDate(period.getDateEnd());
		}

		updatePeriod();
	}

	/**
	 * Covers the whole spinner year, from 1 January to 31 December. Only year, month and day are
	 * set, so both dates keep the current time of day.
	 */
	private void updateDateYear() {

		java.util.GregorianCalendar calendar = new java.util.GregorianCalendar();
		calendar.set(getFieldYear(), Calendar.JANUARY, 1);
		periodShow.setDateBeginning(calendar.getTime());
		calendar.set(getFieldYear(), Calendar.DECEMBER, 31);
		periodShow.setDateEnd(calendar.getTime());
	}


	/**
	 * The combo index is used as the Calendar month, counting from 0. The end date is the first
	 * day of the next month minus one day. Example: index 1 in 2024 gives 1 February to 29
	 * February 2024.
	 */
	private void updateDateMonth() {

		java.util.GregorianCalendar calendar = new java.util.GregorianCalendar();
		calendar.set(getFieldYear(), jComboBoxMonth.getSelectedIndex(), 1);
		periodShow.setDateBeginning(calendar.getTime());
		// For December, index 12 rolls over to January of the next year in the lenient calendar,
		// so subtracting one day gives 31 December.
		calendar.set(getFieldYear(), jComboBoxMonth.getSelectedIndex() + 1, 1);
		calendar.add(java.util.Calendar.DAY_OF_MONTH, -1);
		periodShow.setDateEnd(calendar.getTime());
	}


	/**
	 * Each quarter runs from its first day to the day before the next quarter starts. Example:
	 * QUARTER_1 in 2024 gives 1 January to 31 March 2024.
	 */
	private void updateDateQuarter() {
		if (periodShow != null) {

			java.util.GregorianCalendar calendar = new java.util.GregorianCalendar();

			switch (ModelQuarterType.getInstance().getEnum(jComboBoxQuarter.getSelectedItem())) {
				case QUARTER_1 :
					calendar.set(getFieldYear(), Calendar.JANUARY, 1);
					periodShow.setDateBeginning(calendar.getTime());
					calendar.set(getFieldYear(), Calendar.APRIL, 1);
					calendar.add(java.util.Calendar.DAY_OF_MONTH, -1);
					periodShow.setDateEnd(calendar.getTime());
					break;
				case QUARTER_2 :
					calendar.set(getFieldYear(), Calendar.APRIL, 1);
					periodShow.setDateBeginning(calendar.getTime());
					calendar.set(getFieldYear(), Calendar.JULY, 1);
					calendar.add(java.util.Calendar.DAY_OF_MONTH, -1);
					periodShow.setDateEnd(calendar.getTime());
					break;
				case QUARTER_3 :
					calendar.set(getFieldYear(), Calendar.JULY, 1);
					periodShow.setDateBeginning(calendar.getTime());
					calendar.set(getFieldYear(), Calendar.OCTOBER, 1);
					calendar.add(java.util.Calendar.DAY_OF_MONTH, -1);
					periodShow.setDateEnd(calendar.getTime());
					break;
				case QUARTER_4 :
					calendar.set(getFieldYear(), Calendar.OCTOBER, 1);
					periodShow.setDateBeginning(calendar.getTime());
					// Month value 12 rolls over to January of the next year, so subtracting one
					// day gives 31 December of the chosen year.
					calendar.set(getFieldYear(), 12, 1);
					calendar.add(java.util.Calendar.DAY_OF_MONTH, -1);
					periodShow.setDateEnd(calendar.getTime());
					break;
				default :
					break;
			}
		}
	}


	/**
	 * Exercice n ends on the (n-1)th anniversary of the first exercice date and starts the day
	 * after the (n-2)th. Exercice 1 starts on the creation date instead. If either source date is
	 * null, periodShow keeps its dates but the label number still changes.
	 */
	private void updateDateExercice() {
		if (periodShow != null) {

			Date firstExercice = getDateFirstExercice();
			Date creation = getDateCreation();

			if (firstExercice != null && creation != null) {
				java.util.Calendar dateBegin = new java.util.GregorianCalendar();
				dateBegin.setTime(firstExercice);

				// Example: first exercice on 31 December 2020 and exercice 3. This gives 31
				// December 2021, the end becomes 31 December 2022, and the start moves on to 1
				// January 2022.
				dateBegin.add(Calendar.YEAR, exercice - 2);

				java.util.Calendar dateEnd = new java.util.GregorianCalendar();
				dateEnd.setTime(dateBegin.getTime());
				dateEnd.add(Calendar.YEAR, 1);
				dateBegin.add(Calendar.DAY_OF_MONTH, 1);

				if (exercice == 1) {
					periodShow.setDateBeginning(creation);
				} else {
					periodShow.setDateBeginning(dateBegin.getTime());
				}

				periodShow.setDateEnd(dateEnd.getTime());
			}

			// Refreshes the exercice-number label.
			jLabelExercice.setText(MessageFactory.getMessageService().getBundleStructure("exercice.n") + " " + exercice);
		}
	}

	/**
	 * Default creation date is the current instant; subclasses override this to give the real
	 * start of exercice 1.
	 */
	public java.util.Date getDateCreation() {
		return new java.util.Date();
	}

	/**
	 * Default first exercice date is the current instant. Both getCurrentExercice and
	 * updateDateExercice count from it.
	 */
	public java.util.Date getDateFirstExercice() {
		return new java.util.Date();
	}

	/**
	 * Reads the year from the spinner that belongs to the mode. Custom and exercice modes, a null
	 * mode, and any failure of the Integer cast all fall back to the current year.
	 */
	private int getFieldYear() {
		try {

			if (mode != null) {
				switch (mode) {

					case YEARLY :
						return (Integer) jSpinnerYearly.getValue();

					case MONTHLY_YEAR :
						return (Integer) jSpinnerYearMonth.getValue();

					case QUARTERLY_YEAR :
						return (Integer) jSpinnerYearQuarter.getValue();

					default :
						return new java.util.GregorianCalendar().get(java.util.Calendar.YEAR);
				}
			} else {
				return new java.util.GregorianCalendar().get(java.util.Calendar.YEAR);
			}
		} catch (Exception ex) {
			return new java.util.GregorianCalendar().get(java.util.Calendar.YEAR);
		}
	}

	/**
	 * Turns the displayed entry back into a mode through the same model that filled the combo. An
	 * empty selection and events fired during setup are ignored.
	 */
	private void jComboBoxModeActionPerformed(java.awt.event.ActionEvent evt) {
		if ((jComboBoxMode.getSelectedIndex() != -1) && (loadEnd)) {
			if (withExercice()) {
				setMode(ModelModePeriodExerciceType.getInstance().getEnum(jComboBoxMode.getSelectedItem()));
			} else {
				setMode(ModelModePeriodType.getInstance().getEnum(jComboBoxMode.getSelectedItem()));
			}
		}
	}

	/**
	 * Computes a month period without checking the mode, so the year comes from whichever spinner
	 * getFieldYear picks for the current mode.
	 */
	private void jComboBoxMonthActionPerformed(java.awt.event.ActionEvent evt) {
		if ((jComboBoxMonth.getSelectedIndex() != -1) && (loadEnd)) {
			updateDateMonth();
			showPeriod();
		}
	}

	private void jComboBoxModeMouseReleased(java.awt.event.MouseEvent evt) {}

	/**
	 * Goes through updatePeriod, so the quarter is applied only when the mode is quarterly.
	 */
	private void jComboBoxQuarterActionPerformed(java.awt.event.ActionEvent evt) {
		if ((jComboBoxQuarter.getSelectedIndex() != -1) && (loadEnd)) {
			updatePeriod();
		}
	}

	/**
	 * The year spinner handlers do not check loadEnd, so programmatic value changes also recompute
	 * in the current mode.
	 */
	private void jSpinnerYearMonthStateChanged(javax.swing.event.ChangeEvent evt) {
		updatePeriod();
	}

	private void jSpinnerYearQuarterStateChanged(javax.swing.event.ChangeEvent evt) {
		updatePeriod();
	}

	private void jSpinnerYearlyStateChanged(javax.swing.event.ChangeEvent evt) {
		updatePeriod();
	}

	/**
	 * Does not go below 1. The dates change only in exercice mode, because updatePeriod uses
	 * exercice only there.
	 */
	private void jButtonPreviousExerciceActionPerformed(java.awt.event.ActionEvent evt) {
		if (exercice > 1) {
			exercice--;
		}
		updatePeriod();
	}

	/**
	 * Has no upper limit; each click moves the period one year later from the first exercice date.
	 */
	private void jButtonNextExerciceActionPerformed(java.awt.event.ActionEvent evt) {
		exercice++;
		updatePeriod();
	}

}
