package com.galmelia.core.entity.pagination;

/**
 * A sortable attribute of a list row (the rows' nested Attribute enums).
 */
public interface AttributeType {
}
