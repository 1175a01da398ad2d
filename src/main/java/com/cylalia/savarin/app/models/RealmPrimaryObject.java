package com.cylalia.savarin.app.models;

/**
 * Declares no members, so implementing it adds no obligations.
 */
public interface RealmPrimaryObject {
    //Marker interface
}
