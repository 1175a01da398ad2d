package com.cylalia.savarin.app.bean;

import com.cylalia.savarin.app.models.Event;
import com.cylalia.savarin.app.models.Media;
import com.cylalia.savarin.app.models.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The store rules the jobs rest on, through RealmManager and the models as the app uses them: JSON
 * upserts by primary key, queries through links, results listeners on commit, detached copies.
 */
@RunWith(RobolectricTestRunner.class)
public class RealmManagerTest {

    private Realm realm;

    private static JsonObject object(String json) {
        return new JsonParser().parse(json).getAsJsonObject();
    }

    private static JsonArray array(String json) {
        return new JsonParser().parse(json).getAsJsonArray();
    }

    @Before
    public void setUp() {
        RealmManager.initialize(RuntimeEnvironment.getApplication());
        realm = RealmManager.getRealm();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    @Test
    public void upsertByKeyKeepsOneRowAndUpdatesOnlyTheGivenKeys() {
        RealmManager.deleteFirst(User.class, object("{\"id\":7,\"display_name\":\"Ana\",\"email\":\"ana@mail.example\"}"));
        RealmManager.deleteFirst(User.class, object("{\"id\":7,\"display_name\":\"Ana B\"}"));
        // A media whose nested owner is the same user links to that row instead of adding one.
        RealmManager.queryList(Media.class, array("[{\"id\":3,\"title\":\"Live\",\"owner\":{\"id\":7}}]"));

        RealmResults<User> users = realm.where(User.class).findAll();
        assertEquals(1, users.size());
        assertEquals("Ana B", users.get(0).realmGet$display_name());
        assertEquals("ana@mail.example", users.get(0).realmGet$email());
        assertTrue(realm.where(Media.class).findFirst().realmGet$owner() == users.get(0));
    }

    @Test
    public void queriesFollowLinksAndLists() {
        RealmManager.deleteAll(Media.class, array("[{\"id\":1,\"artist_mention\":{\"state\":\"confirmed\",\"user_id\":\"4\"}},"
                + "{\"id\":2,\"artist_mention\":{\"state\":\"pending\",\"user_id\":\"4\"}},{\"id\":3}]"));
        RealmManager.deleteAll(Event.class, array("[{\"id\":10,\"confirmed_mentioned_users\":[{\"id\":4},{\"id\":5}]},"
                + "{\"id\":11,\"confirmed_mentioned_users\":[{\"id\":6}]}]"));

        RealmResults<Media> confirmed = realm.where(Media.class).equalTo("artist_mention.state", "confirmed").findAll();
        assertEquals(1, confirmed.size());
        assertEquals(Long.valueOf(1), confirmed.get(0).realmGet$id());
        RealmResults<Event> withUser = realm.where(Event.class).equalTo("confirmed_mentioned_users.id", 5L).findAll();
        assertEquals(1, withUser.size());
        assertEquals(Long.valueOf(10), withUser.get(0).realmGet$id());
    }

    @Test
    public void resultsListenerFiresOnCommit() {
        final List<Integer> sizes = new ArrayList<>();
        RealmResults<User> users = realm.where(User.class).findAllSorted("id");
        users.addChangeListener(new RealmChangeListener<RealmResults<User>>() {
            @Override
            public void onChange(RealmResults<User> element) {
                sizes.add(element.size());
            }
        });

        RealmManager.deleteFirst(User.class, object("{\"id\":1}"));
        RealmManager.deleteFirst(User.class, object("{\"id\":2}"));
        // A commit that changes nothing the results hold does not call the listener.
        RealmManager.deleteAll(Media.class, array("[{\"id\":9}]"));

        assertEquals(2, sizes.size());
        assertEquals(Integer.valueOf(2), sizes.get(1));
    }

    @Test
    public void copyFromRealmDetaches() {
        User copy = RealmManager.queryFirst(User.class, object("{\"id\":8,\"display_name\":\"Bo\",\"counters\":{\"followers\":3}}"));
        assertFalse(copy.isManaged());
        assertFalse(copy.realmGet$counters().isManaged());

        copy.realmSet$display_name("Changed");
        User stored = realm.where(User.class).equalTo("id", 8L).findFirst();
        assertTrue(stored.isManaged());
        assertEquals("Bo", stored.realmGet$display_name());
        assertNull(realm.where(User.class).equalTo("display_name", "Changed").findFirst());
    }
}
