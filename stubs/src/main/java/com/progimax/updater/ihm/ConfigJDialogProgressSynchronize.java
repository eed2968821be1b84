/*
 * Stand-in for the vendor's look of the update progress dialog. There is no update server here, so
 * the values are not used.
 */
package com.progimax.updater.ihm;

import java.awt.Dimension;

import javax.swing.ImageIcon;

public class ConfigJDialogProgressSynchronize {

    public ConfigJDialogProgressSynchronize(ImageIcon image, Dimension dimension, Dimension progressDimension,
            int xText, String text, int yText) {
    }
}
