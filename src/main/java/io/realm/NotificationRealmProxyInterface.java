/*
 * Declares typed accessor pairs for notification data, linking to NotificationData and User
 * objects as well as holding their ids. id and user_id are primitive long and so never read as
 * null; the other numbers and the flag are boxed and may.
 */
package io.realm;

import com.cylalia.savarin.app.models.NotificationData;
import com.cylalia.savarin.app.models.User;

/**
 * Holds one getter and one setter per persisted Notification field. The proxy and the copy and JSON
 * helpers reach Notification fields only through these.
 */
public interface NotificationRealmProxyInterface {

    /**
     * The timestamp is kept as a String, so any parsing to a date is left to callers.
     */
    String realmGet$created_at();

    NotificationData realmGet$data();

    String realmGet$event_type();

    User realmGet$event_user();

    Long realmGet$event_user_id();

    long realmGet$id();

    String realmGet$message();

    Integer realmGet$multiplicity();

    Long realmGet$subject_id();

    String realmGet$subject_type();

    String realmGet$uri();

    User realmGet$user();

    long realmGet$user_id();

    /**
     * Being a Boolean, visited has three states: true, false and null.
     */
    Boolean realmGet$visited();

    void realmSet$created_at(String value);

    void realmSet$data(NotificationData value);

    void realmSet$event_type(String value);

    void realmSet$event_user(User value);

    void realmSet$event_user_id(Long value);

    void realmSet$id(long value);

    void realmSet$message(String value);

    void realmSet$multiplicity(Integer value);

    void realmSet$subject_id(Long value);

    void realmSet$subject_type(String value);

    void realmSet$uri(String value);

    void realmSet$user(User value);

    void realmSet$user_id(long value);

    void realmSet$visited(Boolean value);
}
