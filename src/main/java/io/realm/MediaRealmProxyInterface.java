/*
 * Declares a getter and setter for each field of a media record: numeric ids, text, scores, dates,
 * a boolean flag and references to User, MediaCounters, Mention and MediaTranscode objects. Every
 * type is a reference type, so any field can hold null.
 */
package io.realm;

import com.cylalia.savarin.app.models.MediaCounters;
import com.cylalia.savarin.app.models.MediaTranscode;
import com.cylalia.savarin.app.models.Mention;
import com.cylalia.savarin.app.models.User;

import java.util.Date;

public interface MediaRealmProxyInterface {
  public Long realmGet$id();
  public void realmSet$id(Long value);
  public Long realmGet$owner_id();
  public void realmSet$owner_id(Long value);
  public String realmGet$title();
  public void realmSet$title(String value);
  public String realmGet$context();
  public void realmSet$context(String value);
  /**
   * owner is a User reference, while owner_id is a separate Long field; nothing in this interface
   * keeps the two consistent.
   */
  public User realmGet$owner();
  public void realmSet$owner(User value);
  public Float realmGet$rating();
  public void realmSet$rating(Float value);
  public Float realmGet$score();
  public void realmSet$score(Float value);
  public String realmGet$genre();
  public void realmSet$genre(String value);
  /**
   * Holds a MediaCounters object, the model that MediaCountersRealmProxy extends, so its five
   * counters are reached through that object rather than stored here.
   */
  public MediaCounters realmGet$counters();
  public void realmSet$counters(MediaCounters value);
  public Mention realmGet$artist_mention();
  public void realmSet$artist_mention(Mention value);
  public String realmGet$description();
  public void realmSet$description(String value);
  public Integer realmGet$panel_size();
  public void realmSet$panel_size(Integer value);
  public Date realmGet$created_at();
  public void realmSet$created_at(Date value);
  public String realmGet$state();
  public void realmSet$state(String value);
  public String realmGet$thumbnail_url();
  public void realmSet$thumbnail_url(String value);
  public String realmGet$streaming_url();
  public void realmSet$streaming_url(String value);
  public MediaTranscode realmGet$transcode();
  public void realmSet$transcode(MediaTranscode value);
  public Date realmGet$published_at();
  public void realmSet$published_at(Date value);
  /**
   * self_feeling and self_feeling_created_at are separate fields, so either one can be set or null
   * without the other.
   */
  public Integer realmGet$self_feeling();
  public void realmSet$self_feeling(Integer value);
  public Date realmGet$self_feeling_created_at();
  public void realmSet$self_feeling_created_at(Date value);
  public Boolean realmGet$discoverable();
  public void realmSet$discoverable(Boolean value);
}
