/*
 * Realm model for a news item that points at a story, both by story_id and through a linked Story.
 * It has a string primary key and keeps its creation time as text. It implements
 * RealmPrimaryObject alongside the generated proxy interface.
 */
package com.cylalia.savarin.app.models;

import io.realm.NewsRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.annotations.PrimaryKey;

public class News extends RealmObject implements RealmPrimaryObject, NewsRealmProxyInterface {


    /**
     * String primary key, unlike the long keys on Media and Message.
     */
    @PrimaryKey
    public String id;
    public String story_id;
    public String created_at;
    public Story story;

    /**
     * Injects the Realm context when this object is built as a managed proxy.
     */
    public News() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$created_at() {
        return created_at;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public Story realmGet$story() {
        return story;
    }

    @Override
    public String realmGet$story_id() {
        return story_id;
    }

    @Override
    public void realmSet$created_at(String created_at) {
        this.created_at = created_at;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$story(Story story) {
        this.story = story;
    }

    @Override
    public void realmSet$story_id(String story_id) {
        this.story_id = story_id;
    }
}
