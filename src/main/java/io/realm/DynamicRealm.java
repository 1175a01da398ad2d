package io.realm;

public class DynamicRealm extends BaseRealm {

    private DynamicRealm(RealmConfiguration realmConfiguration) {
        super(realmConfiguration);
    }

    /**
     * Returns an instance for the given configuration.
     *
     * @param realmConfiguration the configuration to use; must not be null.
     * @return the instance for the given configuration.
     */
    public static DynamicRealm getInstance(RealmConfiguration realmConfiguration) {
        // A null configuration fails here with IllegalArgumentException before
        // RealmCache.createRealmOrGetFromCache is called.
        if (realmConfiguration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return RealmCache.createRealmOrGetFromCache(realmConfiguration, DynamicRealm.class);
    }

    /**
     * Always builds a new instance and does no null check.
     */
    static DynamicRealm createInstance(RealmConfiguration realmConfiguration) {
        return new DynamicRealm(realmConfiguration);
    }

}
