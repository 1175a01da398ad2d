// Stand-in for io.realm.exceptions.RealmMigrationNeededException (Realm Java 3.x); thrown by the generated proxies' table checks.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
	public RealmMigrationNeededException(String path, String detailMessage) {
		super(path + ": " + detailMessage);
	}
}
