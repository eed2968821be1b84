/*
 * Stand-in for the vendor's captcha: the image sent by the server (PNG bytes) and the text the
 * user typed, sent back with the registration or lost-password request.
 */
package com.progimax.captcha;

import java.io.Serializable;

public class Captcha implements Serializable {

    private static final long serialVersionUID = 1L;

    private byte[] image;
    private String result;

    public Captcha(byte[] image) {
        this.image = image;
    }

    public byte[] getImage() {
        return image;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
