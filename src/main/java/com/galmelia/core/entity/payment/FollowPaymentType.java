/*
 * Serializable row of the offer list, with Attribute naming its sortable columns. Duration, amount
 * and vat are boxed, so each may be null in an unfilled row, while isPublic starts false.
 */
package com.galmelia.core.entity.payment;

import com.galmelia.core.entity.pagination.AttributeType;
import java.io.Serializable;

/**
 * A row of the offer list.
 */
public class FollowPaymentType implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Sortable columns of the list.
     */
    public enum Attribute implements AttributeType {
        /**
         * vat and id have no constant; IS_PUBLIC stands for isPublic.
         */
        EMPTY, NAME, DURATION, AMOUNT, IS_PUBLIC, DESCRIPTION
    }

    private Long id;
    private String name;
    private Integer duration;
    private Double amount;
    /**
     * Unboxing a null amount or vat into a double throws NullPointerException.
     */
    private Double vat;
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

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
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

    /**
     * By JavaBeans rules, isPublic and setPublic expose a property named public, not isPublic.
     */
    public void setPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }
}
