/*
 * Shows one casting, chosen by an id from the launching Intent. When a network is available the
 * casting is fetched from the API; otherwise it is read from the local Realm store. It is then
 * bound into the header, texts, countdown, mentions and action buttons. The controls shown depend
 * on the viewer: the owner sees the selection and booking panels, an artist who applied sees their
 * own selected or confirmed application, and a non-artist loses the apply button. The casting,
 * castingId and the bound views are shared by every handler, so bindViews must run before
 * loadCasting and bindCasting. Actions call the API and then reload, move to another screen, or
 * add an AlertView to alertContainer.
 */
package com.cylalia.savarin.app.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.Application;
import com.cylalia.savarin.app.models.Casting;
import com.cylalia.savarin.app.models.Mention;
import com.cylalia.savarin.app.models.Message;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.utils.DateUtils2;
import com.cylalia.savarin.app.views.widgets.AlertView;
import com.cylalia.savarin.app.views.widgets.CastingArtistRow;
import com.cylalia.savarin.app.views.widgets.CastingHeader;
import com.cylalia.savarin.app.views.widgets.MentionView;
import com.cylalia.savarin.app.views.widgets.ViewSelectionButton;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Duration;

import retrofit2.Call;
import retrofit2.Response;

/**
 * ViewSelectionButton.CustomClickListener is implemented so that onCustomClick opens the same
 * unselect confirmation that alert id 1 opens from onCreate.
 */
public class CastingActivity extends AuthActivity implements ViewSelectionButton.CustomClickListener {

    /**
     * Replaced on each successful API load or Realm read. When neither source gives a casting it
     * stays null, and bindCasting then finishes the activity.
     */
    private Casting casting;
    /**
     * Becomes -1 when the Intent has no id extra, and is still used as is for the API calls, the
     * Realm lookup, the share link and the edit screen.
     */
    private long castingId;

    private CastingHeader thumbnail;
    private TextView descriptionText;
    private TextView priceText;
    private TextView submissionTimeText;
    private TextView countDownText;
    private TextView applyButton;
    private ViewSelectionButton viewSelectionButton;
    private LinearLayout alertContainer;
    private TextView networkErrorText;
    private MentionView organizerMention;
    private MentionView venueMention;
    private CastingArtistRow artistMention;
    /**
     * Set only in bindOwnerState from the casting's selected application, and null when no
     * application was selected.
     */
    private Application selectedApplication;
    /**
     * Optional banner texts read from the Intent. showAlertBanner adds a banner only when the
     * title is non-null, and the description is optional on its own.
     */
    private String alertTitle;
    private String alertDescription;

    // ------------------------------------------------------------------------

    public static Intent createIntent(Context context, long castingId) {
            // Only the id is stored. The title, description and alert id extras keep their absent
            // values (null, null, -1) for intents built here. The key strings must match those
            // read in onCreate exactly.
            Intent intent = new Intent(context, CastingActivity.class);
            intent.putExtra("CastingActivity$Intent$castingId", castingId);
            return intent;
    }

    // ------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // params
        castingId = this.getIntent().getLongExtra("CastingActivity$Intent$castingId", -1);
        // Missing extras give null here, which showAlertBanner treats as "no banner".
        alertTitle = this.getIntent().getStringExtra("CastingActivity$Intent$alertTitle");
        alertDescription = this.getIntent().getStringExtra("CastingActivity$Intent$alertDescription");

        // static views
        this.setContentView(R.layout.activity_casting);
        // Must come before loadCasting: loadCasting may show networkErrorText, and bindCasting
        // writes into every bound view.
        bindViews();

        // When online this returns before the API answers, so the views are filled later from the
        // callback.
        loadCasting();

        // Runs right away rather than after the casting arrives. Id 1 shows the unselect
        // confirmation, id 2 the banner from the extras, and -1 (no extra) or any other value does
        // nothing.
        handleAlertAction(getIntent().getIntExtra("CastingActivity$Intent$alertId", -1));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The error text is visible only after an offline load, so coming back to the screen
        // retries once. It is hidden first so that loadCasting can show it again if the device is
        // still offline.
        if (networkErrorText.getVisibility() == View.VISIBLE) {
            networkErrorText.setVisibility(View.GONE);
            loadCasting();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_casting, menu);

        // The owner check uses the raw owner_id field, and a null id takes the report branch.
        // Owners get edit and delete, everyone else gets report, and share is made visible for all
        // viewers.
        if (casting.realmGet$owner_id() != null && WipAuth.isCurrentUserId(casting.realmGet$owner_id())) {
            showMenuItem(menu, R.id.menu_itm_edit);
            showMenuItem(menu, R.id.menu_itm_delete);

        } else {
            showMenuItem(menu, R.id.menu_itm_report);
        }
        showMenuItem(menu, R.id.menu_itm_share);
    }

    /**
     * Ids that the inflated menu does not contain are ignored.
     */
    private void showMenuItem(ContextMenu menu, int id) {
        MenuItem item = menu.findItem(id);
        if (item != null)
            item.setVisible(true);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled;
        // The four known items each run their action and report the event as handled. Any other id
        // is passed to the superclass, whose answer is returned.
        switch (item.getItemId()) {
            case R.id.menu_itm_share:
                actionShare(item.getActionView());
                handled = true;
                break;
            case R.id.menu_itm_edit:
                actionEdit(item.getActionView());
                handled = true;
                break;
            case R.id.menu_itm_delete:
                actionDelete(item.getActionView());
                handled = true;
                break;
            case R.id.menu_itm_report:
                actionReport(item.getActionView());
                handled = true;
                break;
            default:
                handled = super.onContextItemSelected(item);
                break;
        }
        return handled;
    }

    // ------------------------------------------------------------------------

    private void handleAlertAction(int alertId) {
        // Called once from onCreate with the alertId extra, which defaults to -1.
        switch (alertId) {
            case 1:
                showUnselectAlert();
                break;
            case 2:
                showAlertBanner();
                break;
            default:
                // no action
        }
    }

    // ------------------------------------------------------------------------

    private void bindViews() {
        // Looks up every view the activity writes to, then wires clickListener to the apply, more
        // and up buttons. The error text and the selected-artist row start hidden; loadCasting,
        // bindOwnerState and updateSelectionState reveal them when needed.
        thumbnail = (CastingHeader) findViewById(R.id.casting_thumbnail);
        descriptionText = (TextView) findViewById(R.id.text_casting_description);
        priceText = (TextView) findViewById(R.id.text_casting_price);
        submissionTimeText = (TextView) findViewById(R.id.text_casting_submission_time);
        countDownText = (TextView) findViewById(R.id.text_casting_count_down);
        applyButton = (Button) findViewById(R.id.button_apply);
        viewSelectionButton = findViewById(R.id.button_view_selection);
        alertContainer = findViewById(R.id.alert_container);

        applyButton.setOnClickListener(clickListener);

        networkErrorText = findViewById(R.id.network_error);
        networkErrorText.setVisibility(View.GONE);

        venueMention = findViewById(R.id.venue_mention);
        organizerMention = findViewById(R.id.organizer_mention);
        artistMention = findViewById(R.id.artist_mention);
        artistMention.setVisibility(View.GONE);

        findViewById(R.id.button_more).setOnClickListener(clickListener);
        findViewById(R.id.button_up).setOnClickListener(clickListener);
    }

    /**
     * The banner auto-hides after 3000 and can be tapped away, and it is stacked into
     * alertContainer like the other alerts.
     */
    private void showAlertBanner() {
        if (alertTitle != null) {
            AlertView alertView = new AlertView(this);
            alertView.setTitleText(alertTitle);
            alertView.setAutoHideAfter(3000);

            if (alertDescription != null) {
                alertView.setSecondaryText(alertDescription);
            }

            alertView.enableTapToDismiss();
            alertContainer.addView(alertView);
        }
    }

    private void loadCasting() {
        // A missing ConnectivityManager, no active network, or a network that is neither connected
        // nor connecting all count as offline.
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null || manager.getActiveNetworkInfo() == null || !manager.getActiveNetworkInfo().isConnectedOrConnecting()) {
            networkErrorText.setVisibility(View.VISIBLE);
            // Offline path: the cached row with the same id is read from Realm and bound at once.
            // A missing row leaves casting null, so bindCasting closes the screen.
            casting = (Casting) RealmManager.getRealm().where(Casting.class).equalTo("id", castingId).findFirst();

        } else {
            // Online path: the field list asks the API to embed the owner, venue, organizer, own
            // application, selected application, counters and booking code that the bind methods
            // read. deleteCastingSelection sends the same list, and payCastingApplication sends it
            // wrapped as casting{...}.
            WipApi.getApi().getCasting(castingId, "owner,venue,organizer,self_applied,self_application{media,status},counters{onboard_applications},organizer_mention,venue_mention,booking_code,selected_application{media,user,status},is_unselectable").enqueue(new ApiCallback<Wrapper<Casting>>(this) {
                @Override
                public void onSuccess(Wrapper<Casting> casting) {
                    // Overwrites the field before binding, so later handlers see the fresh
                    // casting.
                    CastingActivity.this.casting = casting.data();
                    bindCasting();
                }

                @Override
                public void onDismissed() {
                    // When ApiCallback calls onDismissed, the screen closes instead of staying
                    // empty.
                    CastingActivity.this.finish();
                }
            });
            // Returns so that bindCasting runs only from onSuccess, never with the previous or
            // null casting.
            return;
        }
        bindCasting();
    }

    /**
     * Fills the shared views, then picks the owner, non-artist or applied state, then applies the
     * expired or outdated override and binds the mentions. A null casting finishes the activity.
     */
    private void bindCasting() {
        if (casting == null) {
            finish();
            return;
        }

        Log.i("STAGE", String.format("Casting activity, initData(), casting:%s", casting));

        thumbnail.setCasting(casting);
        descriptionText.setText(casting.getDescription());
        priceText.setText(casting.getBudget());

        DateTime from = new DateTime(casting.getStartDateTime());
        DateTime to = new DateTime(casting.getEndDateTime());

        // The duration is end minus start, so an end before the start gives a negative span, which
        // also counts as under a day.
        Duration durarion = new Duration(from, to);

        // if both dates are less than a day apart
        if (durarion.getStandardSeconds() < 86400) {
            // Example: 20:00 to 02:00 the next day is 21600 seconds, under 86400, so only the end
            // time is shown even though it falls on another day.
            submissionTimeText.setText(String.format("%s - %s", from.toString("dd MMM, HH:mm"), to.toString("HH:mm")));
        } else {
            submissionTimeText.setText(String.format("%s - %s", from.toString("dd MMM, HH:mm"), to.toString("dd MMM, HH:mm")));
        }

        DateTime deadline = new DateTime(casting.getSubmissionEndDate());
        DateTime now = new DateTime();
        // The duration counts from now to the submission deadline and is negative once the
        // deadline has passed.
        Duration remaining = new Duration(now, deadline);

        // getStandardMinutes truncates, so a deadline 59 seconds away gives 0 and is treated as
        // closed: the end text appears and the apply button is hidden.
        if (remaining.getStandardMinutes()>0) {
            countDownText.setText(DateUtils2.formatDuration(remaining));
        } else {
            countDownText.setText(R.string.casting_view_section_count_down_end);
            applyButton.setVisibility(View.GONE);
        }

        // if current user is author
        if (WipAuth.isCurrentUserId(casting.getOwnerId())) {
            bindOwnerState();

        } else if (!WipAuth.getUser().isArtist_()) {
            // A viewer who is neither the owner nor an artist cannot apply.
            applyButton.setVisibility(View.GONE);

        } else if (casting.getSelfApplied()) {
            // An artist who has not applied keeps the default apply button and its clickListener.
            bindAppliedState();
        }

        // Check if expired or outdated to hide apply button
        if (casting.getState().equalsIgnoreCase("expired") || casting.getState().equalsIgnoreCase("outdated")) {
            // This runs after the role branches, so it overrides any visibility they set,
            // including the owner's selection button.
            applyButton.setVisibility(View.GONE);
            viewSelectionButton.setVisibility(View.GONE);
        }

        bindMentions();
    }

    /**
     * Turns the apply button into an inert "applied" badge: its listener is removed, and it gets
     * white text, the pressed background and a check icon. A selected or confirmed application
     * hides the badge and passes that state to updateSelectionState. Any other state keeps the
     * badge with the applied label.
     */
    private void bindAppliedState() {
        // binding applied state
        applyButton.setOnClickListener(null);
        applyButton.setTextColor(getResources().getColor(android.R.color.white));
        applyButton.setBackgroundResource(R.drawable.button_background_pressed);

        applyButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_check_light, 0, 0, 0);
        // A null self-application also falls to the applied label branch.
        if (casting.getSelfApplication() != null && casting.getSelfApplication().getState().equalsIgnoreCase("selected")) {
            applyButton.setText(R.string.casting_row_section_booked_button);
            applyButton.setVisibility(View.GONE);
            updateSelectionState(casting.getSelfApplication().getState());
        } else if (casting.getSelfApplication() != null && casting.getSelfApplication().getState().equalsIgnoreCase("confirmed")) {
            applyButton.setText(R.string.casting_row_section_booked_button);
            applyButton.setVisibility(View.GONE);
            updateSelectionState(casting.getSelfApplication().getState());
        } else {
            applyButton.setText(R.string.casting_row_section_applied_button);
        }
    }

    /**
     * Owner view: hides apply, hands the casting to the selection button, and shows the selected
     * artist's row with user and media when an application was selected. The decided and booked
     * states then add their own panels on top.
     */
    private void bindOwnerState() {
        applyButton.setVisibility(View.GONE);
        viewSelectionButton.setVisibility(View.VISIBLE);
        viewSelectionButton.setCasting(casting);
        selectedApplication = casting.getSelectedApplication();
        if (selectedApplication != null) {
            // Artist pending selection mentioning
            artistMention.setVisibility(View.VISIBLE);
            if (selectedApplication.getUser() != null) {
                artistMention.setUser(selectedApplication.getUser());
            }
            if (selectedApplication.getMedia() != null) {
                artistMention.showMedia(selectedApplication.getMedia());
            }
        } else {
            artistMention.setVisibility(View.GONE);
        }

        // In the decided state, an unselectable casting gives the owner a cancel button that
        // deletes the selection; otherwise the owner sees a waiting-for-confirmation text. Either
        // way the selection button becomes a waiting label with no listeners.
        if (casting.getState().equalsIgnoreCase("decided")) {
            // selected candidate action panel
            if (casting.isUnselectable()) {
                artistMention.showInfoText(getString(R.string.mention_view_waiting_text), null);
                artistMention.showCancelButton(getString(R.string.general_action_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // Disabled to block repeat taps while the request runs. Retrofit calls
                        // onResponse for every HTTP reply, so the button is enabled again before
                        // the default handling runs.
                        view.setEnabled(false);
                        WipApi.getApi().deleteCastingSelection(castingId, "owner,venue,organizer,self_applied,self_application{media,status},counters{onboard_applications},organizer_mention,venue_mention,booking_code,selected_application{media,user,status},is_unselectable").enqueue(new ApiCallback<Wrapper<Casting>>(CastingActivity.this) {
                            @Override
                            public void onSuccess(Wrapper<Casting> castings) {
                                Intent intent = CastingCandidatesActivity.newIntent(CastingActivity.this, castingId);
                                startActivity(intent);
                                // After the selection is removed the owner goes to the candidates
                                // screen, and this one is finished so it leaves the back stack.
                                finish();
                            }

                            @Override
                            public void onResponse(Call<Wrapper<Casting>> call, Response<Wrapper<Casting>> response) {
                                view.setEnabled(true);
                                super.onResponse(call, response);
                            }
                        });
                    }
                });
            } else {
                artistMention.showInfoText(getString(R.string.mention_view_waiting_for_confirmation_text), null);
            }

            viewSelectionButton.setText(getString(R.string.casting_view_section_selection_waiting_button));
            // Both the plain and the custom listener are cleared, so neither the normal nor the
            // custom click path of the button runs.
            viewSelectionButton.setOnClickListener(null);
            viewSelectionButton.setCustomClickListener(null);
        }

        // In the booked state, the message-artist and create-event alerts appear only the first
        // time this casting id is missing from the set stored through WipAuth. The id is saved
        // before the alerts are added.
        if (casting.getState().equalsIgnoreCase("booked")) {
            Context context = this;
            Set<String> bookedCastings = WipAuth.getInstance(context).getBookedCastings();
            // Ids are stored as strings, and a null set counts as empty. Example: casting 42 with
            // a stored set {"17"} becomes {"17","42"}, is saved, and the alerts show; the next
            // bind finds "42" and skips them.
            if (bookedCastings == null || !bookedCastings.contains(String.valueOf(casting.realmGet$id()))) {
                if (bookedCastings == null) {
                    bookedCastings = new HashSet<>();
                }
                bookedCastings.add(String.valueOf(casting.realmGet$id()));
                WipAuth.getInstance(context).setBookedCastings(bookedCastings);
                showWriteArtistAlert();
                showCreateEventAlert();
            }

            SpannableStringBuilder bookingCode = new SpannableStringBuilder();
            bookingCode.append(getString(R.string.castings_section_owner_booking_code_placeholder));

            // The span is set before the newline and the code are appended and is exclusive at
            // both ends, so only the placeholder label gets the booking-code style and the code
            // stays plain.
            bookingCode.setSpan(
                    new TextAppearanceSpan(this, R.style.AppTextAppearance_BookingCode),
                    0, bookingCode.toString().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            bookingCode.append("\n");

            // Code
            bookingCode.append(casting.getBookingCode());

            // The shared booking-code row drops its mention and shows the label plus code instead.
            CastingArtistRow artistRow = (CastingArtistRow) this.findViewById(R.id.booking_code_mention);
            artistRow.hideMention();
            artistRow.showBookingCode(bookingCode);
            artistRow.setVisibility(View.VISIBLE);

            artistMention.showInfoText(getString(R.string.mention_view_booked_text), ContextCompat.getColor(this, R.color.wip));

            // Once booked, the owner no longer needs the selection button.
            viewSelectionButton.setVisibility(View.GONE);
        }
    }

    // selected candidate actions
    private void updateSelectionState(String state) {
        // Renders the current artist's own application row. "selected" adds confirm and cancel
        // buttons, and "confirmed" adds the pay-code entry. The cases match these exact lowercase
        // strings, and any other value changes nothing.
        switch (state) {
            case "selected": // => selected candidate actions
                artistMention.setUser(WipAuth.getUser());
                artistMention.showAcceptButton(getString(R.string.general_action_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        view.setEnabled(false);
                        // Confirms this user's application. The row is redrawn in place, without
                        // reloading the casting, only when the reply carries a confirmed state.
                        WipApi.getApi().applicationConfirm(casting.getSelfApplication().getId(), null).enqueue(new ApiCallback<Wrapper<Application>>(CastingActivity.this) {
                            @Override
                            public void onSuccess(Wrapper<Application> response) {
                                if (response.data() != null && response.data().getState() != null && response.data().getState().equalsIgnoreCase("confirmed")) {
                                    showConfirmedAlert();
                                    artistMention.hideAcceptButton();
                                    artistMention.hideCancelButton();
                                    // Calling again with "confirmed" redraws the row as booked and
                                    // adds the pay-code entry below it.
                                    updateSelectionState("confirmed");
                                }
                            }

                            @Override
                            public boolean handleError(Call<Wrapper<Application>> call, Response<Wrapper<Application>> response) {
                                // Only the error path enables the button again here, so the user
                                // can retry after a failed confirm.
                                view.setEnabled(true);
                                return super.handleError(call, response);
                            }
                        });
                    }
                });

                artistMention.showCancelButton(getString(R.string.general_action_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        view.setEnabled(false);
                        // A successful cancel hides the whole artist row; the casting is not
                        // reloaded.
                        WipApi.getApi().applicationCancel(casting.getSelfApplication().getId(), null).enqueue(new ApiCallback<Wrapper<Application>>(CastingActivity.this) {
                            @Override
                            public void onSuccess(Wrapper<Application> response) {
                                artistMention.setVisibility(View.GONE);
                            }

                            @Override
                            public boolean handleError(Call<Wrapper<Application>> call, Response<Wrapper<Application>> response) {
                                view.setEnabled(true);
                                return super.handleError(call, response);
                            }
                        });
                    }
                });

                // The media preview is shown only when the own application has media, and is
                // hidden otherwise.
                if (casting.getSelfApplication() != null && casting.getSelfApplication().getMedia() != null) {
                    artistMention.showMedia(casting.getSelfApplication().getMedia());
                } else {
                    artistMention.hideMedia();
                }

                artistMention.setVisibility(View.VISIBLE);
                break;
            case "confirmed": // => booking code
                applyButton.setVisibility(View.GONE);

                artistMention.setUser(WipAuth.getUser());
                // The booked info text is inside the media branch, so without media the row shows
                // the user only.
                if (casting.getSelfApplication() != null && casting.getSelfApplication().getMedia() != null) {
                    artistMention.showMedia(casting.getSelfApplication().getMedia());
                    artistMention.showInfoText(getString(R.string.mention_view_booked_text), ContextCompat.getColor(this, R.color.wip));

                } else {
                    artistMention.hideMedia();
                }

                artistMention.setVisibility(View.VISIBLE);

                // Final so that the pay-code listener can read and mark this row's edit text.
                final CastingArtistRow row = (CastingArtistRow) findViewById(R.id.booking_code_mention);
                row.hideMention();
                row.showPayCode(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        view.setEnabled(false);

                            // An empty code marks the field as required and enables the button
                            // again without calling the API.
                            if (TextUtils.isEmpty(row.getBookingCodeEditText())) {
                                row.setBookingCodeEditTextError(getString(R.string.general_required));
                                view.setEnabled(true);
                            } else {
                                String payCode = row.getBookingCodeEditText();

                                // Pays with the typed code. The field list is wrapped as
                                // casting{...} so the returned application embeds the casting with
                                // the same fields that loadCasting asks for.
                                WipApi.getApi().payCastingApplication(
                                        casting.getSelfApplication().getId(),
                                        payCode,
                                        String.format("casting{%s}", "owner,venue,organizer,self_applied,self_application{media,status},counters{onboard_applications},organizer_mention,venue_mention,booking_code,selected_application{media,user,status},is_unselectable"))
                                        .enqueue(new ApiCallback<Wrapper<Application>>(CastingActivity.this) {
                                            @Override
                                            public void onSuccess(Wrapper<Application> wrapper) {
                                                // The dialog cannot be cancelled, so OK is the only
                                                // way out. OK reloads the casting so bindCasting
                                                // shows its new state.
                                                final AlertDialog.Builder builder = new AlertDialog.Builder(CastingActivity.this);
                                                builder.setMessage(R.string.casting_application_pay_dialog_title);
                                                builder.setCancelable(false);
                                                builder.setNeutralButton(R.string.general_action_ok, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        loadCasting();
                                                        dialog.dismiss();
                                                    }
                                                });
                                                builder.show();
                                            }

                                            @Override
                                            public void onResponse(Call<Wrapper<Application>> call, Response<Wrapper<Application>> response) {
                                                // Every HTTP reply enables the pay button again
                                                // before the default success or error dispatch.
                                                view.setEnabled(true);
                                                super.onResponse(call, response);
                                            }
                                        });
                            }
                    }
                });

                row.setVisibility(View.VISIBLE);
                viewSelectionButton.setVisibility(View.GONE);
                break;
        }
    }

    // mention related
    private void bindMentions() {

        // bind organizer, venue data
        Mention mention = casting.getOrganizerMention();
        // Both branches pass the value as is, so the view gets either the mention or null,
        // together with the casting; the organizer and venue mentions are handled the same way.
        if (mention != null) {
            organizerMention.bind(mention, casting);
        } else {
            organizerMention.bind(null, casting);
        }

        mention = casting.getVenueMention();
        if (mention != null) {
            venueMention.bind(mention, casting);
        } else {
            venueMention.bind(null, casting);
        }
    }

    // ------------------------------------------------------------------------

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shared by the buttons wired in bindViews. Apply opens the application screen for
            // castingId, more opens the context menu, and up navigates up. bindAppliedState
            // removes this listener from the apply button.
            switch (v.getId()) {
                case R.id.button_apply:
                    Intent intent = ApplicationActivity.newIntent(CastingActivity.this, castingId);
                    startActivity(intent);
                    break;
                case R.id.button_more:
                    actionMore(v);
                    break;
                case R.id.button_up:
                    CastingActivity.this.onNavigateUp();
                    break;
            }
        }
    };

    // ------------------------------------------------------------------------

    private void reportCasting(String message) {
        // On success a tap-to-dismiss confirmation banner is added with no auto-hide; ApiCallback
        // handles any failure.
        WipApi.getApi().castingReport(castingId, message).enqueue(new ApiCallback<Wrapper<Void>>(this) {
            @Override
            public void onSuccess(Wrapper<Void> response) {
                AlertView alertView = new AlertView(CastingActivity.this);
                alertView.enableTapToDismiss();
                alertView.setTitleText(R.string.casting_view_section_successful_report);

                alertContainer.addView(alertView);
            }
        });
    }

    // ------------------------------------------------------------------------

    public void actionMore(View view) {
        // The view is registered only while the menu opens, so the button does not keep a
        // long-press menu afterwards.
        registerForContextMenu(view);
        openContextMenu(view);
        unregisterForContextMenu(view);
    }

    /**
     * Shares a plain-text link built from castingId, with a fixed subject, through the system
     * chooser.
     */
    public void actionShare(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);

        sendIntent.setType("text/plain");

        // FLAG_ACTIVITY_NEW_DOCUMENT has the same value as FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET,
        // which is its name before API 21, so both branches set the same bit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        else
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        String mailSubject = "Sur stage.example !";
        String description = "https://www.stage.example/castings/" + castingId;

        sendIntent.putExtra(Intent.EXTRA_SUBJECT, mailSubject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, description);
        startActivity(Intent.createChooser(sendIntent, "Share link!"));
    }

    /**
     * Asks for confirmation first. After a successful delete a new my-castings screen is started
     * so the list is reloaded.
     */
    public void actionDelete(View view) {
        new AlertDialog.Builder(CastingActivity.this)
                .setTitle(R.string.casting_view_section_delete_dialog_title)
                .setMessage(R.string.casting_view_section_delete_dialog_message)
                .setCancelable(true)
                .setPositiveButton(R.string.general_action_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WipApi.getApi().deleteCasting(castingId, null).enqueue(new ApiCallback<Wrapper<Void>>(CastingActivity.this) {
                            @Override
                            public void onSuccess(Wrapper<Void> casting) {
                                // reload my_castings page
                                Intent intent = MyCastingsActivity.newIntent(CastingActivity.this);
                                startActivity(intent);
                            }
                        });
                    }
                })
                .setNegativeButton(R.string.general_action_cancel, null)
                .create()
                .show();
    }

    public void actionEdit(View view) {
        // The edit screen gets only the id and loads the casting itself.
        startActivity(EditCastingActivity.editIntent(this, castingId));
    }

    /**
     * Builds a report dialog with one text field. The positive button's listener is swapped in
     * onShow, so an empty field shakes and shows a required error instead of closing. Only
     * non-empty text is sent through reportCasting, and only then does the dialog close.
     */
    public void actionReport(View view) {
        final EditText input = new EditText(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        final LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(lp);

        // setMargins takes pixels. lp is the same object already given to linearLayout, so the
        // 40-pixel side margins apply to both views.
        lp.setMargins(40, 0, 40, 0);
        input.setLayoutParams(lp);
        input.setHint(R.string.casting_view_section_report_dialog_input_hint);
        linearLayout.addView(input);

        final AlertDialog dialog = new AlertDialog.Builder(CastingActivity.this)
                .setMessage(R.string.casting_view_section_report_dialog_title)
                .setView(linearLayout)
                .setCancelable(false)
                .setPositiveButton(R.string.casting_view_section_report_dialog_positive_button, null)
                .setNegativeButton(R.string.casting_view_section_report_dialog_negative_button, null)
                .create();

        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(input.getText())) {
                    Animation shake = AnimationUtils.loadAnimation(CastingActivity.this, R.anim.shake);
                    input.startAnimation(shake);
                    input.setError(getResources().getString(R.string.general_required));
                } else {
                    reportCasting(input.getText().toString());
                    dialog.dismiss();
                }
            }
        };

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // getButton returns the button only after the dialog is shown, which is why the
                // listener is attached here.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(listener);
            }
        });

        dialog.show();
    }

    // send message
    private void showConfirmedAlert() {
        AlertView confirmedAlert = new AlertView(this);
        confirmedAlert.setStartDelay(600);
        confirmedAlert.setType(AlertView.AlertType.INPUT);
        confirmedAlert.enableSwipeToDismiss();

        confirmedAlert.setTitleText(R.string.casting_view_section_confirmed_selection_alert_title);

        String subText = getString(R.string.casting_view_section_confirmed_selection_alert_sub_title, casting.getOwner().realmGet$display_name());
        // start and end bracket the first match of the owner's display name in the formatted text.
        // Example: a 20-character text ending with a 5-character name gives start 15 and end 20.
        int start = subText.indexOf(casting.getOwner().realmGet$display_name());
        int end = start + casting.getOwner().realmGet$display_name().length();

        SpannableStringBuilder secondaryText = new SpannableStringBuilder(subText);

        secondaryText.setSpan(
                new StyleSpan(Typeface.BOLD),
                start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        confirmedAlert.setSecondaryText(secondaryText.toString());

        confirmedAlert.setAlertViewListener(new AlertView.AlertViewListener() {
            @Override
            public void onSend(final View view, String message, final AlertView alert) {
                view.setEnabled(false);
                alert.hide();
                // The message opens a conversation with the casting owner.
                WipApi.getApi().createConversation(casting.getOwnerId(), message, null).enqueue(new ApiCallback<Wrapper<Message>>(CastingActivity.this) {
                    @Override
                    public void onSuccess(Wrapper<Message> message) {
                        AlertView sentAlert = new AlertView(CastingActivity.this);
                        sentAlert.setStartDelay(700);
                        sentAlert.setAutoHideAfter(3000);
                        sentAlert.setTitleText(R.string.casting_view_section_confirmed_selection_sent_alert);
                        sentAlert.enableTapToDismiss();

                        alertContainer.addView(sentAlert);
                    }
                });
            }

            @Override
            public void onAccept(View view, AlertView alert) {

            }

            @Override
            public void onDecline(View view, AlertView alert) {

            }

            @Override
            public void onAlert(View view, AlertView alert) {

            }
        });

        alertContainer.addView(confirmedAlert);
    }

    /**
     * Returns quietly unless the casting has a selected application with a user. Otherwise the
     * owner gets an input alert to message that artist, and the alert hides only after the
     * conversation is created.
     */
    private void showWriteArtistAlert() {
        if (casting == null || casting.getSelectedApplication() == null || casting.getSelectedApplication().getUser() == null) {
            return;
        }
        final AlertView alert = new AlertView(this);
        final User artist = casting.getSelectedApplication().getUser();
        alert.setType(AlertView.AlertType.INPUT);

        String title = getResources().getString(R.string.casting_view_section_write_artist_alert_title);
        String subTitle = getResources().getString(R.string.casting_view_section_write_artist_alert_sub_title, artist.realmGet$display_name());
        SpannableStringBuilder secondaryText = new SpannableStringBuilder(subTitle);

        secondaryText.setSpan(
                new StyleSpan(Typeface.BOLD),
                0, artist.realmGet$display_name().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        alert.setTitleText(title);
        alert.setSecondaryText(secondaryText.toString());

        alert.setAlertViewListener(new AlertView.AlertViewListener() {
            @Override
            public void onSend(final View view, String message, final AlertView alertView) {
                view.setEnabled(false);
                // The message goes to the selected artist's id through a new conversation.
                WipApi.getApi().createConversation(artist.realmGet$id(), message, null).enqueue(new ApiCallback<Wrapper<Message>>(CastingActivity.this) {
                    @Override
                    public void onSuccess(Wrapper<Message> message) {
                        alert.hide();
                    }
                });
            }

            @Override
            public void onAccept(View view, AlertView alertView) {

            }

            @Override
            public void onDecline(View view, AlertView alertView) {

            }

            @Override
            public void onAlert(View view, AlertView alertView) {

            }
        });

        alertContainer.addView(alert);
    }

    /**
     * Confirm-type alert: accept opens event creation for this casting's id and hides the alert,
     * and decline just hides it.
     */
    private void showCreateEventAlert() {
        final AlertView alert = new AlertView(this);
        alert.setType(AlertView.AlertType.CONFIRM);
        alert.setTitleText(R.string.casting_view_section_create_event_alert_title);

        alert.setAlertViewListener(new AlertView.AlertViewListener() {
            @Override
            public void onSend(View view, String message, AlertView alertView) {

            }

            @Override
            public void onAccept(View view, AlertView alertView) {
                startActivity(EditEventActivity.createIntentForCasting(CastingActivity.this, casting.realmGet$id()));
                alert.hide();
            }

            @Override
            public void onDecline(View view, AlertView alertView) {
                alert.hide();
            }

            @Override
            public void onAlert(View view, AlertView alertView) {

            }
        });

        alertContainer.addView(alert);
    }

    @Override
    public void onCustomClick() {
        // Same confirmation as alert id 1 passed to onCreate.
        showUnselectAlert();
    }

    /**
     * Confirm-type alert to remove the selected candidate. Decline just hides it. Accept deletes
     * the selection; any HTTP reply hides the alert, and success opens the candidates screen and
     * finishes this one.
     */
    private void showUnselectAlert() {
        final AlertView alert = new AlertView(this);
        alert.setType(AlertView.AlertType.CONFIRM);
        alert.setTitleText(R.string.casting_view_section_unselect_candidate_title);

        alert.setAlertViewListener(new AlertView.AlertViewListener() {
            @Override
            public void onSend(View view, String message, AlertView alertView) {

            }

            @Override
            public void onAccept(View view, AlertView alertView) {
                // The accept button stays disabled because the alert is hidden on any reply.
                view.setEnabled(false);
                WipApi.getApi().deleteCastingSelection(castingId, "owner,venue,organizer,self_applied,self_application{media,status},counters{onboard_applications},organizer_mention,venue_mention,booking_code,selected_application{media,user,status},is_unselectable").enqueue(new ApiCallback<Wrapper<Casting>>(CastingActivity.this) {
                    @Override
                    public void onSuccess(Wrapper<Casting> castings) {
                        Intent intent = CastingCandidatesActivity.newIntent(CastingActivity.this, castingId);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onResponse(Call<Wrapper<Casting>> call, Response<Wrapper<Casting>> response) {
                        alert.hide();
                        super.onResponse(call, response);
                    }
                });
            }

            @Override
            public void onDecline(View view, AlertView alertView) {
                alert.hide();
            }

            @Override
            public void onAlert(View view, AlertView alertView) {

            }
        });

        alertContainer.addView(alert);
    }
}
