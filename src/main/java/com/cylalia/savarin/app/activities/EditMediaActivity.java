/*
 * Lets a signed-in user create a new media post from a video or edit an existing one. A video,
 * picked or shared in through ACTION_SEND, is copied by FileUtils2.loadFile, and its local path is
 * kept in localUri. onResume passes the intent's id to setMediaId, which resets the form through
 * refreshForm; in edit mode fetchMedia then calls setMedia, which fills the form again.
 * actionSubmit checks the fields against the user's status and sends createMedia or updateMedia.
 * After a create succeeds, uploadMedia starts the file upload with the id the server returned, and
 * MediaActivity is opened.
 */
package com.cylalia.savarin.app.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.Formatter;
import com.cylalia.savarin.app.bean.RecordingsManager;
import com.cylalia.savarin.app.models.Media;
import com.cylalia.savarin.app.models.Mention;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.utils.FileUtils2;
import com.cylalia.savarin.app.utils.StoragePermissions;
import com.cylalia.savarin.app.views.controls.ContextsEdit;
import com.cylalia.savarin.app.views.controls.GenresEdit;
import com.cylalia.savarin.app.views.widgets.MediaCardPlay;
import com.cylalia.savarin.app.views.widgets.MentionEdit;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class EditMediaActivity extends AuthActivity {
    /**
     * Opens the screen in edit mode; the id is not read here but in onResume through setMediaId.
     */
    public static Intent createEditIntent(Context context, String mediaId) {
        Intent intent = new Intent(context, EditMediaActivity.class);
        intent.putExtra(KEY_MEDIA_ID, mediaId);
        return intent;
    }

    /**
     * Carries no media id, so mediaId stays null and the form opens in create mode.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, EditMediaActivity.class);
    }

    /**
     * Intent extra keys; the hashtag key also decides whether the hashtag group is shown and
     * appended on submit.
     */
    private static final String KEY_MEDIA_ID = "EditMediaActivity$id";
    private static final String KEY_HASHTAG = "EditMediaActivity$hashtag";

    /**
     * Request codes that tie permission and activity results back to onRequestPermissionsResult
     * and onActivityResult.
     */
    private static final int REQUEST_IMPORT = 1;
    private static final int REQUEST_READ_STORAGE = 2;
    private static final int REQUEST_PICK_ARTIST = 15;

    /**
     * Separates "no id applied yet" from "a null id applied", so the first setMediaId(null) still
     * resets the form while later resumes with the same id do nothing.
     */
    private boolean idApplied = false;

    private View buttonClose;
    private View buttonSubmit;
    private EditText editDescription;
    private View progressSubmit;

    private EditText editTitle;
    private MediaCardPlay mediaCard;
    private TextView activityTitle;
    private View buttonImport;
    private ProgressBar progressBar;
    private GenresEdit genresEdit;
    private CheckBox discoverableCheckBox;
    private MentionEdit mentionEdit;
    private ContextsEdit contextsEdit;

    /**
     * A null mediaId means create mode. In edit mode a null media means the fetch has not answered
     * yet. localUri holds the loaded file's absolute path parsed as a Uri. localFileTemporary
     * tells actionDismiss whether to delete that file.
     */
    private String mediaId;
    private Uri localUri;
    private boolean localFileTemporary;
    private transient Media media;

    /**
     * Same as createIntent, plus a hashtag that is shown on the form and appended to the
     * description on submit.
     */
    public static Intent createHashtagIntent(Context context, String hashtag) {
        Intent intent = new Intent(context, EditMediaActivity.class);
        intent.putExtra(KEY_HASHTAG, hashtag);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        logoutOnCancel = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_media);

        editTitle = (EditText)findViewById(R.id.edit_title);
        buttonClose = findViewById(R.id.button_close);
        buttonSubmit = findViewById(R.id.button_submit);
        editDescription = (EditText)findViewById(R.id.edit_description);
        progressSubmit = findViewById(R.id.progress_submit);
        mediaCard = (MediaCardPlay)findViewById(R.id.media_card);
        activityTitle = (TextView)findViewById(R.id.activityTitle);
        buttonImport = findViewById(R.id.button_import);
        progressBar = (ProgressBar)findViewById(R.id.progress);
        genresEdit = (GenresEdit)findViewById(R.id.edit_genre);
        discoverableCheckBox = (CheckBox)findViewById(R.id.checkbox_discoverable);
        mentionEdit = (MentionEdit)findViewById(R.id.edit_mention_artist);
        contextsEdit=(ContextsEdit)findViewById(R.id.edit_context);

        ClickHandler handler = new ClickHandler();
        buttonClose.setOnClickListener(handler);
        buttonSubmit.setOnClickListener(handler);
        buttonImport.setOnClickListener(handler);
        mentionEdit.setOnClickListener(handler);

        editTitle.addTextChangedListener(new TitleWatcher());

        // The visibility set here is read again in actionSubmit to decide whether the hashtag text
        // is appended.
        if (getIntent().getStringExtra(KEY_HASHTAG) != null) {
            findViewById(R.id.group_hashtag).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.text_hashtag)).setText(String.format("#%s", getIntent().getStringExtra(KEY_HASHTAG)));
        } else {
            findViewById(R.id.group_hashtag).setVisibility(View.GONE);
        }

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // A shared stream is stored in localUri before loading. A type outside video/ throws. A
        // null type keeps the shared Uri in localUri without loading any file.
        if (Intent.ACTION_SEND.equals(action)) {
            localUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);

            if (type != null) {
                if (type.startsWith("video/")) {
                    loadFile(localUri);
                } else {
                    throw new IllegalStateException("Tunebox can only import video to create Media");
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, including the return from the file or artist picker; the
        // idApplied guard in setMediaId keeps those returns from clearing the form.
        if (WipAuth.isAuthenticated()) {
            setMediaId(getIntent().getStringExtra(KEY_MEDIA_ID));

            // Artists are always mentioned as themselves, with the picker hidden. Venues and
            // organizers may pick and remove a mention. Every other status may pick one but not
            // remove it, and its title is optional.
            if (WipAuth.hasStatus("artist")) {
                // setMediaId has just cleared the mention in create mode, so the self-mention is
                // set here; in edit mode the fetched media's mention replaces it when setMedia
                // runs later.
                if (mentionEdit.getMention() == null) {
                    Mention mention = new Mention(WipAuth.getUser());
                    mentionEdit.setMention(mention);
                    mentionEdit.setEnabled(false);
                }

                findViewById(R.id.group_mention_artist).setVisibility(View.GONE);
                mentionEdit.setRemoveVisible(false);
                mentionEdit.setEnabled(false);
                editDescription.setHint(getString(R.string.validation_placeholder_optional, getString(R.string.media_description_placeholder)));
                contextsEdit.setDisabledContexts(null);

            }  else if (WipAuth.hasStatus("venue") || WipAuth.hasStatus("organizer")) {
                findViewById(R.id.group_mention_artist).setVisibility(View.VISIBLE);
                mentionEdit.setRemoveVisible(true);
                mentionEdit.setEnabled(true);
                contextsEdit.setAcceptedContexts(Media.LIMITED_ACCEPTED_CONTEXTS);
            } else {
                findViewById(R.id.group_mention_artist).setVisibility(View.VISIBLE);
                mentionEdit.setRemoveVisible(false);
                mentionEdit.setEnabled(true);
                editTitle.setHint(getString(R.string.validation_placeholder_optional, getString(R.string.media_title_placeholder)));
                editDescription.setHint(getString(R.string.validation_placeholder_optional, getString(R.string.media_description_placeholder)));
                contextsEdit.setAcceptedContexts(Media.LIMITED_ACCEPTED_CONTEXTS);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the storage request is handled; on grant, actionImport runs again, so the picker
        // opens without a second tap.
        switch (requestCode) {
            case REQUEST_READ_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    actionImport(null);
                } else {
                    new AlertDialog.Builder(this)
                            .setMessage("You won't be able to create a media")
                            .create()
                            .show();
                }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chosen content Uri goes through loadFile, which replaces localUri with a local file
        // path once copying finishes.
        if (requestCode == REQUEST_IMPORT && resultCode == RESULT_OK) {
            Uri fileUri = data.getData();
            loadFile(fileUri);
        }

        if (requestCode == REQUEST_PICK_ARTIST && resultCode == RESULT_OK) {
            // The -1 default marks a result that carries no selected user, and it is ignored.
            long userId = data.getLongExtra("UserPickerActivity$ResultIntent$SelectedUserId", -1L);
            if (userId != -1L) {
                selectArtist(String.valueOf(userId), "artist");
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dispatches by comparing the clicked view's identity with the stored fields.
     */
    private class ClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v == buttonClose) {
                actionDismiss(v);
            } else if (v == buttonSubmit) {
                actionSubmit(v);
            } else if (v == buttonImport) {
                actionImport(v);
            } else if (v == mentionEdit) {
                actionPickArtist(v);
            }
        }
    }

    /**
     * Copies or resolves the picked file and reports back through three callbacks that drive the
     * import button, the progress bar and the preview card.
     */
    private void loadFile(Uri fileUri) {
        FileUtils2.loadFile(fileUri, this, new FileUtils2.LoadFileListener() {
            @Override
            public void onFileLoaded(String path, File file, boolean temporary) {
                // The absolute file path, not the content Uri, is what localUri keeps; uploadMedia
                // sends it as a string and actionDismiss builds a File from it.
                Uri uri = Uri.parse(file.getAbsolutePath());

                buttonImport.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                mediaCard.setVisibility(View.VISIBLE);
                mediaCard.setStreamingSource(uri, null, null);

                mediaCard.setArtistMention(null);

                localUri = uri;
                localFileTemporary = temporary;
            }

            @Override
            public void onProgress(String tmpFilePath, float progress) {
                buttonImport.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // A negative progress means the total is unknown; otherwise the fraction is
                // scaled, so 0.42 shows as 42.
                if (progress < 0) {
                    progressBar.setIndeterminate(true);
                } else {
                    progressBar.setIndeterminate(false);
                    progressBar.setProgress((int) (progress * 100));
                }
            }

            @Override
            public void onError(String path, Exception error) {
                new AlertDialog.Builder(EditMediaActivity.this)
                        .setTitle("Error")
                        .setMessage("Something went wrong while loading your media")
                        .create()
                        .show();

                progressBar.setVisibility(View.GONE);
                buttonImport.setVisibility(View.VISIBLE);
                // Clearing localUri makes a create-mode submit fail validation until another file
                // loads.
                localUri = null;
                error.printStackTrace();
            }
        });
    }

    public void setMediaId(String mediaId) {
        // The reference check covers two nulls and equals covers equal strings; for example a
        // second call with null returns here, but the very first one does not.
        if (idApplied == true && (mediaId == this.mediaId || (mediaId != null && mediaId.equals(this.mediaId)))) {
            return;
        }

        this.mediaId = mediaId;
        this.idApplied = true;
        // media is cleared before refreshForm, so the form empties and, in edit mode, title and
        // description stay disabled until the fetch answers.
        this.media = null;
        refreshForm();

        if (this.mediaId != null) {
            activityTitle.setText(R.string.title_activity_edit_media);
            fetchMedia();
        } else {
            activityTitle.setText(R.string.title_activity_create_media);
            mediaCard.setOwner(WipAuth.getUser());
        }
    }

    private void fetchMedia() {
        // The same field selection is sent on create and update, so each returned Media carries
        // what refreshForm and setMedia read.
        Call<Wrapper<Media>> call = WipApi.getApi().getMedia(mediaId, "self_feeling,context,genre,score,artist_mention,panel_size,counters{feelings,comments,views},discoverable,description,transcode,streaming_url,published_at,thumbnail_url,title,owner_id,owner{display_name,avatar_url,status}");
        call.enqueue(new ApiCallback<Wrapper<Media>>(this) {
            @Override
            public void onSuccess(Wrapper<Media> result) {
                setMedia(result.data());
            }
        });
    }

    /**
     * Also takes mediaId from the server's id; after a create, this is where the new id comes from
     * for uploadMedia and MediaActivity.
     */
    private void setMedia(Media media) {
        this.media = media;
        this.mediaId = Formatter.longToString(media.realmGet$id());
        refreshForm();
    }

    private void refreshForm() {
        boolean enabled;
        if (media == null) {
            editDescription.setText("");
            editTitle.setText("");
            genresEdit.setGenre(null);
            // Non-artists start with the "live" context; artists start with none.
            contextsEdit.setContext(WipAuth.hasStatus("artist") ? null : "live");
            mentionEdit.setMention(null);

            // Only create mode enables the text fields here; an edit form waits for the fetched
            // media.
            enabled = mediaId == null ? true : false;

            // Discoverable starts checked only for artists, matching actionSubmit, which sends
            // true only for artists.
            if(WipAuth.hasStatus("artist")) {
                ((CheckBox) findViewById(R.id.checkbox_discoverable)).setChecked(true);
            }else{
                ((CheckBox) findViewById(R.id.checkbox_discoverable)).setChecked(false);
            }

        } else {
            // Once a media exists, the file can no longer be replaced, so the import button is
            // hidden.
            buttonImport.setVisibility(View.GONE);
            editDescription.setText(media.realmGet$description());
            editTitle.setText(media.realmGet$title());
            genresEdit.setGenre(media.realmGet$genre());
            contextsEdit.setContext(media.realmGet$context()); 
            mentionEdit.setMention(media.realmGet$artist_mention());

            enabled = true;
            // The null check comes first because discoverable is a Boolean that may be missing.
            if(media.realmGet$discoverable() != null && media.realmGet$discoverable() == true) {
                ((CheckBox) findViewById(R.id.checkbox_discoverable)).setChecked(true);
            }else{
                ((CheckBox) findViewById(R.id.checkbox_discoverable)).setChecked(false);
            }
        }

        editDescription.setEnabled(enabled);
        editTitle.setEnabled(enabled);
    }

    public void actionImport(View view) {
        // The picker opens only when this call returns true; otherwise the answer arrives in
        // onRequestPermissionsResult under REQUEST_READ_STORAGE.
        if (StoragePermissions.requestReadStoragePermission(REQUEST_READ_STORAGE, EditMediaActivity.this)) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);

            try {
                // ActivityNotFoundException is raised when no app can handle the content request,
                // and a dialog explains it.
                startActivityForResult(Intent.createChooser(intent, ""), REQUEST_IMPORT);
            } catch (android.content.ActivityNotFoundException ex) {
                new android.app.AlertDialog.Builder(this)
                        .setMessage("No file browser found")
                        .create()
                        .show();
            }
        }
    }

    public void actionSubmit(View view) {
        // A non-null map means edit mode and collects only changed fields; null means create mode.
        // An edit submitted before the fetch answers does nothing.
        HashMap<String, String> updateData = mediaId != null ? new HashMap<String, String>() : null;
        if (updateData != null && media == null) {
            return;
        }

        String title = editTitle.getText().toString().trim();
        boolean isValid = true;
        // An empty title is an error only for artists; a non-empty title shorter than
        // TITLE_LENGTH_MIN is an error for everyone.
        if (title.length() == 0) {
            if(WipAuth.hasStatus("artist")) {
                editTitle.setError(getString(R.string.edit_feedback_required));
                isValid = false;
            }
        } else if (title.length() < Media.Validation.TITLE_LENGTH_MIN) {
            editTitle.setError(getString(R.string.edit_feedback_min_length, Media.Validation.TITLE_LENGTH_MIN));
            isValid = false;
        } else {
            if (updateData != null && !title.equals(media.realmGet$title())) {
                updateData.put("title", title);
            }
        }

        String description = editDescription.getText().toString().trim();

        // Append the hashtag shown on the form to the description
        if (findViewById(R.id.group_hashtag).getVisibility() == View.VISIBLE) {
            // The hashtag text is joined directly, so "Live set" with hashtag "summer" becomes
            // "Live set#summer".
            description += ((TextView)findViewById(R.id.text_hashtag)).getText();
        }

        if (updateData != null && !description.equals(media.realmGet$description())) {
            updateData.put("description", description);
        }

        // Create mode needs a loaded file, because uploadMedia runs right after the create
        // succeeds.
        if (this.mediaId == null && this.localUri == null) {
            isValid = false;
        }

        Mention mention = mentionEdit.getMention();
        String mentionId = mention == null ? null : mention.realmGet$user_id();
        // Lovers and artists must have a mention. Otherwise, in edit mode, a changed id, including
        // a change to or from null, is sent as artist_id; two nulls count as unchanged.
        if (mentionId == null && (WipAuth.hasStatus("lover") || WipAuth.hasStatus("artist"))) {
            mentionEdit.setError(getString(R.string.edit_feedback_required));
            isValid = false;
        } else if (updateData != null) {
            String originalArtistId = media.realmGet$artist_mention() == null ? null : media.realmGet$artist_mention().realmGet$user_id();
            if (mentionId != originalArtistId && (mentionId == null || !mentionId.equals(originalArtistId))) {
                updateData.put("artist_id", mentionId);
            }
        }

        List<String> genres = genresEdit.getGenres();
        // Only the first genre is used; an empty list gives null.
        String genre = genres.size() > 0 ? genres.get(0) : null;

        if (WipAuth.hasStatus("artist") && genre == null) {
            genresEdit.setError(getString(R.string.edit_feedback_required));
            isValid = false;
        } else if (updateData != null && (genre == null || !genre.equals(media.realmGet$genre()))) {
            updateData.put("genre", genre);
        }

        List<String> contexts = contextsEdit.getContexts();
        String context = contexts.size() > 0 ? contexts.get(0) : null;

        // A context is required for every status.
        if (context == null) {
            contextsEdit.setError(getString(R.string.edit_feedback_required));
            isValid = false;
        } else if (updateData != null && !context.equals(media.realmGet$context())) {
            updateData.put("context", context);
        }


        // Non-artists always send false, whatever the checkbox shows.
        boolean discoverable = WipAuth.hasStatus("artist") && discoverableCheckBox.isChecked();
        if (isValid) {
            Call<Wrapper<Media>> call;
            if (updateData != null) {
                // Sent as the string "true" or "false", and only when it differs from the stored
                // value.
                if (discoverable != media.getDiscoverable()) {
                    updateData.put("discoverable", Boolean.toString(discoverable));
                }

                call = WipApi.getApi().updateMedia(
                        mediaId,
                        updateData,
                        "self_feeling,context,genre,score,artist_mention,panel_size,counters{feelings,comments,views},discoverable,description,transcode,streaming_url,published_at,thumbnail_url,title,owner_id,owner{display_name,avatar_url,status}"
                );
            } else {

                call = WipApi.getApi().createMedia(title, description, genre, context, discoverable, mentionId, "self_feeling,context,genre,score,artist_mention,panel_size,counters{feelings,comments,views},discoverable,description,transcode,streaming_url,published_at,thumbnail_url,title,owner_id,owner{display_name,avatar_url,status}");
            }

            submitMedia(call);
        }
    }

    private void submitMedia(Call<Wrapper<Media>> call) {
        // The submit button is swapped for a spinner; both the success and error paths swap it
        // back.
        progressSubmit.setVisibility(View.VISIBLE);
        buttonSubmit.setVisibility(View.GONE);

        call.enqueue(new ApiCallback<Wrapper<Media>>(EditMediaActivity.this) {
            @Override
            public void onSuccess(Wrapper<Media> result) {
                progressSubmit.setVisibility(View.GONE);
                buttonSubmit.setVisibility(View.VISIBLE);

                // Read before setMedia, which overwrites mediaId with the server's id; that new id
                // is what uploadMedia needs.
                boolean justCreated = mediaId == null;
                setMedia(result.data());

                if (justCreated) {
                    uploadMedia();
                }

                // The media page opens with SINGLE_TOP, and this screen finishes so back does not
                // return to the form.
                Intent intent = MediaActivity.createIntent(EditMediaActivity.this, mediaId);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);

                finish();
            }

            @Override
            public boolean shouldSkipError(Call<Wrapper<Media>> call) {
                progressSubmit.setVisibility(View.GONE);
                buttonSubmit.setVisibility(View.VISIBLE);

                return false;
            }
        });
    }

    /**
     * Mirrors each change to the title into the preview card's title as the user types.
     */
    private class TitleWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence text, int start, int count, int after) {
            mediaCard.setTitle(text.toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    public void uploadMedia() {
        // Needs both a local file and a saved id; if either is missing, a dialog names each
        // missing part.
        if (this.localUri != null && this.mediaId != null) {
            RecordingsManager.startUpload2(this.mediaId, this.localUri.toString(), this.localFileTemporary, this);
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("Unable to upload your media.");
            if (this.localUri == null) {
                builder.append(" local file location unknown.");
            }

            if (this.mediaId == null) {
                builder.append(" The media has to be saved on distant source before upload.");
            }

            new AlertDialog.Builder(this)
                    .setMessage(builder.toString())
                    .show();
        }
    }

    /**
     * Asks for confirmation. On OK, a temporary imported file is deleted, a toast reports whether
     * the delete worked, and the screen finishes. Cancel only closes the dialog.
     */
    public void actionDismiss(View view) {
        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.general_action_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (localUri != null && localFileTemporary) {
                            File file = new File(localUri.toString());
                            boolean result = file.delete();
                            if( result ) {
                                Toast.makeText(EditMediaActivity.this, R.string.edit_media_tmp_file_deleted, Toast.LENGTH_LONG).show();
                            } else{
                                Toast.makeText(EditMediaActivity.this, R.string.edit_media_tmp_file_not_deleted, Toast.LENGTH_LONG).show();
                            }
                        }

                        finish();
                    }
                })
                .setNegativeButton(R.string.general_action_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setMessage("Are you sure ?")
                .create()
                .show();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation, so a temporary file is not left behind
        // silently.
        actionDismiss(null);
    }

    public void actionPickArtist(View view) {
        // The chosen user's id comes back in onActivityResult under REQUEST_PICK_ARTIST.
        startActivityForResult(UserPickerActivity.createIntent(this, "artist"), REQUEST_PICK_ARTIST);
    }
    
    public void selectArtist(String artistId, final String role) {
        // The id arrives from String.valueOf on a long, so it parses back. The fetched user is
        // wrapped as a Mention, and only the "artist" role applies it to the form.
        WipApi.getApi().getUser(Long.parseLong(artistId), null).enqueue(new ApiCallback<Wrapper<User>>(EditMediaActivity.this) {
            @Override
            public void onSuccess(Wrapper<User> result) {
                Mention mention = new Mention(result.data());

                switch (role) {
                    case "artist":
                        mentionEdit.setMention(mention);
                        break;
                    default:
                        break;
                }
            }
        });
    }


}
