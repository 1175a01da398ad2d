/*
 * Keeps an editable list of mentions and renders each one as a disabled MentionEdit inside a
 * form-group frame in the container. The list is replaced wholesale by setMentions or synced to a
 * list of user id strings by setMentionUserIds. A newly added id first takes a User from the local
 * Realm, then from the API. The API result is written to Realm on the main thread and attached to
 * the matching mention. Every change to the list or to a mention's user rebuilds all child views
 * through refreshMentionViews.
 */
package com.cylalia.savarin.app.views.widgets;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.Formatter;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.Mention;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MentionEditList extends LinearLayout {
    private TextView placeholderView;
    private TextView errorView;
    private LinearLayout container;
    private ArrayList<Mention> mentions;
    private boolean isOptional;

    /**
     * Handed to every MentionEdit built in refreshMentionViews; rows only get the value held at
     * the time of that refresh.
     */
    MentionEdit.OnRemoveListener removeListener;

    private MultipleMentionEditListener multipleEditListener;

    protected MentionEditList() {
        super(null);
    }

    /**
     * The error stays visible until a refresh finds the list non-empty or the list optional.
     */
    public void setError(String error) {
        errorView.setText(error);
        errorView.setVisibility(VISIBLE);
    }

    /**
     * Copies the given items into the kept list; null or empty input leaves the list empty.
     */
    public void setMentions(List<Mention> mentions) {
        this.mentions.clear();
        if (mentions != null && mentions.size() > 0) {
            this.mentions.addAll(mentions);
        }

        refreshMentionViews();
    }

    /**
     * Syncs in two passes: drop mentions whose user id is absent from ids, then add a mention for
     * each non-null id not yet present and start loading its user. With mentions for a and b and
     * ids [b, c], a is dropped and c added, giving [b, c]. A repeated id finds the mention added
     * for its first occurrence and is not added twice.
     */
    public void setMentionUserIds(List<String> ids) {
        if (mentions != null) {
            for (Iterator<Mention> it = mentions.iterator(); it.hasNext(); ) {
                Mention mention = it.next();
                if (ids != null && !ids.contains(mention.realmGet$user_id())) {
                    it.remove();
                }
            }
        }

        for (final String id : ids) {
            if (id == null) continue;
            boolean exist = false;
            for (Mention m : mentions) {
                if (m.realmGet$user_id() != null && m.realmGet$user_id().equals(id)) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                Mention mention = new Mention();
                mention.realmSet$user_id(id);
                mentions.add(mention);
                loadMentionUser(id);
            }
        }

        refreshMentionViews();
    }

    /**
     * Returns the kept list itself, so a caller's changes alter this view's data without
     * triggering a refresh.
     */
    public ArrayList<Mention> getMentions() {
        return mentions;
    }

    @Deprecated
    public long[] getMentionsIds() {
        long[] ids = new long[mentions.size()];
        for (int i = 0; i < mentions.size(); i++) {
            Mention m = mentions.get(i);
            // Prefers the id of an attached User and otherwise parses the stored user id string,
            // giving one entry per mention in list order.
            ids[i] = m.getUser() != null ? m.getUser().realmGet$id() : Formatter.parseLong(m.realmGet$user_id());
        }
        return ids;
    }

    /**
     * Mentions without a user id are skipped, so the result can be shorter than the list.
     */
    public List<String> getMentionStringIds() {
        List<String> ids = new ArrayList<>(mentions.size());
        for (Mention m : mentions) {
            if (m.realmGet$user_id() != null) {
                ids.add(m.realmGet$user_id());
            }
        }
        return ids;
    }

    /**
     * A cached User is shown at once when present; the API fetch runs either way so the mention
     * can be updated with fresh data.
     */
    private void loadMentionUser(String userId) {
        User user = RealmManager.getRealm()
                .where(User.class)
                .equalTo("id", Formatter.parseLong(userId))
                .findFirst();
        if (user != null) {
            setUser(user);
        }
        fetchMentionUser(userId);
    }

    private void fetchMentionUser(final String userId) {
        WipApi.getApi().getUserRealm(userId, "display_name,status,avatar_url")
                .enqueue(new ApiCallback<Wrapper<JsonObject>>(getContext()) {
                    @Override
                    public void onSuccess(Wrapper<JsonObject> result) {
                        applyMentionUser(userId, result.data());
                    }
                });
    }

    private void applyMentionUser(final String userId, final JsonObject userJson) {
        // The Realm instance and the views are used from the main thread, so a call from another
        // thread is re-posted to the main looper and repeats this method there.
        if (!RealmManager.isMainThread()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    applyMentionUser(userId, userJson);
                }
            });
        } else {
            Realm realm = RealmManager.getRealm();
            // The JSON is written inside a transaction, and the managed User returned by
            // createOrUpdate is the one attached to the mention.
            realm.beginTransaction();
            User realmUser = realm.createOrUpdateObjectFromJson(User.class, userJson.toString());
            realm.commitTransaction();
            setUser(realmUser);
        }
    }

    private void setUser(User user) {
        // Matches by comparing the mention's user id string with the User's id as rendered by
        // Formatter.longToString. Only the first matching mention is updated, and views are
        // rebuilt only when one matches.
        for (Mention mention : mentions) {
            if (mention.realmGet$user_id() != null && mention.realmGet$user_id().equals(Formatter.longToString(user.realmGet$id()))) {
                mention.realmSet$user(user);
                refreshMentionViews();
                break;
            }
        }
    }

    public void setIsOptional(boolean optional) {
        this.isOptional = optional;
    }

    public void setMultipleMentionEditListener(MultipleMentionEditListener listener) {
        this.multipleEditListener = listener;
    }

    public void setPlaceholder(String text) {
        placeholderView.setText(text);
    }

    private void refreshMentionViews() {
        // An empty, required list keeps any shown error; in every other case the error is hidden.
        if (isOptional || mentions.size() > 0) {
            errorView.setVisibility(GONE);
        }

        // Rows are rebuilt from scratch, so each refresh creates a new frame and MentionEdit for
        // every mention.
        container.removeAllViews();

        for (Mention mention : mentions) {
            FrameLayout layout = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.part_form_group, container, false);
            MentionEdit mentionEdit = new MentionEdit(getContext());
            mentionEdit.setRemoveVisible(true);
            mentionEdit.setEnabled(false);
            mentionEdit.setMention(mention);
            mentionEdit.setOnRemoveListener(removeListener);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.form_group_separator);
            layout.addView(mentionEdit, lp);
            container.addView(layout);
        }
    }

    public interface MultipleMentionEditListener {

    }
}
