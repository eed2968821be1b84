/*
 * Stand-in for the vendor's date chooser listener: told of every new date of a chooser.
 */
package com.progimax.swing;

import java.util.Calendar;
import java.util.EventListener;

public interface CalendarChangeListener extends EventListener {

    /**
     * calendar holds the new date, or is null when the date was cleared. isAdjusting is true while
     * the user is still choosing.
     */
    void calendarChanged(Calendar calendar, boolean isAdjusting);
}
