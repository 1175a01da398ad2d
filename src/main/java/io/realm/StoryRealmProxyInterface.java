package io.realm;

import com.cylalia.savarin.app.models.Event;
import com.cylalia.savarin.app.models.Media;
import com.cylalia.savarin.app.models.User;

import java.util.Date;

/**
 * Holds one getter and one setter per persisted Story field. The proxy and the copy and JSON
 * helpers reach Story fields only through these.
 */
public interface StoryRealmProxyInterface {

    Date realmGet$created_at();

    User realmGet$event_user();

    Long realmGet$event_user_id();

    String realmGet$id();

    Event realmGet$subject_event();

    String realmGet$subject_id();

    Media realmGet$subject_media();

    String realmGet$subject_type();

    void realmSet$created_at(Date value);

    void realmSet$event_user(User value);

    void realmSet$event_user_id(Long value);

    void realmSet$id(String value);

    void realmSet$subject_event(Event value);

    void realmSet$subject_id(String value);

    void realmSet$subject_media(Media value);

    void realmSet$subject_type(String value);
}
