package io.realm;

/**
 * RealmProxy interface for {@link com.cylalia.savarin.app.models.EventCounters}.
 */
public interface EventCountersRealmProxyInterface {


  /**
   * Accessor pair for the single boxed field. Both directions allow null.
   */
  public Integer realmGet$attendees();
  public void realmSet$attendees(Integer value);
}
