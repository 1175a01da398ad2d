/*
 * A Realm model of an account that holds profile text, two locations, a status string, subscribed
 * users and a linked UserCounters object. The raw status is normalised by stringToStatus to one of
 * four constants or null, mapped to a string resource by getStatusStringRes, and tested by the
 * is*_ predicates. Getters ending in an underscore return defaults instead of null.
 * getCounters(Realm) creates and links a counters object in the realm when none exists. The
 * FIELDS_* strings are field selections, and two of them embed the counters selection.
 */
package com.cylalia.savarin.app.models;

import android.util.Log;

import com.cylalia.savarin.R;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.UserRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.regex.Pattern;

public class User extends RealmObject implements RealmPrimaryObject, UserRealmProxyInterface {

	/**
	 * A marker annotation with no members, placed on getStatus and stringToStatus.
	 */
	public @interface  UserStatus {}
	public static final String STATUS_LOVER = "lover";
	public static final String STATUS_VENUE = "venue";
	public static final String STATUS_ARTIST = "artist";
	public static final String STATUS_ORGANIZER = "organizer";

	/**
	 * Counters print as the literal text null when absent; otherwise their own toString is used.
	 */
	@Override
	public String toString() {
		return String.format("%s, %s %s %s %s, Counters: %s", super.toString(),
				realmGet$id(), realmGet$display_name(), getStatus(), realmGet$email(),
                realmGet$counters() == null ? "null" : realmGet$counters());
	}


	@UserStatus
	public String getStatus() {
		return stringToStatus(realmGet$status());
	}

	/**
	 * Returns the matching constant for the four known values, and null for null or anything else.
	 * The switch on a String is case-sensitive, so "artist" gives STATUS_ARTIST while "Artist"
	 * gives null.
	 */
	@UserStatus
	public static String stringToStatus(String statusString) {
		if (statusString != null) {
			switch (statusString) {
				case STATUS_VENUE: {
					return User.STATUS_VENUE;
				}

				case STATUS_ARTIST: {
					return User.STATUS_ARTIST;
				}

				case STATUS_ORGANIZER: {
					return User.STATUS_ORGANIZER;
				}

				case STATUS_LOVER: {
					return User.STATUS_LOVER;
				}
			}
		}
		return null;
	}

	/**
	 * Starts from R.string.empty, so a null or unrecognised status maps to the empty resource.
	 */
	public int getStatusStringRes() {
		int statusStringRes = R.string.empty;
        if (realmGet$status() != null) {
            switch (realmGet$status()) {
                case STATUS_VENUE:
                    statusStringRes = R.string.user_status_venue;
                    break;
                case STATUS_ARTIST:
                    statusStringRes = R.string.user_status_artist;
                    break;
                case STATUS_ORGANIZER:
                    statusStringRes = R.string.user_status_organizer;
                    break;
                case STATUS_LOVER:
                    statusStringRes = R.string.user_status_lover;
                    break;
            }
        }
		return statusStringRes;
	}


	public boolean isArtist_() {
		if (realmGet$status() == null)
			return false;
		else
			return realmGet$status().equals(STATUS_ARTIST);
	}

	public boolean isVenue_() {
        if (realmGet$status() == null)
            return false;
        else
            return realmGet$status().equals(STATUS_VENUE);
	}

	public boolean isOrganizer_() {
        if (realmGet$status() == null)
            return false;
        else
            return realmGet$status().equals(STATUS_ORGANIZER);
	}

	/**
	 * Unlike the other three predicates, a null status counts as lover and returns true.
	 */
	public boolean isLover_() {
        if (realmGet$status() == null)
            return true;
        else
            return realmGet$status().equals(STATUS_LOVER);
	}

	public String getFirstName_() {
		if (realmGet$first_name() == null)
			return "";
		else
			return realmGet$first_name();
	}

	public String getLastName_() {
		if (realmGet$last_name() == null)
			return "";
		else
			return realmGet$last_name();
	}

	/**
	 * A missing email returns the four-letter text "null", not an empty string as the name getters
	 * do.
	 */
	public String getEmail_() {
		if (realmGet$email() == null)
			return "null";
		else
			return realmGet$email();
	}


	@Deprecated
	public LocationW getLiveLocation() {
		return realmGet$live_location();
	}

	@Deprecated
	public LocationW getMasterLocation() {
		return realmGet$master_location();
	}

	/**
	 * A null followed_by_self reads as false.
	 */
	public boolean isFollowedBySelf_() {
		if (realmGet$followed_by_self() == null)
			return false;
		else
			return realmGet$followed_by_self();
	}

	public String getBiography_() {
		if (realmGet$biography() == null)
			return "";
		else
			return realmGet$biography();
	}

	@Deprecated
	public void update(User src) {}

	/**
	 * When counters are missing on a managed, valid user, a new UserCounters is created in the
	 * given realm, linked, and returned. Realm's createObject needs an active write transaction,
	 * and any exception it throws is rethrown unchanged. Existing counters are returned as they
	 * are.
	 */
	public UserCounters getCounters(Realm realm) {
		if (realmGet$counters() == null) {
			if (RealmObject.isManaged(this) && RealmObject.isValid(this)) {
				try {
                    realmSet$counters(realm.createObject(UserCounters.class));
                    return realmGet$counters();
                } catch (Exception ex) {
                    throw ex;
                }
			}
			else {
				Log.e("WIP", "User.getCounters(realm) but was not managed or was not valid");
				// This fallback instance is not assigned to counters, so every such call returns a
				// new, separate object.
				return new UserCounters();
			}
		}
		else {
			return realmGet$counters();
        }
	}

	/**
	 * Never creates or links anything. Null counters yield a fresh unmanaged UserCounters that is
	 * not stored on this user.
	 */
	public UserCounters getCounters_() {
		if (realmGet$counters() == null)
			return new UserCounters();
		else
			return realmGet$counters();
	}

	/**
	 * A public field declared among the methods. Like the others, it has realmGet$/realmSet$
	 * accessors.
	 */
	public Boolean phantom;

    static final String TAG = "WIP.Model";

    /**
     * Uses the name{sub,...} syntax to select counter fields. FIELDS_LOGIN embeds it whole.
     */
    public static final String FIELDS_COUNTERS = "counters{medias,followers,subscriptions,inbox_unseen,unseen_notifications,castings}";

    public static final String FIELDS_LOGIN = "id,first_name,password_present,status,created_at,pending,"
            + FIELDS_COUNTERS + ",last_name,live_location,master_location,email,cover_url,avatar_url,display_name,bank_balance";

    /**
     * Selects only followers and subscriptions under counters, unlike the full set in
     * FIELDS_LOGIN.
     */
    public static final String FIELDS_PUBLIC = "counters{followers,subscriptions},biography,status,"
            + "cover_url,master_location,avatar_url,display_name,pending,bank_balance";

    public interface Validation {
		int USER_PASSWORD_MIN_LENGTH = 8;
		int DISPLAY_NAME_LENGTH_MIN = 2;
		Pattern EMAIL_PATTERN = Pattern.compile("^[\\w_\\.\\-]+@([\\w_\\-]+\\.)+[a-zA-Z]{2,}$");
	}


    /**
     * Numeric primary key, so at most one User per id in a realm.
     */
    @PrimaryKey
    public Long id;


    public LocationW master_location;
    public LocationW live_location;

    public Date created_at;
    public String first_name;
    public String last_name;
    public String email;
    public Double bank_balance;
	public String display_name;

	public Boolean password_present;
    public Boolean pending;

    /**
     * A list of other User objects held by this user.
     */
    public RealmList<User> subscriptions;
    public Boolean followed_by_self;

    public String website;
    public String status;
    public String biography;
    public String cover_url;
    public String avatar_url;

    /**
     * May stay null until getCounters(Realm) creates it. getCounters_ substitutes an unlinked
     * empty instance instead.
     */
    public UserCounters counters;

    /**
     * Injection runs only for RealmObjectProxy instances; plain new User() objects skip it.
     */
    public User() {
        // managed proxies need their Realm object context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Accessors required by UserRealmProxyInterface. On this class, each one reads or writes the
     * matching public field, including phantom.
     */
    @Override
    public String realmGet$avatar_url() {
        return avatar_url;
    }

    @Override
    public Double realmGet$bank_balance() {
        return bank_balance;
    }

    @Override
    public String realmGet$biography() {
        return biography;
    }

    @Override
    public UserCounters realmGet$counters() {
        return counters;
    }

    @Override
    public String realmGet$cover_url() {
        return cover_url;
    }

    @Override
    public Date realmGet$created_at() {
        return created_at;
    }

    @Override
    public String realmGet$display_name() {
        return display_name;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public String realmGet$first_name() {
        return first_name;
    }

    @Override
    public Boolean realmGet$followed_by_self() {
        return followed_by_self;
    }

    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$last_name() {
        return last_name;
    }

    @Override
    public LocationW realmGet$live_location() {
        return live_location;
    }

    @Override
    public LocationW realmGet$master_location() {
        return master_location;
    }

    @Override
    public Boolean realmGet$password_present() {
        return password_present;
    }

    @Override
    public Boolean realmGet$pending() {
        return pending;
    }

    @Override
    public Boolean realmGet$phantom() {
        return phantom;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public RealmList<User> realmGet$subscriptions() {
        return subscriptions;
    }

    @Override
    public String realmGet$website() {
        return website;
    }

    @Override
    public void realmSet$avatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    @Override
    public void realmSet$bank_balance(Double bank_balance) {
        this.bank_balance = bank_balance;
    }

    @Override
    public void realmSet$biography(String biography) {
        this.biography = biography;
    }

    @Override
    public void realmSet$counters(UserCounters counters) {
        this.counters = counters;
    }

    @Override
    public void realmSet$cover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    @Override
    public void realmSet$created_at(Date created_at) {
        this.created_at = created_at;
    }

    @Override
    public void realmSet$display_name(String display_name) {
        this.display_name = display_name;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$first_name(String first_name) {
        this.first_name = first_name;
    }

    @Override
    public void realmSet$followed_by_self(Boolean followed_by_self) {
        this.followed_by_self = followed_by_self;
    }

    @Override
    public void realmSet$id(Long id) {
        this.id = id;
    }

    @Override
    public void realmSet$last_name(String last_name) {
        this.last_name = last_name;
    }

    @Override
    public void realmSet$live_location(LocationW live_location) {
        this.live_location = live_location;
    }

    @Override
    public void realmSet$master_location(LocationW master_location) {
        this.master_location = master_location;
    }

    @Override
    public void realmSet$password_present(Boolean password_present) {
        this.password_present = password_present;
    }

    @Override
    public void realmSet$pending(Boolean pending) {
        this.pending = pending;
    }

    @Override
    public void realmSet$phantom(Boolean phantom) {
        this.phantom = phantom;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$subscriptions(RealmList<User> subscriptions) {
        this.subscriptions = subscriptions;
    }

    @Override
    public void realmSet$website(String website) {
        this.website = website;
    }

}
