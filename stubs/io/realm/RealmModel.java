// Stand-in for io.realm.RealmModel (Realm Java 3.x): marker of the classes Realm stores.
package io.realm;

public interface RealmModel {
}
