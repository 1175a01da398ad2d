package com.cylalia.savarin.app.bean;

import android.support.v7.widget.RecyclerView;

import be.zalbefen.android.utils.layouts.recyclerview.LoadAdapter;

import io.realm.RealmChangeListener;
import io.realm.RealmModel;
import io.realm.RealmResults;

/**
 * LoadAdapter showing live Realm results. Its loaders store what they fetch in Realm and return
 * nothing to add: the results change and the list follows them.
 */
public abstract class RealmLoadAdapter<T extends RealmModel, VH extends RecyclerView.ViewHolder> extends LoadAdapter<VH> implements Releasable {

    /**
     * Fetches the first page again.
     */
    public abstract class Refresher extends BaseLoader implements RefresherIF {

        @Override
        protected void doAdd(Object object) {
        }
    }

    /**
     * Fetches the next page; flagged once there is none.
     */
    public abstract class Provider extends BaseLoader implements ProviderIF {

        private boolean hasNoMore = false;

        protected void setHasNoMore(boolean hasNoMore) {
            this.hasNoMore = hasNoMore;
        }

        @Override
        public boolean hasNoMore() {
            return hasNoMore;
        }

        @Override
        protected void doAdd(Object object) {
        }
    }

    private RealmResults<T> results;

    private final RealmChangeListener<RealmResults<T>> changeListener = new RealmChangeListener<RealmResults<T>>() {
        @Override
        public void onChange(RealmResults<T> element) {
            notifyDataSetChanged();
        }
    };

    public RealmLoadAdapter(RealmResults<T> results) {
        this.results = results;
        results.addChangeListener(changeListener);
    }

    /**
     * The item's id, as a string.
     */
    protected abstract String getKey(T item);

    public T getItem(int position) {
        return results.get(position);
    }

    @Override
    public int getItemCount() {
        return results.isValid() ? results.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return hasStableIds() ? getKey(getItem(position)).hashCode() : RecyclerView.NO_ID;
    }

    @Override
    public void release() {
        results.removeChangeListener(changeListener);
    }
}
