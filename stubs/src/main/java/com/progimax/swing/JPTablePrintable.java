/*
 * Stand-in for the vendor's table Printable: prints the table's column header and as many whole
 * rows as fit on each page, with the header and footer of JPComponentPrintable. FIT_WIDTH scales
 * the table down to the page width; NORMAL prints it at its size, cut at the right edge.
 */
package com.progimax.swing;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.text.MessageFormat;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

public class JPTablePrintable extends JPComponentPrintable {

    private final JTable table;
    private final JTable.PrintMode printMode;

    public JPTablePrintable(JTable table, JTable.PrintMode printMode, MessageFormat headerFormat,
            MessageFormat footerFormat) {
        super(table, headerFormat, footerFormat);
        this.table = table;
        this.printMode = printMode;
    }

    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        Graphics2D g2 = (Graphics2D) graphics.create();
        try {
            Rectangle2D body = getBody(g2, pageFormat);
            JTableHeader header = table.getTableHeader();
            int width = table.getColumnModel().getTotalColumnWidth();
            int headerHeight = header == null ? 0 : header.getPreferredSize().height;
            double scale = 1d;
            if (printMode == JTable.PrintMode.FIT_WIDTH) {
                scale = Math.min(1d, body.getWidth() / Math.max(1, width));
            }
            double available = body.getHeight() / scale - headerHeight;

            int rows = table.getRowCount();
            int first = 0;
            for (int page = 0; page < pageIndex; page++) {
                first = nextPage(first, available);
            }
            if (pageIndex > 0 && first >= rows) {
                return NO_SUCH_PAGE;
            }
            int end = nextPage(first, available);

            printHeaderFooter(g2, pageFormat, pageIndex);
            g2.translate(body.getX(), body.getY());
            g2.clip(new Rectangle2D.Double(0, 0, body.getWidth(), body.getHeight()));
            g2.scale(scale, scale);
            if (header != null) {
                if (header.getWidth() == 0) {
                    header.setSize(width, headerHeight);
                }
                Graphics headerGraphics = g2.create(0, 0, width, headerHeight);
                header.printAll(headerGraphics);
                headerGraphics.dispose();
            }
            if (end > first) {
                Rectangle top = table.getCellRect(first, 0, true);
                Rectangle bottom = table.getCellRect(end - 1, 0, true);
                Graphics rowGraphics = g2.create(0, headerHeight, width, bottom.y + bottom.height - top.y);
                rowGraphics.translate(0, -top.y);
                table.printAll(rowGraphics);
                rowGraphics.dispose();
            }
            return PAGE_EXISTS;
        } finally {
            g2.dispose();
        }
    }

    /**
     * The first row after the page starting at first: at least one row per page.
     */
    private int nextPage(int first, double available) {
        int rows = table.getRowCount();
        int row = first;
        double used = 0;
        while (row < rows && (row == first || used + table.getRowHeight(row) <= available)) {
            used += table.getRowHeight(row);
            row++;
        }
        return row;
    }
}
