/*
 * Wraps one page of a list result: the items of type T plus page number, page count, page size,
 * total count and a spending amount as text. Accessors only read and write fields, so the int
 * fields read 0 and getList returns null until they are set.
 */
package com.jalroto.yuejiankang.mvp.model.entity;

import java.util.List;

public class ListDataNet<T> {

    private List<T> list;
    private int page;
    private int page_count;
    private int page_size;
    private String spending_amount;
    private int total_count;

    /**
     * Unlike ProductInfo.getChildren, returns null rather than an empty list when nothing was set,
     * so callers must check before iterating.
     */
    public List<T> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getPage_count() {
        return page_count;
    }

    public int getPage_size() {
        return page_size;
    }

    public String getSpending_amount() {
        return spending_amount;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setSpending_amount(String spending_amount) {
        this.spending_amount = spending_amount;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }
}
