/*
 * Declares the getter and setter pair that ApplicationRealmProxy uses for each Application field.
 * The JSON, copy and detached-copy helpers cast both managed proxies and new Application()
 * instances to it.
 */
package io.realm;

import com.cylalia.savarin.app.models.Casting;
import com.cylalia.savarin.app.models.Media;
import com.cylalia.savarin.app.models.User;

/**
 * Holds one getter and one setter per persisted Application field. The proxy and the copy and JSON
 * helpers reach Application fields only through these.
 */
public interface ApplicationRealmProxyInterface {

    /**
     * Timestamps such as cancelled_at are held as String, not Date.
     */
    String realmGet$cancelled_at();

    Casting realmGet$casting();

    long realmGet$casting_id();

    String realmGet$confirmed_at();

    String realmGet$created_at();

    String realmGet$discontinued_at();

    String realmGet$failed_at();

    /**
     * id and the three *_id fields are primitive long and cannot hold null. That is why
     * createOrUpdateUsingJsonObject rejects a JSON null for user_id, media_id and casting_id.
     */
    long realmGet$id();

    Media realmGet$media();

    long realmGet$media_id();

    String realmGet$message();

    String realmGet$refused_at();

    String realmGet$selected_at();

    String realmGet$state();

    String realmGet$status();

    /**
     * User, Media and Casting are single-object links, and ApplicationRealmProxy sets them to null
     * when the source has none.
     */
    User realmGet$user();

    long realmGet$user_id();

    void realmSet$cancelled_at(String value);

    void realmSet$casting(Casting value);

    void realmSet$casting_id(long value);

    void realmSet$confirmed_at(String value);

    void realmSet$created_at(String value);

    void realmSet$discontinued_at(String value);

    void realmSet$failed_at(String value);

    void realmSet$id(long value);

    void realmSet$media(Media value);

    void realmSet$media_id(long value);

    void realmSet$message(String value);

    void realmSet$refused_at(String value);

    void realmSet$selected_at(String value);

    void realmSet$state(String value);

    void realmSet$status(String value);

    void realmSet$user(User value);

    void realmSet$user_id(long value);
}
