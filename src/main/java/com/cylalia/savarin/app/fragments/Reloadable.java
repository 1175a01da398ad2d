/*
 * Declares tryLoad(), which PlayFragment implements to run its first load.
 */
package com.cylalia.savarin.app.fragments;

public interface Reloadable {
	void tryLoad();
}
