package be.zalbefen.android.utils.layouts.recyclerview;

import android.support.v7.widget.RecyclerView;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * List-backed LoadAdapter. View types are indexes of item classes, in the order each class is
 * first added.
 */
public abstract class LoadListAdapter<VH extends RecyclerView.ViewHolder> extends LoadAdapter<VH> implements DynamicListAdapter {

    /*
     * ======================================
     *  Loaders
     * ======================================
     *
     * ListLoader : commons operations for PostLoad
     * Provider : always adds data at the end of the list, with a true|false option to handle the infinitescroll case, for retrieving more data with new params we use the Refresher or we clear and readd them
     * Refresher : clear the list and refill it
     * Updater : caches data and adds it at the end of the list when applyUpdates is called
     */
    public abstract class ListLoader extends BaseLoader {

        @Override
        protected void doAdd(Object object) {
            // A null result adds nothing. A Collection is added item by item.
            if (object != null) {
                if(object instanceof Collection) {
                    add((Collection) object);
                } else {
                    add(object);
                }
            }
        }
    }

    public abstract class Provider extends ListLoader implements ProviderIF {
        /**
         * Tells if there is nothing more to retrieve, to be flagged on load completed for example
         */
        private boolean hasNoMore = false;

        /**
         * Define if it has more or not.
         */
        protected void setHasNoMore(boolean hasNoMore) {
            this.hasNoMore = hasNoMore;
        }

        /**
         * Tells if there is nothing more to retrieve, to be flagged on load completed for example
         */
        @Override
        public boolean hasNoMore() {
            return hasNoMore;
        }
    }

    public abstract class Refresher extends ListLoader implements RefresherIF {

        @Override
        protected void doAdd(Object object) {
            // Cleared without per-item notifications. notifyDataSetChanged then covers both the
            // removal and the refill.
            clear(false);
            super.doAdd(object);
            notifyDataSetChanged();
        }
    }

    public abstract class Updater extends ListLoader implements UpdaterIF {

        /**
         * Held back until applyUpdates. doAdd never touches the visible list.
         */
        List<Object> cache = new LinkedList<>();

        @Override
        protected void doAdd(Object object) {
            if(object != null) {
                if (object instanceof Collection) {
                    cache.addAll((Collection) object);
                } else {
                    cache.add(object);
                }
            }

        }

        @Override
        public void applyUpdates() {
            // Added before clearing, since add iterates the cache. An empty cache adds nothing and
            // sends no notification.
            add(cache);
            clearPendingUpdates();
        }

        public void clearPendingUpdates() {
            cache.clear();
        }

        public int pendingUpdates() {
            return cache.size();
        }
    }


    /**
     * A class's index in mDataTypes is its view type.
     */
    private LinkedList<Class> mDataTypes = new LinkedList<>();
    private LinkedList<Object> mData = new LinkedList<>();

    /**
     * CacheView data types to be able to generically manage multiple data types for multiple viewtypes.
     * Note that you should use getTypeClass method to retrieve the concerned class for a position.
     */
    @Override
    public int getItemViewType(int position) {
        // Returns the index of the first registered class the item is an instance of. Example:
        // String added first, then Integer, gives an Integer item type 1.
        int i = 0;
        Object object = mData.get(position);
        for (Class cls : mDataTypes) {
            if (cls.isInstance(object)) {
                break;
            }
            i++;
        }
        return i;
    }

    public Class getTypeClass(int viewType) {
        // Inverse of getItemViewType. Valid only for types this adapter returned.
        return mDataTypes.get(viewType);
    }

    @Override
    public long getItemId(int position) {
        return hasStableIds() ? extractStableId(get(position)) : RecyclerView.NO_ID;
    }

    public static long extractStableId(Object object) {
        if (object == null) {
            return RecyclerView.NO_ID;
        }
        try {
            // getId must return a long or Long. Any other return type, or a missing method, yields
            // NO_ID.
            Object id = object.getClass().getMethod("getId").invoke(object);
            return id == null ? RecyclerView.NO_ID : (long) id;
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return RecyclerView.NO_ID;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public boolean remove(Object data) {
        // Removes only the first element equal to data.
        int i = mData.indexOf(data);
        boolean result = false;
        if (i >= 0) {
            mData.remove(i);
            notifyItemRemoved(i);
            result = true;
        }

        return result;
    }

    @Override
    public void add(Object data) {
        add(null, data, true);
    }

    public void add(int position, Object data) {
        add(position, data, true);
    }

    public Object get(int position) {
        return mData.get(position);
    }

    @Override
    public void add(Collection collection) {
        if (collection.size() != 0) {
            for (Object data : collection) {
                add(null, data, false);
            }
            // Items go in without notification, then one range event follows. Example: 10 items
            // plus 3 gives range (10, 3).
            notifyItemRangeInserted(getItemCount() - collection.size(), collection.size());
        }
    }

    private void add(Integer position, Object data, boolean notify) {
        // data must be non-null. Its class is registered the first time it is seen.
        final Class cls = data.getClass();
        if(!mDataTypes.contains(cls)) {
            mDataTypes.add(cls);
        }
        if (position == null) {
            mData.add(data);
            position = getItemCount() - 1;
        } else {
            mData.add(position, data);
        }
        if (notify) notifyItemInserted(position);
    }

    @Override
    public void clear() {
        clear(true);
    }

    private void clear(boolean notify) {
        // Count taken before clearing, for the range removal.
        int count = getItemCount();
        mData.clear();
        // Types are kept, so view type numbers keep their meaning for recycled holders.
        if (notify) notifyItemRangeRemoved(0, count);
    }

}
