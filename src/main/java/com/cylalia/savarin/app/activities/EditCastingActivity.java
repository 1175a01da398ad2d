/*
 * Form screen that creates a new casting or edits an existing one, then opens the saved casting.
 * Launching with the casting id extra switches to edit mode: loadCasting fetches the casting and
 * fills every field, and the non-null casting field later makes submitCasting call update instead
 * of create. Venue and organizer are chosen through a user picker whose result is matched to a
 * field by pickerRole. A cover image is picked after a storage permission check and uploaded only
 * once the save succeeds and yields the casting id.
 */
package com.cylalia.savarin.app.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import be.zalbefen.android.material.DateEdit;
import be.zalbefen.android.material.TimeEdit;
import be.zalbefen.android.material.materialEditText.MaterialEditText;
import be.zalbefen.android.utils.os.FileUtils;
import be.zalbefen.android.utils.os.UriUtils;

import okhttp3.Headers;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.models.Casting;
import com.cylalia.savarin.app.models.Mention;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.services.PictureUploadService;
import com.cylalia.savarin.app.utils.DateUtils2;
import com.cylalia.savarin.app.utils.StoragePermissions;
import com.cylalia.savarin.app.views.widgets.CastingCoverCanvas;
import com.cylalia.savarin.app.views.widgets.MentionEdit;

import java.io.File;

import org.joda.time.DateTime;
import org.joda.time.Duration;

import retrofit2.Call;
import retrofit2.Response;

public class EditCastingActivity extends AuthActivity {

    final String TAG = "WIP.EditCastingActivity";
    /**
     * Its presence in the launch Intent selects edit mode; editIntent sets it and newIntent leaves
     * it out.
     */
    private static final String INTENT_EXTRA_CASTING_ID = "EditCastingActivity$Intent$castingId";
    /**
     * Bundle key that keeps pickerRole across activity recreation, so a picker result arriving
     * after a restart still reaches the right mention field.
     */
    private static final String STATE_PICKER_ROLE = "EditCastingActivity$State$pickerRole";

    private MaterialEditText
            titleEdit,
            descriptionEdit,
            budgetEdit;

    private MentionEdit
            organizerMentionEdit,
            venueMentionEdit;

    private DateEdit
            startDateEdit,
            endDateEdit,
            submissionEndDateEdit;

    private TimeEdit
            startTimeEdit,
            endTimeEdit,
            submissionEndTimeEdit;

    private ImageView
            submitButton;

    private CastingCoverCanvas coverCanvas;
    private ImageButton coverButton;
    /**
     * Local image chosen as the new cover; set only when a picked URI resolves to an existing
     * image file, and uploaded only after a successful save.
     */
    private File coverFile;
    private ClickHandler clickHandler;
    /**
     * Which mention field, organizer or venue, the pending user-picker result belongs to; set just
     * before the picker starts.
     */
    private String pickerRole;
    /**
     * Null while creating; set by loadCasting in edit mode, which makes submitCasting send an
     * update and lets validateForm check for existing applications.
     */
    private Casting casting;
    /**
     * Signed-in user, used to prefill the venue or organizer of a new casting and to decide
     * whether an organizer id is sent.
     */
    private User currentUser;

    public static Intent newIntent(Context c) {
        return new Intent(c, EditCastingActivity.class);
    }

    public static Intent editIntent(Context c, long castingId) {
        Intent intent = new Intent(c, EditCastingActivity.class);
        intent.putExtra(INTENT_EXTRA_CASTING_ID, castingId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_casting);

        // Restored before the views are set up so that a picker result delivered after recreation
        // can still be routed by loadMentionUser.
        if (savedInstanceState != null) {
            pickerRole = savedInstanceState.getString(STATE_PICKER_ROLE);
        }

        // Current signed-in user
        currentUser = WipAuth.getUser();

        // Init the views
        initViews();

        // Only an Intent carrying the id loads a casting; a new casting relies on the prefill done
        // in initViews.
        if (getIntent().hasExtra(INTENT_EXTRA_CASTING_ID)) {
            loadCasting(getIntent().getLongExtra(INTENT_EXTRA_CASTING_ID, -1));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_PICKER_ROLE, pickerRole);
    }

    /**
     * Anything Float.valueOf cannot parse, including an empty string, counts as below the minimum,
     * so a non-numeric budget always fails validation.
     */
    private static boolean isBelowMinBudget(String text) {
        try {
            return Float.valueOf(text).compareTo(Casting.Validation.BUDGET_MIN) < 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    private void loadCasting(long castingId) {
        // -1 is the default passed by onCreate when no id was given, so nothing is loaded.
        if (castingId == -1) return;
        ((TextView) findViewById(R.id.activityTitle)).setText(getString(R.string.title_activity_edit_casting));
        // The expansion string asks for venue, organizer and the onboard applications counter;
        // that counter feeds the validateForm check that stops saving a casting that already has
        // applications.
        WipApi.getApi().getCasting(castingId, "venue,organizer,counters{onboard_applications}").enqueue(new ApiCallback<Wrapper<Casting>>(this) {
            @Override
            public void onSuccess(Wrapper<Casting> wrapper) {
                // Storing the casting here is what switches a later submit from create to update.
                casting = wrapper.data();
                coverCanvas.setImageUrl(casting.getCoverUrl());
                titleEdit.setText(casting.getTitle());
                descriptionEdit.setText(casting.getDescription());

                DateTime start = new DateTime(casting.getStartDateTime());
                // The same instant goes to both the date edit and the time edit; submitCasting and
                // validateForm later merge the two values back through DateUtils2.
                startDateEdit.setTimeMs(start.getMillis());
                startTimeEdit.setTimeMs(start.getMillis());

                DateTime end = new DateTime(casting.getEndDateTime());
                endDateEdit.setTimeMs(end.getMillis());
                endTimeEdit.setTimeMs(end.getMillis());

                DateTime subscriptionEnd = new DateTime(casting.getSubmissionEndDate());
                submissionEndDateEdit.setTimeMs(subscriptionEnd.getMillis());
                submissionEndTimeEdit.setTimeMs(subscriptionEnd.getMillis());

                // The venue is always set, while the organizer field is filled only when the
                // casting has an organizer.
                venueMentionEdit.setMention(new Mention(casting.getVenue()));
                if (casting.getOrganizer() != null)
                    organizerMentionEdit.setMention(new Mention(casting.getOrganizer()));
                budgetEdit.setText(casting.getBudget());
            }
        });
    }

    private void initViews() {

        submitButton = (ImageView) findViewById(R.id.button_submit);
        coverCanvas = (CastingCoverCanvas) findViewById(R.id.cover);
        coverButton = (ImageButton) findViewById(R.id.editCastingCover);

        // Users pickers
        organizerMentionEdit = (MentionEdit) findViewById(R.id.edit_mention_organizer);
        venueMentionEdit = (MentionEdit) findViewById(R.id.edit_mention_venue);

        titleEdit = (MaterialEditText) findViewById(R.id.title);
        titleEdit.setMinCharacters(Casting.Validation.TITLE_MIN_LENGTH);
        titleEdit.setFloatingLabelPadding(3);
        descriptionEdit = (MaterialEditText) findViewById(R.id.description);
        descriptionEdit.setMinCharacters(Casting.Validation.DESCRIPTION_MIN_LENGTH);

        startDateEdit = (DateEdit) findViewById(R.id.startDate);
        endDateEdit = (DateEdit) findViewById(R.id.endDate);
        startTimeEdit = (TimeEdit) findViewById(R.id.startTime);
        endTimeEdit = (TimeEdit) findViewById(R.id.endTime);
        budgetEdit = (MaterialEditText) findViewById(R.id.fee);
        // Checked when the field loses focus: an empty value is invalid, text that Float.valueOf
        // rejects lands in the catch branch and is invalid, and a number is valid only when it is
        // not below the minimum budget.
        budgetEdit.addValidator(new be.zalbefen.android.material.materialEditText.METValidator(getString(R.string.castings_section_error_min_budget, Casting.Validation.BUDGET_MIN)) {
            @Override
            public boolean isValid(CharSequence text, boolean isEmpty) {
                boolean result = false;
                Log.i("WIP", String.format("mFee is empty: %s", isEmpty));
                if (!isEmpty) {
                    try {
                        Log.i("WIP", String.format("Float.valueOf(text.toString()): %s \nFloat.valueOf(text.toString()).compareTo(Casting.Validation.BUDGET_MIN) < 0: %s", Float.valueOf(text.toString()), Float.valueOf(text.toString()).compareTo(Casting.Validation.BUDGET_MIN) < 0));
                        result = !(Float.valueOf(text.toString()).compareTo(Casting.Validation.BUDGET_MIN) < 0);
                    } catch (NumberFormatException e) {
                        result = false;
                    }
                }
                return result;
            }
        });
        budgetEdit.setValidateOnFocusLost(true);
        submissionEndDateEdit = (DateEdit) findViewById(R.id.submissionEndDate);
        submissionEndTimeEdit = (TimeEdit) findViewById(R.id.submissionEndTime);

        // For a new casting, add the current user as venue or organizer mention
        if (getIntent().getLongExtra(INTENT_EXTRA_CASTING_ID, -1) == -1) {
            // With no id extra this is a new casting: a venue user is prefilled as venue, an
            // organizer is prefilled as a locked organizer, and any other status closes the
            // screen. finish only schedules the close, so the rest of this method and onCreate
            // still run.
            switch (currentUser.getStatus()) {
                case "venue":
                    venueMentionEdit.setMention(new Mention(currentUser));
                    break;
                case "organizer":
                    organizerMentionEdit.setMention(new Mention(currentUser));
                    organizerMentionEdit.setEnabled(false);
                    organizerMentionEdit.setRemoveVisible(true);
                    break;
                default:
                    finish();
                    break;
            }
        }

        // Clicks
        clickHandler = new ClickHandler();
        // One handler serves every clickable view and dispatches on the view id.
        coverCanvas.setOnClickListener(clickHandler);
        coverButton.setOnClickListener(clickHandler);
        submitButton.setOnClickListener(clickHandler);
        findViewById(R.id.button_close).setOnClickListener(clickHandler);
        organizerMentionEdit.setOnClickListener(clickHandler);
        venueMentionEdit.setOnClickListener(clickHandler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored; code 32 is the cover chooser and 92 the user picker,
        // matching the codes passed to startActivityForResult.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 32: // cover picture picked
                    Uri uri = data.getData();
                    Log.d(TAG, "EditCastingActivity#onActivityResult data " + uri);
                    setCoverUri2(uri);
                    break;
                case 92: // user picked
                    // -1 is the default when the picker returns no id, and then no user is
                    // fetched.
                    long userId = data.getLongExtra("UserPickerActivity$ResultIntent$SelectedUserId",
                            -1);
                    if (userId != -1) {
                        loadMentionUser(userId);
                    }
                    break;
            }
        }
    }

    private void loadMentionUser(long userId) {
        // The picked user is fetched by id before being shown; pickerRole, not the result Intent,
        // decides which field receives it, and any other role leaves both fields unchanged.
        WipApi.getApi().getUser(userId, null).enqueue(new ApiCallback<Wrapper<User>>(this) {
            @Override
            public void onSuccess(Wrapper<User> wrapper) {
                switch (pickerRole) {

                    case "organizer":
                        organizerMentionEdit.setMention(new Mention(wrapper.data()));
                        break;

                    case "venue":
                        venueMentionEdit.setMention(new Mention(wrapper.data()));
                        break;
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 72 matches the permission request made from startImportCover.
        switch (requestCode) {
            case 72:
                // An empty results array, as when the request is interrupted, is treated like a
                // denial; the cover file is dropped so no upload follows.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "You won't be able to change your cover", Toast.LENGTH_SHORT).show();
                    coverFile = null;
                } else {
                    // Permission just granted: calling startImportCover again now passes the
                    // permission check and opens the chooser.
                    startImportCover(null);
                }
                break;
            default:
        }
    }

    /**
     * Accepts only image MIME types that resolve to an existing file path; the bitmap is decoded
     * and shown and the file kept for upload. In every other case only a log line is written, so
     * an earlier cover choice stays in place.
     */
    private void setCoverUri2(Uri data) {
        String mime = getContentResolver().getType(data);
        if (mime != null && mime.matches("^image/(.*)")) {
            String path = UriUtils.getPath(this, data);
            if (path != null && new File(path).exists()) {
                File file = new File(path);
                Log.d(TAG, "EditCastingActivity#setCoverUri() " + path + " file readable " + file.canRead());
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                coverCanvas.setImageBitmap(bitmap);
                coverFile = file;
            } else {
                Log.d(TAG, "EditCastingActivity#setCoverUri() mime no path ");
            }
        } else {
            Log.d(TAG, "EditCastingActivity#setCoverUri() mime missmatch ");
        }
    }

    /**
     * Needs the casting id, so it runs only after a successful save; for id 15 the target is the
     * API base URL followed by /castings/15/cover, sent as a PATCH with the file in the cover
     * field and the API request headers.
     */
    private void uploadCover(String id) {
        if (coverFile != null) {
            String url = String.format("%s/%s", WipApi.getBaseUrl(),
                    "castings/{id}/cover".replace("{id}", id));
            new PictureUploadService.PictureUploadRequest(
                    coverFile.getPath(),
                    url,
                    "Casting",
                    id,
                    WipApi.addRequestHeaders(new Headers.Builder(), this),
                    "cover",
                    "PATCH",
                    FileUtils.getContentType(this, coverFile.getPath())
            ).enqueue(this);
        }
    }

    /**
     * Called from the click handler with the tapped view and from the permission callback with
     * null; the view is only logged.
     */
    public void startImportCover(View view) {
        Log.d(TAG, "EditCastingActivity#startImportCover(" + view + ")");
        // The chooser opens only when the permission helper returns true; otherwise the outcome
        // arrives in onRequestPermissionsResult under code 72.
        if (StoragePermissions.requestReadStoragePermission(72, this)) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                startActivityForResult(Intent.createChooser(intent, "Choose Cover picture"), 32);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "No file browser installed", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void pickUser(String role) {
        // The role must be stored before launching so that loadMentionUser can tell which field
        // the result belongs to.
        this.pickerRole = role;
        startActivityForResult(UserPickerActivity.createIntent(this, role), 92);
    }

    /**
     * Validates, then creates or updates depending on whether a casting was loaded; on success it
     * queues the cover upload with the returned id and opens the casting screen.
     */
    private void submitCasting() {
        Log.i("WIP", "submitCasting");
        if (validateForm()) {
            // Disabled while the request runs to stop duplicate submissions; both error hooks in
            // the callback enable it again.
            submitButton.setEnabled(false);
            Log.i("WIP", "Form valid");
            // validateForm has already required a venue mention with a user, so a submit that gets
            // here takes the id branch.
            Long venueUserId = (venueMentionEdit.getMention() != null
                    && venueMentionEdit.getMention().realmGet$user() != null)
                    ? venueMentionEdit.getMention().realmGet$user().realmGet$id()
                    : null;
            // The organizer id is sent only when the current user is not an organizer, so an
            // organizer's own locked mention never goes into the request.
            Long organizerUserId = null;
            if (!currentUser.isOrganizer_()
                    && organizerMentionEdit.getMention() != null
                    && organizerMentionEdit.getMention().realmGet$user() != null) {
                organizerUserId = organizerMentionEdit.getMention().realmGet$user().realmGet$id();
            }
            Call<Wrapper<Casting>> masterCall;
            // Creation also sends the negation of the user's pending flag, which the update call
            // does not take.
            if (casting == null) {
                masterCall = WipApi.getApi().createCasting(
                        titleEdit.getText().toString(),
                        descriptionEdit.getText().toString(),
                        DateUtils2.mergeDateTimeString(startDateEdit.getTimeMs(), startTimeEdit.getTimeMs()),
                        DateUtils2.mergeDateTimeString(endDateEdit.getTimeMs(), endTimeEdit.getTimeMs()),
                        budgetEdit.getText().toString(),
                        DateUtils2.mergeDateTimeString(submissionEndDateEdit.getTimeMs(), submissionEndTimeEdit.getTimeMs()),
                        !currentUser.realmGet$pending(),
                        venueUserId, organizerUserId, null);
            } else {
                masterCall = WipApi.getApi().updateCasting(
                        casting.realmGet$id(),
                        titleEdit.getText().toString(),
                        descriptionEdit.getText().toString(),
                        DateUtils2.mergeDateTimeString(startDateEdit.getTimeMs(), startTimeEdit.getTimeMs()),
                        DateUtils2.mergeDateTimeString(endDateEdit.getTimeMs(), endTimeEdit.getTimeMs()),
                        budgetEdit.getText().toString(),
                        DateUtils2.mergeDateTimeString(submissionEndDateEdit.getTimeMs(), submissionEndTimeEdit.getTimeMs()),
                        venueUserId, organizerUserId, null
                );
            }
            masterCall.enqueue(new ApiCallback<Wrapper<Casting>>(this) {
                @Override
                public void onSuccess(Wrapper<Casting> wrapper) {
                    // The upload is queued with this activity as context just before the screen
                    // switches to the saved casting and finishes.
                    uploadCover(String.valueOf(wrapper.data().realmGet$id()));
                    Intent intent = CastingActivity.createIntent(context,
                            wrapper.data().realmGet$id());
                    startActivity(intent);
                    finish();
                }

                // Both error hooks re-enable the submit button so the user can correct the form
                // and retry.
                @Override
                public boolean shouldSkipError(Call<Wrapper<Casting>> call) {
                    submitButton.setEnabled(true);
                    return false;
                }

                @Override
                public boolean handleError(Call<Wrapper<Casting>> call, Response<Wrapper<Casting>> response) {
                    Log.i("WIP", String.format("masterLocationCall onFailure e: %s!", response.toString()));
                    submitButton.setEnabled(true);
                    return false;
                }
            });
        }
    }

    /**
     * Checks every rule instead of stopping at the first failure: field problems are marked on
     * their edits, messages without a field of their own go into errorSb, and one dialog is shown
     * when anything failed.
     */
    private boolean validateForm() {
        Log.i("WIP", "Validate casting form");
        StringBuilder errorSb = new StringBuilder();
        boolean result = true;

        // Venue
        if (venueMentionEdit.getMention() == null || venueMentionEdit.getMention().realmGet$user() == null) {
            // The venue picker has no inline error, so its message goes to the dialog.
            errorSb.append(getString(R.string.castings_section_error_no_venue)).append("\n");
            result = false;
        }

        // Title
        if (titleEdit.getText().toString().length() < Casting.Validation.TITLE_MIN_LENGTH) {
            titleEdit.setError(getString(R.string.castings_section_error_title_length, Casting.Validation.TITLE_MIN_LENGTH));
            result = false;
        }

        // Description
        if (descriptionEdit.getText().toString().length() < Casting.Validation.DESCRIPTION_MIN_LENGTH) {
            descriptionEdit.setError(getString(R.string.castings_section_error_description_length, Casting.Validation.DESCRIPTION_MIN_LENGTH));
            result = false;
        }

        // Budget fee
        if (TextUtils.isEmpty(budgetEdit.getText())
                || isBelowMinBudget(budgetEdit.getText().toString())) {
            budgetEdit.setError(getString(R.string.castings_section_error_min_budget, Casting.Validation.BUDGET_MIN));
            result = false;
        }

        // An existing casting with onboard applications cannot be saved at all; the counter comes
        // from the expansion requested in loadCasting.
        if (casting != null
                && casting.getCounters() != null
                && casting.getCounters().getOnBoardApplications() > 0) {
            errorSb.append(getString(R.string.castings_section_error_existing_applications)).append("\n");
            result = false;
        }

        // Start date
        if (startDateEdit.getTimeMs() == null) {
            startDateEdit.setError(getString(R.string.general_required));
            result = false;
        }

        // Start time
        if (startTimeEdit.getTimeMs() == null) {
            startTimeEdit.setError(getString(R.string.general_required));
            result = false;
        }

        // Submission end date
        if (submissionEndDateEdit.getTimeMs() == null) {
            submissionEndDateEdit.setError(getString(R.string.general_required));
            result = false;
        }

        // Submission end time
        if (submissionEndTimeEdit.getTimeMs() == null) {
            submissionEndTimeEdit.setError(getString(R.string.general_required));
            result = false;
        }

        // End date
        if (endDateEdit.getTimeMs() == null) {
            endDateEdit.setError(getString(R.string.general_required));
            result = false;
        }

        // End time
        if (endTimeEdit.getTimeMs() == null) {
            endTimeEdit.setError(getString(R.string.general_required));
            result = false;
        }

        // Cross-field checks run only when all six date and time values exist; missing ones were
        // already marked as required above.
        if (startDateEdit.getTimeMs() != null
                && startTimeEdit.getTimeMs() != null
                && endDateEdit.getTimeMs() != null
                && endTimeEdit.getTimeMs() != null
                && submissionEndDateEdit.getTimeMs() != null
                && submissionEndTimeEdit.getTimeMs() != null) {

            DateTime start = DateUtils2.mergeDateTime(startDateEdit.getTimeMs(), startTimeEdit.getTimeMs());
            DateTime end = DateUtils2.mergeDateTime(endDateEdit.getTimeMs(), endTimeEdit.getTimeMs());
            DateTime subscriptionEndDateTime = DateUtils2.mergeDateTime(submissionEndDateEdit.getTimeMs(), submissionEndTimeEdit.getTimeMs());

            // Performance must start at least 2 hours after submissions end
            if (new Duration(subscriptionEndDateTime, start).getStandardHours() < Casting.Validation.MIN_DURATION_IN_HOURS_BETWEEN_END_OF_SUBMISSION_AND_STARTS_AT) {
                // getStandardHours truncates, so with a 2-hour minimum a gap of 1 hour 59 minutes
                // counts as 1 and fails, and a start before the submission end gives a negative
                // gap and fails too. The empty error string marks the fields while the text itself
                // goes to the dialog.
                startDateEdit.setError("");
                startTimeEdit.setError("");
                submissionEndDateEdit.setError("");
                submissionEndTimeEdit.setError("");
                errorSb.append(getString(R.string.castings_section_error_performance_starts_at_X_hours_after_ends_at, Casting.Validation.MIN_DURATION_IN_HOURS_BETWEEN_END_OF_SUBMISSION_AND_STARTS_AT)).append("\n");
                result = false;
            } else {
                // This is the first rule touching these fields, so clearing them here cannot hide
                // another rule's failure.
                startDateEdit.setError(null);
                startTimeEdit.setError(null);
                submissionEndDateEdit.setError(null);
                submissionEndTimeEdit.setError(null);
            }

            // Performance must end at least 15 minutes after start
            if (new Duration(start, end).getStandardMinutes() < Casting.Validation.MIN_DURATION_IN_MINUTES_BETWEEN_PERFORMANCE_STARTS_AND_ENDS_AT) {
                // The gap is whole minutes, truncated: with a 15-minute minimum, 19:00 to 19:14
                // gives 14 and fails.
                startDateEdit.setError("");
                startTimeEdit.setError("");
                endDateEdit.setError("");
                endTimeEdit.setError("");
                errorSb.append(getString(R.string.castings_section_error_performance_ends_at_at_least_X_mins_later_than_performance_starts_at, Casting.Validation.MIN_DURATION_IN_MINUTES_BETWEEN_PERFORMANCE_STARTS_AND_ENDS_AT)).append("\n");
                result = false;
            } else {
                // Start markers are cleared only when the submission-to-start rule also passes, so
                // this passing rule cannot erase the marker that rule set.
                if (new Duration(subscriptionEndDateTime, start).getStandardHours() >= Casting.Validation.MIN_DURATION_IN_HOURS_BETWEEN_END_OF_SUBMISSION_AND_STARTS_AT) {
                    startDateEdit.setError(null);
                    startTimeEdit.setError(null);
                }
                endDateEdit.setError(null);
                endTimeEdit.setError(null);
            }

            // Validate subscription end date for at least 2 hours after now
            DateTime now = new DateTime();
            // Measured against the device clock at validation time, so a form that passed earlier
            // can fail later; as above, the submission fields are cleared only if the
            // submission-to-start rule also passed.
            if (new Duration(now, subscriptionEndDateTime).getStandardHours() < Casting.Validation.MIN_DURATION_IN_HOURS_BETWEEN_NOW_AND_END_OF_SUBMISSION) {
                submissionEndDateEdit.setError("");
                submissionEndTimeEdit.setError("");
                errorSb.append(getString(R.string.castings_section_error_ends_at_X_hours_after_now, Casting.Validation.MIN_DURATION_IN_HOURS_BETWEEN_NOW_AND_END_OF_SUBMISSION)).append("\n");
                result = false;
            } else if (new Duration(subscriptionEndDateTime, start).getStandardHours() >= Casting.Validation.MIN_DURATION_IN_HOURS_BETWEEN_END_OF_SUBMISSION_AND_STARTS_AT) {
                submissionEndTimeEdit.setError(null);
                submissionEndDateEdit.setError(null);
            }
        }

        Log.i("WIP", String.format("Validate result: %s, error: %s", result, errorSb));
        // The dialog opens whenever any rule failed, and its message is empty when every failure
        // was marked inline only.
        if (!result) {
            // Dialog Error
            new AlertDialog.Builder(this, R.style.AlertDialogError)
                    .setMessage(errorSb.toString())
                    .setPositiveButton(R.string.general_action_ok, null)
                    .create()
                    .show();
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // Back never closes the form directly; it asks for confirmation just like the close
        // button.
        confirmExit();
    }

    /**
     * Yes finishes the screen and discards the form; No only dismisses the dialog.
     */
    public void confirmExit() {
        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.general_action_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })
                .setNegativeButton(R.string.general_action_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setMessage(R.string.general_action_are_you_sure)
                .create()
                .show();
    }

    /**
     * Both the cover canvas and the edit-cover button start the image import, and each mention
     * field opens the user picker with its own role.
     */
    private class ClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cover:
                case R.id.editCastingCover:
                    startImportCover(v);
                    break;

                case R.id.edit_mention_organizer:
                    pickUser("organizer");
                    break;

                case R.id.edit_mention_venue:
                    pickUser("venue");
                    break;

                case R.id.button_close:
                    confirmExit();
                    break;

                case R.id.button_submit:
                    submitCasting();
                    break;
            }
        }
    }

}
