/*
 * Gives the client's Swing components their sizes, colours, fonts, keyboard behaviour and icons,
 * reading most values from StyleConstants. The setDimension methods set minimum and preferred
 * sizes: button sizes and the two reset sizes also set an equal maximum, so they stay fixed, while
 * the other panel parts get an unbounded maximum and can stretch. The init methods add
 * per-component behaviour, chiefly an Enter key that moves focus on and, for text components, a
 * copy-paste popup from PanelCoreFactory plus Ctrl+Z and Ctrl+Y undo and redo. Icons flow through
 * getImage, which checks a per-instance list of cached icons keyed by image and size before it
 * loads a resource or draws a currency symbol; the setImage methods then place the result on
 * labels, buttons and radio buttons.
 */
package com.galmelia.core.client.style;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.entity.model.CurrencyType;
import com.galmelia.core.tools.ToolsCommon;
import com.progimax.swing.JPDateChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

/**
 * All methods are instance methods, and the only state is the icon cache, so two StyleCore
 * instances load and cache icons separately.
 */
public class StyleCore {

	/**
	 * Sets minimum, maximum and preferred to the same Cols1 width and height, which fixes the size
	 * under layouts that honour these bounds, such as BoxLayout. A null varargs array is skipped,
	 * but a null element inside it throws NullPointerException at the first setter.
	 */
	public void setDimensionButtonCols1(JComponent... jComponents) {
		if (jComponents != null) {
			for (JComponent jComponent : jComponents) {
				jComponent.setMinimumSize(new Dimension(StyleConstants.widthButtonCols1, StyleConstants.heightButtonCols1));
				jComponent.setMaximumSize(new Dimension(StyleConstants.widthButtonCols1, StyleConstants.heightButtonCols1));
				jComponent.setPreferredSize(new Dimension(StyleConstants.widthButtonCols1, StyleConstants.heightButtonCols1));
			}
		}
	}

	/**
	 * Same fixed sizing as setDimensionButtonCols1, with the Cols4 width and height.
	 */
	public void setDimensionButtonCols4(JComponent... jComponents) {
		if (jComponents != null) {
			for (JComponent jComponent : jComponents) {
				jComponent.setMinimumSize(new Dimension(StyleConstants.widthButtonCols4, StyleConstants.heightButtonCols4));
				jComponent.setMaximumSize(new Dimension(StyleConstants.widthButtonCols4, StyleConstants.heightButtonCols4));
				jComponent.setPreferredSize(new Dimension(StyleConstants.widthButtonCols4, StyleConstants.heightButtonCols4));
			}
		}
	}
	/**
	 * Same fixed sizing, with the Cols5 width and height.
	 */
	public void setDimensionButtonCols5(JComponent... jComponents) {
		if (jComponents != null) {
			for (JComponent jComponent : jComponents) {
				jComponent.setMinimumSize(new Dimension(StyleConstants.widthButtonCols5, StyleConstants.heightButtonCols5));
				jComponent.setMaximumSize(new Dimension(StyleConstants.widthButtonCols5, StyleConstants.heightButtonCols5));
				jComponent.setPreferredSize(new Dimension(StyleConstants.widthButtonCols5, StyleConstants.heightButtonCols5));
			}
		}
	}
	
	/**
	 * Same fixed sizing, with the Cols2 width and height.
	 */
	public void setDimensionButtonCols2(JComponent... jComponents) {
		if (jComponents != null) {
			for (JComponent jComponent : jComponents) {
				jComponent.setMinimumSize(new Dimension(StyleConstants.widthButtonCols2, StyleConstants.heightButtonCols2));
				jComponent.setMaximumSize(new Dimension(StyleConstants.widthButtonCols2, StyleConstants.heightButtonCols2));
				jComponent.setPreferredSize(new Dimension(StyleConstants.widthButtonCols2, StyleConstants.heightButtonCols2));
			}
		}
	}

	/**
	 * Same fixed sizing, with the Cols3 width and height.
	 */
	public void setDimensionButtonCols3(JComponent... jComponents) {
		if (jComponents != null) {
			for (JComponent jComponent : jComponents) {
				jComponent.setMinimumSize(new Dimension(StyleConstants.widthButtonCols3, StyleConstants.heightButtonCols3));
				jComponent.setMaximumSize(new Dimension(StyleConstants.widthButtonCols3, StyleConstants.heightButtonCols3));
				jComponent.setPreferredSize(new Dimension(StyleConstants.widthButtonCols3, StyleConstants.heightButtonCols3));
			}
		}
	}

	/**
	 * Same fixed sizing, with the Treasury3 width and height.
	 */
	public void setDimensionButtonTreasury3(JComponent... jComponents) {
		if (jComponents != null) {
			for (JComponent jComponent : jComponents) {
				jComponent.setMinimumSize(new Dimension(StyleConstants.widthButtonTreasury3, StyleConstants.heightButtonTreasury3));
				jComponent.setMaximumSize(new Dimension(StyleConstants.widthButtonTreasury3, StyleConstants.heightButtonTreasury3));
				jComponent.setPreferredSize(new Dimension(StyleConstants.widthButtonTreasury3, StyleConstants.heightButtonTreasury3));
			}
		}
	}

	/**
	 * Same fixed sizing, with the Treasury1 width and height.
	 */
	public void setDimensionButtonTreasury1(JComponent... jComponents) {
		if (jComponents != null) {
			for (JComponent jComponent : jComponents) {
				jComponent.setMinimumSize(new Dimension(StyleConstants.widthButtonTreasury1, StyleConstants.heightButtonTreasury1));
				jComponent.setMaximumSize(new Dimension(StyleConstants.widthButtonTreasury1, StyleConstants.heightButtonTreasury1));
				jComponent.setPreferredSize(new Dimension(StyleConstants.widthButtonTreasury1, StyleConstants.heightButtonTreasury1));
			}
		}
	}

	/**
	 * Same fixed sizing, with the Treasury2 width and height.
	 */
	public void setDimensionButtonTreasury2(JComponent... jComponents) {
		if (jComponents != null) {
			for (JComponent jComponent : jComponents) {
				jComponent.setMinimumSize(new Dimension(StyleConstants.widthButtonTreasury2, StyleConstants.heightButtonTreasury2));
				jComponent.setMaximumSize(new Dimension(StyleConstants.widthButtonTreasury2, StyleConstants.heightButtonTreasury2));
				jComponent.setPreferredSize(new Dimension(StyleConstants.widthButtonTreasury2, StyleConstants.heightButtonTreasury2));
			}
		}
	}

	/**
	 * Takes a single component, skipped when null. Its height is the button height plus the image
	 * height: with a button height of 30 and an image height of 40, all three sizes are 70 tall.
	 */
	public void setDimensionButtonGeneralMenu(JComponent jComponent) {
		if (jComponent != null) {
			jComponent.setMinimumSize(new Dimension(StyleConstants.widthButtonGeneralMenu, StyleConstants.heightButtonGeneralMenu
					+ StyleConstants.heightImageGeneralMenu));
			jComponent.setMaximumSize(new Dimension(StyleConstants.widthButtonGeneralMenu, StyleConstants.heightButtonGeneralMenu
					+ StyleConstants.heightImageGeneralMenu));
			jComponent.setPreferredSize(new Dimension(StyleConstants.widthButtonGeneralMenu, StyleConstants.heightButtonGeneralMenu
					+ StyleConstants.heightImageGeneralMenu));
		}
	}

	/**
	 * Same pattern as the general-menu button: the title-menu button height plus the title-menu
	 * image height, with min, max and preferred all equal.
	 */
	public void setDimensionButtonTitleMenu(JComponent jComponent) {
		if (jComponent != null) {
			jComponent.setMinimumSize(new Dimension(StyleConstants.widthButtonTitleMenu, StyleConstants.heightButtonTitleMenu
					+ StyleConstants.heightImageTitleMenu));
			jComponent.setMaximumSize(new Dimension(StyleConstants.widthButtonTitleMenu, StyleConstants.heightButtonTitleMenu
					+ StyleConstants.heightImageTitleMenu));
			jComponent.setPreferredSize(new Dimension(StyleConstants.widthButtonTitleMenu, StyleConstants.heightButtonTitleMenu
					+ StyleConstants.heightImageTitleMenu));
		}
	}

	/**
	 * Fixed box for a choice-menu button, with no image height added.
	 */
	public void setDimensionButtonChoiceMenu(JComponent jComponent) {
		if (jComponent != null) {
			jComponent.setMinimumSize(new Dimension(StyleConstants.widthButtonChoiceMenu, StyleConstants.heightButtonChoiceMenu));
			jComponent.setMaximumSize(new Dimension(StyleConstants.widthButtonChoiceMenu, StyleConstants.heightButtonChoiceMenu));
			jComponent.setPreferredSize(new Dimension(StyleConstants.widthButtonChoiceMenu, StyleConstants.heightButtonChoiceMenu));
		}
	}

	/**
	 * Fixed box for an amount button, one component at a time, and null is ignored.
	 */
	public void setDimensionButtonAmount(JComponent jComponent) {
		if (jComponent != null) {
			jComponent.setMinimumSize(new Dimension(StyleConstants.widthButtonAmount, StyleConstants.heightButtonAmount));
			jComponent.setMaximumSize(new Dimension(StyleConstants.widthButtonAmount, StyleConstants.heightButtonAmount));
			jComponent.setPreferredSize(new Dimension(StyleConstants.widthButtonAmount, StyleConstants.heightButtonAmount));
		}
	}

	/**
	 * Fixed box one reset-width wide and one choice row tall. It is one of only two panel sizes
	 * here whose maximum is not unbounded.
	 */
	public void setDimensionPanelCoreChoiceReset(JComponent jComponent) {
		if (jComponent != null) {
			jComponent.setMinimumSize(new Dimension(StyleConstants.widthReset, StyleConstants.heightChoice));
			jComponent.setMaximumSize(new Dimension(StyleConstants.widthReset, StyleConstants.heightChoice));
			jComponent.setPreferredSize(new Dimension(StyleConstants.widthReset, StyleConstants.heightChoice));
		}
	}

	/**
	 * Fixed height for two rows, each with its error strip: with heightChoice 25 and
	 * heightChoiceError 15 this gives 2*25 + 2*15 = 80.
	 */
	public void setDimensionPanelCoreChoiceLargeReset(JComponent jComponent) {
		if (jComponent != null) {
			jComponent.setMinimumSize(new Dimension(StyleConstants.widthReset, StyleConstants.heightChoice * 2
					+ StyleConstants.heightChoiceError * 2));
			jComponent.setMaximumSize(new Dimension(StyleConstants.widthReset, StyleConstants.heightChoice * 2
					+ StyleConstants.heightChoiceError * 2));
			jComponent.setPreferredSize(new Dimension(StyleConstants.widthReset, StyleConstants.heightChoice * 2
					+ StyleConstants.heightChoiceError * 2));
		}
	}

	/**
	 * Width is the right part less the reset width, e.g. 300 - 40 = 260 for minimum and preferred.
	 * The maximum of Integer.MAX_VALUE lets a stretching layout widen or heighten it freely.
	 */
	public void setDimensionPanelCoreChoiceRightWithoutReset(JComponent jComponent) {
		if (jComponent != null) {
			jComponent.setMinimumSize(new Dimension(StyleConstants.widthChoiceRight - StyleConstants.widthReset,
					StyleConstants.heightChoice));
			jComponent.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
			jComponent.setPreferredSize(new Dimension(StyleConstants.widthChoiceRight - StyleConstants.widthReset,
					StyleConstants.heightChoice));
		}
	}

	/**
	 * Same subtraction with the filter widths and filter height, so a filter right part of 300 and
	 * a reset width of 40 give 260.
	 */
	public void setDimensionPanelCoreFilterRightWithReset(JComponent jComponent) {
		if (jComponent != null) {
			jComponent.setMinimumSize(new Dimension(StyleConstants.widthFilterRight - StyleConstants.widthReset,
					StyleConstants.heightFilter));
			jComponent.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
			jComponent.setPreferredSize(new Dimension(StyleConstants.widthFilterRight - StyleConstants.widthReset,
					StyleConstants.heightFilter));
		}
	}

	/**
	 * Same as the choice right part without reset, using the reduced right width before the reset
	 * width is subtracted.
	 */
	public void setDimensionPanelCoreChoiceReducRightWithoutReset(JComponent jComponent) {
		if (jComponent != null) {
			jComponent.setMinimumSize(new Dimension(StyleConstants.widthChoiceReducRight - StyleConstants.widthReset,
					StyleConstants.heightChoice));
			jComponent.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
			jComponent.setPreferredSize(new Dimension(StyleConstants.widthChoiceReducRight - StyleConstants.widthReset,
					StyleConstants.heightChoice));
		}
	}

	/**
	 * Full choice row, left plus right width and one row plus its error strip in height. setSize
	 * also applies that size at once, before any layout pass, though a layout manager may later
	 * overwrite it.
	 */
	public void setDimensionPanelCoreChoice(JComponent jComponent) {
		if (jComponent != null) {
			jComponent.setMinimumSize(new Dimension(StyleConstants.widthChoiceRight + StyleConstants.widthChoiceLeft,
					StyleConstants.heightChoice + StyleConstants.heightChoiceError));
			jComponent.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
			jComponent.setPreferredSize(new Dimension(StyleConstants.widthChoiceRight + StyleConstants.widthChoiceLeft,
					StyleConstants.heightChoice + StyleConstants.heightChoiceError));
			jComponent.setSize(new Dimension(StyleConstants.widthChoiceRight + StyleConstants.widthChoiceLeft,
					StyleConstants.heightChoice + StyleConstants.heightChoiceError));
		}
	}

	/**
	 * Same width and setSize as setDimensionPanelCoreChoice, but the height is heightChoice alone,
	 * with no error strip added.
	 */
	public void setDimensionPanelCoreChoiceWithoutReset(JComponent jComponent) {
		if (jComponent != null) {
			jComponent.setMinimumSize(new Dimension(StyleConstants.widthChoiceRight + StyleConstants.widthChoiceLeft,
					StyleConstants.heightChoice));
			jComponent.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
			jComponent.setPreferredSize(new Dimension(StyleConstants.widthChoiceRight + StyleConstants.widthChoiceLeft,
					StyleConstants.heightChoice));
			jComponent.setSize(new Dimension(StyleConstants.widthChoiceRight + StyleConstants.widthChoiceLeft,
					StyleConstants.heightChoice));
		}
	}

	/**
	 * Filter row: left plus right filter widths by heightFilter, also applied at once with
	 * setSize.
	 */
	public void setDimensionPanelCoreFilter(JComponent jComponent) {
		if (jComponent != null) {
			jComponent.setMinimumSize(new Dimension(StyleConstants.widthFilterRight + StyleConstants.widthFilterLeft,
					StyleConstants.heightFilter));
			jComponent.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
			jComponent.setPreferredSize(new Dimension(StyleConstants.widthFilterRight + StyleConstants.widthFilterLeft,
					StyleConstants.heightFilter));
			jComponent.setSize(new Dimension(StyleConstants.widthFilterRight + StyleConstants.widthFilterLeft,
					StyleConstants.heightFilter));
		}
	}

	/**
	 * Reduced-width counterpart of setDimensionPanelCoreChoice: reduced left plus right widths,
	 * row plus error-strip height, applied with setSize too.
	 */
	public void setDimensionPanelCoreChoiceReduc(JComponent jComponent) {
		if (jComponent != null) {
			jComponent.setMinimumSize(new Dimension(StyleConstants.widthChoiceReducRight + StyleConstants.widthChoiceReducLeft,
					StyleConstants.heightChoice + StyleConstants.heightChoiceError));
			jComponent.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
			jComponent.setPreferredSize(new Dimension(StyleConstants.widthChoiceReducRight + StyleConstants.widthChoiceReducLeft,
					StyleConstants.heightChoice + StyleConstants.heightChoiceError));
			jComponent.setSize(new Dimension(StyleConstants.widthChoiceReducRight + StyleConstants.widthChoiceReducLeft,
					StyleConstants.heightChoice + StyleConstants.heightChoiceError));
		}
	}

	/**
	 * Reduced width, single row height without the error strip, applied with setSize too.
	 */
	public void setDimensionPanelCoreChoiceReducWithoutReset(JComponent jComponent) {
		if (jComponent != null) {
			jComponent.setMinimumSize(new Dimension(StyleConstants.widthChoiceReducRight + StyleConstants.widthChoiceReducLeft,
					StyleConstants.heightChoice));
			jComponent.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
			jComponent.setPreferredSize(new Dimension(StyleConstants.widthChoiceReducRight + StyleConstants.widthChoiceReducLeft,
					StyleConstants.heightChoice));
			jComponent.setSize(new Dimension(StyleConstants.widthChoiceReducRight + StyleConstants.widthChoiceReducLeft,
					StyleConstants.heightChoice));
		}
	}

	/**
	 * Full choice width at the two-row height, 2*heightChoice + 2*heightChoiceError, with an
	 * unbounded maximum and no setSize call.
	 */
	public void setDimensionPanelCoreChoiceLarge(JComponent jComponent) {
		if (jComponent != null) {
			jComponent.setMinimumSize(new Dimension(StyleConstants.widthChoiceRight + StyleConstants.widthChoiceLeft,
					StyleConstants.heightChoice * 2 + StyleConstants.heightChoiceError * 2));
			jComponent.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
			jComponent.setPreferredSize(new Dimension(StyleConstants.widthChoiceRight + StyleConstants.widthChoiceLeft,
					StyleConstants.heightChoice * 2 + StyleConstants.heightChoiceError * 2));
		}
	}

	/**
	 * Two-row height, using the reduced left plus right widths.
	 */
	public void setDimensionPanelCoreChoiceLargeReduc(JComponent jComponent) {
		if (jComponent != null) {
			jComponent.setMinimumSize(new Dimension(StyleConstants.widthChoiceReducRight + StyleConstants.widthChoiceReducLeft,
					StyleConstants.heightChoice * 2 + StyleConstants.heightChoiceError * 2));
			jComponent.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
			jComponent.setPreferredSize(new Dimension(StyleConstants.widthChoiceReducRight + StyleConstants.widthChoiceReducLeft,
					StyleConstants.heightChoice * 2 + StyleConstants.heightChoiceError * 2));
		}
	}

	/**
	 * Only the error strip: full choice width, heightChoiceError tall, free to stretch.
	 */
	public void setDimensionPanelCoreChoiceError(JComponent jComponent) {
		if (jComponent != null) {
			jComponent.setMinimumSize(new Dimension(StyleConstants.widthChoiceRight + StyleConstants.widthChoiceLeft,
					StyleConstants.heightChoiceError));
			jComponent.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
			jComponent.setPreferredSize(new Dimension(StyleConstants.widthChoiceRight + StyleConstants.widthChoiceLeft,
					StyleConstants.heightChoiceError));
		}
	}

	/**
	 * Error strip for the reduced width.
	 */
	public void setDimensionPanelCoreChoiceReducError(JComponent jComponent) {
		if (jComponent != null) {
			jComponent.setMinimumSize(new Dimension(StyleConstants.widthChoiceReducRight + StyleConstants.widthChoiceReducLeft,
					StyleConstants.heightChoiceError));
			jComponent.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
			jComponent.setPreferredSize(new Dimension(StyleConstants.widthChoiceReducRight + StyleConstants.widthChoiceReducLeft,
					StyleConstants.heightChoiceError));
		}
	}

	/**
	 * Minimum and preferred width is the reduced left column, one row tall; the maximum is
	 * unbounded.
	 */
	public void setDimensionPanelCoreChoiceReducLeft(JComponent jComponent) {
		if (jComponent != null) {
			jComponent.setMinimumSize(new Dimension(StyleConstants.widthChoiceReducLeft, StyleConstants.heightChoice));
			jComponent.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
			jComponent.setPreferredSize(new Dimension(StyleConstants.widthChoiceReducLeft, StyleConstants.heightChoice));
		}
	}

	/**
	 * Left column of a full-width choice row, one row tall, free to stretch.
	 */
	public void setDimensionPanelCoreChoiceLeft(JComponent jComponent) {
		if (jComponent != null) {
			jComponent.setMinimumSize(new Dimension(StyleConstants.widthChoiceLeft, StyleConstants.heightChoice));
			jComponent.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
			jComponent.setPreferredSize(new Dimension(StyleConstants.widthChoiceLeft, StyleConstants.heightChoice));
		}
	}

	/**
	 * Left column of a filter row at heightFilter.
	 */
	public void setDimensionPanelCoreFilterLeft(JComponent jComponent) {
		if (jComponent != null) {
			jComponent.setMinimumSize(new Dimension(StyleConstants.widthFilterLeft, StyleConstants.heightFilter));
			jComponent.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
			jComponent.setPreferredSize(new Dimension(StyleConstants.widthFilterLeft, StyleConstants.heightFilter));
		}
	}

	/**
	 * Right column of a filter row; unlike setDimensionPanelCoreFilterRightWithReset, the reset
	 * width is not subtracted.
	 */
	public void setDimensionPanelCoreFilterRight(JComponent jComponent) {
		if (jComponent != null) {
			jComponent.setMinimumSize(new Dimension(StyleConstants.widthFilterRight, StyleConstants.heightFilter));
			jComponent.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
			jComponent.setPreferredSize(new Dimension(StyleConstants.widthFilterRight, StyleConstants.heightFilter));
		}
	}

	/**
	 * Reduced left column at the two-row height.
	 */
	public void setDimensionPanelCoreChoiceLargeReducLeft(JComponent jComponent) {
		if (jComponent != null) {
			jComponent.setMinimumSize(new Dimension(StyleConstants.widthChoiceReducLeft, StyleConstants.heightChoice * 2
					+ StyleConstants.heightChoiceError * 2));
			jComponent.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
			jComponent.setPreferredSize(new Dimension(StyleConstants.widthChoiceReducLeft, StyleConstants.heightChoice * 2
					+ StyleConstants.heightChoiceError * 2));
		}
	}

	/**
	 * Full left column at the two-row height.
	 */
	public void setDimensionPanelCoreChoiceLargeLeft(JComponent jComponent) {
		if (jComponent != null) {
			jComponent.setMinimumSize(new Dimension(StyleConstants.widthChoiceLeft, StyleConstants.heightChoice * 2
					+ StyleConstants.heightChoiceError * 2));
			jComponent.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
			jComponent.setPreferredSize(new Dimension(StyleConstants.widthChoiceLeft, StyleConstants.heightChoice * 2
					+ StyleConstants.heightChoiceError * 2));
		}
	}

	/**
	 * Right column at the full choice width, one row tall.
	 */
	public void setDimensionPanelCoreChoiceRight(JComponent jComponent) {
		if (jComponent != null) {
			jComponent.setMinimumSize(new Dimension(StyleConstants.widthChoiceRight, StyleConstants.heightChoice));
			jComponent.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
			jComponent.setPreferredSize(new Dimension(StyleConstants.widthChoiceRight, StyleConstants.heightChoice));
		}
	}

	/**
	 * Right column at the reduced width, one row tall.
	 */
	public void setDimensionPanelCoreChoiceReductRight(JComponent jComponent) {
		if (jComponent != null) {
			jComponent.setMinimumSize(new Dimension(StyleConstants.widthChoiceReducRight, StyleConstants.heightChoice));
			jComponent.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
			jComponent.setPreferredSize(new Dimension(StyleConstants.widthChoiceReducRight, StyleConstants.heightChoice));
		}
	}

	/**
	 * Full right column at the two-row height.
	 */
	public void setDimensionPanelCoreChoiceLargeRight(JComponent jComponent) {
		if (jComponent != null) {
			jComponent.setMinimumSize(new Dimension(StyleConstants.widthChoiceRight, StyleConstants.heightChoice * 2
					+ StyleConstants.heightChoiceError * 2));
			jComponent.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
			jComponent.setPreferredSize(new Dimension(StyleConstants.widthChoiceRight, StyleConstants.heightChoice * 2
					+ StyleConstants.heightChoiceError * 2));
		}
	}

	/**
	 * Right column less the reset width at the two-row height, e.g. 300 - 40 = 260 wide and 80
	 * tall with rows of 25 and strips of 15.
	 */
	public void setDimensionPanelCoreChoiceLargeRightWithoutReset(JComponent jComponent) {
		if (jComponent != null) {
			jComponent.setMinimumSize(new Dimension(StyleConstants.widthChoiceRight - StyleConstants.widthReset,
					StyleConstants.heightChoice * 2 + StyleConstants.heightChoiceError * 2));
			jComponent.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
			jComponent.setPreferredSize(new Dimension(StyleConstants.widthChoiceRight - StyleConstants.widthReset,
					StyleConstants.heightChoice * 2 + StyleConstants.heightChoiceError * 2));
		}
	}

	/**
	 * Reduced right column at the two-row height.
	 */
	public void setDimensionPanelCoreChoiceLargeReducRight(JComponent jComponent) {
		if (jComponent != null) {
			jComponent.setMinimumSize(new Dimension(StyleConstants.widthChoiceReducRight, StyleConstants.heightChoice * 2
					+ StyleConstants.heightChoiceError * 2));
			jComponent.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
			jComponent.setPreferredSize(new Dimension(StyleConstants.widthChoiceReducRight, StyleConstants.heightChoice * 2
					+ StyleConstants.heightChoiceError * 2));
		}
	}

	/**
	 * Reduced right column less the reset width at the two-row height.
	 */
	public void setDimensionPanelCoreChoiceLargeReducRightWithoutReset(JComponent jComponent) {
		if (jComponent != null) {
			jComponent.setMinimumSize(new Dimension(StyleConstants.widthChoiceReducRight - StyleConstants.widthReset,
					StyleConstants.heightChoice * 2 + StyleConstants.heightChoiceError * 2));
			jComponent.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
			jComponent.setPreferredSize(new Dimension(StyleConstants.widthChoiceReducRight - StyleConstants.widthReset,
					StyleConstants.heightChoice * 2 + StyleConstants.heightChoiceError * 2));
		}
	}

	/*
	 * ======================================
	 * Generic management
	 */
	public void initJMenuItem(JMenuItem jmenuItem) {
		// Colours are set only while the item is enabled, so a disabled item keeps whatever
		// background and foreground it already had; the font is set in either case. A null item
		// throws NullPointerException.
		if (jmenuItem.isEnabled()) {
			jmenuItem.setBackground(StyleConstants.color6);
			jmenuItem.setForeground(StyleConstants.color2);
		}
		jmenuItem.setFont(StyleConstants.font12);
	}
	
	/**
	 * Same enabled-only colouring as menu items, but with the bold 14 font.
	 */
	public void initJMenu(JMenu jMenu) {
		if (jMenu.isEnabled()) {
			jMenu.setBackground(StyleConstants.color6);
			jMenu.setForeground(StyleConstants.color2);
		}
		jMenu.setFont(StyleConstants.fontBold14);
	}

	/**
	 * Menu buttons get only the Enter-to-next-focus hook and the PanelCoreFactory setup from
	 * setTransferFocus; no colour or font is set here.
	 */
	public void initJButtonMenu(JButton... jbuttons){
		if(jbuttons != null){
			for (JButton jButton : jbuttons) {
				setTransferFocus(jButton);
			}
		}
	}
	
	public void initJButton(LafConstant constant, JButton... jbuttons) {
	}

	public void initJComponent(JComponent component, LafConstant constant) {
	}

	public void initLafConstants() {
	}

	public void initJLabelTitle(JLabel jlabel) {
	}
	
	/**
	 * For each button: the focus hook first, then two initJButton passes, BUTTON and then
	 * FONT_DEFAULT.
	 */
	public void initJButtonAction(JButton... jbuttons) {

		if (jbuttons != null) {
			for (JButton jButton : jbuttons) {
				setTransferFocus(jButton);
				initJButton(LafConstant.BUTTON, jButton);
				initJButton(LafConstant.FONT_DEFAULT, jButton);
			}
		}
	}

	public void initJLabelField(JLabel... jlabels) {
		if (jlabels != null) {
			for (JLabel jLabel : jlabels) {
			}
		}
	}
	/**
	 * Error labels use color3 and the 10-point font; the larger message error label uses the same
	 * colour.
	 */
	public void initJLabelError(JLabel... jlabels) {
		if (jlabels != null) {
			for (JLabel jLabel : jlabels) {
				jLabel.setForeground(StyleConstants.color3);
				jLabel.setFont(StyleConstants.font10);
			}
		}
	}
	
	/**
	 * No null check: a null label throws NullPointerException.
	 */
	public void initJLabelMessage(JLabel jlabel) {
		jlabel.setForeground(StyleConstants.color2);
		jlabel.setFont(StyleConstants.font16);
	}
	/**
	 * Same 16-point font as the message label, with the error colour color3.
	 */
	public void initJLabelMessageError(JLabel jlabel) {
		jlabel.setForeground(StyleConstants.color3);
		jlabel.setFont(StyleConstants.font16);
	}

	/**
	 * Each field gets its own popup from PanelCoreFactory, the Enter focus hook and a fresh undo
	 * history. Calling this twice on the same field adds a second key listener and a second undo
	 * manager.
	 */
	public void initJTextField(JTextField... jtextFields) {
		if (jtextFields != null) {
			for (JTextField jTextField : jtextFields) {
				jTextField.setComponentPopupMenu(PanelCoreFactory.getInstance().getPanelCoreCopyPaste(jTextField));
				setTransferFocus(jTextField);
				setUndoRedo(jTextField);
			}
		}
	}

	public void initJSpinner(JSpinner... jspinners) {
		if (jspinners != null) {
			for (JSpinner jspinner : jspinners) {
			}
		}
	}

	/**
	 * Text areas get the popup and undo/redo but no Enter listener, so Enter keeps the text area's
	 * own handling. Lines wrap at word boundaries rather than mid-word.
	 */
	public void initJTextArea(JTextArea... jtextAreas) {
		if (jtextAreas != null) {
			for (JTextArea jtextArea : jtextAreas) {
				jtextArea.setComponentPopupMenu(PanelCoreFactory.getInstance().getPanelCoreCopyPaste(jtextArea));
				jtextArea.setWrapStyleWord(true);
				jtextArea.setLineWrap(true);
				setUndoRedo(jtextArea);
			}
		}
	}

	public void initJPanelFont(JPanel... jpanels) {
		if (jpanels != null) {
			for (JPanel jPanel : jpanels) {
			}
		}
	}

	/**
	 * A non-opaque viewport lets the scroll pane's background show where the view does not paint.
	 * Each scroll bar is made 20 pixels thick, keeping its current preferred length.
	 */
	public void initJScrollPane(JScrollPane... jScrollPanes) {
		if (jScrollPanes != null) {
			for (JScrollPane jScrollPane : jScrollPanes) {
				jScrollPane.getViewport().setOpaque(false);
				jScrollPane.getHorizontalScrollBar().setPreferredSize(
						new Dimension((int) jScrollPane.getHorizontalScrollBar().getPreferredSize().getWidth(), 20));
				jScrollPane.getVerticalScrollBar().setPreferredSize(
						new Dimension(20, (int) jScrollPane.getVerticalScrollBar().getPreferredSize().getHeight()));
			}
		}
	}

	private void initComponentDefault(Component... components) {
		if (components != null) {
			for (Component component : components) {
			}
		}
	}

	/**
	 * Stage panels only receive the color5 background.
	 */
	public void initJPanelStage(JPanel... jpanels) {
		if (jpanels != null) {
			for (JPanel jPanel : jpanels) {
				jPanel.setBackground(StyleConstants.color5);
			}
		}
	}

	/**
	 * Combo boxes share the stage background color5 and get the Enter focus hook.
	 */
	public void initJComboBox(JComboBox... jcomboBoxs) {
		if (jcomboBoxs != null) {
			for (JComboBox jComboBox : jcomboBoxs) {
				jComboBox.setBackground(StyleConstants.color5);
				setTransferFocus(jComboBox);
			}
		}
	}

	/**
	 * Radio buttons only get the focus hook.
	 */
	public void initJRadioButton(JRadioButton... jradioButtons) {
		if (jradioButtons != null) {
			for (JRadioButton jradioButton : jradioButtons) {
				setTransferFocus(jradioButton);
			}
		}
	}

	/**
	 * Check boxes only get the focus hook.
	 */
	public void initJCheckBox(JCheckBox... jcheckBoxs) {
		if (jcheckBoxs != null) {
			for (JCheckBox jcheckBox : jcheckBoxs) {
				setTransferFocus(jcheckBox);
			}
		}
	}

	/**
	 * The calendar icon is requested at 20 by 20 through getImage, so every date chooser after the
	 * first reuses the cached icon.
	 */
	public void initJDatePicker(JPDateChooser... dateChoosers) {
		if (dateChoosers != null) {
			for (JPDateChooser dateChooser : dateChoosers) {
				dateChooser.setIcon(getImage(ImageGalmeliaCoreEnum.CALENDAR, new Dimension(20, 20)));
				setTransferFocus(dateChooser);
			}
		}
	}

	/**
	 * When the image cannot be had, the label keeps its current icon unchanged.
	 */
	public void setImageLabel(ImageGalmelia image, JLabel jLabel, Dimension dimMax) {
		ImageIcon img = getImage(image, dimMax);
		if (img != null) {
			jLabel.setIcon(img);
		}
	}

	/**
	 * Null positions take the plain setIcon path of the full overload, with no child labels.
	 */
	public void setImageButton(ImageGalmelia image, JButton jButton, Dimension dimMax) {
		setImageButton(image, jButton, dimMax, null, null);

	}

	/**
	 * With both position strings given, the icon and the text go into child labels placed by
	 * BorderLayout, so the strings must be BorderLayout constraints such as BorderLayout.NORTH; if
	 * either is null the plain button icon is used instead. removeAll runs first so a repeated
	 * call does not stack extra labels; the text label of an earlier call gives its text back to
	 * a button that holds no text of its own.
	 */
	public void setImageButton(ImageGalmelia image, JButton jButton, Dimension dimMax,
			String swingConstantsBorderLayoutTextPosition, String swingConstantsBorderLayoutImagePosition) {
		ImageIcon img = getImage(image, dimMax);
		// The text label is told apart from the icon label by having no icon. For example, a first
		// call with text "Save" leaves a label "Save" and an empty button text; on the next call
		// this loop copies "Save" back before removeAll clears the children.
		for (Component component : jButton.getComponents()) {
			if (component instanceof JLabel && ((JLabel) component).getIcon() == null
					&& (jButton.getText() == null || jButton.getText().isEmpty())) {
				jButton.setText(((JLabel) component).getText());
			}
		}
		jButton.removeAll();
		if (img != null) {
			if (swingConstantsBorderLayoutTextPosition == null || swingConstantsBorderLayoutImagePosition == null) {
				jButton.setIcon(img);
			} else {

				// The BorderLayout stays on the button after this call, including for later calls
				// that take the plain-icon path.
				jButton.setLayout(new BorderLayout());
				jButton.add(new JLabel(img), swingConstantsBorderLayoutImagePosition);

				// The button text is moved into a label and then cleared; a later call on the same
				// button with no new text gets it back from that label first.
				if (jButton.getText() != null && !jButton.getText().isEmpty()) {

					// The text label copies the button's font and centres its text, so it looks
					// like the button text it replaces.
					JLabel jLabel = new JLabel(jButton.getText());
					jLabel.setFont(jButton.getFont());
					jLabel.setHorizontalAlignment(SwingConstants.CENTER);
					jButton.add(jLabel, swingConstantsBorderLayoutTextPosition);
					jButton.setText("");
				}

			}
		} else {

			// A missing image clears the icon; any child labels are already gone through
			// removeAll, their text back on a button that had none.
			jButton.setIcon(null);
		}
	}

	/**
	 * The rollover icons reuse the normal and selected images, so hovering does not change the
	 * look. When the unselected image is missing, nothing is set, even if the selected image
	 * loaded.
	 */
	public void setImageRadio(ImageGalmelia imageSelected, ImageGalmelia image, AbstractButton jRadioButton, Dimension dimMax) {
		ImageIcon img = getImage(image, dimMax);
		ImageIcon imgSelected = getImage(imageSelected, dimMax);
		if (img != null) {
			jRadioButton.setIcon(img);
			jRadioButton.setSelectedIcon(imgSelected);
			jRadioButton.setRolloverIcon(img);
			jRadioButton.setRolloverSelectedIcon(imgSelected);
		}
	}

	/**
	 * Focus moves on key release of Enter, to the next component in the focus traversal order.
	 * After the listener is added, PanelCoreFactory.initComponent is called on the same component.
	 * Each call adds another listener.
	 */
	protected void setTransferFocus(final JComponent component) {

		component.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent evt) {
				if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
					component.transferFocus();
				}
			}
		});
		PanelCoreFactory.getInstance().initComponent(component);
	}



	/**
	 * One UndoManager is shared by the edit listener and both actions. It is tied to the document
	 * held at call time, so edits to a document set later with setDocument are not recorded.
	 */
	private void setUndoRedo(JTextComponent textcomp) {
		final UndoManager undo = new UndoManager();
		Document doc = textcomp.getDocument();

		doc.addUndoableEditListener(new UndoableEditListener() {
			@Override
			public void undoableEditHappened(UndoableEditEvent evt) {
				undo.addEdit(evt.getEdit());
			}
		});
		// The "Undo" and "Redo" keys replace any action the component already had under those
		// names in its action map.
		textcomp.getActionMap().put("Undo", new AbstractAction("Undo") {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// canUndo guards the normal case; the catch keeps a failed undo from leaving this
				// handler, and the key press then has no effect.
				try {
					if (undo.canUndo()) {
						undo.undo();
					}
				} catch (CannotUndoException e) {
				}
			}
		});
		// getInputMap() is the WHEN_FOCUSED map, so Ctrl+Z works only while this component has
		// focus.
		textcomp.getInputMap().put(KeyStroke.getKeyStroke("control Z"), "Undo");

		textcomp.getActionMap().put("Redo", new AbstractAction("Redo") {
			@Override
			public void actionPerformed(ActionEvent evt) {
				try {
					if (undo.canRedo()) {
						undo.redo();
					}
				} catch (CannotRedoException e) {
				}
			}
		});
		// Ctrl+Y is bound in the same focused input map as Ctrl+Z.
		textcomp.getInputMap().put(KeyStroke.getKeyStroke("control Y"), "Redo");
	}


	/**
	 * Returns a scaled icon for the image, or null when imageGalmelia is null, the path is null or
	 * empty, the resource is not found, or no currency is set. Only successful loads are cached,
	 * so failures are looked up again on every call.
	 */
	public ImageIcon getImage(ImageGalmelia imageGalmelia, Dimension dimMax) {
		// A cached icon for the same image and size is returned first. Only on a cache miss is the
		// currency symbol drawn or the image path loaded.
		if (imageGalmelia != null) {
			ImageIcon imageIcon = getImageCached(imageGalmelia, dimMax);
			if (imageIcon == null) {
				Image image = null;

				// The currency image is drawn from the current currency symbol. Once cached for a
				// size, it keeps the symbol it was drawn with, because the cache key holds only
				// the image and the size.
				if (imageGalmelia.equals(ImageGalmeliaCoreEnum.CURRENCY)) {
					CurrencyType currencyType = InfoUserServiceFactory.getInfoUserService().getCurrencyType();
					if (currencyType != null) {
						image = getImageCurrency(InfoUserServiceFactory.getInfoUserService().getCurrencyType().getSymbol());
					}
				} else {
					String path = getImagePath(imageGalmelia);
					if (path != null && !path.equals("")) {
						// Class.getResource resolves a path starting with "/" from the classpath
						// root, and any other path relative to this class's package. A missing
						// resource returns null here, before anything is cached.
						URL resource = StyleCore.class.getResource(path);
						if (resource == null)
							return null;
						image = Toolkit.getDefaultToolkit().getImage(resource);
					}
				}

				// A null or empty path, or no currency type, leaves image null, so null is
				// returned and nothing is cached.
				if (image != null) {
					imageIcon = ToolsCommon.getInstance().getImage(image, dimMax);
					// The caller's Dimension object itself becomes part of the key, so changing it
					// afterwards changes what later lookups match.
					images.add(new ImageCached(imageGalmelia, imageIcon, dimMax));

				}
			}
			return imageIcon;
		}
		return null;
	}

	/**
	 * A 128 by 128 ARGB image starts fully transparent, so only the drawn symbol is visible after
	 * scaling.
	 */
	private Image getImageCurrency(String text) {
		int imageWidth = 128;
		int imageHeight = 128;

		BufferedImage bufferedImage = new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = bufferedImage.createGraphics();
		setTextToGraphics2D(StyleConstants.currencyfont2, g2d, text, imageWidth, imageHeight, StyleConstants.currencyColor);
		g2d.dispose();
		return bufferedImage;

	}

	/**
	 * Centres the text: x = 128/2 - 50/2 = 39 for a 50-pixel-wide string. The baseline y = 64 +
	 * 30/2 = 79 when ascent 40 minus descent 10 gives 30. Integer division truncates before the
	 * float conversion, so 51/2 counts as 25.
	 */
	private void setTextToGraphics2D(Font font, Graphics2D g2d, String text, int imageWidth, int imageHeight, Color color) {
		g2d.setFont(font);
		FontMetrics metrics = g2d.getFontMetrics();
		int textWidth = metrics.stringWidth(text);
		int textHeight = metrics.getAscent() - metrics.getDescent();
		float positionTextX = imageWidth / 2 - textWidth / 2;
		float positionTextY = imageHeight / 2 + textHeight / 2;

		g2d.setColor(color);
		g2d.drawString(text, positionTextX, positionTextY);
	}


	/**
	 * Grows by one entry for each new image and size that loads. Lookups walk it linearly, and
	 * nothing in this class removes entries.
	 */
	private ArrayList<ImageCached> images = new ArrayList<ImageCached>();

	/**
	 * Both parts must match by equals; Dimension.equals compares width and height, so an equal but
	 * separate Dimension object still hits the cache.
	 */
	private ImageIcon getImageCached(ImageGalmelia galmelia, Dimension max) {

		for (ImageCached cached : images) {
			if (cached.imageGalmelia.equals(galmelia) && cached.max.equals(max))
				return cached.icon;
		}
		return null;

	}

	/**
	 * Plain key-and-value holder for the cache: the image and maximum size are the key, and the
	 * scaled icon is the value.
	 */
	private class ImageCached {
		private ImageGalmelia imageGalmelia;
		private Dimension max;
		private ImageIcon icon;

		public ImageCached(ImageGalmelia imageGalmelia, ImageIcon icon, Dimension max) {
			this.imageGalmelia = imageGalmelia;
			this.max = max;
			this.icon = icon;
		}

	}

	/**
	 * Protected, so a subclass can override it and map an image to a different resource path; by
	 * default it returns the image's own path.
	 */
	protected String getImagePath(ImageGalmelia imageGalmelia) {

		return imageGalmelia.getPath();
	}

	/*
	 * Color
	 */

	public Color getColorColor1() {
		// Color and Font are immutable, so handing out the shared StyleConstants values directly
		// is enough.
		return StyleConstants.color1;
	}

	/*
	 * Font
	 */

	public Font getFont2() {
		return StyleConstants.font14;
	}

	/**
	 * Each status-colour getter returns its StyleConstants colour as is: alert, real, simulated,
	 * provisioned or incident.
	 */
	public Color getColorAlert() {
		return StyleConstants.alert;
	}

	public Color getColorReal() {
		return StyleConstants.real;
	}

	public Color getColorSimulated() {
		return StyleConstants.simulated;
	}

	public Color getColorProvisioned() {
		return StyleConstants.provisioned;
	}

	public Color getColorIncident() {
		return StyleConstants.incident;
	}

	public String getLafKey(LafConstant constant) {
		return "";
	}

}
