/*
 * Declares the getter and setter pairs through which Casting fields are read and written, covering
 * scalar fields and links to User, LocationW, Mention, Application and CastingCounters.
 */
package io.realm;

import com.cylalia.savarin.app.models.Application;
import com.cylalia.savarin.app.models.CastingCounters;
import com.cylalia.savarin.app.models.LocationW;
import com.cylalia.savarin.app.models.Mention;
import com.cylalia.savarin.app.models.User;

/**
 * ApplicationRealmProxy recurses into CastingRealmProxy for an Application's casting link, while
 * Casting links back to Application through selected_application and self_appliction. A copy
 * between the two therefore relies on the shared cache to end.
 */
public interface CastingRealmProxyInterface {
    /**
     * Each field has a realmGet$ and realmSet$ pair of the same type. The boxed venue_id,
     * owner_id, self_applied and is_unselectable admit null in their accessors. id is a primitive
     * long and never does.
     */
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$cover_url();
    public void realmSet$cover_url(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$budget();
    public void realmSet$budget(String value);
    public String realmGet$state();
    public void realmSet$state(String value);
    /**
     * owner is a User link kept beside the boxed owner_id, and organizer and venue are further
     * User links of the same type.
     */
    public User realmGet$owner();
    public void realmSet$owner(User value);
    public LocationW realmGet$location();
    public void realmSet$location(LocationW value);
    public User realmGet$organizer();
    public void realmSet$organizer(User value);
    public User realmGet$venue();
    public void realmSet$venue(User value);
    /**
     * Performance times and ends_at are Strings, as the timestamps of Application are.
     */
    public String realmGet$performance_starts_at();
    public void realmSet$performance_starts_at(String value);
    public String realmGet$performance_ends_at();
    public void realmSet$performance_ends_at(String value);
    public String realmGet$booking_code();
    public void realmSet$booking_code(String value);
    public String realmGet$ends_at();
    public void realmSet$ends_at(String value);
    /**
     * selected_application and self_appliction both hold an Application, the type whose own
     * casting link points back to Casting.
     */
    public Application realmGet$selected_application();
    public void realmSet$selected_application(Application value);
    public Long realmGet$venue_id();
    public void realmSet$venue_id(Long value);
    public Mention realmGet$venue_mention();
    public void realmSet$venue_mention(Mention value);
    public Long realmGet$owner_id();
    public void realmSet$owner_id(Long value);
    public Mention realmGet$organizer_mention();
    public void realmSet$organizer_mention(Mention value);
    public Application realmGet$self_appliction();
    public void realmSet$self_appliction(Application value);
    public Boolean realmGet$self_applied();
    public void realmSet$self_applied(Boolean value);
    public Boolean realmGet$is_unselectable();
    public void realmSet$is_unselectable(Boolean value);
    /**
     * counters holds a CastingCounters, whose copy helpers read and write through
     * CastingCountersRealmProxyInterface.
     */
    public CastingCounters realmGet$counters();
    public void realmSet$counters(CastingCounters value);
}
