package com.galmelia.core.tools;

import com.galmelia.core.entity.Period;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Shared helpers: rounding, number and text conversion, images, the user directory and dates.
 */
public class ToolsCommon {

    private static final ToolsCommon INSTANCE = new ToolsCommon();

    private ToolsCommon() {
    }

    public static ToolsCommon getInstance() {
        return INSTANCE;
    }

    // ------------------------------------------------------------------ numbers

    /**
     * Rounds half up to the given number of decimals, on the decimal text of the value: 12.345
     * gives 12.35, -12.345 gives -12.35.
     */
    public double round(double value, int decimals) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Rounds half up to the given number of decimals, keeping that scale: 40 gives 40.00.
     */
    public BigDecimal round(BigDecimal value, int decimals) {
        return value.setScale(decimals, RoundingMode.HALF_UP);
    }

    /**
     * Reads a number typed by a user: blanks are dropped and a comma counts as the decimal point.
     * Blank text gives 0. Text that is no number throws NumberFormatException.
     */
    public BigDecimal getNumber(String text) {
        String clean = clean(text);
        if (clean.isEmpty()) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(clean);
    }

    /**
     * Reads a number typed by a user into the given type (Integer, Long, Float, Double or
     * BigDecimal), as getNumber does. Null, blank or non-numeric text gives null; a decimal read
     * as Integer or Long is rounded half up.
     */
    public <T extends Number> T convertToNumber(String text, Class<T> type) {
        String clean = clean(text);
        if (clean.isEmpty()) {
            return null;
        }
        BigDecimal number;
        try {
            number = new BigDecimal(clean);
        } catch (NumberFormatException e) {
            return null;
        }
        Number converted;
        if (type == Integer.class) {
            converted = Integer.valueOf(number.setScale(0, RoundingMode.HALF_UP).intValue());
        } else if (type == Long.class) {
            converted = Long.valueOf(number.setScale(0, RoundingMode.HALF_UP).longValue());
        } else if (type == Float.class) {
            converted = Float.valueOf(number.floatValue());
        } else if (type == Double.class) {
            converted = Double.valueOf(number.doubleValue());
        } else if (type == BigDecimal.class) {
            converted = number;
        } else {
            throw new IllegalArgumentException("unsupported number type " + type);
        }
        return type.cast(converted);
    }

    /**
     * The plain decimal text of a number, without exponent or trailing zeros after the point:
     * 12.5 gives "12.5", 3.0 gives "3", 1.0E7 gives "10000000". Null gives "".
     */
    public String convertToString(Number number) {
        if (number == null) {
            return "";
        }
        if (number instanceof Double || number instanceof Float) {
            double value = number.doubleValue();
            if (Double.isNaN(value) || Double.isInfinite(value)) {
                return String.valueOf(value);
            }
        }
        BigDecimal decimal = number instanceof BigDecimal ? (BigDecimal) number : new BigDecimal(number.toString());
        decimal = decimal.stripTrailingZeros();
        if (decimal.scale() < 0) {
            decimal = decimal.setScale(0);
        }
        return decimal.toPlainString();
    }

    /**
     * A count of months with its unit: 1 gives "1 month", 12 gives "12 months" (with the labels
     * given). Null gives "".
     */
    public String convertToMonthString(Integer months, String month, String monthsLabel) {
        if (months == null) {
            return "";
        }
        return months + " " + (Math.abs(months) > 1 ? monthsLabel : month);
    }

    /**
     * The amount with tax from the amount without tax and the VAT rate in percent: 100 at 20
     * gives 120. A null amount counts as 0 and a null rate as no tax.
     */
    public double getAmountTTC(Double amountHT, Double vat) {
        BigDecimal ht = amountHT == null ? BigDecimal.ZERO : BigDecimal.valueOf(amountHT);
        BigDecimal rate = vat == null ? BigDecimal.ZERO : BigDecimal.valueOf(vat);
        return ht.add(ht.multiply(rate).divide(BigDecimal.valueOf(100))).doubleValue();
    }

    private String clean(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[\\s\\u00a0\\u202f]", "").replace(',', '.');
    }

    // ------------------------------------------------------------------ dates

    /**
     * The current month: from its first day at 00:00:00.000 to its last day at 23:59:59.999.
     */
    public Period getActualPeriodMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date beginning = calendar.getTime();
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        Period period = new Period();
        period.setDateBeginning(beginning);
        period.setDateEnd(calendar.getTime());
        return period;
    }

    // ------------------------------------------------------------------ images

    /**
     * Decodes image bytes (PNG, JPEG, GIF, BMP). Null, empty or unreadable bytes give null.
     */
    public Image getImage(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Reads an image file scaled to fit the box. An unreadable file gives null.
     */
    public ImageIcon getImage(File file, Dimension dimension) {
        if (file == null) {
            return null;
        }
        try {
            return getImage(ImageIO.read(file), dimension);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The image scaled to fit the box, keeping its proportions. Null gives null.
     */
    public ImageIcon getImage(Image image, Dimension dimension) {
        if (image == null) {
            return null;
        }
        ImageIcon icon = new ImageIcon(image);
        int width = icon.getIconWidth();
        int height = icon.getIconHeight();
        if (width <= 0 || height <= 0 || dimension == null || dimension.width <= 0 || dimension.height <= 0) {
            return icon;
        }
        double scale = Math.min((double) dimension.width / width, (double) dimension.height / height);
        int scaledWidth = Math.max(1, (int) Math.round(width * scale));
        int scaledHeight = Math.max(1, (int) Math.round(height * scale));
        BufferedImage scaled = new BufferedImage(scaledWidth, scaledHeight, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = scaled.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        graphics.drawImage(icon.getImage(), 0, 0, scaledWidth, scaledHeight, null);
        graphics.dispose();
        return new ImageIcon(scaled);
    }

    /**
     * Same as getImage(Image, Dimension).
     */
    public ImageIcon getIcon(Image image, Dimension dimension) {
        return getImage(image, dimension);
    }

    /**
     * The icon of image bytes at their own size. Null or unreadable bytes give null.
     */
    public ImageIcon getIcon(byte[] bytes) {
        Image image = getImage(bytes);
        return image == null ? null : new ImageIcon(image);
    }

    /**
     * The image as PNG bytes.
     */
    public byte[] getBytes(Image image) throws IOException {
        ImageIcon icon = new ImageIcon(image);
        int width = icon.getIconWidth();
        int height = icon.getIconHeight();
        if (width <= 0 || height <= 0) {
            throw new IOException("image not loaded");
        }
        BufferedImage buffered = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = buffered.createGraphics();
        graphics.drawImage(icon.getImage(), 0, 0, null);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(buffered, "png", out);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ user directory

    /**
     * Creates the named directory under the user's home directory if absent.
     */
    public void createUserDir(String name) throws IOException {
        File dir = getUserDir(name);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
    }

    /**
     * Whether the named directory exists under the user's home directory.
     */
    public boolean isUserDirExists(String name) {
        return getUserDir(name).isDirectory();
    }

    private File getUserDir(String name) {
        return new File(System.getProperty("user.home"), name);
    }

    // ------------------------------------------------------------------ swing

    /**
     * Clears the text of each label.
     */
    public void resetErrors(JLabel... labels) {
        if (labels != null) {
            for (JLabel label : labels) {
                if (label != null) {
                    label.setText("");
                }
            }
        }
    }

    /**
     * Clears the text of each field.
     */
    public void resetJTextField(JTextField... fields) {
        if (fields != null) {
            for (JTextField field : fields) {
                if (field != null) {
                    field.setText("");
                }
            }
        }
    }

    /**
     * Sets each column to the width of its widest header or cell and gives the size the table
     * then needs (columns side by side, header plus rows).
     */
    public Dimension packColumn(JTable table) {
        int margin = 2 * table.getColumnModel().getColumnMargin() + 4;
        int totalWidth = 0;
        for (int column = 0; column < table.getColumnCount(); column++) {
            TableColumn tableColumn = table.getColumnModel().getColumn(column);
            int width = 0;
            TableCellRenderer headerRenderer = tableColumn.getHeaderRenderer();
            if (headerRenderer == null && table.getTableHeader() != null) {
                headerRenderer = table.getTableHeader().getDefaultRenderer();
            }
            if (headerRenderer != null) {
                Component header = headerRenderer.getTableCellRendererComponent(table, tableColumn.getHeaderValue(),
                        false, false, -1, column);
                width = header.getPreferredSize().width;
            }
            for (int row = 0; row < table.getRowCount(); row++) {
                Component cell = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
                width = Math.max(width, cell.getPreferredSize().width);
            }
            width += margin;
            tableColumn.setPreferredWidth(width);
            totalWidth += width;
        }
        int height = table.getRowCount() * table.getRowHeight();
        if (table.getTableHeader() != null) {
            height += table.getTableHeader().getPreferredSize().height;
        }
        return new Dimension(totalWidth, height);
    }
}
