/*
 * Stand-in for the vendor's issue tracker kind.
 */
package com.progimax.redmine.issue;

public enum Tracker {
    BUG, FEATURE, SUPPORT
}
