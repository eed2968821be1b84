package com.galmelia.core.entity.redmine;

/**
 * Whom an issue is assigned to.
 */
public enum GalmeliaRedmineUser {

    NONE, MAXIME, STEPHANE
}
