/*
 * Helpers for the Swing client, gathered on one shared instance. Cell renderers call
 * processRowTable for striped rows, selection colours and focus borders, and the format methods
 * turn dates, amounts, percentages and postal codes into display text. print and editObject both
 * look up the last column rendered by a DefaultTableEditorCellPanel; print hides that column and
 * any boolean first column while printing, then shows them again. Backup works in two steps:
 * restore unpacks an archive into the backup directory, then restoreBackup swaps it in for the
 * data directory that saveAs archives.
 */
package com.galmelia.core.client.util;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstractpanel.AbstractPanel;
import com.galmelia.core.client.abstractpanel.AbstractPanelList;
import com.galmelia.core.client.abstractpanel.AbstractPersistPanelList;
import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.abstracttable.DefaultTableEditorCellPanel;
import com.galmelia.core.client.abstracttable.JPTable;
import com.galmelia.core.client.abstracttable.PTableColumnModel;
import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.panelutil.PanelCoreFollow;
import com.galmelia.core.client.style.ImageGalmelia;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.tools.ToolsCommon;
import com.progimax.swing.JPComponentPrintable;
import com.progimax.swing.JPTablePrintable;
import com.progimax.util.Config;
import com.progimax.util.FileUtil;
import com.progimax.util.ZipUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class ToolsClient {

    /**
     * Created eagerly when the class loads, so every getInstance caller shares the same date
     * formats and directories.
     */
    private static ToolsClient toolsClient = new ToolsClient();

    /**
     * One-pixel empty border, set on cells without focus when the caller asks for borders to be
     * painted.
     */
    private final Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);
    /**
     * Built from language codes because Locale has no constants for Spanish or Portuguese;
     * getLocaleImage compares against their languages.
     */
    private final Locale spanish = new Locale("es");
    private final Locale portuguese = new Locale("pt");
    /**
     * Single shared instances: the format methods use them, and two of them are also handed out by
     * getters.
     */
    private final DateFormat dateFormatDash = new SimpleDateFormat("dd-MM-yyyy");
    private final DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    private final DateFormat dateFormatWithHours = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    /**
     * Both paths are resolved once, when the class loads, from the user home and the configured
     * "galmelia.home.dir". The backup sits beside the data directory with a "-backup" suffix.
     */
    private final File backupDirectory = new File(System.getProperty("user.home") + File.separator + Config.getDefaultInstance().getString("galmelia.home.dir") + "-backup");
    /**
     * The live data directory: restoreBackup deletes and replaces it, and saveAs archives the same
     * path, which it rebuilds itself.
     */
    private final File directory = new File(System.getProperty("user.home") + File.separator + Config.getDefaultInstance().getString("galmelia.home.dir"));

    public static ToolsClient getInstance() {
        return toolsClient;
    }

    /**
     * Colours one rendered cell. Selected cells take the table's selection colours. Otherwise a
     * background set by the application is kept, while an unset or look-and-feel background gives
     * stripes: even rows take "Table.alternateRowColor" and odd rows "Table.background". The
     * border changes only when activeBorderPainted is true, and a non-null specialColor then
     * replaces the foreground even on selected rows.
     */
    public Component processRowTable(boolean isSelected,boolean activeBorderPainted, boolean hasFocus, JComponent component, JTable table,
            int row, Color specialColor) {
        if (isSelected) {
            component.setForeground(table.getSelectionForeground());
            component.setBackground(table.getSelectionBackground());
        } else {
            Color background = table.getBackground();
            if (background == null || background instanceof UIResource) {
                UIDefaults defaults = UIManager.getLookAndFeel().getDefaults();
                // row comes from the caller as given: rows 0, 2 and 4 take the alternate colour,
                // and rows 1, 3 and 5 take the plain background.
                if (row % 2 == 0) {
                    background = (Color) defaults.get("Table.alternateRowColor");
                } else {
                    Color color = (Color) defaults.get("Table.background");
                    if (color instanceof ColorUIResource) {
                        ColorUIResource colorUIResource = (ColorUIResource) color;
                        if (colorUIResource != null) {
                            // The look-and-feel colour is copied into a plain Color with the same
                            // red, green and blue values.
                            background = new Color(colorUIResource.getRed(), colorUIResource.getGreen(), colorUIResource.getBlue());
                        }
                    }
                }

                // When the looked-up colour is missing, or the odd-row value is not a
                // ColorUIResource, the table's own background is used.
                if (background == null) {
                    background = table.getBackground();
                }

            }
            component.setForeground(table.getForeground());
            component.setBackground(background);
        }
        
        if (activeBorderPainted) {
            if (hasFocus) {
                component.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
            } else {
                component.setBorder(noFocusBorder);
            }
        }

        // Applied last, so it wins over both the selection foreground and the normal foreground.
        if (specialColor != null) {
            component.setForeground(specialColor);
        }

        return component;
    }

    /**
     * Puts text on a button. Any child JLabel without an icon gets the text, and the button's own
     * text is cleared. Labels with icons are skipped, and if no plain label is found the text goes
     * on the button itself. A null button is ignored.
     */
    public void setText(JButton jButton, String text) {
        if (jButton != null) {
            boolean containsLabel = false;
            for (Component component : jButton.getComponents()) {
                if (component instanceof JLabel && ((JLabel) component).getIcon() == null) {
                    containsLabel = true;
                    jButton.setText("");
                    ((JLabel) component).setText(text);
                }
            }

            if (!containsLabel) {
                jButton.setText(text);
            }
        }
    }

    /**
     * Zero is shown as blank: 0 gives "", 12 gives "12" and -3 gives "-3".
     */
    public String formatInt(int number) {
        if (number == 0) {
            return "";
        }
        return String.valueOf(number);
    }

    public String formatString(String st) {
        if (st == null) {
            return "";
        }
        return st;
    }

    /**
     * Returns the given bytes when present. Otherwise it renders the style image for imageGalmelia
     * at 500 pixels wide by the table's row height and returns its bytes. It returns null when
     * there is no follow panel or table, no icon, or when the conversion fails, which is logged.
     */
    public byte[] formatImage(byte[] image, ImageGalmelia imageGalmelia, PanelCoreFollow panelCoreFollow) {
        if (image != null) {
            return image;
        }
        if(panelCoreFollow == null || panelCoreFollow.getTable() == null) {
            return image;
        }
        Dimension dimension = new Dimension(500, panelCoreFollow.getTable().getRowHeight());
        ImageIcon imageIcon = PanelCoreFactory.getInstance().getStyle().getImage(imageGalmelia, dimension);
        if (imageIcon != null && panelCoreFollow != null && panelCoreFollow.getTable() != null) {
            try {
                return ToolsCommon.getInstance().getBytes(imageIcon.getImage());
            } catch (IOException ex) {
                Logger.getLogger(AbstractTable.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return image;
    }

    /**
     * A null date gives an empty string, as in formatDateDash and formatDateWithHours.
     */
    public String formatDate(Date date) {
        if (date != null) {
            return dateFormat.format(date);
        }
        return "";
    }

    /**
     * Swaps the unpacked backup in as the live data directory. The current directory is deleted
     * first so the rename has a free target. With no backup present, nothing is touched. A failed
     * rename throws an IOException and leaves the unpacked backup where it is.
     */
    public void restoreBackup() throws IOException {
        if (backupDirectory.exists()) {
            FileUtil.deleteDirectory(directory);
            if (!backupDirectory.renameTo(directory)) {
                throw new IOException("Can't move " + backupDirectory + " to " + directory);
            }
        }
    }

    /**
     * Only prepares a restore: it clears any earlier unpacked backup, recreates the backup
     * directory through ToolsCommon with the same "-backup" name, and unzips the archive into it.
     * The live data is untouched until restoreBackup is called.
     */
    public void restore(File file)
            throws FileNotFoundException, IOException {
        if (backupDirectory.exists()) {
            FileUtil.deleteDirectory(backupDirectory);
        }
        ToolsCommon.getInstance().createUserDir(Config.getDefaultInstance().getString("galmelia.home.dir") + "-backup");
        ZipUtil.getInstance().unZip(file, backupDirectory);
    }

    /**
     * Writes the data directory as a ".galmelia" archive next to the chosen file, replacing any
     * extension. For example, "/home/u/data.zip" gives "/home/u/data.galmelia" and "/home/u.d/data"
     * gives "/home/u.d/data.galmelia". Nothing is written unless the data directory exists.
     */
    public void saveAs(File file)
            throws FileNotFoundException, IOException {
        if (file != null && file.getAbsolutePath() != null && file.getAbsolutePath().length() > 0) {
            String absolutePath = file.getAbsolutePath();
            int extensionIndex = absolutePath.lastIndexOf(".");
            // strip the extension only when the dot belongs to the file name
            if (extensionIndex < 0 || extensionIndex < absolutePath.lastIndexOf(File.separator)) {
                extensionIndex = absolutePath.length();
            }
            String pathSave = absolutePath.substring(0, extensionIndex) + ".galmelia";
            // Built the same way as the directory field.
            String pathGalmelia = System.getProperty("user.home")
                    + File.separator
                    + Config.getDefaultInstance().getString("galmelia.home.dir");
            File filePathSave = null;
            File filePathGalmelia = null;
            if (pathSave != null && pathGalmelia != null) {
                filePathSave = new File(pathSave);
                filePathGalmelia = new File(pathGalmelia);

                if (filePathGalmelia != null && filePathSave != null && filePathGalmelia.isDirectory() && ToolsCommon.getInstance().isUserDirExists(Config.getDefaultInstance().getString("galmelia.home.dir"))) {
                    // The first argument is the ".galmelia" archive to write and the second is the
                    // data directory packed into it.
                    ZipUtil.getInstance().zip(new File(pathSave), new File(pathGalmelia));
                }
            }
        }
    }

    public String formatDateDash(Date date) {
        if (date != null) {
            return dateFormatDash.format(date);
        }
        return "";
    }

    /**
     * Rounds to two decimals through ToolsCommon, then adds a space and the localized percent
     * symbol from the message bundle.
     */
    public String formatPourcent(double amount) {
        return ToolsCommon.getInstance().round(amount, 2) + " " + MessageFactory.getMessageService().getBundleStructure("symbol.pourcent");
    }

    public String formatDateWithHours(Date date) {
        if (date != null) {
            return dateFormatWithHours.format(date);
        }
        return "";
    }

    /**
     * Pads a postal code to five digits. Null and 0 give "", and codes of five or more digits are
     * returned unchanged. A two-digit value is padded on the right, so 75 gives "75000". Lengths
     * one, three and four are padded on the left, so 7 gives "00007" and 123 gives "00123".
     */
    public String formatPostalCode(Integer postalCode) {
        if (postalCode == null) {
            return "";
        }
        String stringPostalCode = postalCode.toString();
        StringBuilder builder = new StringBuilder();
        int length = stringPostalCode.length();
        // Zero is the only single digit shown as empty; 5 still becomes "00005".
        if (length == 0 || (length == 1 && postalCode == 0)) {
            return "";
        }
        if (length >= 5) {
            return stringPostalCode;
        } else if (length == 2) {
            builder.append(postalCode);
            for (int i = length; i < 5; i++) {
                builder.append("0");
            }
        } else {
            for (int i = length; i < 5; i++) {
                builder.append("0");
            }
            builder.append(postalCode);
        }
        return builder.toString();
    }

    /**
     * Two decimals, then a space and the current user's currency symbol.
     */
    public String formatDoubleAmount(double amount) {
        return formatDoubleAmountRound(amount, 2);
    }

    public String formatDoubleAmountRound(double amount, int howmuch) {
        return ToolsCommon.getInstance().round(amount, howmuch) + " "
                + InfoUserServiceFactory.getInfoUserService().getCurrencyType().getSymbol();
    }

    /**
     * Applies the model's visible-column list to the view. Every column is hidden first, so any
     * column the list leaves out stays hidden; the listed ones are then shown. Nothing changes
     * unless the column model is a PTableColumnModel, the model is an AbstractTable and the list
     * is non-empty.
     */
    public void initJPTable(JPTable jPTable) {
        if (jPTable != null && jPTable.getColumnModel() instanceof PTableColumnModel
                && jPTable.getModel() instanceof AbstractTable
                && ((AbstractTable) jPTable.getModel()).getVisibleColumns() != null
                && ((AbstractTable) jPTable.getModel()).getVisibleColumns().size() > 0) {

            PTableColumnModel pTableColumnModel = (PTableColumnModel) jPTable.getColumnModel();
            pTableColumnModel.setColumnVisible(pTableColumnModel.getAllColumns(), false);

            ArrayList<TableColumn> tableColumns = new ArrayList<TableColumn>();
            List<Integer> listVisibleColumns = ((AbstractTable) jPTable.getModel()).getVisibleColumns();
            for (Integer modelIndex : listVisibleColumns) {
                // Columns are found by model index, whatever their current position in the view.
                tableColumns.add(pTableColumnModel.getColumnByModelIndex(modelIndex));
            }
            pTableColumnModel.setColumnVisible(tableColumns, true);
        }
    }

    public DateFormat getDateFormat() {
        return dateFormat;
    }

    public DateFormat getDateFormatWithHours() {
        return dateFormatWithHours;
    }

    /**
     * Prints any component with the fixed header "Trésorerie" and the footer pattern " - {0} - ".
     * Nothing prints unless the user confirms the print dialog, and printer errors are logged, not
     * thrown.
     */
    public void printComponent(Component component) {
        JPComponentPrintable jPComponentPrintable = new JPComponentPrintable(component, new MessageFormat("Trésorerie"), new MessageFormat(" - {0} - "));
        PrinterJob printJob = PrinterJob.getPrinterJob();
        printJob.setPrintable(jPComponentPrintable);
        boolean status = printJob.printDialog();
        if (status) {
            try {
                printJob.print();
            } catch (PrinterException ex) {
                Logger.getLogger(ToolsCommon.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Prints an AbstractTable-backed table. The steps are: hide the editor-panel column and a
     * boolean first column; when selectedRow is true, reduce the model to the checked rows; pack
     * the columns and print; then undo these changes in reverse order. Printer errors are logged
     * and the undo steps still run.
     */
    public void print(JPTable jPTable, String title, boolean selectedRow) {
        if (jPTable != null && jPTable.getModel() instanceof AbstractTable) {

            Map.Entry<Integer, DefaultTableEditorCellPanel> defaultTableEditorCellPanel = getLastColumnDefaultTableEditorCellPanel(jPTable);
            if (defaultTableEditorCellPanel != null
                    && defaultTableEditorCellPanel.getKey() != null
                    && defaultTableEditorCellPanel.getValue() != null) {
                setColumnVisible(jPTable, defaultTableEditorCellPanel.getKey().intValue(), false);
            }

            if (isFirstColumnIsBoolean(jPTable)) {
                setColumnVisible(jPTable, 0, false);
            }

            // The copy keeps the full row list so it can be put back after printing, even though
            // setList replaces the model's list.
            List oldlistObject = new ArrayList(((AbstractTable) jPTable.getModel()).getList());

            if (selectedRow) {
                List<Boolean> listCheck = ((AbstractTable) jPTable.getModel()).getListCheck();
                List newlistObject = new ArrayList();
                // Check flags line up with rows by index: flags true, false, true over rows A, B,
                // C print only A and C.
                for (int i = 0; i < listCheck.size(); i++) {
                    Boolean check = listCheck.get(i);
                    if (check) {
                        newlistObject.add(oldlistObject.get(i));
                    }
                }
                ((AbstractTable) jPTable.getModel()).setList(newlistObject);
            }
            try {
                jPTable.packColumns();
                // The title becomes the header pattern, and FIT_WIDTH scales the table to the page
                // width.
                jPTable.setjPTablePrintable(new JPTablePrintable(jPTable, JTable.PrintMode.FIT_WIDTH, new MessageFormat(title),
                        new MessageFormat(" - {0} - ")));
                jPTable.print();

            } catch (PrinterException ex) {
                Logger.getLogger(ToolsClient.class.getName()).log(Level.SEVERE, null, ex);
            }

            if (selectedRow) {
                ((AbstractTable) jPTable.getModel()).setList(oldlistObject);
            }

            if (isFirstColumnIsBoolean(jPTable)) {
                setColumnVisible(jPTable, 0, true);
            }

            if (defaultTableEditorCellPanel != null
                    && defaultTableEditorCellPanel.getKey() != null
                    && defaultTableEditorCellPanel.getValue() != null) {
                setColumnVisible(jPTable, defaultTableEditorCellPanel.getKey().intValue(), true);
            }
        }
    }

    /**
     * Changes visibility by column index, and only when the model is a PTableColumnModel;
     * otherwise the call does nothing.
     */
    private void setColumnVisible(JTable jPTable, int column, boolean visible) {
        TableColumnModel tableColumnModel = jPTable.getColumnModel();
        if (tableColumnModel instanceof PTableColumnModel) {
            PTableColumnModel pTableColumnModel = (PTableColumnModel) jPTable.getColumnModel();
            pTableColumnModel.setColumnVisible(pTableColumnModel.getColumn(column, false), visible);
        }
    }

    /**
     * True when model column 0 is of class Boolean. This checks the model's column type, not
     * whether the column is visible.
     */
    private boolean isFirstColumnIsBoolean(JTable jPTable) {
        if (jPTable != null && jPTable.getModel() != null
                && jPTable.getModel().getColumnClass(0).equals(Boolean.class)) {
            return true;
        }
        return false;
    }

    /**
     * Scans every column, hidden ones included, for a DefaultTableEditorCellPanel renderer that
     * has a content panel. Later matches overwrite earlier ones, so the entry is the last such
     * column paired with its index in getAllColumns. Returns null when there is no match or the
     * model is not a PTableColumnModel.
     */
    private Map.Entry<Integer, DefaultTableEditorCellPanel> getLastColumnDefaultTableEditorCellPanel(JTable jPTable) {
        Map.Entry<Integer, DefaultTableEditorCellPanel> defaultTableEditorCellPanel = null;
        if (jPTable != null) {
            TableColumnModel tableColumnModel = jPTable.getColumnModel();
            if (tableColumnModel instanceof PTableColumnModel) {
                ArrayList<TableColumn> list = ((PTableColumnModel) tableColumnModel).getAllColumns();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        TableColumn tableColumn = list.get(i);
                        TableCellRenderer tableCellRenderer = tableColumn.getCellRenderer();
                        if (tableCellRenderer instanceof DefaultTableEditorCellPanel
                                && ((DefaultTableEditorCellPanel) tableCellRenderer).getContentPanel() != null) {
                            defaultTableEditorCellPanel = new AbstractMap.SimpleEntry<Integer, DefaultTableEditorCellPanel>(Integer.valueOf(i),
                                    (DefaultTableEditorCellPanel) tableCellRenderer);
                        }
                    }
                }
            }
        }
        return defaultTableEditorCellPanel;
    }

    /**
     * Opens the selected row for editing. It finds the editor-panel column and the selected row's
     * object in the model. A persist panel list receives the object and its model index. A panel
     * list gets any active edit in that column stopped first, then the renderer is prepared with
     * the object before its content panel's editObject runs. The two instanceof branches are
     * independent, so a panel matching both gets both steps.
     */
    public void editObject(JPTable jPTable, AbstractPanel abstractPanel) {
        if (jPTable != null) {
            Map.Entry<Integer, DefaultTableEditorCellPanel> defaultTableEditorCellPanel
                    = getLastColumnDefaultTableEditorCellPanel(jPTable);
            if (defaultTableEditorCellPanel != null
                    && defaultTableEditorCellPanel.getKey() != null
                    && defaultTableEditorCellPanel.getValue() != null
                    && jPTable.getModel() instanceof AbstractTable) {

                int selectedRow = jPTable.getSelectedRow();
                if (selectedRow < 0 || selectedRow > jPTable.getRowCount()) {
                    return;
                }

                // With sorting or filtering, view and model rows can differ, so the model index is
                // used both to read the object and to report its position.
                int selectedRowIndexToModel = jPTable.convertRowIndexToModel(selectedRow);
                if (selectedRowIndexToModel > ((AbstractTable) jPTable.getModel()).getRowCount()) {
                    return;
                }

                Object value = ((AbstractTable) jPTable.getModel()).getValueAt(selectedRowIndexToModel);

                if (abstractPanel instanceof AbstractPersistPanelList) {
                    ((AbstractPersistPanelList) abstractPanel).setFieldList((Serializable) value, selectedRowIndexToModel);
                }

                if (abstractPanel instanceof AbstractPanelList) {
                    if (defaultTableEditorCellPanel.getKey().intValue() < jPTable.getColumnCount() && selectedRow <= jPTable.getRowCount()) {
                        TableCellEditor tableCellEditor = jPTable.getCellEditor(selectedRow, defaultTableEditorCellPanel.getKey().intValue());
                        if (tableCellEditor instanceof AbstractCellEditor) {
                            ((AbstractCellEditor) tableCellEditor).stopCellEditing();
                        }
                    }
                    // Loads the row object into the shared renderer, marked as selected and
                    // focused, so that editObject works on this row; the returned component is not
                    // used.
                    defaultTableEditorCellPanel.getValue().getTableCellRendererComponent(jPTable, value, true, true, selectedRow, defaultTableEditorCellPanel.getKey().intValue());
                    defaultTableEditorCellPanel.getValue().getContentPanel().editObject();
                }
            }
        }
    }

    /**
     * Matches the locale's language by prefix, in the order French, English, German, Italian,
     * Spanish, Portuguese. For example, "pt_BR" has language "pt" and gives PORTUGAL, or
     * PORTUGAL_SELECTED when selectedImage is true. Any other language throws
     * IllegalStateException.
     */
    public ImageGalmeliaCoreEnum getLocaleImage(Locale locale, boolean selectedImage) {
        if (selectedImage) {
            if (locale.getLanguage().startsWith(Locale.FRENCH.getLanguage())) {
                return ImageGalmeliaCoreEnum.FRENCH_SELECTED;
            } else if (locale.getLanguage().startsWith(Locale.ENGLISH.getLanguage())) {
                return ImageGalmeliaCoreEnum.ENGLISH_SELECTED;
            } else if (locale.getLanguage().startsWith(Locale.GERMAN.getLanguage())) {
                return ImageGalmeliaCoreEnum.GERMANY_SELECTED;
            } else if (locale.getLanguage().startsWith(Locale.ITALIAN.getLanguage())) {
                return ImageGalmeliaCoreEnum.ITALY_SELECTED;
            } else if (locale.getLanguage().startsWith(spanish.getLanguage())) {
                return ImageGalmeliaCoreEnum.SPAIN_SELECTED;
            } else if (locale.getLanguage().startsWith(portuguese.getLanguage())) {
                return ImageGalmeliaCoreEnum.PORTUGAL_SELECTED;
            }
        } else {
            if (locale.getLanguage().startsWith(Locale.FRENCH.getLanguage())) {
                return ImageGalmeliaCoreEnum.FRENCH;
            } else if (locale.getLanguage().startsWith(Locale.ENGLISH.getLanguage())) {
                return ImageGalmeliaCoreEnum.ENGLISH;
            } else if (locale.getLanguage().startsWith(Locale.GERMAN.getLanguage())) {
                return ImageGalmeliaCoreEnum.GERMANY;
            } else if (locale.getLanguage().startsWith(Locale.ITALIAN.getLanguage())) {
                return ImageGalmeliaCoreEnum.ITALY;
            } else if (locale.getLanguage().startsWith(spanish.getLanguage())) {
                return ImageGalmeliaCoreEnum.SPAIN;
            } else if (locale.getLanguage().startsWith(portuguese.getLanguage())) {
                return ImageGalmeliaCoreEnum.PORTUGAL;
            }
        }
        throw new IllegalStateException("locale not supported " + locale);
    }

    /**
     * Sets the amount text from ToolsCommon without rounding, then replaces it with "0.00" plus
     * the symbol for null. It does the same for a value equal to 0d, which only a Double of value
     * 0.0 matches; an Integer 0 keeps the converted text.
     */
    public void setAmountWithCurrencyToJLabel(JLabel jLabel, Number number) {
        if (jLabel != null) {

            jLabel.setText(ToolsCommon.getInstance().convertToString(number) + " "
                    + InfoUserServiceFactory.getInfoUserService().getCurrencyType().getSymbol());

            if (number == null || (number != null && number.equals(0d))) {
                jLabel.setText("0.00 " + InfoUserServiceFactory.getInfoUserService().getCurrencyType().getSymbol());
            }

        }
    }

    /**
     * Button text comes from the two-argument overload, which rounds; the tooltip amount is not
     * rounded. A null tooltip amount, or a Double 0.0, gives the prefix followed by "0.00" and the
     * symbol.
     */
    public void setAmountWithCurrencyToJButton(JButton jButton, String prefix, Number numberText, Number numberToolTip) {
        if (jButton != null) {

            setAmountWithCurrencyToJButton(jButton, numberText);

            jButton.setToolTipText(prefix + " " + ToolsCommon.getInstance().convertToString(numberToolTip) + " "
                    + InfoUserServiceFactory.getInfoUserService().getCurrencyType().getSymbol());

            if (numberToolTip == null || (numberToolTip != null && numberToolTip.equals(0d))) {
                jButton.setToolTipText(prefix + " 0.00 " + InfoUserServiceFactory.getInfoUserService().getCurrencyType().getSymbol());
            }

        }
    }

    /**
     * Rounds to two decimals before converting. The zero test uses the value before rounding, so
     * only a null or a Double 0.0 is forced to "0.00".
     */
    public void setAmountWithCurrencyToJButton(JButton jButton, Number number) {
        if (jButton != null) {

            if (number != null) {
                jButton.setText(ToolsCommon.getInstance().convertToString(ToolsCommon.getInstance().round(number.doubleValue(), 2)) + " "
                        + InfoUserServiceFactory.getInfoUserService().getCurrencyType().getSymbol());
            }

            if (number == null || (number != null && number.equals(0d))) {
                jButton.setText("0.00 " + InfoUserServiceFactory.getInfoUserService().getCurrencyType().getSymbol());
            }

        }
    }

    /**
     * Puts the NEXT image, sized 20 by 20, on the button through the style, passing two
     * BorderLayout positions.
     */
    public void setNextStageImage(JButton jButton) {
        PanelCoreFactory.getInstance().getStyle().setImageButton(
                ImageGalmeliaCoreEnum.NEXT, jButton, new Dimension(20, 20),
                BorderLayout.CENTER, BorderLayout.EAST);
    }
}
