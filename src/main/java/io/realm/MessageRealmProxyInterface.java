/*
 * Pairs a getter and a setter for each Message field. id and self_seen are primitives and cannot
 * be null; sender_id and conversation_id are boxed Longs, and sender links to a User.
 */
package io.realm;

import com.cylalia.savarin.app.models.User;

public interface MessageRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$text();
    public void realmSet$text(String value);
    public Long realmGet$sender_id();
    public void realmSet$sender_id(Long value);
    public String realmGet$created_at();
    public void realmSet$created_at(String value);
    public User realmGet$sender();
    public void realmSet$sender(User value);
    public boolean realmGet$self_seen();
    public void realmSet$self_seen(boolean value);
    public Long realmGet$conversation_id();
    public void realmSet$conversation_id(Long value);
}
