/*
 * Declares realmGet$ and realmSet$ accessor pairs for an event's fields, each setter taking the
 * type its getter returns. Scalars use boxed Long and Boolean or Date, so each can hold null.
 * Links to other models are either single objects (User, Media, LocationW, EventCounters, Mention)
 * or RealmList collections of User and Mention.
 */
package io.realm;

import com.cylalia.savarin.app.models.EventCounters;
import com.cylalia.savarin.app.models.LocationW;
import com.cylalia.savarin.app.models.Media;
import com.cylalia.savarin.app.models.Mention;
import com.cylalia.savarin.app.models.User;

import java.util.Date;

/**
 * RealmProxy interface for {@link com.cylalia.savarin.app.models.Event}.
 */
public interface EventRealmProxyInterface {

  public Long realmGet$id();
  public void realmSet$id(Long value);
  /**
   * The owner appears twice, as this boxed owner_id and as the linked User below, and the same
   * holds for media and media_id; nothing here ties each pair together, so an implementer sets the
   * id and the link separately.
   */
  public Long realmGet$owner_id();
  public void realmSet$owner_id(Long value);
  public User realmGet$owner();
  public void realmSet$owner(User value);
  public String realmGet$description();
  public void realmSet$description(String value);
  public String realmGet$title();
  public void realmSet$title(String value);
  public Media realmGet$media();
  public void realmSet$media(Media value);
  public Long realmGet$media_id();
  public void realmSet$media_id(Long value);
  public String realmGet$cover_url();
  public void realmSet$cover_url(String value);
  public Date realmGet$starts_at();
  public void realmSet$starts_at(Date value);
  public Date realmGet$ends_at();
  public void realmSet$ends_at(Date value);
  public Date realmGet$created_at();
  public void realmSet$created_at(Date value);
  public Date realmGet$published_at();
  public void realmSet$published_at(Date value);
  public LocationW realmGet$location();
  public void realmSet$location(LocationW value);
  public EventCounters realmGet$counters();
  public void realmSet$counters(EventCounters value);
  /**
   * Three links are lists: confirmed_mentioned_users and attendees hold Users, and artist_mentions
   * holds Mention objects, while the organizer and venue are single Mentions.
   */
  public RealmList<User> realmGet$confirmed_mentioned_users();
  public void realmSet$confirmed_mentioned_users(RealmList<User> value);
  public RealmList<Mention> realmGet$artist_mentions();
  public void realmSet$artist_mentions(RealmList<Mention> value);
  public Mention realmGet$organizer_mention();
  public void realmSet$organizer_mention(Mention value);
  public Mention realmGet$venue_mention();
  public void realmSet$venue_mention(Mention value);
  public RealmList<User> realmGet$attendees();
  public void realmSet$attendees(RealmList<User> value);
  public Boolean realmGet$self_mentioned();
  public void realmSet$self_mentioned(Boolean value);
  public Boolean realmGet$self_going();
  public void realmSet$self_going(Boolean value);
}
