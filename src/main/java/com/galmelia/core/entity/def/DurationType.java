package com.galmelia.core.entity.def;

/**
 * Unit of a duration.
 */
public enum DurationType {

    EMPTY, MONTH, YEAR
}
