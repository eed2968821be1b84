/*
 * Pairs a column with a direction for a Paginator's orders; its fields are final. The attribute is
 * any AttributeType, such as FollowPayment.Attribute.DATE, so one class serves every list.
 */
package com.galmelia.core.entity.pagination;

import java.io.Serializable;

/**
 * One sort key of a list: an attribute and a direction.
 */
public class PaginationOrder implements Serializable {

    private static final long serialVersionUID = 1L;

    private final AttributeType attribute;
    private final PaginationOrderType orderType;

    public PaginationOrder(AttributeType attribute, PaginationOrderType orderType) {
        this.attribute = attribute;
        this.orderType = orderType;
    }

    public AttributeType getAttribute() {
        return attribute;
    }

    public PaginationOrderType getOrderType() {
        return orderType;
    }
}
