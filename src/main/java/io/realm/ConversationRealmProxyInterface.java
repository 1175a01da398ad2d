/*
 * Declares realmGet$ and realmSet$ accessor pairs for a conversation: a primitive long id, a
 * RealmList of participating Users, the last Message, the owner as both a User and a boxed Long
 * id, and a Boolean self_seen flag.
 */
package io.realm;

import com.cylalia.savarin.app.models.Message;
import com.cylalia.savarin.app.models.User;

public interface ConversationRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public RealmList<User> realmGet$participants();
    public void realmSet$participants(RealmList<User> value);
    public Message realmGet$last_message();
    public void realmSet$last_message(Message value);
    public User realmGet$owner();
    public void realmSet$owner(User value);
    public Long realmGet$owner_id();
    public void realmSet$owner_id(Long value);
    public Boolean realmGet$self_seen();
    public void realmSet$self_seen(Boolean value);
}
