/*
 * Serves as both page request and answer, with final fields. The two shorter constructors set the
 * page count to 0 and the orders to an empty array, so a request needs only a page and a size.
 */
package com.galmelia.core.entity.pagination;

import java.io.Serializable;

/**
 * A page request or answer: the page (from 0), the elements per page, the page count and the sort
 * orders.
 */
public class Paginator implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int page;
    private final int elementCountByPage;
    private final int pageCount;
    private final PaginationOrder[] orders;

    public Paginator(int page, int elementCountByPage) {
        this(page, elementCountByPage, 0, new PaginationOrder[0]);
    }

    public Paginator(int page, int elementCountByPage, int pageCount) {
        this(page, elementCountByPage, pageCount, new PaginationOrder[0]);
    }

    /**
     * orders is stored as given, not copied, and getOrders returns that same array, so changing
     * its slots alters this paginator; a null passed here stays null.
     */
    public Paginator(int page, int elementCountByPage, int pageCount, PaginationOrder[] orders) {
        this.page = page;
        this.elementCountByPage = elementCountByPage;
        this.pageCount = pageCount;
        this.orders = orders;
    }

    public int getPage() {
        return page;
    }

    public int getElementCountByPage() {
        return elementCountByPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public PaginationOrder[] getOrders() {
        return orders;
    }
}
