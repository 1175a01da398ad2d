/*
 * Holds a signup flag, a user kept as an unparsed Gson JsonObject, and an AccessToken.
 */
package com.cylalia.savarin.app.models;

import com.google.gson.JsonObject;

public class UserEndpointWrapperRealm {

	public Boolean signup;
	public JsonObject user;
	public AccessToken access_token;

}
