/*
 * Declares a boxed Integer getter and setter for each of five counters, which
 * MediaCountersRealmProxy implements and uses for copying and JSON filling.
 */
package io.realm;

public interface MediaCountersRealmProxyInterface {
  public Integer realmGet$feelings();
  public void realmSet$feelings(Integer value);
  public Integer realmGet$comments();
  public void realmSet$comments(Integer value);
  public Integer realmGet$views();
  public void realmSet$views(Integer value);
  public Integer realmGet$panel_feelings();
  public void realmSet$panel_feelings(Integer value);
  public Integer realmGet$good_feelings();
  public void realmSet$good_feelings(Integer value);
}
