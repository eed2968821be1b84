package com.galmelia.core.entity.model;

/**
 * How a period is chosen.
 */
public enum ModePeriodType {

    EMPTY, DATE_PERSONALIZED, YEARLY, MONTHLY_YEAR, QUARTERLY_YEAR, EXERCICE
}
