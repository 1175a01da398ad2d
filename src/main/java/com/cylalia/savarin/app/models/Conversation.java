/*
 * Models a conversation as a Realm object: its participants, the last message, a self_seen flag
 * and an owner. EventTypes names the event strings, and the two FIELDS constants list the fields
 * for list and detail views. getUser picks the counterpart to display by skipping the current user
 * among the participants and falling back to the owner. Fields are public, and the proxy accessors
 * pass them through unchanged.
 */
package com.cylalia.savarin.app.models;

import com.cylalia.savarin.app.network.WipAuth;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.ConversationRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

public class Conversation extends RealmObject implements ConversationRealmProxyInterface {

    public interface EventTypes {
        String MESSAGE_CREATED = "created";
        String CONVERSATION_SEEN = "seen";
    }

    /**
     * FIELDS_LIST nests the sender inside last_message via braces; FIELDS_DETAILS names
     * message-level fields.
     */
    public static final String FIELDS_LIST = "last_message{sender},self_seen,last_message_at,participants,owner";
    public static final String FIELDS_DETAILS = "sender,text,self_seen,created_at";


    @PrimaryKey
    public long id;
    public RealmList<User> participants;
    public Message last_message;
    public Boolean self_seen;

    public Long owner_id;
    public User owner;

    public Conversation() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Deprecated, but still returns the primary key through the proxy accessor.
     */
    @Deprecated
    public long getId() {
        return realmGet$id();
    }

    // Returns the first participant other than the current user, otherwise the owner.
    public User getUser() {
        // A for-each over a null participants list throws NullPointerException, so this needs a
        // list. For example, [current user, B] returns B, while a list holding only the current
        // user falls through to the owner, which may be null or the current user.
        for (User u: realmGet$participants()) {
            if (!WipAuth.isCurrentUserId(u.realmGet$id())) {
                return u;
            }
        }
        return realmGet$owner();
    }

    /**
     * Proxy accessors return fields as stored, including a null self_seen or owner_id.
     */
    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public Message realmGet$last_message() {
        return last_message;
    }

    @Override
    public User realmGet$owner() {
        return owner;
    }

    @Override
    public Long realmGet$owner_id() {
        return owner_id;
    }

    @Override
    public RealmList<User> realmGet$participants() {
        return participants;
    }

    @Override
    public Boolean realmGet$self_seen() {
        return self_seen;
    }

    /**
     * Proxy mutators assign directly; setting participants replaces the whole list reference.
     */
    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$last_message(Message last_message) {
        this.last_message = last_message;
    }

    @Override
    public void realmSet$owner(User owner) {
        this.owner = owner;
    }

    @Override
    public void realmSet$owner_id(Long owner_id) {
        this.owner_id = owner_id;
    }

    @Override
    public void realmSet$participants(RealmList<User> participants) {
        this.participants = participants;
    }

    @Override
    public void realmSet$self_seen(Boolean self_seen) {
        this.self_seen = self_seen;
    }

}
