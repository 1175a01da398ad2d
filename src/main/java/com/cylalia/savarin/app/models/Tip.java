/*
 * Realm-stored tip for a user given by userId: amount, payment method nonce, optional message and
 * an anonymity flag. Every field is boxed, so each may be null until set, and the constructor sets
 * no defaults. Validation holds the smallest amount as a shared constant.
 */
package com.cylalia.savarin.app.models;

import io.realm.RealmObject;
import io.realm.TipRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Tip extends RealmObject implements TipRealmProxyInterface {

    public Long id;
    public Long userId;
    public Float amount;
    public String paymentMethodNonce;
    public String message;
    /**
     * Boxed Boolean: null is distinct from false.
     */
    public Boolean anonymous;

    /**
     * Hands a Realm proxy its object context; a plain new Tip() skips this and keeps all fields
     * null.
     */
    public Tip() {
        // Let a Realm-managed proxy initialise its object context
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public Float realmGet$amount() {
        return amount;
    }

    @Override
    public Boolean realmGet$anonymous() {
        return anonymous;
    }

    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$message() {
        return message;
    }

    @Override
    public String realmGet$paymentMethodNonce() {
        return paymentMethodNonce;
    }

    @Override
    public Long realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$amount(Float amount) {
        this.amount = amount;
    }

    @Override
    public void realmSet$anonymous(Boolean anonymous) {
        this.anonymous = anonymous;
    }

    @Override
    public void realmSet$id(Long id) {
        this.id = id;
    }

    @Override
    public void realmSet$message(String message) {
        this.message = message;
    }

    @Override
    public void realmSet$paymentMethodNonce(String paymentMethodNonce) {
        this.paymentMethodNonce = paymentMethodNonce;
    }

    @Override
    public void realmSet$userId(Long userId) {
        this.userId = userId;
    }

    public interface Validation {
        /**
         * Lower bound for amount, 1.0 as a Float; this class itself does not check it.
         */
        Float MIN_AMOUNT = 1f;
    }
}
