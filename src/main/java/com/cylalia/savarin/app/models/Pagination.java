package com.cylalia.savarin.app.models;

import com.google.a.a.c_2;

import java.util.Map;

/**
 * Every getter returns its raw field. Nothing here initialises them, so each may be null.
 */
public class Pagination {
    @c_2(a = "count")
    private Integer mCount;

    @c_2(a = "total_count")
    private Integer mTotalCount;


    @c_2(a = "prev")
    private Map<String, String> mPrev;

    @c_2(a = "next")
    private Map<String, String> mNext;

    public Map<String, String> getNext() {
        return mNext;
    }

    public Map<String, String> getPrev() {
        return mPrev;
    }

    public Integer getCount() {
        return mCount;
    }

    public Integer getTotalCount() {
        return mTotalCount;
    }


}
