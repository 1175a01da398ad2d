/*
 * Pairs a realmGet$ reader with a realmSet$ writer for each user value: text, flags, a balance, a
 * date, links to other model objects and a list of users. The getter and setter of a pair share
 * one type, so a value read can be written back as it is. Every type here is a reference type, so
 * any value may be null.
 */
package io.realm;

import com.cylalia.savarin.app.models.LocationW;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.UserCounters;

import java.util.Date;

public interface UserRealmProxyInterface {
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$first_name();
    public void realmSet$first_name(String value);
    public String realmGet$last_name();
    public void realmSet$last_name(String value);
    public String realmGet$display_name();
    public void realmSet$display_name(String value);
    public String realmGet$biography();
    public void realmSet$biography(String value);
    public Boolean realmGet$followed_by_self();
    public void realmSet$followed_by_self(Boolean value);
    public Boolean realmGet$pending();
    public void realmSet$pending(Boolean value);
    public Boolean realmGet$phantom();
    public void realmSet$phantom(Boolean value);
    public Boolean realmGet$password_present();
    public void realmSet$password_present(Boolean value);
    /**
     * The balance is a Double, while the tip amount is a Float.
     */
    public Double realmGet$bank_balance();
    public void realmSet$bank_balance(Double value);
    public String realmGet$website();
    public void realmSet$website(String value);
    public String realmGet$cover_url();
    public void realmSet$cover_url(String value);
    public String realmGet$avatar_url();
    public void realmSet$avatar_url(String value);
    /**
     * The counters are one UserCounters object, whose own values use the same realmGet$ and
     * realmSet$ pairs.
     */
    public UserCounters realmGet$counters();
    public void realmSet$counters(UserCounters value);
    public LocationW realmGet$live_location();
    public void realmSet$live_location(LocationW value);
    public LocationW realmGet$master_location();
    public void realmSet$master_location(LocationW value);
    /**
     * Subscriptions are a RealmList of User, io.realm's list type for links to other objects.
     */
    public RealmList<User> realmGet$subscriptions();
    public void realmSet$subscriptions(RealmList<User> value);
    /**
     * created_at is a java.util.Date, the only time value among these.
     */
    public Date realmGet$created_at();
    public void realmSet$created_at(Date value);
}
