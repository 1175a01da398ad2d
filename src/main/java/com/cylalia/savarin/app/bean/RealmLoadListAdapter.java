/*
 * Adapter whose rows come either from a live Realm query or from the list the loaders filled,
 * chosen by realmMode. In realm mode, the count, the items and the view type come from the
 * results, and each Realm change refreshes the whole list. Outside realm mode, Realm changes are
 * ignored and the base list is used. updateData swaps the query and moves the change listener, and
 * release detaches it.
 */
package com.cylalia.savarin.app.bean;

import android.support.v7.widget.RecyclerView;

import be.zalbefen.android.utils.layouts.recyclerview.LoadListAdapter;

import io.realm.RealmChangeListener;
import io.realm.RealmModel;
import io.realm.RealmResults;

/**
 * LoadListAdapter that shows live Realm results while in realm mode, and the list its loaders
 * filled once realm mode is off.
 */
public abstract class RealmLoadListAdapter<T extends RealmModel, VH extends RecyclerView.ViewHolder> extends LoadListAdapter<VH> implements Releasable {

    private RealmResults<T> results;
    private boolean realmMode = true;

    private final RealmChangeListener<RealmResults<T>> changeListener = new RealmChangeListener<RealmResults<T>>() {
        @Override
        public void onChange(RealmResults<T> element) {
            // Outside realm mode the rows come from the loader list, so Realm changes must not
            // redraw it.
            if (realmMode) notifyDataSetChanged();
        }
    };

    public RealmLoadListAdapter(RealmResults<T> results) {
        this.results = results;
        results.addChangeListener(changeListener);
    }

    /**
     * The item's id, as a string.
     */
    protected abstract String getKey(T item);

    public void setRealmMode(boolean realmMode) {
        // Only an actual switch triggers a full refresh.
        if (this.realmMode != realmMode) {
            this.realmMode = realmMode;
            notifyDataSetChanged();
        }
    }

    /**
     * Shows new results, in realm mode, until a loader turns it off again.
     */
    public void updateData(RealmResults<T> results) {
        // Detached from the old results first, so they stop triggering refreshes.
        this.results.removeChangeListener(changeListener);
        this.results = results;
        results.addChangeListener(changeListener);
        realmMode = true;
        notifyDataSetChanged();
    }

    @Override
    public T get(int position) {
        // In realm mode the position indexes the query results; otherwise it indexes the base
        // list, cast to T.
        return realmMode ? results.get(position) : (T) super.get(position);
    }

    @Override
    public int getItemCount() {
        // Invalid results count as empty instead of being read.
        if (realmMode) return results.isValid() ? results.size() : 0;
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Realm rows all use view type 0.
        return realmMode ? 0 : super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return hasStableIds() ? getKey(get(position)).hashCode() : RecyclerView.NO_ID;
    }

    @Override
    public void release() {
        results.removeChangeListener(changeListener);
    }
}
