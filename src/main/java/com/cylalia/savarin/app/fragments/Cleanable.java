/*
 * Declares one no-argument method, clean(), for implementing classes to provide.
 */
package com.cylalia.savarin.app.fragments;

public interface Cleanable {
	void clean();
}
