/*
 * Declares the getter and setter pairs for Mention's six fields; MentionRealmProxy implements
 * them, and its copy, JSON and detached-copy routines call them through casts.
 */
package io.realm;

import com.cylalia.savarin.app.models.User;

public interface MentionRealmProxyInterface {

    String realmGet$state();

    void realmSet$state(String value);

    String realmGet$user_id();

    void realmSet$user_id(String value);

    String realmGet$user_display_name();

    void realmSet$user_display_name(String value);

    String realmGet$user_status();

    void realmSet$user_status(String value);

    String realmGet$user_avatar_url();

    void realmSet$user_avatar_url(String value);

    User realmGet$user();

    void realmSet$user(User value);
}
