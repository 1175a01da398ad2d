package com.cylalia.savarin.app.bean;

/**
 * Something holding resources, such as Realm listeners, that its owner frees when done with it.
 */
public interface Releasable {
    void release();
}
