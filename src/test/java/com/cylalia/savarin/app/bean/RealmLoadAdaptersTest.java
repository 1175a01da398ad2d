package com.cylalia.savarin.app.bean;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cylalia.savarin.app.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import be.zalbefen.android.utils.layouts.recyclerview.LoadAdapter;

import io.realm.Realm;
import io.realm.RealmResults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The paging end every list screen relies on: the first page resets the cursor, and the page
 * loader, once the server gave no next page, marks the end and fetches nothing more.
 */
@RunWith(RobolectricTestRunner.class)
public class RealmLoadAdaptersTest {

    /** Stands for the server: two pages of users, then no next page. */
    private int requests = 0;

    private String fetch(String page) {
        requests++;
        return page == null ? "2" : null;
    }

    private static void store(long... ids) {
        Realm realm = RealmManager.getRealm();
        realm.beginTransaction();
        for (long id : ids) {
            User user = new User();
            user.realmSet$id(id);
            realm.copyToRealmOrUpdate(user);
        }
        realm.commitTransaction();
    }

    private static void await(LoadAdapter adapter) throws InterruptedException {
        for (int i = 0; i < 100 && (adapter.isLoading() || i == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    class Users extends RealmLoadAdapter<User, RecyclerView.ViewHolder> {
        String nextPage;

        Refresher first = new Refresher() {
            @Override
            protected Object doLoad() {
                nextPage = fetch(null);
                store(1, 2);
                return null;
            }
        };
        Provider more = new Provider() {
            @Override
            protected Object doLoad() {
                if (nextPage == null) setHasNoMore(true);
                else {
                    nextPage = fetch(nextPage);
                    store(3);
                }
                return null;
            }
        };

        Users(RealmResults<User> results) {
            super(results);
            addLoader(first);
            addLoader(more);
        }

        @Override
        protected String getKey(User item) {
            return String.valueOf(item.realmGet$id());
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {};
        }
    }

    class UserList extends RealmLoadListAdapter<User, RecyclerView.ViewHolder> {
        String nextPage;

        Refresher first = new Refresher() {
            @Override
            protected Object doLoad() {
                nextPage = fetch(null);
                return Arrays.asList(user(1), user(2));
            }

            @Override
            protected void onLoad(Object data) {
                super.onLoad(data);
                setRealmMode(false);
            }
        };
        Provider more = new Provider() {
            @Override
            protected Object doLoad() {
                if (nextPage == null) {
                    setHasNoMore(true);
                    return null;
                }
                nextPage = fetch(nextPage);
                return Arrays.asList(user(3));
            }
        };

        UserList(RealmResults<User> results) {
            super(results);
            addLoader(first);
            addLoader(more);
        }

        @Override
        protected String getKey(User item) {
            return String.valueOf(item.realmGet$id());
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {};
        }
    }

    private static User user(long id) {
        User user = new User();
        user.realmSet$id(id);
        return user;
    }

    private static RealmResults<User> allUsers() {
        Realm realm = RealmManager.getRealm();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        return realm.where(User.class).findAll();
    }

    @Test
    public void realmAdapterFollowsItsResultsAndStopsAtTheLastPage() throws Exception {
        Users adapter = new Users(allUsers());

        adapter.load(LoadAdapter.RefresherIF.class);
        await(adapter);
        assertEquals(2, adapter.getItemCount());
        assertFalse(adapter.more.hasNoMore());

        adapter.load(LoadAdapter.ProviderIF.class);
        await(adapter);
        assertEquals(3, adapter.getItemCount());
        assertEquals(2, requests);

        // The second page had no next page: the end is marked and nothing more is asked.
        adapter.load(LoadAdapter.ProviderIF.class);
        await(adapter);
        assertTrue(adapter.more.hasNoMore());
        assertEquals(2, requests);
        assertEquals(3, adapter.getItemCount());
        adapter.release();
    }

    @Test
    public void listAdapterShowsWhatItsLoadersReturnAndStopsAtTheLastPage() throws Exception {
        UserList adapter = new UserList(allUsers());
        store(7);
        assertEquals(1, adapter.getItemCount());

        adapter.load(LoadAdapter.RefresherIF.class);
        await(adapter);
        assertEquals(2, adapter.getItemCount());
        assertEquals(Long.valueOf(1), adapter.get(0).realmGet$id());

        adapter.load(LoadAdapter.ProviderIF.class);
        await(adapter);
        adapter.load(LoadAdapter.ProviderIF.class);
        await(adapter);
        assertTrue(adapter.more.hasNoMore());
        assertEquals(2, requests);
        List<Long> ids = Arrays.asList(adapter.get(0).realmGet$id(), adapter.get(1).realmGet$id(), adapter.get(2).realmGet$id());
        assertEquals(Arrays.asList(1L, 2L, 3L), ids);
        adapter.release();
    }
}
