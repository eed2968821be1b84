/*
 * Stand-in for the vendor's font chooser row: a button choosing a TrueType font file and a sample
 * text in that font.
 */
package com.progimax.swing.laf.nimbus.chooser;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.FontFormatException;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;

public class FontChooserPanel extends JPanel {

    private final JLabel sample = new JLabel("AaBbCc 0123456789");
    private File fontFile;

    public FontChooserPanel() {
        super(new BorderLayout());
        setOpaque(false);
        JButton choose = new JButton("...");
        choose.addActionListener(e -> {
            JFileChooser chooser = new JFileChooser(fontFile);
            chooser.setFileFilter(new FileNameExtensionFilter("TrueType", "ttf"));
            if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                setFontFile(chooser.getSelectedFile());
            }
        });
        add(sample, BorderLayout.CENTER);
        add(choose, BorderLayout.EAST);
    }

    public File getFontFile() {
        return fontFile;
    }

    /**
     * Keeps the file and shows the sample in its font; a file that is not a readable font is
     * logged and the sample keeps its font.
     */
    public void setFontFile(File fontFile) {
        this.fontFile = fontFile;
        if (fontFile != null) {
            try {
                Font font = Font.createFont(Font.TRUETYPE_FONT, fontFile);
                sample.setFont(font.deriveFont(sample.getFont().getSize2D()));
            } catch (FontFormatException | IOException ex) {
                Logger.getLogger(FontChooserPanel.class.getName()).log(Level.WARNING, null, ex);
            }
        }
    }
}
