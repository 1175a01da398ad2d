/*
 * Stores one comment as a Realm object keyed by a String id, with text, a creation Date, and the
 * author and media given both as string ids and as optional objects. FIELDS_FULL and
 * FIELDS_WITHOUT_USER are field lists that differ only in the nested user selection. getUser
 * resolves the author from the attached object, or else from the local Realm by user_id.
 */
package com.cylalia.savarin.app.models;

import com.cylalia.savarin.app.bean.Formatter;
import com.cylalia.savarin.app.bean.RealmManager;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.CommentRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class Comment extends RealmObject implements CommentRealmProxyInterface {

    /**
     * Minimum comment text length; nothing in this class reads it.
     */
    public static final int TEXT_LENGTH_MIN = 2;

    public static final String FIELDS_FULL = "id,text,created_at,media_id,user_id,user{id,display_name,avatar_url,status}";
    public static final String FIELDS_WITHOUT_USER = "id,text,created_at,media_id,user_id";


    @PrimaryKey
    public String id;
    public String text;
    public Date created_at;
    public String user_id;
    private User user;
    public String media_id;
    public Media media;

    public Comment() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    // Falls back to the locally stored user matching user_id when no user is attached.
    public User getUser() {
        // The attached user wins. Otherwise user_id is parsed with Formatter.parseLong and matched
        // against the long id of stored Users, and findFirst gives null when no stored User
        // matches. With both user and user_id null, the result is null without a query.
        return realmGet$user() != null ? realmGet$user()
                : realmGet$user_id() != null ?
                    (User) RealmManager.getRealm().where(User.class).equalTo("id", Formatter.parseLong(realmGet$user_id())).findFirst()
                : null;
    }

    /**
     * Proxy accessors and mutators read and write the public fields directly, with no conversion
     * or defaults.
     */
    @Override
    public Date realmGet$created_at() {
        return created_at;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public Media realmGet$media() {
        return media;
    }

    @Override
    public String realmGet$media_id() {
        return media_id;
    }

    @Override
    public String realmGet$text() {
        return text;
    }

    @Override
    public User realmGet$user() {
        return user;
    }

    @Override
    public String realmGet$user_id() {
        return user_id;
    }

    @Override
    public void realmSet$created_at(Date created_at) {
        this.created_at = created_at;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$media(Media media) {
        this.media = media;
    }

    @Override
    public void realmSet$media_id(String media_id) {
        this.media_id = media_id;
    }

    @Override
    public void realmSet$text(String text) {
        this.text = text;
    }

    @Override
    public void realmSet$user(User user) {
        this.user = user;
    }

    @Override
    public void realmSet$user_id(String user_id) {
        this.user_id = user_id;
    }
}
