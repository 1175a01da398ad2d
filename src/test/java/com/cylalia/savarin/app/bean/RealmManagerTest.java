package com.cylalia.savarin.app.bean;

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

import io.realm.Realm;
import io.realm.RealmResults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The store rule the jobs rest on, through RealmManager and the models as the app uses them: JSON
 * upserts by primary key.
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
        RealmManager.store(User.class, object("{\"id\":7,\"display_name\":\"Ana\",\"email\":\"ana@mail.example\"}"));
        RealmManager.store(User.class, object("{\"id\":7,\"display_name\":\"Ana B\"}"));
        // A media whose nested owner is the same user links to that row instead of adding one.
        RealmManager.queryList(Media.class, array("[{\"id\":3,\"title\":\"Live\",\"owner\":{\"id\":7}}]"));

        RealmResults<User> users = realm.where(User.class).findAll();
        assertEquals(1, users.size());
        assertEquals("Ana B", users.get(0).realmGet$display_name());
        assertEquals("ana@mail.example", users.get(0).realmGet$email());
        assertTrue(realm.where(Media.class).findFirst().realmGet$owner() == users.get(0));
    }
}
