/*
 * Gson-mapped paging block of a list response: count, total count, and prev and next as string
 * maps.
 */
package com.cylalia.savarin.app.models;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class Pagination {
    @SerializedName("count")
    private Integer mCount;

    @SerializedName("total_count")
    private Integer mTotalCount;


    @SerializedName("prev")
    private Map<String, String> mPrev;

    /**
     * Keys absent from the JSON leave next or prev null, so callers check before following them.
     */
    @SerializedName("next")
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
