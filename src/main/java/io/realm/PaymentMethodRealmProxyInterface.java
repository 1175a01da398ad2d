package io.realm;

import com.cylalia.savarin.app.models.User;

/**
 * Holds one getter and one setter per persisted PaymentMethod field. The proxy and the copy and JSON
 * helpers reach PaymentMethod fields only through these.
 */
public interface PaymentMethodRealmProxyInterface {

    long realmGet$id();

    String realmGet$identifier();

    String realmGet$mode();

    User realmGet$owner();

    void realmSet$id(long value);

    void realmSet$identifier(String value);

    void realmSet$mode(String value);

    void realmSet$owner(User value);
}
