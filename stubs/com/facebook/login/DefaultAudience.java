// Stand-in for the Facebook Android SDK's login DefaultAudience.
package com.facebook.login;

public enum DefaultAudience {
    FRIENDS
}
