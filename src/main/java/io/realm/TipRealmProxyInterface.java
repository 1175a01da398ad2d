/*
 * Pairs a realmGet$ reader with a realmSet$ writer for each of six tip values, all of boxed types.
 */
package io.realm;

public interface TipRealmProxyInterface {
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public Long realmGet$userId();
    public void realmSet$userId(Long value);
    public String realmGet$paymentMethodNonce();
    public void realmSet$paymentMethodNonce(String value);
    public String realmGet$message();
    public void realmSet$message(String value);
    /**
     * Float, not float: a null amount unboxed into a primitive throws NullPointerException.
     */
    public Float realmGet$amount();
    public void realmSet$amount(Float value);
    public Boolean realmGet$anonymous();
    public void realmSet$anonymous(Boolean value);
}
