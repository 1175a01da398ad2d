/*
 * Lets mention code read a model's string id, mention field, class and owner id.
 */
package com.cylalia.savarin.app.models;

public interface Mentionable {
    String getId();
    String getFields();
    Class getClazz();
    Long getOwnerId();
}
