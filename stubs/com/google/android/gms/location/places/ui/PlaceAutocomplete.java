// Stand-in for Google Places' PlaceAutocomplete (place search). No Google service is asked: the
// picked place is the one carried by the result intent, as the extras "place_name",
// "place_address" (strings), "place_latitude" and "place_longitude" (doubles); getPlace gives null
// when the intent carries none.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlaceAutocomplete {

    public static final int MODE_OVERLAY = 2;

    public static Place getPlace(Context context, Intent intent) {
        if (intent == null || !intent.hasExtra("place_latitude") || !intent.hasExtra("place_longitude")) {
            return null;
        }
        final String name = intent.getStringExtra("place_name");
        final String address = intent.getStringExtra("place_address");
        final LatLng latLng = new LatLng(intent.getDoubleExtra("place_latitude", 0), intent.getDoubleExtra("place_longitude", 0));
        return new Place() {
            @Override
            public CharSequence getAddress() {
                return address == null ? "" : address;
            }

            @Override
            public CharSequence getName() {
                return name == null ? "" : name;
            }

            @Override
            public LatLng getLatLng() {
                return latLng;
            }
        };
    }

    public static class IntentBuilder {
        private final int mode;

        public IntentBuilder(int mode) {
            this.mode = mode;
        }

        public Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent("com.google.android.gms.location.places.ui.AUTOCOMPLETE").putExtra("mode", mode);
        }
    }
}
