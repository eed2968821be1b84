/*
 * Serves the paged offer list: search with free criteria, load the full PaymentType behind a row,
 * and remove one row or several.
 */
package com.galmelia.core.service.payment;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.PaginableList;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.entity.payment.FollowPaymentType;
import com.galmelia.core.entity.payment.PaymentType;

import java.util.List;

/**
 * The offer list.
 */
public interface FollowPaymentTypeService {

    PaginableList<FollowPaymentType> search(Paginator paginator, Object... criteria) throws ErrorException;

    /**
     * Turns a list row into its full offer with every field.
     */
    PaymentType get(FollowPaymentType followPaymentType) throws ErrorException;

    void remove(FollowPaymentType followPaymentType) throws ErrorException;

    void removes(List<FollowPaymentType> followPaymentTypes) throws ErrorException;
}
