/*
 * Stand-in for the vendor's look of the update progress dialog. There is no update server here, so
 * the values are only kept.
 */
package com.progimax.updater.ihm;

import java.awt.Dimension;

import javax.swing.ImageIcon;

public class ConfigJDialogProgressSynchronize {

    private final ImageIcon image;
    private final Dimension dimension;
    private final Dimension progressDimension;
    private final int xText;
    private final String text;
    private final int yText;

    public ConfigJDialogProgressSynchronize(ImageIcon image, Dimension dimension, Dimension progressDimension,
            int xText, String text, int yText) {
        this.image = image;
        this.dimension = dimension;
        this.progressDimension = progressDimension;
        this.xText = xText;
        this.text = text;
        this.yText = yText;
    }
}
