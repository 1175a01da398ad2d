package com.cylalia.savarin.app.bean;

/**
 * Store of the recordings registered by RecordingsManager.
 */
public class RegisterStore {
}
