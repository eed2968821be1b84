/*
 * Stand-in for the vendor's date chooser base: holds a date, shows it in the text field given by
 * the subclass, reads a typed date back, and opens a month calendar (JCalendar) from the subclass's button.
 */
package com.progimax.swing;

import com.toedter.calendar.JCalendar;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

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

    /**
     * The month calendar (JCalendar); a day click sets that day, at midnight.
     */
    private void showCalendar() {
        JButton button = getButton();
        if (button == null || !button.isShowing()) {
            return;
        }
        final JCalendar calendar = new JCalendar(date);
        calendar.getDayChooser().setAlwaysFireDayProperty(true);
        calendar.getDayChooser().addPropertyChangeListener("day", e -> {
            JPDialogPopup.disposeJPDialogPopup();
            Calendar day = calendar.getCalendar();
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            setDate(day.getTime());
        });
        JPDialogPopup.showJPDialogPopup(calendar, button);
    }
}
