/*
 * Pairs a code with its percent rate as a double, 0.0 until set; e.g. 10 stands for ten percent, a
 * factor of 0.10.
 */
package com.galmelia.core.entity.payment;

import java.io.Serializable;

/**
 * A promo code and its rate in percent.
 */
public class PaymentPromo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private double promo;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public double getPromo() {
        return promo;
    }

    public void setPromo(double promo) {
        this.promo = promo;
    }
}
