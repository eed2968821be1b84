package com.galmelia.core.entity.model;

/**
 * Months of the year.
 */
public enum MonthType {

    EMPTY, JANUARY, FEBRUARY, MARCH, APRIL, MAY, JUNE, JULY, AUGUST, SEPTEMBER, OCTOBER, NOVEMBER, DECEMBER
}
