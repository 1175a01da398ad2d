/*
 * Pairs a getter and a setter for each News field; story links to a Story object, and the rest,
 * including id, are Strings.
 */
package io.realm;

import com.cylalia.savarin.app.models.Story;

public interface NewsRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$created_at();
    public void realmSet$created_at(String value);
    public String realmGet$story_id();
    public void realmSet$story_id(String value);
    public Story realmGet$story();
    public void realmSet$story(Story value);
}
