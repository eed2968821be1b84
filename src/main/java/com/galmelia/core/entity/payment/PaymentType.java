package com.galmelia.core.entity.payment;

import java.io.Serializable;

/**
 * An offer: name, duration in months (null: unlimited), amount without tax, VAT rate, description
 * and whether it is public.
 */
public class PaymentType implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private Integer duration;
    private Double amountHT;
    /** A new offer proposes the standard rate; the offer form shows it on reset. */
    private Double vat = 20.0;
    private String description;
    private boolean isPublic;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Double getAmountHT() {
        return amountHT;
    }

    public void setAmountHT(Double amountHT) {
        this.amountHT = amountHT;
    }

    public Double getVat() {
        return vat;
    }

    public void setVat(Double vat) {
        this.vat = vat;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }
}
