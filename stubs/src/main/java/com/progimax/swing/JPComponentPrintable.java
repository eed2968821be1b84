/*
 * Stand-in for the vendor's component Printable: prints a component scaled down to the page width,
 * over as many pages as its height needs, with a header and a footer on each page. The formats
 * get the page number (from 1) as {0}.
 */
package com.progimax.swing;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.text.MessageFormat;

public class JPComponentPrintable implements Printable {

    private static final int GAP = 8;

    private final Component component;
    private final MessageFormat headerFormat;
    private final MessageFormat footerFormat;

    public JPComponentPrintable(Component component, MessageFormat headerFormat, MessageFormat footerFormat) {
        this.component = component;
        this.headerFormat = headerFormat;
        this.footerFormat = footerFormat;
    }

    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        Graphics2D g2 = (Graphics2D) graphics.create();
        try {
            Rectangle2D body = getBody(g2, pageFormat);
            double scale = Math.min(1d, body.getWidth() / Math.max(1, component.getWidth()));
            double pageHeight = body.getHeight() / scale;
            if (pageIndex > 0 && pageIndex * pageHeight >= component.getHeight()) {
                return NO_SUCH_PAGE;
            }
            printHeaderFooter(g2, pageFormat, pageIndex);
            g2.translate(body.getX(), body.getY());
            g2.clip(new Rectangle2D.Double(0, 0, body.getWidth(), body.getHeight()));
            g2.scale(scale, scale);
            g2.translate(0, -pageIndex * pageHeight);
            component.printAll(g2);
            return PAGE_EXISTS;
        } finally {
            g2.dispose();
        }
    }

    private Font headerFont(Graphics2D g2) {
        return g2.getFont().deriveFont(Font.BOLD, 14f);
    }

    private Font footerFont(Graphics2D g2) {
        return g2.getFont().deriveFont(Font.PLAIN, 10f);
    }

    /**
     * The imageable area less the header and footer lines.
     */
    protected Rectangle2D getBody(Graphics2D g2, PageFormat pageFormat) {
        double top = 0;
        double bottom = 0;
        if (headerFormat != null) {
            top = g2.getFontMetrics(headerFont(g2)).getHeight() + GAP;
        }
        if (footerFormat != null) {
            bottom = g2.getFontMetrics(footerFont(g2)).getHeight() + GAP;
        }
        return new Rectangle2D.Double(pageFormat.getImageableX(), pageFormat.getImageableY() + top,
                pageFormat.getImageableWidth(), Math.max(1, pageFormat.getImageableHeight() - top - bottom));
    }

    /**
     * Draws the header centred at the top of the imageable area and the footer at its bottom.
     */
    protected void printHeaderFooter(Graphics2D g2, PageFormat pageFormat, int pageIndex) {
        Object[] page = { Integer.valueOf(pageIndex + 1) };
        if (headerFormat != null) {
            g2.setFont(headerFont(g2));
            FontMetrics metrics = g2.getFontMetrics();
            String text = headerFormat.format(page);
            g2.drawString(text, (float) (pageFormat.getImageableX()
                    + (pageFormat.getImageableWidth() - metrics.stringWidth(text)) / 2),
                    (float) (pageFormat.getImageableY() + metrics.getAscent()));
        }
        if (footerFormat != null) {
            g2.setFont(footerFont(g2));
            FontMetrics metrics = g2.getFontMetrics();
            String text = footerFormat.format(page);
            g2.drawString(text, (float) (pageFormat.getImageableX()
                    + (pageFormat.getImageableWidth() - metrics.stringWidth(text)) / 2),
                    (float) (pageFormat.getImageableY() + pageFormat.getImageableHeight() - metrics.getDescent()));
        }
    }
}
