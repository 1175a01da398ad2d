/*
 * Plain data holder for a token client's id, name and scope.
 */
package com.cylalia.savarin.app.models;

public class AccessTokenClient {
    public int id;
    public String display_name;
    public String scope;
}
