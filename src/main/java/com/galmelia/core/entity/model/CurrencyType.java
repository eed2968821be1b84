/*
 * Several constants share a symbol, such as $ for CAD, USD, AUD and SGD, so only the constant name
 * tells the currency apart.
 */
package com.galmelia.core.entity.model;

/**
 * Currencies, each with the symbol shown after an amount.
 */
public enum CurrencyType {

    EMPTY(""),
    EURO("\u20ac"),
    CAD("$"),
    GBP("\u00a3"),
    USD("$"),
    CHF("CHF"),
    TND("DT"),
    MAD("DH"),
    EGP("E\u00a3"),
    RUB("\u20bd"),
    XPF("F"),
    CFA("FCFA"),
    AUD("$"),
    SGD("$"),
    TRY("\u20ba"),
    JPY("\u00a5"),
    CNY("\u00a5");

    private final String symbol;

    CurrencyType(String symbol) {
        this.symbol = symbol;
    }

    public String getSymbol() {
        return symbol;
    }
}
