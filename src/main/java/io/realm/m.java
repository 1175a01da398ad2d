package io.realm;

public class m extends BaseRealm {

    private m(RealmConfiguration realmConfiguration) {
        super(realmConfiguration);
    }

    /**
     * Returns an instance for the given configuration.
     *
     * @param realmConfiguration the configuration to use; must not be null.
     * @return the instance for the given configuration.
     */
    public static m b(RealmConfiguration realmConfiguration) {
        // A null configuration fails here with IllegalArgumentException before RealmCache.a is called.
        if (realmConfiguration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return RealmCache.a(realmConfiguration, m.class);
    }

    /**
     * Always builds a new instance and does no null check.
     */
    static m c(RealmConfiguration realmConfiguration) {
        return new m(realmConfiguration);
    }

}
