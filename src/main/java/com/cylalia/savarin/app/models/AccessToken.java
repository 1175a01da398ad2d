/*
 * Plain data holder for an access token, refresh token and scope.
 */
package com.cylalia.savarin.app.models;

public class AccessToken {
    public String access_token;
    public String refresh_token;

    public String scope;
}
