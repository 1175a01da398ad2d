/*
 * Shows one casting as a card: description, budget, time span and a countdown to the submission
 * deadline. It also picks what the action area shows: an apply button, a filled applied, booked or
 * confirmed state, or a selection button for the casting's owner. setCasting reads the application
 * field, so setApplication should come first. Taps on the card, the apply button and the pay OK
 * button all go to onClick, which branches on the view id. A pay code is sent to the API, and once
 * the user closes the confirmation dialog the row is rebound to the returned application and its
 * casting.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.activities.ApplicationActivity;
import com.cylalia.savarin.app.activities.CastingActivity;
import com.cylalia.savarin.app.models.Application;
import com.cylalia.savarin.app.models.Casting;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.utils.DateUtils2;

import org.joda.time.DateTime;
import org.joda.time.Duration;

import retrofit2.Call;
import retrofit2.Response;

public class CastingRow extends CardView implements View.OnClickListener {

    private Casting casting;
    private Application application;
    /**
     * Read from styled attribute index 0 and used only in the constructor. Each setCasting call
     * hides the pay fields again unless the application is confirmed.
     */
    private boolean payCodeShown;

    private CastingHeader thumbnail;
    private TextView description;
    private TextView price;
    private TextView submissionTime;
    private TextView countDown;
    private Button applyButton;
    private MediaThumbnail mediaThumbnail;
    private ViewSelectionButton selectionButton;

    private EditText payCode;
    private RelativeLayout payCodeContainer;
    private Button payOkButton;

    /**
     * Labels that setBookingStatus can put on the apply button in place of the label setCasting
     * chose.
     */
    public enum BookingStatus {
        BOOKED, PENDING, MISSED
    }

    public CastingRow(Context context) {
        this(context, null);
    }

    public CastingRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CastingRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(getContext(), R.layout.part_casting_row, this);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CastingRow);
        // The flag stays false when the layout does not set the attribute.
        if (a.hasValue(0))
            payCodeShown = a.getBoolean(0, false);
        a.recycle();

        thumbnail = (CastingHeader) findViewById(R.id.casting_thumbnail);
        description = (TextView) findViewById(R.id.text_casting_description);
        price = (TextView) findViewById(R.id.text_casting_price);
        submissionTime = (TextView) findViewById(R.id.text_casting_submission_time);
        countDown = (TextView) findViewById(R.id.text_casting_count_down);
        applyButton = (Button) findViewById(R.id.button_apply);
        mediaThumbnail = (MediaThumbnail) findViewById(R.id.media_thumbnail);
        selectionButton = (ViewSelectionButton) findViewById(R.id.button_view_selection);

        payCode = (EditText) findViewById(R.id.edit_pay_code);
        payCodeContainer = (RelativeLayout) findViewById(R.id.edit_pay_code_container);
        payOkButton = (Button) findViewById(R.id.button_pay_ok);

        if (payCodeShown)
            showPayFields();

        // The card itself and the apply button share onClick. A tap on the card falls through to
        // the default branch.
        setOnClickListener(this);
        applyButton.setOnClickListener(this);
    }

    public void showPayFields() {
        // The pay OK listener is only attached while the fields are visible. hidePayFields removes
        // it again.
        payCodeContainer.setVisibility(VISIBLE);
        payCode.setVisibility(VISIBLE);
        payOkButton.setVisibility(VISIBLE);
        payOkButton.setOnClickListener(this);
    }

    public void hidePayFields() {
        payCodeContainer.setVisibility(GONE);
        payCode.setVisibility(GONE);
        payOkButton.setVisibility(GONE);
        payOkButton.setOnClickListener(null);
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * Every call first restores the default apply look and hides pay fields and media, so nothing
     * from an earlier binding carries over. It then branches on state, ownership, user role and
     * existing application.
     */
    public void setCasting(Casting casting) {
        this.casting = casting;
        thumbnail.setCasting(casting);
        description.setText(casting.getDescription());

        price.setText(casting.getBudget());

        DateTime start = new DateTime(casting.getStartDateTime());
        DateTime end = new DateTime(casting.getEndDateTime());
        // 86400 seconds is 24 hours. A span of 8 hours shows the start as day, month and time and
        // the end as a time only. A span of 30 hours repeats day and month on the end.
        if (new Duration(start, end).getStandardSeconds() < 86400)
            submissionTime.setText(String.format("%s - %s", start.toString("dd MMM, HH:mm"), end.toString("HH:mm")));
        else
            submissionTime.setText(String.format("%s - %s", start.toString("dd MMM, HH:mm"), end.toString("dd MMM, HH:mm")));

        DateTime deadline = new DateTime(casting.getSubmissionEndDate());
        DateTime now = new DateTime();
        Duration countDownDuration = new Duration(now, deadline);
        // getStandardMinutes truncates. With 40 seconds left it returns 0, so the casting already
        // counts as ended and the apply button is hidden. A past deadline gives a negative value.
        if (countDownDuration.getStandardMinutes() > 0) {
            countDown.setText(DateUtils2.formatDuration(countDownDuration));
        } else {
            countDown.setText(R.string.casting_row_section_count_down_end);
            applyButton.setVisibility(View.GONE);
        }

        // Resets the button to its default apply look, since an earlier call may have switched it
        // to the filled applied style.
        applyButton.setOnClickListener(this);
        applyButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_add, 0, 0, 0);
        applyButton.setText(R.string.casting_row_section_apply_button);
        applyButton.setTextColor(getContext().getResources().getColor(R.color.secondaryText));
        applyButton.setBackgroundResource(R.drawable.button_background);

        hidePayFields();
        mediaThumbnail.setVisibility(View.GONE);

        // Expired or outdated castings hide both buttons, whatever the countdown says.
        if (this.casting.getState().equalsIgnoreCase("expired") || this.casting.getState().equalsIgnoreCase("outdated")) {
            applyButton.setVisibility(GONE);
            selectionButton.setVisibility(View.GONE);
        } else {
            // For other states apply stays visible only while at least one whole minute remains.
            // The checks below may override this.
            applyButton.setVisibility(countDownDuration.getStandardMinutes() > 0 ? VISIBLE : GONE);
            selectionButton.setVisibility(View.GONE);

            // The owner gets the selection button instead of apply. A casting in the decided state
            // changes its label to the waiting text.
            if (WipAuth.isCurrentUserId(casting.getOwnerId())) {
                applyButton.setVisibility(GONE);
                selectionButton.setVisibility(VISIBLE);
                selectionButton.setCasting(this.casting);
                selectionButton.setEnabled(true);
                if (this.casting.getState().equalsIgnoreCase("decided")) {
                    selectionButton.setText(getContext().getString(R.string.casting_view_section_selection_waiting_button));
                }
            } else if (!WipAuth.getUser().isArtist_()) {
                // Only artists may apply, so other users see no action button.
                applyButton.setVisibility(GONE);
            } else if (casting.getSelfApplied() || application != null) {
                // The button shows the application's state, also after the deadline.
                applyButton.setVisibility(VISIBLE);
                // Removing the listener means tapping the filled button no longer opens the
                // application screen.
                applyButton.setOnClickListener(null);

                applyButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_check_light, 0, 0, 0);
                applyButton.setTextColor(getContext().getResources().getColor(android.R.color.white));
                applyButton.setBackgroundResource(R.drawable.button_background_pressed);
                // The casting's own self application and the application set through
                // setApplication are both checked. Selected is tested before confirmed, so a
                // selected state wins. Only confirmed shows the pay code fields.
                if ((this.casting.getSelfApplication() != null && this.casting.getSelfApplication().getState().equalsIgnoreCase("selected")) || (application != null && application.getState().equalsIgnoreCase("selected"))) {
                    applyButton.setText(R.string.casting_row_section_booked_button);
                } else if ((this.casting.getSelfApplication() != null && this.casting.getSelfApplication().getState().equalsIgnoreCase("confirmed")) || (application != null && application.getState().equalsIgnoreCase("confirmed"))) {
                    applyButton.setText(R.string.casting_row_section_confirmed_button);
                    showPayFields();
                } else
                    applyButton.setText(R.string.casting_row_section_applied_button);

                // Media is taken only from the casting's self application, never from the
                // application field.
                if (this.casting.getSelfApplication() != null && this.casting.getSelfApplication().getMedia() != null) {
                    mediaThumbnail.setMedia(this.casting.getSelfApplication().getMedia());
                    mediaThumbnail.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Changes the label and switches to the filled style without a click action. setCasting resets
     * the button, so this must be called after it.
     */
    public void setBookingStatus(BookingStatus status) {
        switch (status) {
            case BOOKED:
                applyButton.setText(R.string.casting_row_section_booked_button);
                break;
            case PENDING:
                applyButton.setText(R.string.casting_row_section_pending_button);
                break;
            case MISSED:
                applyButton.setText(R.string.casting_row_section_missed_button);
                break;
        }

        applyButton.setOnClickListener(null);
        applyButton.setTextColor(getContext().getResources().getColor(android.R.color.white));
        applyButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_check_light, 0, 0, 0);
        applyButton.setBackgroundResource(R.drawable.button_background_pressed);
    }

    public Casting getCasting() {
        return casting;
    }

    @Override
    public void onClick(View view) {
        // Clicks before any casting is bound do nothing.
        if (casting == null)
            return;

        switch (view.getId()) {
            case R.id.button_apply:
                Intent intent = ApplicationActivity.newIntent(getContext(), casting.realmGet$id());
                getContext().startActivity(intent);
                break;
            case R.id.button_pay_ok:
                // An empty code only marks the field with an error and sends no request.
                if (TextUtils.isEmpty(payCode.getText())) {
                    payCode.setError(getContext().getString(R.string.general_required));
                    break;
                }

                String code = payCode.getText().toString();
                // The application set on the row takes precedence over the casting's self
                // application.
                Long appId = application != null ? application.getId() : casting.getSelfApplication() != null ? casting.getSelfApplication().getId() : null;

                // The third argument lists the nested casting fields to return with the
                // application. setCasting later reads owner, state and self application from that
                // casting.
                WipApi.getApi().payCastingApplication(appId, code,
                        String.format("casting{%s}", "owner,venue,organizer,self_applied,self_application{media,status},counters{onboard_applications},organizer_mention,venue_mention,booking_code,selected_application{media,user,status},is_unselectable")
                ).enqueue(new ApiCallback<Wrapper<Application>>(getContext()) {
                    @Override
                    public void onSuccess(final Wrapper<Application> wrapper) {
                        new AlertDialog.Builder(CastingRow.this.getContext())
                                .setMessage(R.string.casting_application_pay_dialog_title)
                                .setCancelable(false)
                                .setNeutralButton(R.string.general_action_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The row is rebound only here. The dialog cannot be
                                        // cancelled, so OK is the only way out. setApplication
                                        // runs before setCasting so the new application decides
                                        // the button state.
                                        application = wrapper.data();
                                        casting = application.getCasting();
                                        setApplication(application);
                                        setCasting(casting);
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }

                    @Override
                    public void onResponse(Call<Wrapper<Application>> call, Response<Wrapper<Application>> response) {
                        super.onResponse(call, response);
                    }
                });
                break;
            // Only the card, apply and pay OK views carry this listener, so this branch handles
            // taps on the card itself.
            default:
                // Forward to casting activity
                getContext().startActivity(CastingActivity.createIntent(getContext(), casting.realmGet$id()));
                break;
        }
    }
}
