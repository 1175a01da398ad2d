/*
 * Sets up the default Realm configuration once and hands out Realm instances. The main thread
 * always gets one cached instance that stays open, while other threads get the default instance,
 * which is tracked through weak references. initialize must run before getRealm, which otherwise
 * throws. The store helpers open a realm through getRealm, write JSON inside a transaction, and
 * finish through closeRealmAfterWrite. That method cancels a transaction left open and closes the
 * realm only off the main thread, so the shared main-thread instance stays usable.
 */
package com.cylalia.savarin.app.bean;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonObject;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmModel;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class RealmManager {



    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Instance things
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private static RealmManager instance;
    /**
     * Only the first call builds the instance and the tracking list; later calls are ignored, so
     * the first context is the one passed to Realm.init.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            instance = new RealmManager(context);
            openRealms = new LinkedList<>();
        }
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    private static Realm mainThreadRealm;

    /**
     * Held weakly so tracking keeps no background realm reachable; cleared entries are pruned
     * lazily inside getRealm.
     */
    private static LinkedList<WeakReference<Realm>> openRealms;

    /**
     * Synchronized because the tracking list and the cached main-thread realm are static state
     * reached from any thread.
     */
    public static synchronized Realm getRealm() {
        if (!isInitialized()) throw new IllegalStateException("WipLocation has not been initialized");
        Realm realm;
        if (!isMainThread()) {
            realm = Realm.getDefaultInstance();
            boolean known = false;
            // Drops collected references until the current instance is found
            for (Iterator<WeakReference<Realm>> i = openRealms.iterator(); i.hasNext(); ) {
                Realm openRealm = i.next().get();
                if (openRealm == null) {
                    i.remove();
                } else if (openRealm == realm) {
                    known = true;
                    break;
                }
            }

            // The known flag only decides between logging and adding a new tracking entry; the
            // returned realm is the same either way.
            if (!known) {
                if (WipApplication.debug) {
                    Log.i("WIP.REALM", "instance() on Thread " + Thread.currentThread().getId() + " generated new realm");
                }
                openRealms.add(new WeakReference<Realm>(realm));
            } else {
                if (WipApplication.debug) {
                    Log.i("WIP.REALM", "instance() on Tread " + Thread.currentThread().getId() + " returned existing realm");
                }
            }

        } else {
            // Created lazily on the first main-thread request and never closed by closeRealm, so
            // every main-thread caller shares this one instance.
            if (mainThreadRealm == null) {
                mainThreadRealm = Realm.getDefaultInstance();
            }
            if (WipApplication.debug) {
                Log.i("WIP.REALM", "instance() on mainThread");
            }
            realm = mainThreadRealm;
        }

        return realm;
    }

    private RealmManager(Context context) {
        super();
        // Realm.init has to run before any configuration or instance call, which is why getRealm
        // refuses to work before initialize.
        Realm.init(context);
        RealmConfiguration realmConfig = new RealmConfiguration
                .Builder()
                .build();
        Realm.setDefaultConfiguration(realmConfig);
    }

    public static void reset() {
    }

    public static void closeRealm(Realm realm) {

        // Closing here would close the cached instance for every main-thread caller, so only
        // background realms are closed.
        if (isMainThread()) {
            if (WipApplication.debug) {
                Log.i("WIP.REALM", "close() on mainThread");
            }
        } else {
            if (WipApplication.debug) {
                Log.i("WIP.REALM", "close() on Thread " + Thread.currentThread().getId());
            }
            realm.close();
        }
    }

    /**
     * Closes a realm after a write block. A block that a throw left open is cancelled first, so the
     * store is not left locked.
     */
    public static void closeRealmAfterWrite(Realm realm) {
        if (realm.isInTransaction())
            realm.cancelTransaction();
        closeRealm(realm);
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    /**
     * Upserts each JSON object of the array as clazz in one transaction and returns detached
     * copies. The copy is taken before the finally block closes the realm, so the copies stay
     * readable afterwards; if parsing throws, closeRealmAfterWrite cancels the open transaction.
     */
    public static <E extends RealmModel> List<E> queryList(Class<E> clazz, com.google.gson.JsonArray query) {

        Realm realm = getRealm();
        try {
            realm.beginTransaction();

            List created = realm.createOrUpdateAllFromJson(clazz, query.toString());

            realm.commitTransaction();

            List<E> elements = realm.copyFromRealm(created);

            return elements;
        } finally {
            closeRealmAfterWrite(realm);
        }
    }

    /**
     * Same write as queryList, without copying anything back.
     */
    public static <E extends RealmModel> void storeAll(Class<E> clazz, com.google.gson.JsonArray query) {

        Realm realm = getRealm();
        try {
            realm.beginTransaction();

            realm.createOrUpdateAllFromJson(clazz, query.toString());

            realm.commitTransaction();
        } finally {
            closeRealmAfterWrite(realm);
        }

    }

    /**
     * Single-object counterpart of queryList: upserts one object and returns its detached copy
     * cast to E.
     */
    public static <E extends RealmModel> E queryFirst(Class<E> clazz, JsonObject query) {

        Realm realm = getRealm();
        try {
            realm.beginTransaction();

            RealmModel created = realm.createOrUpdateObjectFromJson(clazz, query.toString());

            realm.commitTransaction();

            RealmModel element = realm.copyFromRealm(created);

            return (E) element;
        } finally {
            closeRealmAfterWrite(realm);
        }
    }

    /**
     * Same write as queryFirst, without copying anything back.
     */
    public static <E extends RealmModel> void store(Class<E> clazz, JsonObject query) {

        Realm realm = getRealm();
        try {
            realm.beginTransaction();

            realm.createOrUpdateObjectFromJson(clazz, query.toString());

            realm.commitTransaction();
        } finally {
            closeRealmAfterWrite(realm);
        }
    }
}
