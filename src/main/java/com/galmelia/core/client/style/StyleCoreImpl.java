package com.galmelia.core.client.style;

import com.galmelia.core.client.util.UserConfig;
import com.progimax.swing.laf.nimbus.PButtonPainter;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * The style of the application: each LafConstant names a UIManager value, a colour or a font,
 * which the colour chooser can change.
 */
public class StyleCoreImpl extends StyleCore {

	private static final Logger LOG = Logger.getLogger(StyleCoreImpl.class.getName());

	/**
	 * The grid keys are the ones PanelCoreGridBagLayout reads; the others follow the name of the
	 * constant, e.g. PANEL_BACKGROUND gives "galmelia.panel.background".
	 */
	@Override
	public String getLafKey(LafConstant constant) {
		switch (constant) {
		case PANEL_GRID_BORDER:
			return "galmelia.panel.core.grid.bag.layout.color";
		case PANEL_GRID_BORDER_TITLE_COLOR:
			return "galmelia.panel.core.grid.bag.layout.title.color";
		case PANEL_GRID_BORDER_TITLE_FONT:
			return "galmelia.panel.core.grid.bag.layout.title.font";
		default:
			return "galmelia." + constant.name().toLowerCase().replace('_', '.');
		}
	}

	/**
	 * Puts the defaults, then what the colour chooser saved in UserConfig: "colors" and "fonts"
	 * as "CONSTANT#value," lists, "alpha" as the ratio of the button painter. A constant without
	 * a default is removed, so the look and feel decides.
	 */
	@Override
	public void initLafConstants() {
		for (LafConstant constant : LafConstant.values()) {
			UIManager.put(getLafKey(constant), null);
		}
		UIManager.put(getLafKey(LafConstant.PANEL_BACKGROUND), StyleConstants.color1);
		UIManager.put(getLafKey(LafConstant.PANEL_MESSAGE_TITLE), StyleConstants.panelMessageTitle);
		UIManager.put(getLafKey(LafConstant.BUTTON_SECOND_LINK_ADD), StyleConstants.alert);
		UIManager.put(getLafKey(LafConstant.PANEL_GRID_BORDER_TITLE_COLOR), StyleConstants.color2);
		Font defaultFont = UIManager.getFont("defaultFont");
		UIManager.put(getLafKey(LafConstant.FONT_DEFAULT), defaultFont != null ? defaultFont : StyleConstants.font12);

		for (String entry : UserConfig.getInstance().get("colors").split(",")) {
			String[] values = entry.split("#");
			if (values.length == 2) {
				try {
					int rgb = Integer.parseInt(values[1]);
					// 0 is what the chooser saves for no colour.
					if (rgb != 0) {
						UIManager.put(getLafKey(LafConstant.valueOf(values[0])), new Color(rgb));
					}
				} catch (IllegalArgumentException ex) {
					LOG.log(Level.INFO, "colors " + entry, ex);
				}
			}
		}
		for (String entry : UserConfig.getInstance().get("fonts").split(",")) {
			String[] values = entry.split("#");
			if (values.length == 2) {
				try {
					Font font = Font.createFont(Font.TRUETYPE_FONT, new File(values[1]));
					UIManager.put(getLafKey(LafConstant.valueOf(values[0])),
							font.deriveFont(UIManager.getFont(getLafKey(LafConstant.FONT_DEFAULT)).getSize2D()));
				} catch (IllegalArgumentException ex) {
					LOG.log(Level.INFO, "fonts " + entry, ex);
				} catch (FontFormatException ex) {
					LOG.log(Level.INFO, "fonts " + entry, ex);
				} catch (IOException ex) {
					LOG.log(Level.INFO, "fonts " + entry, ex);
				}
			}
		}
		try {
			String alpha = UserConfig.getInstance().get("alpha");
			PButtonPainter.ratio = alpha.isEmpty() ? 0 : Float.parseFloat(alpha);
		} catch (NumberFormatException ex) {
			LOG.log(Level.INFO, "alpha", ex);
		}
	}

	@Override
	public void initJButton(LafConstant constant, JButton... jbuttons) {
		if (jbuttons != null) {
			for (JButton jButton : jbuttons) {
				initJComponent(jButton, constant);
			}
		}
	}

	/**
	 * Gives the component the colour (as background) or the font of the constant, if it has one.
	 * A colour equal to the current one is not set again, so the look and feel keeps painting it.
	 */
	@Override
	public void initJComponent(JComponent component, LafConstant constant) {
		Object value = UIManager.get(getLafKey(constant));
		if (value instanceof Color && !value.equals(component.getBackground())) {
			component.setBackground((Color) value);
		} else if (value instanceof Font) {
			component.setFont((Font) value);
		}
	}
}
