/*
 * Declares paired realmGet$ and realmSet$ accessors for a comment's fields: a String id, the text,
 * a creation Date, String user and media ids, and the linked User and Media objects.
 */
package io.realm;

import com.cylalia.savarin.app.models.Media;
import com.cylalia.savarin.app.models.User;

import java.util.Date;

public interface CommentRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$text();
    public void realmSet$text(String value);
    public Date realmGet$created_at();
    public void realmSet$created_at(Date value);
    public String realmGet$user_id();
    public void realmSet$user_id(String value);
    public String realmGet$media_id();
    public void realmSet$media_id(String value);
    public User realmGet$user();
    public void realmSet$user(User value);
    public Media realmGet$media();
    public void realmSet$media(Media value);
}
