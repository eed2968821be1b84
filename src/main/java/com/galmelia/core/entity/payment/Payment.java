/*
 * Mutable, serializable payment that links a PaymentType, a state, a payment id and a
 * PaymentPromo, with its amounts as primitive doubles. Each amount is stored as given. Nothing
 * here derives amountVAT or promoHT from amountHT or from the promo's rate, so whoever fills the
 * object must keep them consistent.
 */
package com.galmelia.core.entity.payment;

import java.io.Serializable;

/**
 * A payment of an offer, with its amounts, its promo and its state.
 */
public class Payment implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private PaymentType galmeliaPaymentType;
    private PaymentState galmeliaPaymentState;
    private String paymentId;
    /**
     * Null until set; its promo field is a percent rate, unlike the promoHT value below.
     */
    private PaymentPromo paymentPromo;
    /**
     * Doubles carry binary rounding: 0.1 + 0.2 gives 0.30000000000000004, so sums need rounding
     * before display or comparison.
     */
    private double amountHT;
    private double amountVAT;
    private double promoHT;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public PaymentType getGalmeliaPaymentType() {
        return galmeliaPaymentType;
    }

    public void setGalmeliaPaymentType(PaymentType galmeliaPaymentType) {
        this.galmeliaPaymentType = galmeliaPaymentType;
    }

    public PaymentState getGalmeliaPaymentState() {
        return galmeliaPaymentState;
    }

    public void setGalmeliaPaymentState(PaymentState galmeliaPaymentState) {
        this.galmeliaPaymentState = galmeliaPaymentState;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public PaymentPromo getPaymentPromo() {
        return paymentPromo;
    }

    public void setPaymentPromo(PaymentPromo paymentPromo) {
        this.paymentPromo = paymentPromo;
    }

    public double getAmountHT() {
        return amountHT;
    }

    public void setAmountHT(double amountHT) {
        this.amountHT = amountHT;
    }

    public double getAmountVAT() {
        return amountVAT;
    }

    public void setAmountVAT(double amountVAT) {
        this.amountVAT = amountVAT;
    }

    public double getPromoHT() {
        return promoHT;
    }

    public void setPromoHT(double promoHT) {
        this.promoHT = promoHT;
    }
}
