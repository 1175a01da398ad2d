// Stand-in for Google Places' Place (see places.ui.PlaceAutocomplete for where a picked one comes
// from).
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {
    CharSequence getAddress();

    CharSequence getName();

    LatLng getLatLng();
}
