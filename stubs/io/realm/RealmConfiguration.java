// Stand-in for io.realm.RealmConfiguration (Realm Java 3.x): names the (in-memory) Realm; its path keys the store.
package io.realm;

import java.io.File;

public class RealmConfiguration {
	public static final String DEFAULT_REALM_NAME = "default.realm";

	private final String path;

	RealmConfiguration(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public static class Builder {
		public Builder() {
			if (Realm.applicationContext == null) throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
		}

		public RealmConfiguration build() {
			return new RealmConfiguration(new File(Realm.applicationContext.getFilesDir(), DEFAULT_REALM_NAME).getAbsolutePath());
		}
	}
}
