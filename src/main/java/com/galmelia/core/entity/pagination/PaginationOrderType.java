/*
 * Direction of a single PaginationOrder.
 */
package com.galmelia.core.entity.pagination;

/**
 * Sort direction.
 */
public enum PaginationOrderType {

    ASC, DESC
}
