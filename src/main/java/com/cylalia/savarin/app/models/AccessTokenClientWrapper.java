/*
 * Pairs a token client with a separate new_scope string value.
 */
package com.cylalia.savarin.app.models;

public class AccessTokenClientWrapper {
    public AccessTokenClient client;
    public String new_scope;
}
