/*
 * A generic Gson envelope in which data, pagination and meta come from the JSON keys named in
 * @SerializedName. The error fields and live_location map by their field names, and errors()
 * splits the combined error text.
 */
package com.cylalia.savarin.app.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class Wrapper<U> {

	@SerializedName("data")
	private U 			mData;

	@SerializedName("pagination")
	private Pagination 	mPagination;

	public U data() {
		return mData;
	}

	public Pagination pagination() {
		return mPagination;
	}

	@SerializedName("meta")
	private JsonObject mMeta;

    public String error;
    public String error_title;
    public String error_description;

    public LocationW live_location;

    /**
     * A null error yields an empty array. For example, "a|b" gives ["a","b"], and because split
     * drops trailing empty strings, "a|" gives ["a"].
     */
    public String[] errors()
	{
		// several errors are separated by "|"
        return error == null ? new String[0]: error.split("\\|");
	}

}
