package com.galmelia.core.entity.account;

/**
 * Roles of a user.
 */
public enum Role {

    ADMIN, SUPER_ADMIN, MANAGER
}
