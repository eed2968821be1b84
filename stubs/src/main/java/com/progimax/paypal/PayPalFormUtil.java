/*
 * Stand-in for the vendor's PayPal launcher (billing stand-in): builds the checkout request from
 * the form and logs it. It opens nothing and never reports a payment, so a payment stays unpaid.
 */
package com.progimax.paypal;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PayPalFormUtil {

    private static final Logger LOG = Logger.getLogger(PayPalFormUtil.class.getName());

    private PayPalFormUtil() {
    }

    /**
     * Logs the checkout request built on url and returns it; nothing is opened.
     */
    public static URI launch(PayPalForm form, String url) throws IOException, URISyntaxException {
        if (url == null) {
            throw new IOException("paypal.url is not set");
        }
        StringBuilder query = new StringBuilder();
        append(query, "cmd", "_xclick");
        append(query, "business", form.getBusiness());
        append(query, "item_name", form.getItemName());
        append(query, "invoice", form.getInvoice());
        append(query, "amount", amount(form.getAmount()));
        append(query, "discount_amount", amount(form.getDiscountAmount()));
        append(query, "tax", amount(form.getTax()));
        append(query, "currency_code", form.getCurrencyCode());
        append(query, "return", form.getReturnUrl());
        URI uri = new URI(url + (url.contains("?") ? "&" : "?") + query);
        LOG.log(Level.INFO, "Billing stand-in, checkout request not opened: {0}", uri);
        return uri;
    }

    private static String amount(Double value) {
        return value == null ? null : String.format(Locale.ROOT, "%.2f", value);
    }

    private static void append(StringBuilder query, String name, String value) throws UnsupportedEncodingException {
        if (value != null) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(name).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
    }
}
