/*
 * Creates a new placeholder user (a profile or, for the "venue" status, a place) or edits an
 * existing one, then returns the resulting user id to the caller. Which mode applies is fixed in
 * onCreate: a role extra starts an unsaved User with a null id, while a user id extra loads or
 * creates the Realm record and refreshes it from the API. The refreshViews, showMapFragment and
 * updateMapCamera methods are re-run whenever the user, the chosen place or the map changes. For
 * new venues, a place picked through the autocomplete screen, and then any map drag, sets
 * master_location. submitForm validates that location and the form fields and turns them into a
 * create or update request.
 */
package com.cylalia.savarin.app.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.maps.model.LatLng;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.Formatter;
import com.cylalia.savarin.app.bean.LocationTracker;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.fragments.MapOverlayFragment;
import com.cylalia.savarin.app.models.LocationW;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;

import java.util.HashMap;

import retrofit2.Call;

public class EditPhantomUserActivity extends AuthActivity {

  // Intent 'role' argument is never return, userId is.
  static String LOG_TAG = "WIP";
  private static final String INTENT_ROLE = "EditPhantomUserActivity$Intent$role";
  private View progressView;
  private static final String INTENT_USERID = "EditPhantomUserActivity$Intent$userId";
  public static final String UserIdRESULTDATA = "EditPhantomUserActivity$resultIntent$userId";

  /**
   * Shared by every callback here; a null id on this object means creation mode throughout the
   * class.
   */
  private User user;

  private View submitButton;
  private EditText phoneEdit;
  private EditText addressEdit;
  private TextView displayNameText;
  private EditText displayNameEdit;
  private EditText emailEdit;
  private EditText nameEdit;
  private TextView titleText;
  private View mapContainer;
  /**
   * Field list sent with getUserRealm; the response is stored in Realm before the views are
   * refreshed.
   */
  private final String userFields = "display_name,first_name,last_name,email,phone,phantom,status,master_location";

  /**
   * Runs once the map fragment's map is ready; it may arrive before or after the user data, so it
   * ends by calling updateMapCamera itself.
   */
  private class MapReadyCallback implements com.google.android.gms.maps.OnMapReadyCallback {
    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap googleMap) {
      EditPhantomUserActivity.this.googleMap = googleMap;
      EditPhantomUserActivity.this.googleMap.setOnCameraIdleListener(new com.google.android.gms.maps.GoogleMap.OnCameraIdleListener() {
        @Override
        public void onCameraIdle() {
          // Only a new venue with a location follows the camera, so dragging the map moves the
          // coordinates that submitForm later sends.
          if (user.realmGet$id() == null && user.realmGet$master_location() != null) {
            // keep the new place's location on the map center
            LatLng target = EditPhantomUserActivity.this.googleMap.getCameraPosition().target;
            user.realmGet$master_location().realmSet$latitude(target.latitude);
            user.realmGet$master_location().realmSet$longitude(target.longitude);
          }
        }
      });
      try{
        // Customise the styling of the base map using a JSON object defined
        // in a raw resource file.
        boolean success = googleMap.setMapStyle(
                com.google.android.gms.maps.model.MapStyleOptions.loadRawResourceStyle(EditPhantomUserActivity.this, R.raw.google_maps_style));

        if (!success) {
          Log.e(LOG_TAG, "Style parsing failed.");
        }
      } catch (Resources.NotFoundException e) {
        Log.e(LOG_TAG, "Can't find style. Error: ", e);
      }

      updateMapCamera();
    }
  }


  /**
   * Guards showMapFragment so the map fragment is added once, even though refreshViews runs
   * several times.
   */
  private boolean mapAdded = false;

  public static Intent newRoleIntent(Context from, String role) {
    Intent toLaunch = new Intent(from, EditPhantomUserActivity.class);
    toLaunch.putExtra(INTENT_ROLE, role);
    return toLaunch;
  }

  public static Intent newUserIntent(Context from, long userId) {
    Intent toLaunch = new Intent(from, EditPhantomUserActivity.class);
    toLaunch.putExtra(INTENT_USERID, userId);
    return toLaunch;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_phantom_user);

    // The role extra is checked first, so an intent carrying both extras opens in creation mode.
    if (getIntent().hasExtra(INTENT_ROLE)) {
      user = new User();
      user.realmSet$status(getIntent().getStringExtra(INTENT_ROLE));
    } else {
      // A missing id extra reads as -1.
      String userId = Formatter.longToString(
              getIntent().getLongExtra(INTENT_USERID, -1));

      user = RealmManager.getRealm().where(User.class).equalTo("id", Formatter.parseLong(userId)).findFirst();
      // If no cached record exists, an empty one with this id is created in its own transaction,
      // so the later fetch and views have a managed object to work on.
      if (user == null) {
        RealmManager.getRealm().beginTransaction();
        user = RealmManager.getRealm().createObject(User.class, Formatter.parseLong(userId));
        RealmManager.getRealm().commitTransaction();
      }
    }

    displayNameText = (TextView) findViewById(R.id.text_display_name);
    displayNameEdit = (EditText) findViewById(R.id.edit_displayName);
    nameEdit = (EditText) findViewById(R.id.edit_name);
    emailEdit = (EditText) findViewById(R.id.edit_email);
    phoneEdit = (EditText) findViewById(R.id.edit_phone);
    titleText = (TextView) findViewById(R.id.activityTitle);
    addressEdit = (EditText) findViewById(R.id.edit_address);
    mapContainer = findViewById(R.id.map);
    submitButton = findViewById(R.id.button_submit);
    progressView = findViewById(R.id.progress_submit);

    ButtonClickListener buttonsListener = new ButtonClickListener();
    findViewById(R.id.button_close).setOnClickListener(buttonsListener);
    submitButton.setOnClickListener(buttonsListener);
    addressEdit.setOnClickListener(buttonsListener);

    // Existing users are refetched in the background; refreshViews runs once now with cached data
    // and again when the response is stored.
    if (user.realmGet$id() != null) {
      WipApi.getApi().getUserRealm(Formatter.longToString(user.realmGet$id()), userFields)
              .enqueue(new ApiCallback<Wrapper<JsonObject>>(this) {
                @Override
                public void onSuccess(Wrapper<JsonObject> me) {
                  RealmManager.store(User.class, me.data());
                  EditPhantomUserActivity.this.refreshViews();
                }
              });
    }

    refreshViews();

    // A new venue opens the place picker by itself after 500 ms, by simulating a click on the
    // address field.
    if (user.realmGet$id() == null && "venue".equals(user.getStatus())) {
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          addressEdit.performClick();
        }
      }, 500);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        // 196 is the request code that the address field's click handler uses for the place
        // autocomplete screen.
        case 196:
          onPlaceSelected(com.google.android.gms.location.places.ui.PlaceAutocomplete.getPlace(this, data));
          break;
      }
    }
  }

  private void onPlaceSelected(com.google.android.gms.location.places.Place place) {
    // Places only matter while creating; editing an existing user, or a cancelled or null place,
    // leaves everything unchanged.
    if (user.realmGet$id() != null || place == null) return;

    // Setting master_location switches refreshViews from the address field to the map for this new
    // venue.
    user.realmSet$master_location(new LocationW(place.getLatLng().latitude, place.getLatLng().longitude));

    // place.getName() fills the display name only if the field is still empty and place.getAddress() does not
    // already contain it.
    if (displayNameEdit.getText().toString().trim().length() == 0
        && !place.getAddress().toString().contains(place.getName())) {
      displayNameEdit.setText(place.getName());
    }

    refreshViews();
  }

  private class ButtonClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
      // The address field is matched by reference before the id switch, because it is not one of
      // the button ids handled there.
      if (view == addressEdit) {
        try {
          com.google.android.gms.location.places.ui.PlaceAutocomplete.IntentBuilder betterPlacePickerBuilder =
                  new com.google.android.gms.location.places.ui.PlaceAutocomplete.IntentBuilder(2);
          Intent intent = betterPlacePickerBuilder.build(EditPhantomUserActivity.this);
          startActivityForResult(intent, 196);
        } catch (GooglePlayServicesRepairableException e) {
          Toast.makeText(EditPhantomUserActivity.this, "Google Play Services needs to be updated or repaired", Toast.LENGTH_LONG).show();
        } catch (com.google.android.gms.common.GooglePlayServicesNotAvailableException e) {
          Toast.makeText(EditPhantomUserActivity.this, "Google Play Services not availables", Toast.LENGTH_LONG).show();
        }
      } else {
        switch (view.getId()) {
          case R.id.button_submit:
            submitForm();
            break;
          case R.id.button_close:
            // wait for the animation to be over.
            new Handler().postDelayed(new Runnable() {
              public void run() {
                // Closing always reports RESULT_CANCELED and puts no user id in the result.
                EditPhantomUserActivity.this.setResult(RESULT_CANCELED);
                finish();
              }
            }, 140);
            break;
        }
      }
    }
  }

  private com.google.android.gms.maps.GoogleMap googleMap;
  private void showMapFragment() {
    if (mapAdded) return;
    mapAdded = true;
    ((ViewGroup)mapContainer.getParent()).setVisibility(View.VISIBLE);
    FragmentManager fragmentManager = getSupportFragmentManager();
    MapOverlayFragment map = MapOverlayFragment.newInstance();
    fragmentManager.beginTransaction()
            .add(R.id.map, map)
            .commit();

    map.getMapAsync(new MapReadyCallback());
  }

  /**
   * The guards skip the camera update until the user object is loaded and valid and the map
   * exists; this call is repeated from onMapReady for that reason.
   */
  private void updateMapCamera() {
    if (user == null || !user.isLoaded() || !user.isValid() || googleMap == null ) return;

    Location location = null;
    // A new user with no chosen place centres on the device location from LocationTracker,
    // otherwise on the stored master_location; with neither, the camera is left where it is.
    if (user.realmGet$id() == null && user.realmGet$master_location() == null) {
      location = LocationTracker.getLocation();
    } else if (user.realmGet$master_location() != null ) {
      location = user.realmGet$master_location().getLocation();
    }

    if (location != null) {
      LatLng target = new LatLng(location.getLatitude(),location.getLongitude());
      googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(target, 18));
    }
    if (user.realmGet$id() == null) {
      // allow to drag the map around.
      googleMap.getUiSettings().setScrollGesturesEnabled(true);
    } else {
      // Existing users' location is shown read-only, so panning is turned off.
      googleMap.getUiSettings().setScrollGesturesEnabled(false);
    }
  }

  private void refreshViews() {
    if (user == null) return;

    // Existing users get a read-only display name and no address field; only venues get a title
    // for places and a map.
    if (user.realmGet$id() != null) {
      displayNameText.setVisibility(View.VISIBLE);
      displayNameText.setText(user.realmGet$display_name());
      ((ViewGroup)displayNameEdit.getParent()).setVisibility(View.GONE);
      ((ViewGroup)addressEdit.getParent()).setVisibility(View.GONE);

      if ("venue".equals(user.getStatus())) {
        titleText.setText(R.string.title_activity_edit_phantom_place);
        showMapFragment();
        updateMapCamera();
      } else {
        titleText.setText(R.string.title_activity_edit_phantom_profile);
      }
    } else {
      displayNameText.setVisibility(View.GONE);
      ((ViewGroup)displayNameEdit.getParent()).setVisibility(View.VISIBLE);

      if ("venue".equals(user.getStatus())) {
        titleText.setText(R.string.title_activity_create_phantom_place);

        // For a new venue, the address field is shown until a place is picked, then replaced by
        // the map.
        if (user.realmGet$master_location() != null) {
          ((ViewGroup)addressEdit.getParent()).setVisibility(View.GONE);
          showMapFragment();
        } else {
          ((ViewGroup)addressEdit.getParent()).setVisibility(View.VISIBLE);
        }
      } else {
        titleText.setText(R.string.title_activity_create_phantom_profile);
      }
    }
  }

  private void submitForm() {
    // Errors build up in cancel, so both the display name and the location errors are shown before
    // returning.
    boolean cancel = false;

    HashMap<String,String> params = new HashMap<>();
    // Display name and coordinates are required and sent only when creating; edits send just the
    // optional fields below.
    if (user.realmGet$id() == null) {
      String value = displayNameEdit.getText().toString().trim();
      if (value.length() == 0) {
        displayNameEdit.setError(getString(R.string.edit_phantom_user_section_display_name_required));
        cancel = true;
      } else {
        params.put("display_name", value);
      }

      if ("venue".equals(user.getStatus())) {
        if (user.realmGet$master_location() != null
                && user.realmGet$master_location().realmGet$latitude() != null
                && user.realmGet$master_location().realmGet$longitude() != null) {
          params.put("latitude", Double.toString(user.realmGet$master_location().realmGet$latitude()));
          params.put("longitude", Double.toString(user.realmGet$master_location().realmGet$longitude()));
        } else {
          addressEdit.setError(getString(R.string.general_required));
          cancel = true;
        }
      }

      if (cancel) return;
    }

    String value = emailEdit.getText().toString().trim();
    if (value.length() > 0) {
      params.put("email", value);
    }

    value = phoneEdit.getText().toString().trim();
    if (value.length() > 0) {
      params.put("phone", value);
    }

    String firstName = null;
    String lastName = null;
    value = nameEdit.getText().toString().trim();

    // The name is split at the first space: "Ann Marie Lee" gives first_name "Ann" and last_name
    // "Marie Lee", while "Ann" gives first_name "Ann" and a null last_name.
    if (value.length() > 0) {
      if (value.contains(" ")) {
        firstName = value.substring(0, value.indexOf(" "));
      } else {
        firstName = value;
      }

      if (value.contains(" ")) {
        lastName = value.substring(value.indexOf(" ") + 1);
      }

      params.put("first_name", firstName);
      params.put("last_name", lastName);
    }

    // A null call means an edit with nothing to send.
    Call<Wrapper<JsonObject>> call = null;
    if (user.realmGet$id() != null) {
      if (params.size() > 0) {
          call = WipApi.getApi().updatePhantomUser(
                  Formatter.longToString(user.realmGet$id()), params, null);
      }
    } else {
      call = WipApi.getApi().createPhantomUser(user.getStatus(), params, null);
    }

    // With nothing to send, the activity finishes at once with RESULT_OK and the existing id.
    if (call == null) {
      Intent resultIntent = new Intent();
      resultIntent.putExtra(UserIdRESULTDATA, user.realmGet$id());
      setResult(RESULT_OK, resultIntent);
      finish();
    } else {
      submitButton.setVisibility(View.GONE);
      progressView.setVisibility(View.VISIBLE);

      call.enqueue(new ApiCallback<Wrapper<JsonObject>>(this) {
        @Override
        public void onSuccess(Wrapper<JsonObject> me) {
          submitButton.setVisibility(View.VISIBLE);
          progressView.setVisibility(View.GONE);
          // The returned id comes from the Realm object matching the response data, not from the
          // local user object.
          User phantom = RealmManager.queryFirst(User.class, me.data());
          Intent resultIntent = new Intent();
          resultIntent.putExtra(UserIdRESULTDATA, phantom.realmGet$id());
          setResult(RESULT_OK, resultIntent);
          EditPhantomUserActivity.this.finish();
        }
        @Override
        public boolean shouldSkipError(Call<Wrapper<JsonObject>> call) {
          submitButton.setVisibility(View.VISIBLE);
          progressView.setVisibility(View.GONE);
          return super.shouldSkipError(call);
        }
      });
    }
  }
}
