/*
 * Declares a getter and setter pair for each of the four String fields type, code, value and flag.
 */
package io.realm;

public interface LocationComponentRealmProxyInterface {

    public String realmGet$type();

    public void realmSet$type(String value);

    public String realmGet$code();

    public void realmSet$code(String value);

    public String realmGet$value();

    public void realmSet$value(String value);

    public String realmGet$flag();

    public void realmSet$flag(String value);
}
