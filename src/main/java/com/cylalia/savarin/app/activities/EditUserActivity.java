/*
 * Edits the signed-in user's profile: display name, first and last name, biography, avatar and
 * cover image. Once the activity resumes with a signed-in session, the current profile is fetched
 * and bound to the form, and the loaded User becomes the baseline for the unsaved-changes check
 * when closing. Picking an image runs a storage permission check, then a content chooser, then
 * loads the file into the avatar or cover canvas. A non-null image file on a canvas marks a
 * pending upload. saveProfile sends the text fields as one update request and queues the image
 * uploads right away, separately from it.
 */
package com.cylalia.savarin.app.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import okhttp3.Headers;

import com.google.gson.JsonObject;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.services.PictureUploadService;
import com.cylalia.savarin.app.utils.FileUtils2;
import com.cylalia.savarin.app.utils.StoragePermissions;
import com.cylalia.savarin.app.views.widgets.UserAvatarCanvas;
import com.cylalia.savarin.app.views.widgets.UserCoverCanvas;

import java.io.File;

import retrofit2.Call;

public class EditUserActivity extends AuthActivity {

  private User user;
  /**
   * Set on each resume from the session, and passed to both image upload requests.
   */
  private String userId;

  private EditText displayNameEdit;
  private EditText firstNameEdit;
  private EditText lastNameEdit;
  private EditText biographyEdit;
  private UserAvatarCanvas avatarCanvas;
  private UserCoverCanvas coverCanvas;
  private View submitButton;
  private View closeButton;
  private View progressView;
  public static Intent newIntent(Context from) {
      return new Intent(from, EditUserActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Set before super.onCreate, so it already holds false while the base class's onCreate runs.
    logoutOnCancel = false;
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_user);

    avatarCanvas = (UserAvatarCanvas) findViewById(R.id.avatar);
    coverCanvas = (UserCoverCanvas) findViewById(R.id.cover);
    displayNameEdit = (EditText) findViewById(R.id.edit_displayName);
    biographyEdit = (EditText) findViewById(R.id.edit_biography);
    submitButton = findViewById(R.id.button_submit);
    closeButton = findViewById(R.id.button_close);
    firstNameEdit = (EditText) findViewById(R.id.edit_firstName);
    lastNameEdit = (EditText) findViewById(R.id.edit_lastName);
    progressView = findViewById(R.id.progress_submit);

    ClickListener l = new ClickListener();
    submitButton.setOnClickListener(l);
    avatarCanvas.setOnClickListener(l);
    coverCanvas.setOnClickListener(l);
    closeButton.setOnClickListener(l);
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (WipAuth.isAuthenticated()) {
      userId = WipAuth.getUserId();
      // The profile is fetched only the first time; a later resume keeps the user's unsaved edits
      // instead of rebinding.
      if (user == null) {
        loadProfile();
      }
    }
  }

  private class ClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
      if (view == submitButton) {
        saveProfile();
      } else if (view == avatarCanvas) {
        startImportAvatar(view);
      } else if (view == coverCanvas) {
        startImportCover(view);
      } else if (view == closeButton) {
        actionClose(view);
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      switch (requestCode){
        // 64 is the avatar chooser's request code and 32 the cover's, as set in startImportAvatar
        // and startImportCover.
        case 64:
          FileUtils2.loadFile(data.getData(), this, new FileUtils2.LoadFileListener() {
            @Override
            public void onProgress(String url, float progress) {
              // Clears the server image while the picked file loads, so the old picture is not
              // shown during loading.
              avatarCanvas.setImageUrl(null);
            }

            @Override
            public void onFileLoaded(String url, File file,boolean deleteOnExit) {
              avatarCanvas.setImageFile(file);
            }

            @Override
            public void onError(String url, Exception e) {
              Toast.makeText(EditUserActivity.this, "Could not load the picture", Toast.LENGTH_SHORT).show();
            }
          });

          break;
        case 32:
          FileUtils2.loadFile(data.getData(), this, new FileUtils2.LoadFileListener() {
            @Override
            public void onProgress(String url, float progress) {
              coverCanvas.setImageUrl(null);
            }
            @Override
            public void onFileLoaded(String url, File file, boolean fromCache) {
              coverCanvas.setImageFile(file);
            }
            @Override
            public void onError(String url, Exception e) {
              Toast.makeText(EditUserActivity.this, "Could not load the picture", Toast.LENGTH_SHORT).show();
            }
          });
          break;
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode) {
      // 87 and 72 are the permission request codes passed by startImportAvatar and
      // startImportCover; a grant restarts the matching import.
      case 87: {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          startImportAvatar(null);
        } else {
          Toast.makeText(this, "You won't be able to change your avatar", Toast.LENGTH_SHORT).show();
        }
        break;
      }
      case 72: {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          startImportCover(null);
        } else {
          Toast.makeText(this, "You won't be able to change your cover", Toast.LENGTH_SHORT).show();
        }
        break;
      }
    }
  }

  private void bindUser(User me) {
    // The user is kept even when the activity is already destroyed, so actionClose still has a
    // baseline to compare against.
    user = me;

    if (Build.VERSION.SDK_INT >= 17 && isDestroyed()) return;
    // A picture picked locally is not replaced by the server URL when the profile arrives.
    if (avatarCanvas.getImageFile() == null) avatarCanvas.setImageUrl(me.realmGet$avatar_url());
    if (coverCanvas.getImageFile() == null) coverCanvas.setImageUrl(me.realmGet$cover_url());

    avatarCanvas.setStatus(me.getStatus());
    displayNameEdit.setText(me.realmGet$display_name());
    biographyEdit.setText(me.getBiography_());
    lastNameEdit.setText(me.getLastName_());
    firstNameEdit.setText(me.getFirstName_());
  }

  private void loadProfile() {
    WipApi.getApi().getMe("avatar_url,cover_url,first_name,last_name,display_name,biography", null)
            .enqueue(new ApiCallback<Wrapper<User>>(this) {
              @Override
              public void onSuccess(Wrapper<User> me) {
                bindUser(me.data());
              }
            });
  }

  public void actionClose(View view) {
    // The dialog appears only once the profile has loaded and a text field differs from it or an
    // image is pending; before loading, closing skips the check.
    if (user != null
            && (!displayNameEdit.getText().toString().equals(user.realmGet$display_name())
            || !biographyEdit.getText().toString().equals(user.getBiography_())
            || !lastNameEdit.getText().toString().equals(user.getLastName_())
            || !firstNameEdit.getText().toString().equals(user.getFirstName_())
            || coverCanvas.getImageFile() != null
            || avatarCanvas.getImageFile() != null)) {
      android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);

      dialogBuilder.setTitle("Unsaved changes")
              .setMessage("You have unsaved change, do you really want to quit the editor without saving ?");

      dialogBuilder.setPositiveButton("Leave", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton) {
          finish();
        }
      });

      dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton) {}
      });

      dialogBuilder.create().show();
    } else {
      // wait for the animation to be over.
      new Handler().postDelayed(new Runnable() {
        public void run() {
          finish();
        }
      }, 140);
    }
  }

  public void startImportAvatar(View v){
    // The chooser opens only when the permission call returns true; otherwise the result arrives
    // in onRequestPermissionsResult under code 87.
    if (StoragePermissions.requestReadStoragePermission(87, EditUserActivity.this)) {
      Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
      intent.setType("image/*");
      intent.addCategory(Intent.CATEGORY_OPENABLE);
      try {
        startActivityForResult(
                Intent.createChooser(intent, "Choose picture profile"),
                64);
      } catch (ActivityNotFoundException ex) {
        Toast.makeText(this, "No file browser installed", Toast.LENGTH_LONG).show();
      }
    }
  }

  public void startImportCover(View v){
    // Same flow as the avatar, with permission code 72 and chooser request code 32.
    if (StoragePermissions.requestReadStoragePermission(72, EditUserActivity.this)) {
      Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
      intent.setType("image/*");
      intent.addCategory(Intent.CATEGORY_OPENABLE);
      try {
        startActivityForResult(
                Intent.createChooser(intent, "Choose Cover picture"),
                32);
      } catch (ActivityNotFoundException ex) {
        Toast.makeText(this, "No file browser installed", Toast.LENGTH_LONG).show();
      }
    }
  }

  private void saveProfile() {
    boolean cancel = false;
    String value = displayNameEdit.getText().toString().trim();

    // Only the display name is validated; the other text fields are sent trimmed, even when empty.
    if(value.length() < User.Validation.DISPLAY_NAME_LENGTH_MIN) {
      displayNameEdit.setError(getString(R.string.edit_feedback_min_length, User.Validation.DISPLAY_NAME_LENGTH_MIN));
      cancel = true;
    }
    if (cancel) return;

    // This field list decides what the server sends back, and the success handler passes that to
    // RealmManager.store.
    Call<Wrapper<JsonObject>> callMe = WipApi.getApi().updateUser(
            firstNameEdit.getText().toString().trim(),
            lastNameEdit.getText().toString().trim(),
            value,
            biographyEdit.getText().toString().trim(),
            "id,first_name,password_present,status,created_at,pending,counters{medias,followers,subscriptions,inbox_unseen,unseen_notifications,castings},last_name,live_location,master_location,email,cover_url,avatar_url,display_name,bank_balance");

    progressView.setVisibility(View.VISIBLE);
    submitButton.setVisibility(View.GONE);

    // On success the returned fields replace the cached User in Realm before the activity
    // finishes.
    callMe.enqueue(new ApiCallback<Wrapper<JsonObject>>(this) {
      @Override
      public void onSuccess(Wrapper<JsonObject> me) {
        Toast.makeText(EditUserActivity.this, "Saved", Toast.LENGTH_SHORT).show();
        RealmManager.store(User.class, me.data());
        progressView.setVisibility(View.GONE);
        submitButton.setVisibility(View.VISIBLE);

        finish();
      }

      @Override
      public boolean shouldSkipError(Call<Wrapper<JsonObject>> call) {
        progressView.setVisibility(View.GONE);
        submitButton.setVisibility(View.VISIBLE);
        return super.shouldSkipError(call);
      }
    });

    // Uploads are queued right after the update is sent and do not wait for its result; each one
    // returns at once if its canvas holds no picked file.
    uploadAvatar();
    uploadCover();
  }

  private void uploadAvatar() {
    File imageFile = avatarCanvas.getImageFile();
    if (imageFile == null) return;

    // The upload targets users/me/avatar with PATCH, and the request headers come from
    // WipApi.addRequestHeaders.
    new PictureUploadService.PictureUploadRequest(
            imageFile.getPath(),
            String.format("%s/%s", WipApi.getBaseUrl(), "users/me/avatar"),
            "User",
            userId,
            WipApi.addRequestHeaders(new Headers.Builder(), this),
            "avatar",
            "PATCH",
            FileUtils2.getMimeType(this, imageFile.getPath())).enqueue(this);
  }

  private void uploadCover() {
    File imageFile = coverCanvas.getImageFile();
    if (imageFile == null) return;

    // Like the avatar upload, but the URL asks for only cover_url in the response.
    new PictureUploadService.PictureUploadRequest(
            imageFile.getPath(),
            String.format("%s/%s?fields=cover_url", WipApi.getBaseUrl(), "users/me/cover"),
            "User",
            userId,
            WipApi.addRequestHeaders(new Headers.Builder(), this),
            "cover",
            "PATCH",
            FileUtils2.getMimeType(this, imageFile.getPath())).enqueue(this);
  }
}
