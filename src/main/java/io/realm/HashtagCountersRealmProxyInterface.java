package io.realm;

/**
 * RealmProxy interface for {@link com.cylalia.savarin.app.models.HashtagCounters}.
 */
public interface HashtagCountersRealmProxyInterface {


  /**
   * Accessor pair for the single boxed field. Both directions allow null.
   */
  public Integer realmGet$occurrences();
  public void realmSet$occurrences(Integer value);
}
