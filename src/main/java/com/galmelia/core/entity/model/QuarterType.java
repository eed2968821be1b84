package com.galmelia.core.entity.model;

/**
 * Quarters of the year.
 */
public enum QuarterType {

    EMPTY, QUARTER_1, QUARTER_2, QUARTER_3, QUARTER_4
}
