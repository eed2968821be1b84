/*
 * Both dates are stored as given, by reference and unchecked, so a beginning after the end is kept
 * as is, and later changes to a passed Date show here.
 */
package com.galmelia.core.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * A span of dates; either end may be unset.
 */
public class Period implements Serializable {

    private static final long serialVersionUID = 1L;

    private Date dateBeginning;
    private Date dateEnd;

    public Date getDateBeginning() {
        return dateBeginning;
    }

    public void setDateBeginning(Date dateBeginning) {
        this.dateBeginning = dateBeginning;
    }

    public Date getDateEnd() {
        return dateEnd;
    }

    public void setDateEnd(Date dateEnd) {
        this.dateEnd = dateEnd;
    }
}
