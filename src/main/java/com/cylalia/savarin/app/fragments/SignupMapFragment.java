/*
 * Lets the user pick an address for signup: a place chosen through the Places autocomplete overlay
 * is reverse-geocoded into street, zip, city, state and country fields and shown on an embedded
 * Google map. The address field and the search link launch autocomplete from the activity;
 * onPlaceSelected takes the chosen Place, fills the fields, reveals the map and enables the
 * validate button. The location field is shared by onPlaceSelected, the map's camera-idle listener
 * and collectAddress, so the coordinates sent are wherever the map was last centred. proceed and
 * the country field's Go action run validate before the activity is told about the page action.
 */
package com.cylalia.savarin.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.activities.SignupStatusActivity;
import com.cylalia.savarin.app.bean.LocationHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class SignupMapFragment extends Fragment implements OnMapReadyCallback
{
    private TextView streetField;
    private TextView zipField;
    private TextView cityField;
    private TextView countryField;
    private TextView stateField;
    private Button validateButton;
    private Geocoder geocoder;
    private GoogleMap map;
    /**
     * Set by onPlaceSelected, then replaced by the camera centre each time the map stops moving;
     * collectAddress reads it.
     */
    private LatLng location;
    private MapContainer mapContainer;
    /**
     * Made visible by onPlaceSelected, which at the same time hides addressField.
     */
    private View addressSegments;
    private View addressField;
    private SignupStatusActivity activity;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_signup_map, container, false);

        streetField = (TextView)view.findViewById(R.id.edit_street);
        zipField = (TextView)view.findViewById(R.id.edit_zip_code);
        cityField = (TextView)view.findViewById(R.id.edit_city);
        countryField = (TextView)view.findViewById(R.id.edit_country);
        stateField = (TextView)view.findViewById(R.id.edit_state);
        validateButton = (Button)view.findViewById(R.id.validate_location_button);
        mapContainer = (MapContainer)view.findViewById(R.id.mapContainer);
        addressSegments = view.findViewById(R.id.group_address_segments);
        addressField = view.findViewById(R.id.edit_address);
        // Used by onPlaceSelected to turn the chosen coordinates into address parts.
        geocoder = new Geocoder(getActivity());

        MapClickListener clickListener = new MapClickListener();
        // Go on the country field, the last address part, presses the validate button.
        countryField.setOnEditorActionListener(new AddressEditorActionListener());
        validateButton.setOnClickListener(clickListener);
        // Stays disabled until onPlaceSelected receives a place.
        validateButton.setEnabled(false);
        // The address field, the search link and the validate button share one listener, which
        // tells them apart by comparing against validateButton.
        addressField.setOnClickListener(clickListener);
        view.findViewById(R.id.link_search).setOnClickListener(clickListener);

        GoogleMapOptions options = new GoogleMapOptions();
        // With a last known location the map opens there at zoom 16; otherwise the map keeps its
        // default camera.
        Location lastLocation = LocationHelper.getLastKnownLocation();

        if (lastLocation != null)
            options.camera( new CameraPosition(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), 16.0f, 0, 0));

        // A framework MapFragment is placed through the activity's framework fragment manager;
        // getMapAsync later calls onMapReady with the map.
        MapFragment fragment = MapFragment.newInstance(options);
        fragment.getMapAsync(this);

        getActivity().getFragmentManager().beginTransaction().replace(R.id.map, fragment).commit();

        return view;
    }


    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        map = googleMap;
        // A place picked before the map was ready is shown now.
        if (location != null)
            map.moveCamera(CameraUpdateFactory.newLatLng(location));

        // The style comes from a raw resource; a parse failure and a missing resource are both
        // only logged, leaving the default style.
        try {
            MapStyleOptions styleMap = MapStyleOptions.loadRawResourceStyle(getActivity(), R.raw.google_maps_style);

            if (!googleMap.setMapStyle(styleMap) )
                Log.e("WIP", "Style parsing failed.");

        } catch (Resources.NotFoundException e) {
            Log.e("WIP", "Can't find style. Error: ", e);
        }

        // The my-location layer is enabled when either fine or coarse permission is granted.
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED ||
            ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED )
        {
            map.setMyLocationEnabled(true);
        }

        UiSettings settings = map.getUiSettings();
        settings.setCompassEnabled(true);
        settings.setZoomControlsEnabled(true);

        settings.setMyLocationButtonEnabled(true);

        settings.setMapToolbarEnabled(false);

        // Each time the camera stops, the map centre becomes the submitted location, so panning or
        // tapping moves the coordinates while the address text stays as geocoded.
        map.setOnCameraIdleListener( new GoogleMap.OnCameraIdleListener()
        {
            @Override
            public void onCameraIdle()
            {
                location = map.getCameraPosition().target;
            }
        });

        map.setOnMapClickListener( new GoogleMap.OnMapClickListener()
        {
            @Override
            public void onMapClick(LatLng point)
            {
                // Recentres on the tapped point, which then triggers the camera-idle update of
                // location.
                map.moveCamera(CameraUpdateFactory.newLatLng(point));
            }
        });

        // Every touch on the map container calls the activity's blockScrollInterception.
        mapContainer.setListener(new MapContainer.TouchListener() {
            @Override
            public void onTouch() {
             activity.blockScrollInterception();
            }
        });
    }


    /**
     * location is updated even when no view exists; the UI changes and the geocoding happen only
     * when there is one.
     */
    public void onPlaceSelected(Place result)
    {
        location = result.getLatLng();
        View view = getView();
        if (view != null) {
            validateButton.setEnabled(true);
            mapContainer.setVisibility(View.VISIBLE);
            addressSegments.setVisibility(View.VISIBLE);
            addressField.setVisibility(View.GONE);

            // When the map isn't ready yet, onMapReady moves the camera to location later.
            if (map != null)
                map.moveCamera(CameraUpdateFactory.newLatLng(location));

            try {
                // Asks for at most one reverse-geocoded match; each field is overwritten with what
                // that Address returns, and the country field gets the country code, not the name.
                List<Address> addresses = geocoder.getFromLocation(location.latitude, location.longitude, 1);

                if (addresses != null && addresses.size() > 0)
                {
                    Address address = addresses.get(0);
                    streetField.setText(address.getThoroughfare());
                    zipField.setText(address.getPostalCode());
                    cityField.setText(address.getLocality());
                    stateField.setText(address.getAdminArea());
                    countryField.setText(address.getCountryCode());
                }
            } catch (IOException e) {
                // A geocoder I/O failure only prints the trace, leaving the address fields as they
                // were.
                e.printStackTrace();
            }
        }
    }


    /**
     * Street, city, country and zip are required; state is optional; returns true when no view
     * exists.
     */
    public boolean validate(boolean displayError)
    {
        boolean valid = true;
        View view = getView();

        if (view != null)
        {
            if (TextUtils.isEmpty(streetField.getText().toString().trim())) {
                if (displayError)
                    streetField.setError(getString(R.string.general_required));
                valid = false;
            }
            if (TextUtils.isEmpty(cityField.getText().toString().trim())) {
                if (displayError)
                    cityField.setError(getString(R.string.general_required));
                valid = false;
            }
            if (TextUtils.isEmpty(countryField.getText().toString().trim())) {
                if (displayError)
                    countryField.setError(getString(R.string.general_required));
                valid = false;
            }
            if (TextUtils.isEmpty(zipField.getText().toString().trim())) {
                if (displayError)
                    zipField.setError(getString(R.string.general_required));
                valid = false;
            }
        }
        return valid;
    }


    /**
     * Adds only non-empty trimmed parts, while latitude and longitude are always added, e.g.
     * 48.8566 becomes "48.8566"; location must already be non-null.
     */
    public void collectAddress(HashMap<String, String> map)
    {
        View view = getView();

        if (view != null)
        {
            String city = cityField.getText().toString().trim();
            String street = streetField.getText().toString().trim();
            String zip = zipField.getText().toString().trim();
            String country = countryField.getText().toString().trim();
            String state = stateField.getText().toString().trim();

            if (street.length() > 0)
                map.put("street", street);
            if (city.length() > 0)
                map.put("locality", city);
            if (zip.length() > 0)
                map.put("postal_code", zip);
            if (country.length() > 0)
                map.put("country_code", country);
            if (state.length() > 0)
                map.put("state", state);

            map.put("latitude", Double.toString(location.latitude));
            map.put("longitude", Double.toString(location.longitude));
        }
    }


    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        try {
            // The host must be a SignupStatusActivity; any other context fails here with a
            // descriptive message.
            activity = (SignupStatusActivity)context;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement SignupStatusActivity");
        }
    }


    /**
     * Shows field errors on failure; on success reports the map page key with the sender view.
     */
    public void proceed(View sender)
    {
        if (validate(true)) {
            activity.onPageAction(sender, "SignupStatusActivity$Page.map");
        }
    }


    private class MapClickListener
        implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            if (v == validateButton)
                SignupMapFragment.this.proceed(v);
            else {
                Intent intent;

                try {
                    // The overlay is started through the activity, so the activity, not this
                    // fragment, receives the result.
                    intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY).build(activity);
                    // Request code of the place autocomplete result handled by the activity
                    activity.startActivityForResult(intent, 423);
                }
                catch (com.google.android.gms.common.GooglePlayServicesRepairableException ignore) {
                    // When Play Services can't serve the picker, a toast is shown and nothing is
                    // launched.
                    Toast.makeText(getContext(), "Google Play Services needs to be updated or repaired", Toast.LENGTH_LONG).show();
                }
                catch (com.google.android.gms.common.GooglePlayServicesNotAvailableException ignore) {
                    Toast.makeText(getContext(), "Google Play Services not availables", Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    private class AddressEditorActionListener
        implements TextView.OnEditorActionListener
    {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;

            // Only the Go action is consumed; any other action returns false for default handling.
            if (actionId == EditorInfo.IME_ACTION_GO) {
                validateButton.performClick();
                handled = true;
            }
            return handled;
        }
    }
}
