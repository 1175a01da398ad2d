/*
 * Models a notification stored in Realm and turns it into what the UI and the device show.
 * getIntent picks the screen to open, first by resolving the uri as a deep link and otherwise by
 * the subject_type and event_type pair. getMessage builds the display text from message, or from a
 * string resource chosen by the same pair. buildDeviceNotification combines both with the event
 * user's name and downloaded avatar into a system notification. The methods above the accessors
 * read state only through realmGet$, so they work on a plain object and on a Realm-managed proxy
 * alike.
 */
package com.cylalia.savarin.app.models;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.activities.CastingActivity;
import com.cylalia.savarin.app.activities.DeepLinkActivity;
import com.cylalia.savarin.app.activities.EventActivity;
import com.cylalia.savarin.app.activities.MediaActivity;
import com.cylalia.savarin.app.activities.MyApplicationsActivity;
import com.cylalia.savarin.app.activities.NotificationsActivity;
import com.cylalia.savarin.app.activities.UserActivity;
import com.cylalia.savarin.app.bean.Formatter;

import io.realm.NotificationRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.annotations.PrimaryKey;

import java.io.IOException;
import java.io.InputStream;

/**
 * The public fields back the realmGet$/realmSet$ accessors below; on a managed proxy those
 * accessors are overridden to use the database row, so code should call them rather than touch the
 * fields.
 */
public class Notification extends RealmObject implements NotificationRealmProxyInterface {

    /**
     * Extra key; buildDeviceNotification puts realmGet$id() under it on the intent that the system
     * notification launches.
     */
    public static final String INTENT_FROM_NOTIFICATION_ID = "Notification$Intent.from_notification_id";
    /**
     * Comma-separated list of this model's field names, with the two event_user fields that
     * getMessage and buildDeviceNotification read nested in braces; user_id and user are not in
     * it.
     */
    public static final String FIELDS = "id,multiplicity,created_at,visited,subject_type,message,uri,subject_id,event_type,data,event_user_id,event_user{display_name,avatar_url}";
    static final String TAG = "Acme.Model.Notification";
    /**
     * Primary key, so Realm keeps one row per id; the same id is cast to int as the PendingIntent
     * request code.
     */
    @PrimaryKey
    public long id;
    public long user_id;
    public User user;
    /**
     * Compared against SubjectTypes; getIntent and getMessage match it case-sensitively,
     * getMessageResource ignores case.
     */
    public String subject_type;
    public Long subject_id;
    /**
     * Only meaningful together with subject_type: mention_created, for instance, maps to different
     * text for Event and for Casting.
     */
    public String event_type;
    public User event_user;
    public Long event_user_id;
    /**
     * Extra payload; getIntent reads its casting_id for Application notifications.
     */
    public NotificationData data;
    public String created_at;
    /**
     * Deep link tried first by getIntent; when it is null or DeepLinkActivity cannot map it, the
     * subject-based choice decides.
     */
    public String uri;
    public Integer multiplicity;
    /**
     * Boxed, so it can be null; isVisited unboxes it and then throws NullPointerException.
     */
    public Boolean visited;
    /**
     * When non-null, getMessage shows this text as is and skips the resource lookup.
     */
    public String message;

    /**
     * When Realm builds its generated proxy subclass, this hands the proxy its object context
     * before any accessor runs; for a plain new Notification() the check is false and nothing
     * happens.
     */
    public Notification() {
        // Let a Realm-managed proxy initialise its object context
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Deprecated
    public long getId() {
        return realmGet$id();
    }

    @Deprecated
    public String getSubjectType() {
        return realmGet$subject_type();
    }

    /**
     * Unboxes the Long subject_id, so a notification without a subject id throws
     * NullPointerException here.
     */
    @Deprecated
    public long getSubjectId() {
        return realmGet$subject_id();
    }

    @Deprecated
    public String getEventType() {
        return realmGet$event_type();
    }

    @Deprecated
    public User getEventUser() {
        return realmGet$event_user();
    }

    @Deprecated
    public String getCreatedAt() {
        return realmGet$created_at();
    }

    @Deprecated
    public boolean isVisited() {
        return realmGet$visited();
    }

    @Deprecated
    public long getUserId() {
        return realmGet$user_id();
    }

    @Deprecated
    public User getUser() {
        return realmGet$user();
    }

    @Deprecated
    public NotificationData getNotificationData() {
        return realmGet$data();
    }

    /**
     * Maps subject_type and event_type, ignoring case, to a string resource for Application,
     * Casting and Tip subjects, and returns -1 when either is null or the pair is unknown.
     * Example: subject "casting" with "APPLICATION_CREATED" still yields
     * notification_casting_application_created. The pairs it knows are not the ones getMessage
     * knows.
     */
    @Deprecated
    public int getMessageResource() {
        int resId = -1;
        if (realmGet$subject_type() != null && realmGet$event_type() != null) {
            if (realmGet$subject_type().equalsIgnoreCase(Notification.SubjectTypes.APPLICATION)) {

                if (realmGet$event_type().equalsIgnoreCase(Notification.EventTypes.APPLICATION_REFUSED)) {
                    resId = R.string.notification_application_application_refused;
                } else if (realmGet$event_type().equalsIgnoreCase(Notification.EventTypes.APPLICATION_SELECTED)) {
                    resId = R.string.notification_application_application_selected;
                }

            } else if (realmGet$subject_type().equalsIgnoreCase(Notification.SubjectTypes.CASTING)) {

                if (realmGet$event_type().equalsIgnoreCase(Notification.EventTypes.APPLICATION_CANCELLED)) {
                    resId = R.string.notification_casting_application_canceled;
                } else if (realmGet$event_type().equalsIgnoreCase(Notification.EventTypes.APPLICATION_CONFIRMED)) {
                    resId = R.string.notification_casting_application_confirmed;
                } else if (realmGet$event_type().equalsIgnoreCase(Notification.EventTypes.APPLICATION_CREATED)) {
                    resId = R.string.notification_casting_application_created;
                } else if (realmGet$event_type().equalsIgnoreCase(Notification.EventTypes.CASTING_DESTROYED)) {
                    resId = R.string.notification_casting_casting_destroyed;
                }

            } else if (realmGet$subject_type().equalsIgnoreCase(Notification.SubjectTypes.TIP)) {

                if (realmGet$event_type().equalsIgnoreCase(Notification.EventTypes.TIP_CREATED)) {
                    resId = R.string.notification_event_tip_created;
                }

            }
        }
        return resId;
    }


    /**
     * Chooses the screen for this notification: a resolvable uri deep link wins, then a choice per
     * subject_type, and Tip, unlisted or null subject types open the notification list.
     */
    public Intent getIntent(Context _context) {
        Intent intent;
        if (realmGet$uri() != null) {
            // A uri that DeepLinkActivity cannot resolve gives null, and control falls through to
            // the subject-based choice instead of failing.
            intent = DeepLinkActivity.uriToIntent(Uri.parse(realmGet$uri()), _context, null);
            if (intent != null) {
                Log.i("Acme", "Notification#getIntent() intent generated from DeepLinking : " + intent);
                return intent;
            }
        }
        // Switching on a null String throws NullPointerException, hence the guard; a type matching
        // no case skips the switch and reaches the fallback below.
        if (realmGet$subject_type() != null)
            switch (realmGet$subject_type()) {
                case SubjectTypes.MEDIA:
                    return MediaActivity.createIntent(_context, Formatter.longToString(realmGet$subject_id()));
                case SubjectTypes.EVENT:
                    return EventActivity.createIntent(_context, Formatter.longToString(realmGet$subject_id()));
                case SubjectTypes.USER:
                    // For subscription_created the event user's profile opens, taken from
                    // event_user_id rather than subject_id.
                    if (EventTypes.SUBSCRIPTION_CREATED.equals(realmGet$event_type())) {
                        return UserActivity.createIntent(_context, Formatter.longToString(realmGet$event_user_id()));
                    } else {
                        return UserActivity.createIntent(_context, Formatter.longToString(realmGet$subject_id()));
                    }
                case SubjectTypes.APPLICATION:
                    // Without a casting_id in data there is no casting to target, so the
                    // applications list is opened.
                    if (realmGet$data() != null && realmGet$data().realmGet$casting_id() != null)
                        return CastingActivity.createIntent(_context, realmGet$data().realmGet$casting_id().longValue());
                    else
                        return MyApplicationsActivity.createIntent(_context);
                case SubjectTypes.CASTING:
                    // For casting_destroyed the applications list opens instead of the casting; in
                    // the other branch subject_id is unboxed, so it must be non-null.
                    if (EventTypes.CASTING_DESTROYED.equals(realmGet$event_type()))
                        return MyApplicationsActivity.createIntent(_context);
                    else
                        return CastingActivity.createIntent(_context, realmGet$subject_id().longValue());
            }
        // Reached with no usable deep link and a Tip, unlisted or null subject type.
        intent = NotificationsActivity.newIntent(_context);
        return intent;
    }

    /**
     * Builds display text: optionally the bold event user name and a space, then either message or
     * a resource text picked by subject_type and event_type. Example: _withPseudo true, no
     * message, subject "Event" and "attendee_created" give the bold name, " ", then the text of
     * notification_event_attendance_created.
     */
    public CharSequence getMessage(Context _context, boolean _withPseudo) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Stays 0 when no pair matches; generated resource ids are positive, so the check below
        // reads 0 as not found.
        int ressourceID = 0;

        if (_withPseudo) {
            // Falls back to the wip_music string when the event user or its name is missing, so
            // there is always a name to append and style.
            String eventUserDisplayName = realmGet$event_user() == null || realmGet$event_user().realmGet$display_name() == null ? _context.getString(R.string.wip_music) : realmGet$event_user().realmGet$display_name();
            spannableStringBuilder.append(eventUserDisplayName);
            // The span covers exactly the name; EXCLUSIVE_EXCLUSIVE keeps text appended afterwards
            // from turning bold.
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, eventUserDisplayName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Only true when a name was appended, so no leading space appears when _withPseudo is
        // false.
        if (spannableStringBuilder.length() > 0) {
            spannableStringBuilder.append(" ");
        }

        if (realmGet$message() != null) {
            spannableStringBuilder.append(realmGet$message());
        } else {

            if (realmGet$subject_type() != null && realmGet$event_type() != null) {
                // These switches match case-sensitively, so "event" would not hit
                // SubjectTypes.EVENT and would end in the unknown text below.
                switch (realmGet$subject_type()) {
                    case SubjectTypes.MEDIA:
                        switch (realmGet$event_type()) {
                            case EventTypes.COMMENT_CREATED:
                                ressourceID = R.string.notification_media_comment_created;
                                break;
                            case EventTypes.TRANSCODE_ENDED:
                                ressourceID = R.string.notification_media_transcode_ended;
                                break;
                            case EventTypes.FEELING_CREATED:
                                ressourceID = R.string.notification_media_feeling_created;
                                break;
                        }
                        break;
                    case SubjectTypes.EVENT:
                        switch (realmGet$event_type()) {
                            case EventTypes.ATTENDANCE_CREATED:
                            // attendance_created and attendee_created share one text, as do
                            // mention_accepted and mention_confirmed below.
                            case EventTypes.ATTENDEE_CREATED:
                                ressourceID = R.string.notification_event_attendance_created;
                                break;
                            case EventTypes.MENTION_CREATED:
                                ressourceID = R.string.notification_event_mention_created;
                                break;

                            case EventTypes.MENTION_ACCEPTED:
                            case EventTypes.MENTION_CONFIRMED:
                                ressourceID = R.string.notification_event_mention_accepted;
                                break;
                            case EventTypes.MENTION_REFUSED:
                                ressourceID = R.string.notification_event_mention_refused;
                                break;
                        }
                        break;
                    // Casting has its own texts for mention events here; its application events
                    // are handled only by getMessageResource.
                    case SubjectTypes.CASTING:
                        switch (realmGet$event_type()) {
                            case EventTypes.MENTION_CREATED:
                                ressourceID = R.string.notification_casting_mention_created;
                                break;

                            case EventTypes.MENTION_ACCEPTED:
                            case EventTypes.MENTION_CONFIRMED:
                                ressourceID = R.string.notification_casting_mention_accepted;
                                break;
                            case EventTypes.MENTION_REFUSED:
                                ressourceID = R.string.notification_casting_mention_refused;
                                break;
                        }
                        break;
                    case SubjectTypes.USER:
                        switch (realmGet$event_type()) {
                            case EventTypes.SUBSCRIPTION_CREATED:
                                ressourceID = R.string.notification_user_subscription_created;
                                break;
                        }
                        break;
                }
            }

            if (ressourceID > 0) {
                spannableStringBuilder.append(_context.getResources().getString(ressourceID));
            } else {
                // Fallback names the unmatched pair; a null type prints as "null".
                spannableStringBuilder.append(String.format("Unknown notification for '%s' on '%s'", realmGet$event_type(), realmGet$subject_type()));
            }
        }
        return spannableStringBuilder;
    }

    /**
     * Builds a system notification whose tap opens getIntent's screen with this id attached; title
     * and large icon come from the event user, the body from getMessage without the name. The
     * avatar is fetched with a synchronous HTTP call on the calling thread, so this method blocks
     * until that download ends or fails.
     */
    public android.app.Notification buildDeviceNotification(Context _context) {
        final Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(_context)
                .setSmallIcon(R.drawable.ico_logo)
                .setSound(alarmSound)
                .setAutoCancel(true);

        String title;
        Bitmap bitmap = null;
        // Without an event user there is no avatar to fetch; the wip_music string and the
        // wip_picto_white icon replace title and small icon.
        if (realmGet$event_user() != null) {
            // display_name may be null; the title fallback further down covers that.
            title = realmGet$event_user().realmGet$display_name();
            String bitmapUrl = realmGet$event_user().realmGet$avatar_url();
            if (bitmapUrl != null) {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .get()
                        .url(realmGet$event_user().realmGet$avatar_url())
                        .build();

                Call call = client.newCall(request);

                // If response.isSuccessful() is false or an IOException is thrown, bitmap stays null and the
                // notification is built without an image.
                okhttp3.Response response = null;
                try {
                    response = call.execute();
                    if (response.isSuccessful()) {
                        // decodeStream returns null for data it cannot decode, which leaves bitmap
                        // null just like a failed request.
                        InputStream is = response.body().byteStream();
                        bitmap = BitmapFactory.decodeStream(is);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closing the response releases its body and connection whether or not
                    // decoding ran.
                    if (response != null)
                        response.close();
                }
            }
        } else {
            title = _context.getResources().getString(R.string.wip_music);
            builder.setSmallIcon(R.drawable.wip_picto_white);
        }

        Intent resultIntent = getIntent(_context);
        resultIntent.putExtra(INTENT_FROM_NOTIFICATION_ID, realmGet$id());
        // With CLEAR_TOP, if the target activity is already in the task, the activities above it
        // are finished and it comes to the front.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code is the id cast to int (id 42 gives 42), so each notification gets its own
        // PendingIntent instead of reusing another's extras; ids that agree in their low 32 bits
        // share one. FLAG_ONE_SHOT lets it fire only once.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        _context,
                        (int) realmGet$id(),
                        resultIntent,
                        PendingIntent.FLAG_ONE_SHOT
                );

        builder.setContentIntent(resultPendingIntent);
        builder.setContentTitle(title == null ? _context.getResources().getString(R.string.wip_music) : title);
        // false because the name already serves as the title.
        builder.setContentText(getMessage(_context, false));
        if (bitmap != null)
            builder.setLargeIcon(bitmap);
        return builder.build();
    }

    /**
     * Plain field access for unmanaged objects; a Realm proxy overrides each of these accessors to
     * read and write its database row.
     */
    @Override
    public String realmGet$created_at() {
        return created_at;
    }

    @Override
    public NotificationData realmGet$data() {
        return data;
    }

    @Override
    public String realmGet$event_type() {
        return event_type;
    }

    @Override
    public User realmGet$event_user() {
        return event_user;
    }

    @Override
    public Long realmGet$event_user_id() {
        return event_user_id;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$message() {
        return message;
    }

    @Override
    public Integer realmGet$multiplicity() {
        return multiplicity;
    }

    @Override
    public Long realmGet$subject_id() {
        return subject_id;
    }

    @Override
    public String realmGet$subject_type() {
        return subject_type;
    }

    @Override
    public String realmGet$uri() {
        return uri;
    }

    @Override
    public User realmGet$user() {
        return user;
    }

    @Override
    public long realmGet$user_id() {
        return user_id;
    }

    @Override
    public Boolean realmGet$visited() {
        return visited;
    }

    @Override
    public void realmSet$created_at(String created_at) {
        this.created_at = created_at;
    }

    @Override
    public void realmSet$data(NotificationData data) {
        this.data = data;
    }

    @Override
    public void realmSet$event_type(String event_type) {
        this.event_type = event_type;
    }

    @Override
    public void realmSet$event_user(User event_user) {
        this.event_user = event_user;
    }

    @Override
    public void realmSet$event_user_id(Long event_user_id) {
        this.event_user_id = event_user_id;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$message(String message) {
        this.message = message;
    }

    @Override
    public void realmSet$multiplicity(Integer multiplicity) {
        this.multiplicity = multiplicity;
    }

    @Override
    public void realmSet$subject_id(Long subject_id) {
        this.subject_id = subject_id;
    }

    @Override
    public void realmSet$subject_type(String subject_type) {
        this.subject_type = subject_type;
    }

    @Override
    public void realmSet$uri(String uri) {
        this.uri = uri;
    }

    @Override
    public void realmSet$user(User user) {
        this.user = user;
    }

    @Override
    public void realmSet$user_id(long user_id) {
        this.user_id = user_id;
    }

    @Override
    public void realmSet$visited(Boolean visited) {
        this.visited = visited;
    }


    /**
     * Values compared against event_type. MENTION_ACCEPTED is deprecated but still mapped to the
     * same text as MENTION_CONFIRMED.
     */
    public interface EventTypes {

        String ATTENDANCE_CREATED = "attendance_created";
        String ATTENDEE_CREATED = "attendee_created";
        String MENTION_CREATED = "mention_created";
        @Deprecated
        String MENTION_ACCEPTED = "mention_accepted";
        String MENTION_CONFIRMED = "mention_confirmed";
        String MENTION_REFUSED = "mention_refused";

        String COMMENT_CREATED = "comment_created";
        String TRANSCODE_ENDED = "transcode_ended";
        String FEELING_CREATED = "feeling_created";

        String APPLICATION_REFUSED = "application_refused";
        String APPLICATION_SELECTED = "application_selected";

        String APPLICATION_CANCELLED = "application_cancelled";
        String APPLICATION_CONFIRMED = "application_confirmed";
        String APPLICATION_CREATED = "application_created";
        String CASTING_DESTROYED = "casting_destroyed";

        String SUBSCRIPTION_CREATED = "subscription_created";
        String TIP_CREATED = "tip_created";
    }

    /**
     * Values compared against subject_type; their capitalisation matters for the case-sensitive
     * switches in getIntent and getMessage.
     */
    public interface SubjectTypes {
        String EVENT = "Event";
        String MEDIA = "Media";
        String APPLICATION = "Application";
        String CASTING = "Casting";
        String USER = "User";
        String TIP = "Tip";
    }
}
