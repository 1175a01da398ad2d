// Stand-in for io.realm.internal.LinkView (Realm Java 3.x): only the generated proxies name it; the in-memory Realm has none.
package io.realm.internal;

public interface LinkView {
	void a();
	void b(long rowIndex);
	long b();
}
