/*
 * Serves the paged payment list: search with free criteria, load the full Payment behind a row,
 * remove one or several rows, and give the offer row proposed by default.
 */
package com.galmelia.core.service.payment;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.PaginableList;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.entity.payment.FollowPayment;
import com.galmelia.core.entity.payment.FollowPaymentType;
import com.galmelia.core.entity.payment.Payment;

import java.util.List;

/**
 * The payment list, and the offer proposed by default.
 */
public interface FollowPaymentService {

    PaginableList<FollowPayment> search(Paginator paginator, Object... criteria) throws ErrorException;

    Payment get(FollowPayment followPayment) throws ErrorException;

    void remove(FollowPayment followPayment) throws ErrorException;

    void removes(List<FollowPayment> followPayments) throws ErrorException;

    /**
     * Gives a list row of the offer, not the full PaymentType.
     */
    FollowPaymentType getDefaultFollowPaymentType() throws ErrorException;
}
