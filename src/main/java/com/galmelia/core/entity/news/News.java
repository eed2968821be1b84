/*
 * Mutable, serializable item of a title, a text and a date, each null until set. The date is
 * stored by reference, so later changes to the passed Date show here.
 */
package com.galmelia.core.entity.news;

import java.io.Serializable;
import java.util.Date;

/**
 * A news item.
 */
public class News implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String message;
    private Date newsDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Date getNewsDate() {
        return newsDate;
    }

    public void setNewsDate(Date newsDate) {
        this.newsDate = newsDate;
    }
}
