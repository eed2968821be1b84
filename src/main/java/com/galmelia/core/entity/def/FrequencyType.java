package com.galmelia.core.entity.def;

/**
 * Frequency of a repeated entry.
 */
public enum FrequencyType {
}
