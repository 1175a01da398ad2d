// Stand-in for io.realm.exceptions.RealmPrimaryKeyConstraintException (Realm Java 3.x): a second object with a taken primary key.
package io.realm.exceptions;

public class RealmPrimaryKeyConstraintException extends RuntimeException {
	public RealmPrimaryKeyConstraintException(String detailMessage) {
		super(detailMessage);
	}
}
