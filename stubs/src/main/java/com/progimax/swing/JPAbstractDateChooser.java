/*
 * Stand-in for the vendor's date chooser base: holds a date, shows it in the text field given by
 * the subclass, reads a typed date back, and opens a month calendar from the subclass's button.
 */
package com.progimax.swing;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public abstract class JPAbstractDateChooser extends JPanel {

    private final List<CalendarChangeListener> listeners = new ArrayList<CalendarChangeListener>();
    private final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
    private Date date;

    /**
     * Calls init() first, then listens to the button and the text field the subclass gives.
     */
    public JPAbstractDateChooser() {
        dateFormat.setLenient(false);
        init();
        JButton button = getButton();
        if (button != null) {
            button.addActionListener(e -> showCalendar());
        }
        JTextField textField = getTextField();
        if (textField != null) {
            textField.addActionListener(e -> readText());
            textField.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    readText();
                }
            });
        }
    }

    protected abstract JTextField getTextField();

    protected abstract JButton getButton();

    /**
     * Builds the components; runs from the constructor, before the subclass's fields are set.
     */
    protected abstract void init();

    public Date getDate() {
        return date;
    }

    /**
     * Shows the date (null clears it) and tells the listeners when it changed.
     */
    public void setDate(Date date) {
        boolean changed = !Objects.equals(this.date, date);
        this.date = date;
        JTextField textField = getTextField();
        if (textField != null) {
            textField.setText(date == null ? "" : dateFormat.format(date));
        }
        if (changed) {
            Calendar calendar = null;
            if (date != null) {
                calendar = Calendar.getInstance();
                calendar.setTime(date);
            }
            for (CalendarChangeListener listener : new ArrayList<CalendarChangeListener>(listeners)) {
                listener.calendarChanged(calendar, false);
            }
        }
    }

    public void addCalendarListener(CalendarChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Takes the typed text: empty clears the date, a valid date is set, anything else puts the
     * current date back in the field.
     */
    private void readText() {
        JTextField textField = getTextField();
        if (textField == null) {
            return;
        }
        String text = textField.getText().trim();
        String shown = date == null ? "" : dateFormat.format(date);
        if (text.equals(shown)) {
            return;
        }
        if (text.isEmpty()) {
            setDate(null);
        } else {
            try {
                setDate(dateFormat.parse(text));
            } catch (ParseException ex) {
                textField.setText(shown);
            }
        }
    }

    private void showCalendar() {
        JButton button = getButton();
        if (button == null || !button.isShowing()) {
            return;
        }
        JPopupMenu popup = new JPopupMenu();
        popup.add(new MonthPanel(popup));
        popup.show(button, 0, button.getHeight());
    }

    /**
     * One month of day buttons with previous / next month buttons; a day click sets the date.
     */
    private class MonthPanel extends JPanel {

        private final Calendar month = Calendar.getInstance();
        private final JLabel title = new JLabel("", SwingConstants.CENTER);
        private final JPanel days = new JPanel(new GridLayout(0, 7));
        private final JPopupMenu popup;

        MonthPanel(JPopupMenu popup) {
            super(new BorderLayout());
            this.popup = popup;
            if (date != null) {
                month.setTime(date);
            }
            month.set(Calendar.DAY_OF_MONTH, 1);
            month.set(Calendar.HOUR_OF_DAY, 0);
            month.set(Calendar.MINUTE, 0);
            month.set(Calendar.SECOND, 0);
            month.set(Calendar.MILLISECOND, 0);
            JButton previous = new JButton("<");
            previous.addActionListener(e -> {
                month.add(Calendar.MONTH, -1);
                fill();
            });
            JButton next = new JButton(">");
            next.addActionListener(e -> {
                month.add(Calendar.MONTH, 1);
                fill();
            });
            JPanel header = new JPanel(new BorderLayout());
            header.add(previous, BorderLayout.WEST);
            header.add(title, BorderLayout.CENTER);
            header.add(next, BorderLayout.EAST);
            add(header, BorderLayout.NORTH);
            add(days, BorderLayout.CENTER);
            fill();
        }

        private void fill() {
            days.removeAll();
            title.setText(new SimpleDateFormat("MMMM yyyy").format(month.getTime()));
            String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
            int first = month.getFirstDayOfWeek();
            for (int i = 0; i < 7; i++) {
                days.add(new JLabel(names[(first - 1 + i) % 7 + 1], SwingConstants.CENTER));
            }
            int blanks = (month.get(Calendar.DAY_OF_WEEK) - first + 7) % 7;
            for (int i = 0; i < blanks; i++) {
                days.add(new JLabel());
            }
            Calendar selected = null;
            if (date != null) {
                selected = Calendar.getInstance();
                selected.setTime(date);
            }
            int last = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int day = 1; day <= last; day++) {
                final Calendar calendar = (Calendar) month.clone();
                calendar.set(Calendar.DAY_OF_MONTH, day);
                JButton button = new JButton(String.valueOf(day));
                button.setMargin(new Insets(1, 1, 1, 1));
                if (selected != null && selected.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                        && selected.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
                    button.setFont(button.getFont().deriveFont(java.awt.Font.BOLD));
                }
                button.addActionListener(e -> {
                    popup.setVisible(false);
                    setDate(calendar.getTime());
                });
                days.add(button);
            }
            days.revalidate();
            days.repaint();
            popup.pack();
        }
    }
}
