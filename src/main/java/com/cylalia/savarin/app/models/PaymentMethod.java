/*
 * Realm-stored payment method of a user: a numeric id, an identifier string and a mode from MODES,
 * linked to its owning User. The constructor sets id to -1, so a freshly built object reads -1
 * until a real id is assigned through realmSet$id. toString prints identifier, mode and owner
 * after the default object text.
 */
package com.cylalia.savarin.app.models;

import io.realm.PaymentMethodRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class PaymentMethod extends RealmObject implements PaymentMethodRealmProxyInterface {

    /**
     * Comma-separated field names of this model; owner is not among them.
     */
    public static final String FIELDS = "id,identifier,mode";

    public long id;
    public String identifier;
    public String mode;
    public User owner;

    public PaymentMethod() {
        // Let a Realm-managed proxy initialise its object context
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // -1 stands for no id yet.
        realmSet$id(-1L);
    }


    @Override
    public String toString() {
        // super.toString() gives the default class-and-hash text; owner is printed through User's
        // own toString.
        return String.format("%s, %s, %s, %s", super.toString(), realmGet$identifier(), realmGet$mode(), realmGet$owner());
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$identifier() {
        return identifier;
    }

    @Override
    public String realmGet$mode() {
        return mode;
    }

    @Override
    public User realmGet$owner() {
        return owner;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$identifier(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public void realmSet$mode(String mode) {
        this.mode = mode;
    }

    @Override
    public void realmSet$owner(User owner) {
        this.owner = owner;
    }

    /**
     * Allowed values for mode.
     */
    public interface MODES {
        String CREDIT_CARD = "credit_card";
        String PAYPAL = "paypal";
    }

    public interface Providers {
        String STRIPE = "stripe";
        String BRAINTREE = "braintree";
    }
}
