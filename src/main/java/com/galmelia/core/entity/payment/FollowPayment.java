/*
 * Serializable row of the payment list, with Attribute naming the columns a PaginationOrder can
 * sort by. Fields from id to paymentId have setters. The receipt and transaction ids have getters
 * only, so they stay null unless set by deserialization or reflection.
 */
package com.galmelia.core.entity.payment;

import com.galmelia.core.entity.pagination.AttributeType;
import java.io.Serializable;
import java.util.Date;

/**
 * A row of the payment list.
 */
public class FollowPayment implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Sortable columns of the list.
     */
    public enum Attribute implements AttributeType {
        /**
         * The constants follow the fields in order, with PAYMENT_ names from paymentDate on:
         * PAYMENT_STATE for galmeliaPaymentState, PAYMENT_NAME for name and PAYMENT_AMOUNT for
         * amount. EMPTY matches no field, and id has no constant.
         */
        EMPTY, DATE, PAYMENT_DATE, PAYMENT_STATE, PAYMENT_NAME, PAYMENT_AMOUNT, PAYMENT_ID, PAYPAL_RECEIPT_ID, PAYPAL_TRANSACTION_ID
    }

    private Long id;
    private Date date;
    private Date paymentDate;
    private PaymentState galmeliaPaymentState;
    private String name;
    /**
     * A primitive double, so an unset row reads 0.0 rather than null as in FollowPaymentType.
     */
    private double amount;
    private String paymentId;
    private String paypalReceiptId;
    private String paypalTransactionId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(Date paymentDate) {
        this.paymentDate = paymentDate;
    }

    public PaymentState getGalmeliaPaymentState() {
        return galmeliaPaymentState;
    }

    public void setGalmeliaPaymentState(PaymentState galmeliaPaymentState) {
        this.galmeliaPaymentState = galmeliaPaymentState;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getPaypalReceiptId() {
        return paypalReceiptId;
    }

    public String getPaypalTransactionId() {
        return paypalTransactionId;
    }
}
