/*
 * Builds a look-and-feel editor panel in which each styled element (plain panels, pairs of enabled
 * and disabled buttons, a grid preview and a font) gets a preview component and a color or font
 * chooser inside one NimbusPanel. Every color chooser is recorded in mapColors together with the
 * button model used to read its color back. Every font chooser is recorded in mapFonts.
 * persistConstants serializes both maps, plus the painter ratio, into the UserConfig keys
 * "colors", "fonts" and "alpha". The action buttons save in a worker and then call refreshPanel,
 * and reset clears colors and fonts and rebuilds the choosers through addPanels. initButtonsPanel
 * must run before addPanels, which needs nimbusPanel to exist.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstractpanel.AbstractPanel;
import com.galmelia.core.client.service.redmine.RedmineFactory;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.style.PanelGradient;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.UserConfig;
import com.progimax.swing.laf.nimbus.PButtonPainter;
import com.progimax.swing.laf.nimbus.chooser.FontChooserPanel;
import com.progimax.swing.laf.nimbus.chooser.MultiChooserPanel;
import com.progimax.swing.laf.nimbus.chooser.NimbusPanel;
import com.progimax.swing.progress.PSwingWorker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelCoreColorChooser extends AbstractPanel {

	/**
	 * Color choosers keyed by style constant; registering the same constant again replaces the
	 * earlier entry, which lets addPanels rerun after a reset without stale keys.
	 */
	private HashMap<LafConstant, Property> mapColors = new HashMap<LafConstant, Property>();

	private NimbusPanel nimbusPanel;

	/**
	 * Font choosers keyed by constant, filled by addFontPanel and read both when loading and when
	 * saving the "fonts" setting.
	 */
	private HashMap<LafConstant, FontChooserPanel> mapFonts = new HashMap<LafConstant, FontChooserPanel>();

	/**
	 * Pairs a chooser with the button model that must be passed to its getSelectedColor to read
	 * one constant's color; the grid chooser serves three constants and tells them apart only by
	 * this model.
	 */
	private class Property {
		ButtonModel buttonModel;
		MultiChooserPanel chooserPanel;
	}

	protected static final Logger LOG = Logger
			.getLogger(PanelCoreColorChooser.class.getName());

	public PanelCoreColorChooser() {
		init();
	}

	@Override
	public void reset() {
		// pas de reset
	}

	@Override
	public String getTitle() {
		return "Color chooser";
	}

	@Override
	public void init() {
		setOpaque(false);
		setLayout(new BorderLayout());
		// Creates nimbusPanel, which addPanels adds every chooser to, so this call has to come
		// first.
		initButtonsPanel();
		addPanels();
	}

	public void addPanels() {

		// Clearing first lets addPanels run again after a reset without duplicating choosers in
		// the NimbusPanel.
		nimbusPanel.removeChooserPanels();

		addPanelGrid();
		addPanelChooser(LafConstant.PANEL_BACKGROUND);
		addPanelChooser(LafConstant.PANEL_MESSAGE_TITLE);
		LafConstant[] constantsDoubleButton = { LafConstant.BUTTON_FILTER,
				LafConstant.BUTTON_NEXT, LafConstant.BUTTON_OBLIGATORY,
				LafConstant.BUTTON_PAGINATOR_NEXT,
				LafConstant.BUTTON_PREVIOUS, LafConstant.BUTTON_SAVE,
				LafConstant.BUTTON_TITLE_TREASURE_BALANCE_FORECAST,
				LafConstant.BUTTON_TITLE_TREASURE_BALANCE_REAL,
				LafConstant.BUTTON_TREASURE_ENTRY,
				LafConstant.BUTTON_TREASURE_EXIT,
				LafConstant.BUTTON_TITLE_TREASURE_ENTRY1,
				LafConstant.BUTTON_TITLE_TREASURE_EXIT1,
				LafConstant.BUTTON_TITLE_TREASURE_ENTRY,
				LafConstant.BUTTON_TITLE_TREASURE_EXIT,
				LafConstant.BUTTON_MESSAGE_YES, LafConstant.BUTTON_MESSAGE_NO,
				LafConstant.BUTTON_MESSAGE,
				LafConstant.BUTTON_MESSAGE_LINK_1,
				LafConstant.BUTTON_MESSAGE_LINK_2,
				LafConstant.BUTTON_MESSAGE_LINK_3,
				LafConstant.BUTTON_AMOUNT_OR_NUMBER };
		// Each constant in the list gets its own chooser showing an enabled and a disabled styled
		// button.
		for (final LafConstant constant : constantsDoubleButton) {
			addButtonChooser(constant);
		}
		addSimpleButtonChooser(LafConstant.BUTTON_SECOND_LINK_ADD);
		addFontPanel(LafConstant.FONT_DEFAULT);
		// Runs after addFontPanel so that mapFonts already holds the chooser a stored font file is
		// applied to.
		initWithFontFile();
	}

	private void addFontPanel(final LafConstant constant) {
		final FontChooserPanel fontChooserPanel = new FontChooserPanel();
		PanelCoreFactory.getInstance().getStyle()
				.initJComponent(fontChooserPanel, constant);
		nimbusPanel.addChooserPanel(fontChooserPanel);
		mapFonts.put(constant, fontChooserPanel);
	}

	/**
	 * Reads "fonts" as comma-separated CONSTANT#path entries, e.g. "FONT_DEFAULT#/tmp/a.ttf," sets
	 * that file on the FONT_DEFAULT chooser. Entries without exactly one '#', such as a path that
	 * itself contains '#', are skipped, and a name that is not a LafConstant makes valueOf throw
	 * IllegalArgumentException, which is logged and skipped.
	 */
	private void initWithFontFile() {
		final String fonts = UserConfig.getInstance().get("fonts");
		if (fonts != null) {
			for (String entries : fonts.split(",")) {
				final String[] entry = entries.split("#");
				if (entry.length == 2) {
					try {
						LafConstant constant = LafConstant.valueOf(entry[0]);
						File file = new File(entry[1]);
						mapFonts.get(constant).setFontFile(file);
					} catch (IllegalArgumentException iae) {
						LOG.log(Level.INFO, "IllegalArgumentException " + iae);
					}
				}
			}
		}
	}

	/**
	 * Builds one chooser for three constants over a shared preview: a bordered panel holding an
	 * enabled and a disabled choice text field. Its three radio buttons decide whether a picked
	 * color goes to the panel background, to both title buttons or to both reset buttons.
	 */
	private void addPanelGrid() {
		final JPanel panelGridBorder = new JPanel(null);
		final PanelCoreChoiceTextField panelCoreChoiceTextFieldEnabled = new PanelCoreChoiceTextField(
				"Activé");
		final PanelCoreChoiceTextField panelCoreChoiceTextFieldDisabled = new PanelCoreChoiceTextField(
				"Désactivé");

		final JRadioButton jRadioButtonBorder = new JRadioButton(
				LafConstant.PANEL_GRID_BORDER.toString());
		final JRadioButton jRadioButtonChoice = new JRadioButton(
				LafConstant.BUTTON_CHOICE.toString());
		final JRadioButton jRadioButtonReset = new JRadioButton(
				LafConstant.BUTTON_RESET.toString());

		panelCoreChoiceTextFieldEnabled.getjButtonTitle().setEnabled(true);

		panelGridBorder.setLayout(new BoxLayout(panelGridBorder,
				BoxLayout.PAGE_AXIS));
		panelGridBorder.setBorder(BorderFactory.createTitledBorder(""));
		panelGridBorder.add(panelCoreChoiceTextFieldEnabled);
		panelGridBorder.add(panelCoreChoiceTextFieldDisabled);

		final MultiChooserPanel multiChooserPanel = new MultiChooserPanel() {
			@Override
			public void setSelectedColor(Color color, ButtonModel buttonModel) {
				if (buttonModel.equals(jRadioButtonBorder.getModel())) {
					panelGridBorder.setBackground(color);
				}
				if (buttonModel.equals(jRadioButtonChoice.getModel())) {
					panelCoreChoiceTextFieldEnabled.getjButtonTitle()
							.setBackground(color);
					panelCoreChoiceTextFieldDisabled.getjButtonTitle()
							.setBackground(color);
				}
				if (buttonModel.equals(jRadioButtonReset.getModel())) {
					panelCoreChoiceTextFieldEnabled.getjButtonReset()
							.setBackground(color);
					panelCoreChoiceTextFieldDisabled.getjButtonReset()
							.setBackground(color);
				}
			}

			// Reads from the enabled field only, since setSelectedColor always colors both fields
			// alike; an unknown model yields null, which getStringColors writes as 0.
			@Override
			public Color getSelectedColor(ButtonModel buttonModel) {
				if (buttonModel.equals(jRadioButtonBorder.getModel())) {
					return panelGridBorder.getBackground();
				}
				if (buttonModel.equals(jRadioButtonChoice.getModel())) {
					return panelCoreChoiceTextFieldEnabled.getjButtonTitle()
							.getBackground();
				}
				if (buttonModel.equals(jRadioButtonReset.getModel())) {
					return panelCoreChoiceTextFieldEnabled.getjButtonReset()
							.getBackground();
				}
				return null;
			}
		};

		// Applies the current style to the preview buttons and panel so the chooser starts from
		// the colors in use.
		PanelCoreFactory
				.getInstance()
				.getStyle()
				.initJButton(LafConstant.BUTTON_CHOICE,
						panelCoreChoiceTextFieldEnabled.getjButtonTitle(),
						panelCoreChoiceTextFieldDisabled.getjButtonTitle());
		PanelCoreFactory
				.getInstance()
				.getStyle()
				.initJButton(LafConstant.BUTTON_RESET,
						panelCoreChoiceTextFieldEnabled.getjButtonReset(),
						panelCoreChoiceTextFieldDisabled.getjButtonReset());
		PanelCoreFactory
				.getInstance()
				.getStyle()
				.initJComponent(panelGridBorder, LafConstant.PANEL_GRID_BORDER);
		multiChooserPanel.setAbstractButton(new AbstractButton[] {
				jRadioButtonBorder, jRadioButtonChoice, jRadioButtonReset });
		multiChooserPanel.setContent(new Component[] { panelGridBorder });
		panelGridBorder.setOpaque(false);
		multiChooserPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), ""));
		// The three registrations share one chooser and differ only in the radio button model used
		// later to read each color.
		registerChooserPanel(multiChooserPanel, jRadioButtonBorder.getModel(),
				LafConstant.PANEL_GRID_BORDER);
		registerChooserPanel(multiChooserPanel, jRadioButtonChoice.getModel(),
				LafConstant.BUTTON_CHOICE);
		registerChooserPanel(multiChooserPanel, jRadioButtonReset.getModel(),
				LafConstant.BUTTON_RESET);
	}

	/**
	 * Like addButtonChooser but with a single preview button; the entry is registered with the
	 * preview button's own model rather than the radio button's.
	 */
	private void addSimpleButtonChooser(final LafConstant constant) {
		JRadioButton jRadioButton = new JRadioButton(constant.toString());
		final JButton buttonEnabled = new JButton("Ajouter ....");
		MultiChooserPanel multiChooserPanel = new MultiChooserPanel();
		multiChooserPanel.setContent(new Component[] { buttonEnabled });
		PanelCoreFactory.getInstance().getStyle()
				.initJComponent(buttonEnabled, constant);

		multiChooserPanel.setAbstractButton(new AbstractButton[] { jRadioButton });
		multiChooserPanel.setSelectedColor(buttonEnabled.getBackground(),
				jRadioButton.getModel());
		multiChooserPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), ""));

		registerChooserPanel(multiChooserPanel, buttonEnabled.getModel(),
				constant);
	}

	/**
	 * Chooser for a plain panel constant: the init override replaces the content with a gradient
	 * panel of preferred size 100x50 styled for the constant. The color getter and setter ignore
	 * the button model because there is only one target.
	 */
	private void addPanelChooser(final LafConstant constant) {
		MultiChooserPanel multiChooserPanel = new MultiChooserPanel() {

			@Override
			public void init() {
				super.init();
				content = new PanelGradient() {
					@Override
					protected boolean isGradient() {
						return true;
					}
				};
				content.setPreferredSize(new Dimension(100, 50));
				add(content);
				PanelCoreFactory.getInstance().getStyle()
						.initJComponent(content, constant);
			}

			@Override
			public void setSelectedColor(Color color, ButtonModel buttonModel) {
				content.setBackground(color);
				content.repaint();
			}

			@Override
			public Color getSelectedColor(ButtonModel buttonModel) {
				return content.getBackground();
			}
		};

		JRadioButton button = new JRadioButton(constant.toString());
		multiChooserPanel.setAbstractButton(new AbstractButton[] { button });
		multiChooserPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), ""));
		registerChooserPanel(multiChooserPanel, button.getModel(), constant);
	}

	/**
	 * Shows an enabled and a disabled button styled together for the constant; the chooser's first
	 * color is read from the enabled button after styling.
	 */
	private void addButtonChooser(final LafConstant constant) {
		final JButton buttonEnabled = new JButton("activé");
		final JButton buttonDisabled = new JButton("désactivé");
		buttonDisabled.setEnabled(false);
		PanelCoreFactory.getInstance().getStyle()
				.initJButton(constant, buttonEnabled, buttonDisabled);

		MultiChooserPanel chooserPanel = new MultiChooserPanel();
		chooserPanel.setContent(new Component[] { buttonEnabled, buttonDisabled });

		JRadioButton button = new JRadioButton(constant.toString());
		chooserPanel.setAbstractButton(new AbstractButton[] { button });
		chooserPanel.setSelectedColor(buttonEnabled.getBackground(),
				button.getModel());
		chooserPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), ""));
		registerChooserPanel(chooserPanel, button.getModel(), constant);
	}

	/**
	 * Adds the chooser to the NimbusPanel and records it for serialization; this is the only place
	 * mapColors is written.
	 */
	private void registerChooserPanel(MultiChooserPanel chooserPanel,
			ButtonModel buttonModel, LafConstant constant) {
		nimbusPanel.addChooserPanel(chooserPanel);
		Property property = new Property();
		property.buttonModel = buttonModel;
		property.chooserPanel = chooserPanel;
		mapColors.put(constant, property);
	}

	private void initButtonsPanel() {

		// NimbusPanel subclass that adds the try, send and reset actions and ties the alpha slider
		// to the button painter ratio.
		nimbusPanel = new NimbusPanel() {

			protected void initButtonsActions(JPanel panel) {

				JButton tryColors = new JButton("Essayer sur Galmelia");
				panel.add(tryColors);
				tryColors.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Saving happens in doInBackground and refreshPanel in done, so the new
						// settings are written before the interface is rebuilt.
						new GalmeliaSwingWorker() {

							@Override
							protected Object doInBackground() throws Exception {
								persistConstants();
								return null;
							}

							@Override
							protected void done() {
								refreshPanel();
							}
						}.execute();
					}
				});

				JButton sendToRedmine = new JButton("Envoyer à Nordvale");
				panel.add(sendToRedmine);
				sendToRedmine.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						new GalmeliaSwingWorker() {

							@Override
							protected Object doInBackground() throws Exception {
								persistConstants();

								// The report carries two records, the serialized colors and the
								// stored alpha, plus every chosen font file, and is posted along
								// with the system properties.
								Set<LogRecord> logs = new HashSet<LogRecord>();
								LogRecord logRecord = new LogRecord(Level.INFO,
										getStringColors());
								logs.add(logRecord);

								logRecord = new LogRecord(Level.INFO, UserConfig.getInstance().get("alpha"));
								logs.add(logRecord);
								
								List<File> files = new ArrayList<File>();
								for (FontChooserPanel chooserPanel: mapFonts.values()) {
									if (chooserPanel.getFontFile() != null) {
										files.add(chooserPanel.getFontFile());										
									}
								}
								
								RedmineFactory.getRedmineService()
										.postAutoIssueWithFile("colors + fonts", null,
												logs, files,
												System.getProperties());
								return null;
							}

							@Override
							protected void done() {
								refreshPanel();
							}
						}.execute();
					}
				});

				JButton resetValues = new JButton("Réinitialiser");
				panel.add(resetValues);
				resetValues.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						new GalmeliaSwingWorker() {

							@Override
							protected Object doInBackground() throws Exception {
								// Only colors and fonts are cleared, to empty strings; the stored
								// alpha is left as it is.
								UserConfig.getInstance().set("colors", "");
								UserConfig.getInstance().set("fonts", "");
								return null;
							}

							@Override
							protected void done() {
								PanelCoreFactory.getInstance().getStyle()
										.initLafConstants();
								// Syncs the slider with the painter ratio, e.g. a ratio of 0.05
								// gives 50; a changed value also passes through the slider's
								// change listener.
								jSliderAlpha
										.setValue((int) (PButtonPainter.ratio * 1000));
								PanelCoreFactory.getInstance().getPanel()
										.setBackground(null);
								// Rebuilds every chooser from the reloaded style.
								addPanels();
							}
						}.execute();
					}
				});
			}

			// The slider range -250..150 maps to a ratio of -0.25..0.15 by division by 1000, e.g.
			// 50 gives 0.05, stored under "alpha" as "0.05".
			protected void initAlpha() {
				jSliderAlpha.setMinimum(-250);
				jSliderAlpha.setMaximum(150);
				jSliderAlpha.setValue(0);
				jSliderAlpha.addChangeListener(new ChangeListener() {

					private PSwingWorker currentSwingWorker;

					@Override
					public void stateChanged(ChangeEvent e) {
						// At most one worker runs at a time; changes arriving while it is still
						// running start no new worker, and the running one reads the slider value
						// only when it executes.
						if (currentSwingWorker == null
								|| currentSwingWorker.isDone()) {
							currentSwingWorker = new PSwingWorker() {
								@Override
								protected Object doInBackground()
										throws Exception {
									PButtonPainter.ratio = jSliderAlpha.getValue() / 1000f;
									UserConfig.getInstance().set("alpha", ""+PButtonPainter.ratio);
									return null;
								}

								protected void done() {
								};
							};
							currentSwingWorker.execute();
						}
					}
				});
				// Restores the stored ratio, e.g. "0.05" times 1000 gives 50; an unparsable value
				// falls back to the painter's current ratio. The listener is already attached, so
				// a restored value that differs from 0 passes through it too.
				String alpha = UserConfig.getInstance().get("alpha");
				if (alpha != null) {
					try {
						jSliderAlpha.setValue((int) (Float.parseFloat(alpha)*1000f));
					} catch (NumberFormatException nfe) {
						jSliderAlpha.setValue((int) (PButtonPainter.ratio * 1000));
					}
				}
			}
		};
		nimbusPanel.setOpaque(false);
		add(nimbusPanel, BorderLayout.CENTER);
	}

	/**
	 * Reloads the style constants, reinstalls the current look and feel, pushes the new UI through
	 * the main frame's component tree, then resets the application panels and goes back to the
	 * menu.
	 */
	private void refreshPanel() {
		PanelCoreFactory.getInstance().getStyle().initLafConstants();

		try {
			UIManager.setLookAndFeel(UIManager.getLookAndFeel());
		} catch (UnsupportedLookAndFeelException ex) {
			Logger.getLogger(PanelCoreColorChooser.class.getName()).log(
					Level.SEVERE, null, ex);
		}

		SwingUtilities.updateComponentTreeUI(PanelCoreFactory.getInstance()
				.getFrameCoreSwing());
		PanelCoreFactory.getInstance().resetGalmeliaPanels();
		PanelCoreFactory.getInstance().returnToMenu();
	}

	/**
	 * Writes all three settings; the try and send actions call it in their workers before
	 * refreshing or posting.
	 */
	private void persistConstants() {
		UserConfig.getInstance().set("colors",
				getStringColors());
		UserConfig.getInstance().set("alpha", ""+PButtonPainter.ratio);
		UserConfig.getInstance().set("fonts", getStringFonts());
	}

	/**
	 * Serializes font choices as CONSTANT#path entries each followed by a comma, skipping choosers
	 * with no file, e.g. "FONT_DEFAULT#/tmp/a.ttf,". The trailing comma yields no extra entry on
	 * reading because String.split drops trailing empty strings; an empty map gives "".
	 */
	private String getStringFonts() {
		StringBuilder builder = new StringBuilder();
		for (Map.Entry<LafConstant, FontChooserPanel> entry : mapFonts.entrySet()) {
			if (entry.getValue().getFontFile() != null) {
				builder.append(entry.getKey());
				builder.append("#");
				if (entry.getValue().getFontFile() != null) {
					builder.append(entry.getValue().getFontFile().getPath());
				}
				builder.append(",");
			}
		}
		return builder.toString();
	}

	/**
	 * Serializes every registered color as CONSTANT#rgb followed by a comma, rgb being the signed
	 * ARGB int from Color.getRGB, e.g. opaque red gives "PANEL_BACKGROUND#-65536,". A null color
	 * is written as 0, and entry order follows HashMap iteration, so it is not fixed.
	 */
	private String getStringColors() {
		StringBuilder builder = new StringBuilder();
		for (Map.Entry<LafConstant, Property> entry : mapColors.entrySet()) {
			builder.append(entry.getKey());
			builder.append("#");
			Color color = entry.getValue().chooserPanel
					.getSelectedColor(entry.getValue().buttonModel);
			if (color != null) {
				builder.append(color.getRGB());
			} else {
				builder.append(0);
			}
			builder.append(',');
		}
		return builder.toString();
	}

}
