/*
 * Two callbacks through which a search screen receives the query text.
 */
package com.cylalia.savarin.app.fragments;

public interface SearchQueryListener {

    void setQuery(String query);

    void search(String query);

}
