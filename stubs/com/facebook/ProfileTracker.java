// Stand-in for the Facebook Android SDK's ProfileTracker: tracks from construction on.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class ProfileTracker {

    private static final List<ProfileTracker> trackers = new ArrayList<>();

    public ProfileTracker() {
        synchronized (trackers) {
            // Never removed: unlike the SDK, this stub has no stopTracking.
            trackers.add(this);
        }
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    static void notifyAll(Profile oldProfile, Profile currentProfile) {
        List<ProfileTracker> copy;
        synchronized (trackers) {
            copy = new ArrayList<>(trackers);
        }
        for (ProfileTracker tracker : copy) {
            tracker.onCurrentProfileChanged(oldProfile, currentProfile);
        }
    }
}
