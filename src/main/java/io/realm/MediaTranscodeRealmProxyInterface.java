/*
 * Declares a getter and setter pair for each of the seven MediaTranscode fields, six Date and one
 * String. MediaTranscodeRealmProxy implements these, and its static copy and JSON helpers reach
 * fields through casts to this interface.
 */
package io.realm;

public interface MediaTranscodeRealmProxyInterface {

    public java.util.Date realmGet$queued_at();
    public void realmSet$queued_at(java.util.Date value);
    public java.util.Date realmGet$started_at();
    public void realmSet$started_at(java.util.Date value);
    public java.util.Date realmGet$loaded_at();
    public void realmSet$loaded_at(java.util.Date value);
    public java.util.Date realmGet$encoded_at();
    public void realmSet$encoded_at(java.util.Date value);
    public java.util.Date realmGet$saved_at();
    public void realmSet$saved_at(java.util.Date value);
    public java.util.Date realmGet$error_at();
    public void realmSet$error_at(java.util.Date value);
    public java.lang.String realmGet$error();
    public void realmSet$error(java.lang.String value);
}
