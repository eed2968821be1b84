/*
 * Single shared model of the twelve months. Its labels do not come from the string keys listed in
 * the constructor. getStringType maps each MonthType to the matching zero-based Calendar month,
 * and getString asks a Calendar for that month's full name in the default locale.
 */
package com.galmelia.core.client.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.core.entity.model.MonthType;

import java.util.Calendar;
import java.util.Locale;

public class ModelMonthType extends AbstractModel<MonthType> {

    private static ModelMonthType modelType = new ModelMonthType();

    public static ModelMonthType getInstance() {
        return modelType;
    }
    /**
     * This one Calendar is reused by every getString call on this instance, and each call
     * overwrites its day and month.
     */
    private final Calendar calendar = Calendar.getInstance();

    public ModelMonthType() {
        super(MonthType.EMPTY,
                new ModelType(MonthType.JANUARY, "january"),
                new ModelType(MonthType.FEBRUARY, "february"),
                new ModelType(MonthType.MARCH, "march"),
                new ModelType(MonthType.APRIL, "april"),
                new ModelType(MonthType.MAY, "may"),
                new ModelType(MonthType.JUNE, "june"),
                new ModelType(MonthType.JULY, "july"),
                new ModelType(MonthType.AUGUST, "august"),
                new ModelType(MonthType.SEPTEMBER, "september"),
                new ModelType(MonthType.OCTOBER, "october"),
                new ModelType(MonthType.NOVEMBER, "november"),
                new ModelType(MonthType.DECEMBER, "december"));
    }

    public String getString(int numberMonth) {
        // The day is set to 1 first. Otherwise a lenient Calendar left on, say, day 31 would roll
        // a FEBRUARY setting over into March before the name is read.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, numberMonth);
        // Example: getString(Calendar.MARCH), where MARCH is 2, returns the long name of the third
        // month, such as "March" under an English default locale.
        return calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
    }

    @Override
    protected String getStringType(ModelType modelType) {
        switch ((MonthType) modelType.getEnumType()) {
            case JANUARY:
                return getString(Calendar.JANUARY);
            case FEBRUARY:
                return getString(Calendar.FEBRUARY);
            case MARCH:
                return getString(Calendar.MARCH);
            case APRIL:
                return getString(Calendar.APRIL);
            case MAY:
                return getString(Calendar.MAY);
            case JUNE:
                return getString(Calendar.JUNE);
            case JULY:
                return getString(Calendar.JULY);
            case AUGUST:
                return getString(Calendar.AUGUST);
            case SEPTEMBER:
                return getString(Calendar.SEPTEMBER);
            case OCTOBER:
                return getString(Calendar.OCTOBER);
            case NOVEMBER:
                return getString(Calendar.NOVEMBER);
            case DECEMBER:
                return getString(Calendar.DECEMBER);
        }
        // Reached for any value the switch does not list, such as EMPTY, which gets the January
        // name.
        return getString(Calendar.JANUARY);
    }
}
