/*
 * Gson target holding the user as raw JSON and the access token both as a string and as a JSON
 * object.
 */
package com.cylalia.savarin.app.models;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonObject;

public class OldUserEndpointWrapper {
    public JsonObject user;

    @SerializedName("access_token")
    public String access_token;
    @SerializedName("access_token_o")
    public JsonObject access_token_o;

}
