package com.galmelia.core.entity;

/**
 * An entity that can give a deep copy of itself.
 */
public interface CloneDeep {

    Object cloneDeep();
}
