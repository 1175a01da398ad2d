// Stand-in for the Facebook Android SDK's Profile: the current profile lives in memory and every
// ProfileTracker hears when it changes.
package com.facebook;

public final class Profile {

    private static Profile currentProfile;

    private final String id;
    private final String name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old = currentProfile;
        currentProfile = profile;
        ProfileTracker.notifyAll(old, profile);
    }

    public String getId() {
        return id;
    }
}
