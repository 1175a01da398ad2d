/*
 * Lets a screen expose its filter bundle and have it replaced.
 */
package com.cylalia.savarin.app.fragments;

import com.cylalia.savarin.app.models.FiltersBundle;

public interface FiltersHolder {

    public FiltersBundle getFilters();
    public void setFilters(FiltersBundle filters);

}
