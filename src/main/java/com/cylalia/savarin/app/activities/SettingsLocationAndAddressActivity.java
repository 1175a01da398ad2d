/*
 * Screen for a user's live location and, for venue accounts, for editing the master address.
 * onCreate locks the app bar against dragging, requests the map asynchronously, reads the
 * live-location flag, and hides controls the account type may not use. onMapReady draws the live
 * and master markers, fills the address fields, and wires the switch that toggles the live marker
 * and saves the flag. Picking a place stores new coordinates, redraws the markers and, when the
 * point moved, refills the address by reverse lookup. Validate checks the coordinates and the four
 * fields, sends updateMasterLocation, stores the returned user and closes the screen.
 */
package com.cylalia.savarin.app.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.LocationComponent;
import com.cylalia.savarin.app.models.LocationW;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.views.controls.SwitchTextView;

import java.util.List;

import retrofit2.Call;

public class SettingsLocationAndAddressActivity extends WipApplicationActivity implements OnMapReadyCallback {

	public static Intent createIntent(Context context) {
		return new Intent(context, SettingsLocationAndAddressActivity.class);
	}

	private User currentUser;

	private EditText streetInput;
	private EditText cityInput;
	private EditText zipInput;
	private EditText countryInput;
	private Button validateButton;
	private SwitchTextView liveLocationSwitch;
	/**
	 * Boxed so that null means no master point is known yet. They are set from the stored master
	 * location in onMapReady or from the place picker, and validateInputs refuses to submit while
	 * either is null.
	 */
	private Double latitude;
	private Double longitude;
	private GoogleMap googleMap;
	/**
	 * Marker options are kept because googleMap.clear() removes every marker. The switch listener
	 * and onActivityResult re-add markers from these fields.
	 */
	private MarkerOptions liveMarker;
	private MarkerOptions masterMarker;
	/**
	 * Local copy of WipAuth's live-location flag. It is read once in onCreate, and the switch
	 * listener updates it together with WipAuth.
	 */
	private boolean liveLocationEnabled;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_settings_location_and_address);
		AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
		CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
		AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
		// Returning false stops the app bar from being collapsed or expanded by dragging on the
		// bar itself.
		behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
			@Override
			public boolean canDrag(AppBarLayout appBarLayout) {
				return false;
			}
		});

		params.setBehavior(behavior);
		RealmManager.getRealm();
		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

		// The map arrives later through onMapReady. googleMap stays null until then.
		mapFragment.getMapAsync(this);

		liveLocationEnabled = WipAuth.getInstance(this).isLiveLocationEnabled();

		streetInput = ((EditText) findViewById(R.id.edit_street_number));
		zipInput = ((EditText) findViewById(R.id.edit_zip_code));
		cityInput = ((EditText) findViewById(R.id.edit_city));
		countryInput = ((EditText) findViewById(R.id.edit_country));
		liveLocationSwitch = (SwitchTextView) findViewById(R.id.live_location_enabled);

		LocationClickListener clickListener = new LocationClickListener();
		findViewById(R.id.button_up).setOnClickListener(clickListener);

		validateButton = (Button) findViewById(R.id.button_validate_location_and_address);
		validateButton.setOnClickListener(clickListener);
		findViewById(R.id.edit_master_location).setOnClickListener(clickListener);

		// Accounts that are not venues cannot edit the master location, so its header, group,
		// picker and validate button are hidden.
		if (!WipAuth.getUser().isVenue_()) {
			findViewById(R.id.group_master_location).setVisibility(View.GONE);
			findViewById(R.id.group_master_location_header).setVisibility(View.GONE);
			findViewById(R.id.button_validate_location_and_address).setVisibility(View.GONE);
			findViewById(R.id.edit_master_location).setVisibility(View.GONE);
		}
		// The live-location switch is offered only to venues and organizers. onMapReady wires its
		// listener under the same condition.
		if (!WipAuth.getUser().isVenue_() && !WipAuth.getUser().isOrganizer_()) {
			liveLocationSwitch.setVisibility(View.GONE);
		}

		currentUser = WipAuth.getUser();
	}

	private boolean validateInputs() {
		boolean valid = true;

		// A missing coordinate is reported in a dialog rather than as a field error, and the field
		// checks still run after it.
		if (latitude == null || longitude == null) {
			new AlertDialog.Builder(SettingsLocationAndAddressActivity.this, R.style.AlertDialogError)
					.setMessage(R.string.error_no_location_coordinates)
					.setPositiveButton(R.string.general_action_ok, null)
					.create()
					.show();
			valid = false;
		}
		if (TextUtils.isEmpty(streetInput.getText())) {
			streetInput.setError(getString(R.string.general_required));
			valid = false;
		}
		if (TextUtils.isEmpty(cityInput.getText())) {
			cityInput.setError(getString(R.string.general_required));
			valid = false;
		}
		if (TextUtils.isEmpty(countryInput.getText())) {
			countryInput.setError(getString(R.string.general_required));
			valid = false;
		}
		if (TextUtils.isEmpty(zipInput.getText())) {
			zipInput.setError(getString(R.string.general_required));
			valid = false;
		}
		return valid;
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {

		this.googleMap = googleMap;

		try {
			// A style that cannot be parsed or found is only logged, and the map keeps its default
			// look.
			boolean success = googleMap.setMapStyle(
					MapStyleOptions.loadRawResourceStyle(this, R.raw.google_maps_style));

			if (!success) {
				Log.e("WIP", "Style parsing failed.");
			}
		} catch (Resources.NotFoundException e) {
			Log.e("WIP", "Can't find style. Error: ", e);
		}

		LocationW liveLocation = currentUser.realmGet$live_location();
		LocationW masterLocation = null;
		// For non-venues no master location is loaded. The address fields become read-only, and
		// their hints are removed.
		if (WipAuth.getUser().isVenue_()) {
			masterLocation = currentUser.realmGet$master_location();
		} else {
			streetInput.setEnabled(false);
			streetInput.setHint(null);
			cityInput.setEnabled(false);
			cityInput.setHint(null);
			zipInput.setEnabled(false);
			zipInput.setHint(null);
			countryInput.setEnabled(false);
			countryInput.setHint(null);
		}

		// liveMarker is built only here. If the flag is off at this point, liveMarker stays null,
		// and later switching it on adds no marker.
		if (liveLocation != null && liveLocationEnabled) {
			LatLng latLng = new LatLng(liveLocation.realmGet$latitude(),
			                           liveLocation.realmGet$longitude());
			liveMarker = new MarkerOptions().position(latLng);
			this.googleMap.addMarker(liveMarker);
			// Both cases zoom to level 15. The master block runs afterwards, so the camera ends on
			// the master point when both exist.
			this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0f));
		}

		if (masterLocation != null) {
			fillAddressFields(masterLocation);
			// Seeding the coordinates from the stored master lets the user resubmit the address
			// without picking a place again.
			latitude = masterLocation.realmGet$latitude();
			longitude = masterLocation.realmGet$longitude();
			LatLng latLng = new LatLng(latitude, longitude);
			masterMarker = new MarkerOptions().position(latLng);
			googleMap.addMarker(masterMarker);
			this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0f));
		}


		if (WipAuth.getUser().isVenue_() || WipAuth.getUser().isOrganizer_()) {

			liveLocationSwitch.setChecked(liveLocationEnabled);
			final SettingsLocationAndAddressActivity activity = this;
			liveLocationSwitch.setCheckedListener(new SwitchTextView.SwitchCheckedListener() {
				@Override
				public void onCheckedChanged(View switchView, boolean checked) {
					Log.i("WIP", String.format("mLiveLocationEnabled onChange, checked: %s", checked));
					if (SettingsLocationAndAddressActivity.this.googleMap != null) {
						if (!checked) {
							// Switching off clears the map and restores only the master marker.
							// Switching on adds the live marker over whatever is already drawn.
							SettingsLocationAndAddressActivity.this.googleMap.clear();
							if (masterMarker != null)
								SettingsLocationAndAddressActivity.this.googleMap.addMarker(masterMarker);
						}
						else if (liveMarker != null)
							SettingsLocationAndAddressActivity.this.googleMap.addMarker(liveMarker);
					}
					liveLocationEnabled = checked;
					// The flag is saved on every change, and the field is updated too, so
					// onActivityResult redraws the live marker consistently.
					WipAuth.getInstance(activity).setLiveLocation(checked);
				}
			});
		}
	}

	/**
	 * With a null location or a null component list, nothing is written and the fields keep their
	 * current text.
	 */
	private void fillAddressFields(LocationW loc) {
		if (loc != null) {
			List<LocationComponent> orderedComponents = loc.getOrderedComponents();
			if (orderedComponents != null) {
				for (LocationComponent locationComponent : orderedComponents) {
					// "locality" and "city" both fill the city field, and "zip" and "postal_code"
					// both fill the zip field. Other types are ignored. A later component
					// overwrites an earlier one for the same field. A component without a type is
					// skipped.
					if (locationComponent.realmGet$type() == null) continue;
					switch (locationComponent.realmGet$type()) {
						case "locality":
						case "city":
							cityInput.setText(locationComponent.realmGet$value());
							break;
						case "country":
							countryInput.setText(locationComponent.realmGet$value());
							break;
						case "zip":
						case "postal_code":
							zipInput.setText(locationComponent.realmGet$value());
							break;
						case "street":
							streetInput.setText(locationComponent.realmGet$value());
							break;
					}
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 matches launchPlacePicker. A cancelled pick leaves the coordinates,
		// fields and markers untouched.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				Place place = PlacePicker.getPlace(this, data);
				place.getAddress();
				LatLng latLng = place.getLatLng();
				// The fields are cleared and looked up again only when there were no coordinates
				// or either coordinate changed. Re-picking the exact current point keeps any typed
				// address.
				if (latitude == null || !latitude.equals(latLng.latitude) || longitude == null || !longitude.equals(latLng.longitude)) {
					// Cleared before the request so no stale address shows. The response then
					// fills them asynchronously, and fields whose type is absent stay empty.
					streetInput.setText("");
					zipInput.setText("");
					cityInput.setText("");
					countryInput.setText("");
					Call<Wrapper<LocationW>> call = WipApi.getApi().getAddressedLocation(latLng.latitude,
					                                                                     latLng.longitude);
					call.enqueue(new ApiCallback<Wrapper<LocationW>>(this) {
						@Override
						public void onSuccess(final Wrapper<LocationW> wrapper) {
							// Uses the same type-to-field mapping as fillAddressFields, applied to
							// the server's reverse-lookup result.
							List<LocationComponent> orderedComponents = wrapper.data().getOrderedComponents();
							if (orderedComponents == null) return;
							for (LocationComponent locationComponent : orderedComponents) {
								if (locationComponent.realmGet$type() == null) continue;
								switch (locationComponent.realmGet$type()) {
									case "locality":
									case "city":
										cityInput.setText(locationComponent.realmGet$value());
										break;
									case "country":
										countryInput.setText(locationComponent.realmGet$value());
										break;
									case "zip":
									case "postal_code":
										zipInput.setText(locationComponent.realmGet$value());
										break;
									case "street":
										streetInput.setText(locationComponent.realmGet$value());
										break;
								}
							}
						}
					});

				}
				// The new point is stored whether or not the address lookup succeeds.
				latitude = latLng.latitude;
				longitude = latLng.longitude;
				// clear() removes every marker, so the new master marker is drawn, and the live
				// marker is re-added only while the flag is on.
				googleMap.clear();
				masterMarker = new MarkerOptions().position(latLng);
				googleMap.addMarker(masterMarker);
				if (liveLocationEnabled && liveMarker != null) {
					googleMap.addMarker(liveMarker);
				}
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0f));

			}
		}
	}

	private class LocationClickListener implements View.OnClickListener {
		@Override
		public void onClick(final View v) {
			switch (v.getId()) {
				case R.id.button_up:
					onBackPressed();
					break;
				case R.id.button_validate_location_and_address:
					// Disabled before validating. It is re-enabled when validation fails or the
					// request errors. On success the screen finishes instead.
					v.setEnabled(false);
					if (validateInputs()) {
						Call<Wrapper<JsonObject>> call = WipApi.getApi()
								.updateMasterLocation(latitude,
								                      longitude,
								                      streetInput.getText().toString(),
								                      cityInput.getText().toString(),
								                      zipInput.getText().toString(),
								                      countryInput.getText().toString(),
								                      "id,first_name,password_present,status,created_at,pending,counters{medias,followers,subscriptions,inbox_unseen,unseen_notifications,castings},last_name,live_location,master_location,email,cover_url,avatar_url,display_name,bank_balance");
						call.enqueue(new ApiCallback<Wrapper<JsonObject>>(
								SettingsLocationAndAddressActivity.this) {
							@Override
							public void onSuccess(final Wrapper<JsonObject> wrapper) {
								// Storing the returned user updates the local copy that other
								// screens read before this one closes.
								RealmManager.store(User.class, wrapper.data());
								SettingsLocationAndAddressActivity.this.finish();
							}

							@Override
							public boolean shouldSkipError(Call<Wrapper<JsonObject>> call) {
								v.setEnabled(true);
								return super.shouldSkipError(call);
							}
						});

					} else v.setEnabled(true);

					break;
				case R.id.edit_master_location:
					// Last case, so the missing break lets nothing fall through.
					launchPlacePicker();

			}
		}
	}

	private void launchPlacePicker() {
		PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
		try {
			// A Play Services exception is only printed, and no picker opens.
			startActivityForResult(builder.build(this), 1);
		} catch (com.google.android.gms.common.GooglePlayServicesRepairableException e) {
			e.printStackTrace();
		} catch (com.google.android.gms.common.GooglePlayServicesNotAvailableException e) {
			e.printStackTrace();
		}
	}
}
