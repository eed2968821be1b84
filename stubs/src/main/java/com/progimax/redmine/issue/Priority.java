/*
 * Stand-in for the vendor's issue priority.
 */
package com.progimax.redmine.issue;

public enum Priority {
    LOW, NORMAL, HIGH, URGENT, IMMEDIATE
}
