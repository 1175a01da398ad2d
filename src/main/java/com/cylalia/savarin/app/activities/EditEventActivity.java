/*
 * Runs a form for creating a new event or editing an existing one, and can prefill the form from a
 * casting. onResume reads the intent extras to choose the mode. In edit mode, setEventId and
 * loadEvent fetch the event, and setEvent hands it to populateForm. The user picker and media
 * picker results come back through onActivityResult, then assignMentionByRole fetches the chosen
 * user before filling a mention. On submit, saveEvent validates every field and trackSaveCall
 * sends a create or update request; a successful save uploads any picked cover file and opens the
 * event screen. The fields eventId, event and saveCall, plus the activated state of the submit
 * button, are the state these steps share.
 */
package com.cylalia.savarin.app.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import be.zalbefen.android.material.DateEdit;
import be.zalbefen.android.material.TimeEdit;

import okhttp3.Headers;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.Formatter;
import com.cylalia.savarin.app.models.Application;
import com.cylalia.savarin.app.models.Casting;
import com.cylalia.savarin.app.models.Event;
import com.cylalia.savarin.app.models.Media;
import com.cylalia.savarin.app.models.Mention;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.services.PictureUploadService;
import com.cylalia.savarin.app.utils.DateUtils2;
import com.cylalia.savarin.app.utils.FileUtils2;
import com.cylalia.savarin.app.utils.StoragePermissions;
import com.cylalia.savarin.app.views.controls.GenresEdit;
import com.cylalia.savarin.app.views.widgets.EventHeaderEdit;
import com.cylalia.savarin.app.views.widgets.MentionEdit;
import com.cylalia.savarin.app.views.widgets.MentionEditList;

import java.io.File;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.joda.time.DateTime;

import retrofit2.Call;

public class EditEventActivity extends AuthActivity {

    /**
     * Null means a new event is being created. It is set from the intent extra by setEventId or
     * from a server reply by setEvent. It decides between createEvent and updateEvent, and it also
     * feeds the cover upload URL and the parent intent.
     */
    private String eventId = null;
    /**
     * The last event loaded or saved. populateForm copies values from it only when it is non-null.
     * Together with eventId it decides whether the text and date fields are enabled: they are
     * disabled while an event id is known but its data has not arrived yet.
     */
    private Event event;
    private EditText titleEdit;
    private EditText descriptionEdit;
    private DateEdit startDateEdit;
    private TimeEdit startTimeEdit;
    private DateEdit endDateEdit;
    private TimeEdit endTimeEdit;
    private View closeButton;
    private EventHeaderEdit headerEdit;
    private MentionEdit venueMention;
    private MentionEdit artistMention;
    private GenresEdit genresEdit;
    private MentionEdit organizerMention;
    private View submitButton;
    /**
     * The create or update request in flight, if any. trackSaveCall replaces it and
     * cancelPendingSave cancels it.
     */
    private Call<Wrapper<Event>> saveCall;
    private TextView titleView;
    /**
     * onResume runs again each time the activity returns to the foreground, for example after a
     * picker closes. This flag makes the casting prefill run only once, so later resumes don't
     * overwrite what the user typed.
     */
    private boolean castingLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Assigned before super.onCreate, so the inherited field already holds false while the
        // superclass's own onCreate runs.
        logoutOnCancel = false;
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_edit_event);

        titleEdit = (EditText) findViewById(R.id.edit_title);
        descriptionEdit = (EditText) findViewById(R.id.edit_description);
        startDateEdit = (DateEdit) findViewById(R.id.edit_start_date);
        startTimeEdit = (TimeEdit) findViewById(R.id.edit_start_time);
        endDateEdit = (DateEdit) findViewById(R.id.edit_end_date);
        endTimeEdit = (TimeEdit) findViewById(R.id.edit_end_time);

        submitButton = findViewById(R.id.button_submit);
        closeButton = findViewById(R.id.button_close);
        venueMention = (MentionEdit) findViewById(R.id.edit_mention_venue);
        artistMention = (MentionEdit) findViewById(R.id.edit_mention_artist);

        titleView = (TextView) findViewById(R.id.activityTitle);

        genresEdit = (GenresEdit) findViewById(R.id.edit_genre);
        organizerMention = (MentionEdit) findViewById(R.id.edit_mention_organizer);


        headerEdit = (EventHeaderEdit) findViewById(R.id.event_header);

        organizerMention.setRemoveVisible(true);

        // Each time edit is paired with its date edit. saveEvent reads start and end only from the
        // date edits through getTextTimeMs.
        startTimeEdit.synchronize(startDateEdit);
        endTimeEdit.synchronize(endDateEdit);

        // The minimum date is fixed when the screen is created. saveEvent checks the start again
        // against the clock at submit time.
        long now = System.currentTimeMillis();
        startDateEdit.setMinDate(now);
        startTimeEdit.setMinDate(now);

        // One listener is shared by every clickable view; ClickListener dispatches by view
        // identity.
        ClickListener a_ = new ClickListener();
        venueMention.setOnClickListener(a_);
        organizerMention.setOnClickListener(a_);
        artistMention.setOnClickListener(a_);
        submitButton.setOnClickListener(a_);
        headerEdit.getMediaThumbnail().setOnClickListener(a_);
        headerEdit.getCover().setOnClickListener(a_);
        closeButton.setOnClickListener(a_);

    }

    private MentionEditList.MultipleMentionEditListener coverCallbacks = new MentionEditList.MultipleMentionEditListener() {


    };

    @Override
    protected void onResume() {
        super.onResume();

        // Nothing is loaded until the user is authenticated.
        if (!WipAuth.isAuthenticated()) return;

        // The extra keys must match the strings written by createIntentForEvent and
        // createIntentForCasting. setEventId reloads only when the id changes, so returning from a
        // picker does not refetch the event or overwrite edits.
        if(getIntent().hasExtra("EditEventActivity$Intent$event_id")) {

            setEventId(getIntent().getStringExtra("EditEventActivity$Intent$event_id"));
            titleView.setText(R.string.title_activity_edit_event);
        }
        else {
            // With no event loaded, populateForm only applies the current user's role default and
            // enables the fields; it sets no text.
            populateForm();
            titleView.setText(R.string.title_activity_create_event);
        }

        if(!castingLoaded && getIntent().hasExtra("EditEventActivity$Intent$casting_id")) {
            castingLoaded = true;
            // The getLongExtra default of -1 applies only if the extra holds no long value.
            loadCasting(getIntent().getLongExtra("EditEventActivity$Intent$casting_id", -1));
        }
    }

    @Override
    public Intent getParentActivityIntent() {
        // Opens EventActivity for the current eventId. FLAG_ACTIVITY_CLEAR_TOP reuses an existing
        // instance in the task and closes the activities above it.
        Intent intent = EventActivity.createIntent(this, this.eventId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }


    private void loadCasting(long id) {
        // The include list is joined into one comma-separated string, for example
        // "owner,venue,organizer,...". The casting reply fills the form, and a second request then
        // loads the casting's applications.
        WipApi.getApi().getCasting(
                id,
                TextUtils.join(",", new String[]{
                        "owner", "venue", "organizer", "self_applied",
                        "self_application{media,status}",
                        "counters{onboard_applications}",
                        "organizer_mention",
                        "venue_mention",
                        "booking_code",
                })).enqueue(new ApiCallback<Wrapper<Casting>>(this) {
            @Override
            public void onSuccess(Wrapper<Casting> result) {
                final Casting casting = result.data();


                //
                //  Populate main info
                //
                titleEdit.setText(casting.getTitle());
                descriptionEdit.setText(casting.getDescription());
                // Each timestamp is wrapped in a DateTime and set on both the date edit and the
                // time edit.
                DateTime start = new DateTime( casting.getStartDateTime());
                DateTime end = new DateTime( casting.getEndDateTime());
                startDateEdit.setTimeMs(start.getMillis());
                startTimeEdit.setTimeMs(start.getMillis());
                endDateEdit.setTimeMs(end.getMillis());
                endTimeEdit.setTimeMs(end.getMillis());


                //
                //  Update mentions and cover
                //
                if (casting.getOrganizer() != null) {
                    organizerMention.setMention(new Mention(casting.getOrganizer()));
                }
                if (casting.getVenue() != null) {
                    venueMention.setMention(new Mention(casting.getVenue()));
                }
                headerEdit.setCoverUrl(casting.getCoverUrl());

                //
                //  Load Applications
                //
                WipApi.getApi()
                        .getCastingApplications(id, "user,media")
                        .enqueue(new ApiCallback<Wrapper<List<Application>>>(EditEventActivity.this) {
                            @Override
                            public void onSuccess(Wrapper<List<Application>> result) {

                                //
                                //  Mention a confirmed applicant
                                //
                                for (Application application : result.data()) {
                                    if (application.getState().equalsIgnoreCase("confirmed")) {
                                        artistMention.setMention(new Mention(application.getUser()));
                                    }
                                }

                            }
                        });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK is handled. The request codes match those used by the action methods: 0
        // for media, 15 for artist, 21 for venue, 41 for organizer, and
        // ACTION_IMPORT_COVER_REQUEST_CODE for the cover.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case 0:
                    // The video id is turned into the string form that headerEdit stores.
                    long videoId = data.getLongExtra("MediaPickerActivity$Intent$videoId", -1);
                    headerEdit.setMediaId(Formatter.longToString(videoId));
                    return;
                case 15:
                    long artistId = data.getLongExtra("UserPickerActivity$ResultIntent$SelectedUserId", -1);
                    // The user pickers return -1 when no id is present, and that case is ignored.
                    // The id goes through String.valueOf here and is parsed back in
                    // assignMentionByRole.
                    if (artistId != -1) {
                        assignMentionByRole(String.valueOf(artistId), "artist");
                    }
                    return;
                case 21:
                    long venueId = data.getLongExtra("UserPickerActivity$ResultIntent$SelectedUserId", -1);
                    if (venueId != -1) {
                        assignMentionByRole(String.valueOf(venueId), "venue");
                    }
                    return;
                case 41:
                    long organizerId = data.getLongExtra("UserPickerActivity$ResultIntent$SelectedUserId", -1);
                    if (organizerId != -1) {
                        assignMentionByRole(String.valueOf(organizerId), "organizer");
                    }
                    return;
                case ACTION_IMPORT_COVER_REQUEST_CODE:
                    // Loads the picked content URI into a file. The file set on the cover is what
                    // uploadCover sends after a successful save.
                    FileUtils2.loadFile(data.getData(), this, new FileUtils2.LoadFileListener() {
                        @Override
                        public void onFileLoaded(String path, File file, boolean fromCache) {
                            headerEdit.getCover().setImageFile(file);
                        }
                        @Override
                        public void onError(String url, Exception error) {
                            Toast.makeText(EditEventActivity.this, "Could not load the cover picture", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onProgress(String url, float fraction) {
                            // Clears any cover URL while the picked file is loading, so the
                            // previous cover is not shown.
                            headerEdit.getCover().setImageUrl(null);
                        }
                    });
                default:
            }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // On grant, startImportCover is called again and now passes the permission check. On
        // denial, the cover file is cleared so that no upload happens.
        switch (requestCode) {
            case ACTION_IMPORT_COVER_PERMISSIONS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startImportCover(null);
                } else {
                    Toast.makeText(this, "You won't be able to change your cover", Toast.LENGTH_SHORT).show();
                    headerEdit.getCover().setImageFile(null);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving needs confirmation; the normal back handling runs only on "Yes".
        new AlertDialog.Builder(this)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EditEventActivity.super.onBackPressed();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setMessage("Are you sure ?")
                .create()
                .show();
    }

    public void loadEvent() {
        // Does nothing when creating. Otherwise it fetches the event with the same include list
        // that saveEvent requests, and setEvent repopulates the form.
        if (eventId != null) {

            WipApi.getApi().getEvent(
                    Formatter.parseLong(eventId),
                    TextUtils.join(",", new String[]{
                            "cover_url", "media_id", "media{id,thumbnail_url,title}", "artist_mentions{user_display_name,user_id,user{avatar_url}}", "venue_mention", "organizer_mention",
                            "title", "description", "starts_at", "ends_at",
                    })).enqueue(new ApiCallback<Wrapper<Event>>(this) {
                @Override
                public void onSuccess(Wrapper<Event> result) {
                    setEvent(result.data());
                }
            });
        }
    }

    // Validation FeedBack
    private final static int MIN_TITLE_LENGTH = 10;
    private final static int MIN_DESCRIPTION_LENGTH = 30;
    /**
     * 1000 * 60 * 15 = 900000 ms, which is 15 minutes. The error messages divide by 60000 to show
     * 15.
     */
    private final static int MIN_DURATION = 1000 * 60 * 15;

    //
    // Request Codes
    //
    private static final int ACTION_IMPORT_COVER_PERMISSIONS = 72;
    /**
     * Request code for the cover chooser. The permission code 72 is handled separately in
     * onRequestPermissionsResult, and neither code matches the picker codes 0, 15, 21 or 41.
     */
    private static final int ACTION_IMPORT_COVER_REQUEST_CODE = 11;

    private void saveEvent() {
        // Every check runs without stopping at the first failure, so all invalid fields show their
        // errors at once. A request is sent only if none failed.
        boolean hasError = false;

        String title = titleEdit.getText().toString().trim();
        if (title.length() == 0) {
            hasError = true;
            titleEdit.setError(getString(R.string.edit_feedback_required));
        } else if (title.length() < MIN_TITLE_LENGTH) {
            hasError = true;
            titleEdit.setError(getString(R.string.edit_feedback_min_length, MIN_TITLE_LENGTH));
        }

        String description = descriptionEdit.getText().toString().trim();
        // The description is optional: an empty one passes, while 1 to 29 characters fails.
        if (description.length() > 0 && description.length() < MIN_DESCRIPTION_LENGTH) {
            hasError = true;
            descriptionEdit.setError(getString(R.string.edit_feedback_min_length, MIN_DESCRIPTION_LENGTH));
        }

        // A null value means the start date was not filled in.
        Long start = startDateEdit.getTextTimeMs();
        if (start == null) {
            hasError = true;
            startDateEdit.setError(getString(R.string.edit_feedback_required));
            startTimeEdit.setError(getString(R.string.edit_feedback_required));
        } else if (start < System.currentTimeMillis()) {
            hasError = true;
            startDateEdit.setError(getString(R.string.edit_feedback_after_datetime, DateUtils2.formatRelativeTime(this, new Date())));
            startTimeEdit.setError(getString(R.string.edit_feedback_after_datetime, DateUtils2.formatRelativeTime(this, new Date())));
        }


        Long end = endDateEdit.getTextTimeMs();
        if (end == null) {
            hasError = true;
            endTimeEdit.setError(getString(R.string.edit_feedback_required));
            endDateEdit.setError(getString(R.string.edit_feedback_required));
        } else if (start != null && end < start + MIN_DURATION) {
            hasError = true;
            endTimeEdit.setError(getString(R.string.edit_feedback_event_duration, (int) (MIN_DURATION / (1000 * 60))));
            endDateEdit.setError(getString(R.string.edit_feedback_event_duration, (int) (MIN_DURATION / (1000 * 60))));
        }

        Mention venueMentionValue = venueMention.getMention();
        String venue = null;
        if (venueMentionValue == null) {
            hasError = true;
            venueMention.setError(getString(R.string.edit_feedback_required));
        } else {
            venue = venueMentionValue.realmGet$user_id();
        }

        Mention artistMentionValue = artistMention.getMention();
        String artist = null;
        if (artistMentionValue == null) {
            hasError = true;
            artistMention.setError(getString(R.string.edit_feedback_required));
        } else {
            artist = artistMentionValue.realmGet$user_id();
        }

        String mediaId = headerEdit.getMediaId();

        // Media is required only for the lover and artist statuses. A media id whose media object
        // is not loaded gets an error naming that id.
        if (WipAuth.hasStatus("lover") || WipAuth.hasStatus("artist")) {
            Media media = headerEdit.getMedia();

            if (mediaId == null) {
                hasError = true;
                headerEdit.setError(getString(R.string.edit_feedback_required));
            } else if (media == null) {
                hasError = true;
                headerEdit.setError("cannot load media '" + mediaId + "'");
            } else if (media.realmGet$owner_id() == null) {
            }
        }


        List<String> genres = genresEdit.getGenres();
        // Only the first genre is sent, as the main genre. An empty list fails as required.
        String mainGenre = genres.size() > 0 ? genres.get(0) : null;
        if(mainGenre == null) {
            hasError = true;
            genresEdit.setError(getString(R.string.edit_feedback_required));
        }

        if (!hasError) {
            // The organizer is optional and is read only once validation has passed.
            Mention organizerMentionValue = organizerMention.getMention();
            String organizer = null;
            if (organizerMentionValue != null) {
                organizer = organizerMentionValue.realmGet$user_id();
            }

            // The single artist is wrapped in an array for the API's artists parameter.
            String[] artists = new String[]{artist};
            // Same include list as loadEvent, so the reply fills the form in the same way through
            // setEvent.
            String fields = "cover_url,media_id,media{id,thumbnail_url,title},artist_mentions{user_display_name,user_id,user{avatar_url}},venue_mention,organizer_mention,title,description,starts_at,ends_at";

            Call<Wrapper<Event>> call;
            // eventId chooses between create and update. Joda DateTime.toString gives ISO-8601
            // strings for the start and end times.
            if (eventId == null) {
                call = WipApi.getApi().createEvent(
                        title, description, mainGenre,
                        new DateTime(start).toString(), new DateTime(end).toString(),
                        mediaId,
                        venue, artists, organizer,
                        fields
                );
            } else {
                call = WipApi.getApi().updateEvent(
                        eventId, title, description, mainGenre,
                        new DateTime(start).toString(), new DateTime(end).toString(),
                        mediaId,
                        venue, artists, organizer,
                        fields
                );
            }
            trackSaveCall(call);
        }
    }

    private void cancelPendingSave() {
        // Cancels the request in flight and clears the button's activated state, which
        // ClickListener treats as "save in progress". A second tap during a save ends up here
        // instead of saving again.
        if (saveCall != null) {
            saveCall.cancel();
        }
        submitButton.setActivated(false);
    }

    private void trackSaveCall(Call<Wrapper<Event>> call) {
        // Any earlier save is cancelled first, so only one save is in flight at a time.
        cancelPendingSave();
        this.saveCall = call;
        this.saveCall.enqueue(new ApiCallback<Wrapper<Event>>(this) {
            @Override
            public void onSuccess(Wrapper<Event> result) {
                // setEvent runs first because it sets eventId, which is the new id after a create.
                // uploadCover and the EventActivity intent both read that id.
                setEvent(result.data());

                Toast.makeText(EditEventActivity.this, "... Saved", Toast.LENGTH_SHORT).show();

                // The upload is handed to PictureUploadService, so it is not tied to this
                // activity, which finishes right after.
                uploadCover();

                startActivity(EventActivity.createIntent(EditEventActivity.this, eventId));
                finish();

            }

        });
        // Marks the save as pending for ClickListener and cancelPendingSave.
        submitButton.setActivated(true);
    }

    private void uploadCover() {
        //
        // UPLOAD COVER FILE
        //
        File cover = headerEdit.getCover().getImageFile();
        // Uploads only when a local cover file was picked. The URL is the API base plus
        // "/events/<id>/cover"; for eventId "42" that gives "<base>/events/42/cover". It is sent
        // as a PATCH with the form field "cover", the API request headers and a MIME type taken
        // from the path.
        if (cover != null) {
            new PictureUploadService.PictureUploadRequest(
                    cover.getPath(),
                    String.format("%s/%s", WipApi.getBaseUrl(),
                            "events/{id}/cover".replace("{id}", eventId)),
                    "Event",
                    eventId,
                    WipApi.addRequestHeaders(new Headers.Builder(), this),
                    "cover",
                    "PATCH",
                    FileUtils2.getMimeType(this, cover.getPath())).enqueue(this);
        }
    }

    private class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Dispatch uses reference equality. Each branch matches one of the views registered in
            // onCreate.
            if (v == headerEdit.getMediaThumbnail()) {
                actionPickMedia(v);
            } else if (v == submitButton) {
                // While a save is pending, the same button cancels it.
                if (submitButton.isActivated()) {
                    cancelPendingSave();
                } else {
                    saveEvent();
                }
            } else if (v == headerEdit.getCover()) {
                startImportCover(v);
            } else if (v == closeButton) {
                actionClose(v);
            } else if (v == venueMention) {
                actionPickVenue(v);
            } else if (v == organizerMention) {
                actionPickOrganizer(v);
            } else if (v == artistMention) {
                actionPickArtist(v);
            }
        }
    }


    public void setEvent(Event event) {
        // The event must not be null, since its id is read right away. The numeric id is stored as
        // a string through Formatter.longToString.
        this.event = event;
        this.eventId = Formatter.longToString(event.realmGet$id());
        populateForm();
    }

    public void setEventId(String id) {
        // Resets and reloads only when the id differs from the current one. For example, going
        // from null to "7" clears event, repopulates with the fields disabled, and calls
        // loadEvent, while "7" to "7" takes the else branch and reloads nothing.
        if ((this.eventId == null || !this.eventId.equals(id)) && id != this.eventId) {
            this.event = null;
            this.eventId = id;
            populateForm();
            loadEvent();
        } else {
            this.eventId = id;
        }

    }

    private void populateForm() {
        // The fields are enabled while creating (eventId null) or once the event has loaded. They
        // are disabled only between setEventId and the load's reply.
        boolean enabled = event != null || eventId == null;
        if (event != null) {
            titleEdit.setText(event.realmGet$title());
            descriptionEdit.setText(event.realmGet$description());
            // Only the date edits get the times, matching how saveEvent reads them.
            startDateEdit.setTimeMs(event.realmGet$starts_at().getTime());
            endDateEdit.setTimeMs(event.realmGet$ends_at().getTime());

            headerEdit.setCoverUrl(event.realmGet$cover_url());
            headerEdit.setMedia(event.realmGet$media());

            venueMention.setMention(event.realmGet$venue_mention());
            organizerMention.setMention(event.realmGet$organizer_mention());
            // Only the first artist mention is shown; the form holds a single artist.
            Mention mention = null;
            if (event.realmGet$artist_mentions() != null) {
                if (event.realmGet$artist_mentions().size() > 0) {
                    mention = event.realmGet$artist_mentions().first();
                }
            }
            artistMention.setMention(mention);
        }

        // The current user's role decides which mention defaults to them, checked in the order
        // artist, organizer, venue, so only the first matching role applies. An empty slot is
        // filled with the current user. The widget is locked only if the slot holds that user, so
        // a different existing mention stays editable.
        if (WipAuth.getUser().isArtist_()) {
            if (artistMention.getMention() == null) {
                Mention self = new Mention(WipAuth.getUser());
                artistMention.setMention(self);
            }
            // disable only when the mention is the current user
            if (WipAuth.isCurrentUser(artistMention.getMention().realmGet$user_id())) {
                artistMention.setEnabled(false);
            }
        } else if (WipAuth.getUser().isOrganizer_()) {
            if (organizerMention.getMention() == null) {
                Mention self = new Mention(WipAuth.getUser());
                organizerMention.setMention(self);
            }
            // disable only when the mention is the current user
            if (WipAuth.isCurrentUser(organizerMention.getMention().realmGet$user_id())) {
                organizerMention.setEnabled(false);
            }
        } else if (WipAuth.getUser().isVenue_()) {
            if (venueMention.getMention() == null) {
                Mention self = new Mention(WipAuth.getUser());
                venueMention.setMention(self);
            }
            // disable only when the mention is the current user
            if (WipAuth.isCurrentUser(venueMention.getMention().realmGet$user_id())) {
                venueMention.setEnabled(false);
            }
        }
        // Only the text and date fields follow enabled; the mentions and the header keep their own
        // state.
        titleEdit.setEnabled(enabled);
        descriptionEdit.setEnabled(enabled);
        endDateEdit.setEnabled(enabled);
        endTimeEdit.setEnabled(enabled);
        startDateEdit.setEnabled(enabled);
        startTimeEdit.setEnabled(enabled);
    }

    public void assignMentionByRole(String id, final String role) {
        // The string id is parsed with Long.parseLong, and the full user is fetched before the
        // mention is built. The role picks the widget and any other role is ignored. Each
        // assignment then checks whether the selected media still belongs to a mentioned user.
        WipApi.getApi()
                .getUser(Long.parseLong(id), null)
                .enqueue(new ApiCallback<Wrapper<User>>(this) {
                    @Override
                    public void onSuccess(Wrapper<User> result) {
                        Mention mention = new Mention(result.data());
                        switch (role) {
                            case "artist":
                                artistMention.setMention(mention);
                                clearUnmatchedMedia();
                                break;
                            case "venue":
                                venueMention.setMention(mention);
                                clearUnmatchedMedia();
                                break;
                            case "organizer":
                                organizerMention.setMention(mention);
                                clearUnmatchedMedia();
                                break;
                        }
                    }
                });
    }

    private void clearUnmatchedMedia() {
        // The owner id is converted to a string, so it can be compared with the string ids from
        // getMentionUserIds.
        String lastMediaOwner = headerEdit.getMedia() == null ? null : Formatter.longToString(headerEdit.getMedia().realmGet$owner_id());
        headerEdit.getMediaId();

        // If a media is set and its owner is no longer mentioned, the media is cleared and the
        // user is told why.
        if (lastMediaOwner != null && !getMentionUserIds().contains(lastMediaOwner)) {
            headerEdit.setMediaId(null);
            new AlertDialog.Builder(this).setMessage("You un-mentioned the owner of the associated media.")
                    .setPositiveButton("OK", null)
                    .create().show();
        }
    }

    public List<String> getMentionUserIds() {
        // Collects the organizer, artist and venue ids in that order, skipping empty slots; the
        // same id can appear more than once. actionPickMedia and clearUnmatchedMedia both read it.
        List<String> mentions = new LinkedList<>();
        if (organizerMention.getMention() != null) {
            mentions.add(organizerMention.getMention().realmGet$user_id());
        }
        if (artistMention.getMention() != null) {
            mentions.add(artistMention.getMention().realmGet$user_id());
        }
        if (venueMention.getMention() != null) {
            mentions.add(venueMention.getMention().realmGet$user_id());
        }
        return mentions;
    }

    //
    // ACTIONS { ----------------------------------------------------------------------------------------------------
    //


    public void startImportCover(View v) {
        // When this call returns false, no chooser opens here. The permission result for code 72
        // comes back to onRequestPermissionsResult, which calls this method again on grant.
        if(StoragePermissions.requestReadStoragePermission( ACTION_IMPORT_COVER_PERMISSIONS, this)) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);

            try {
                // The chooser result arrives in onActivityResult with
                // ACTION_IMPORT_COVER_REQUEST_CODE. The toast covers the case where no activity
                // can handle GET_CONTENT.
                startActivityForResult(
                        Intent.createChooser(intent, "Choose Cover picture"),
                        ACTION_IMPORT_COVER_REQUEST_CODE);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "No file browser installed", Toast.LENGTH_LONG).show();
            }
        }

    }

    public void actionPickMedia(View v) {
        // The mentioned user ids are parsed into a long array for the media picker, whose result
        // comes back with request code 0.
        List<String> mentions = getMentionUserIds();

        long[] users = new long[mentions.size()];
        for (int i = 0; i < mentions.size(); ++i) users[i] = Formatter.parseLong(mentions.get(i));

        startActivityForResult(MediaPickerActivity.createIntent(this, users), 0);
    }

    public void actionPickVenue(View v) {
        // The role string is passed to the picker, and code 21 routes the result to the venue
        // mention.
        startActivityForResult(UserPickerActivity.createIntent(this, "venue"), 21);
    }

    public void actionPickOrganizer(View v) {
        // Code 41 routes the picked user to the organizer mention.
        startActivityForResult(UserPickerActivity.createIntent(this, "organizer"), 41);
    }

    public void actionPickArtist(View v) {
        // Code 15 routes the picked user to the artist mention.
        startActivityForResult(UserPickerActivity.createIntent(this, "artist"), 15);
    }

    public void actionClose(View v) {
        // Same confirmation as the back button, but "Yes" calls finish directly.
        new AlertDialog.Builder(this)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setMessage("Are you sure ?")
                .create()
                .show();
    }

    //
    // } ACTIONS ----------------------------------------------------------------------------------------------------
    //

    public static Intent createIntent(Context context) {
        // With no extras, onResume opens the form in create mode.
        return new Intent(context, EditEventActivity.class);
    }

    public static Intent createIntentForEvent(Context context, String eventId) {
        Intent intent = new Intent(context, EditEventActivity.class);
        // onResume reads this key and calls setEventId, which switches the form to edit mode.
        intent.putExtra("EditEventActivity$Intent$event_id", eventId);
        return intent;
    }

    public static Intent createIntentForCasting(Context context, long castingId) {
        Intent intent = new Intent(context, EditEventActivity.class);
        // onResume reads this key and prefills the form once through loadCasting; the event is
        // still created as a new one.
        intent.putExtra("EditEventActivity$Intent$casting_id", castingId);
        return intent;
    }

}
