/*
 * Base adapter that runs registered loaders as background tasks and reports each one's start,
 * completion, error or cancellation. A loader's load stores an optional callback and starts an
 * AsyncTask: onPreExecute counts the task and signals start, doInBackground calls doLoad, and
 * onPostExecute uncounts it and either reports the LoadException or passes the result through
 * onLoad and doAdd before signalling completion. One running-task counter serves all loaders of an
 * adapter and drives isLoading. Loaders are looked up by class, first match in registration order,
 * and events reach the subclass hooks before the listeners.
 */
package be.zalbefen.android.utils.layouts.recyclerview;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

public abstract class LoadAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /*
     * ========================================
     *  Model level
     * ========================================
     */
    public static class LoadException extends RuntimeException {
        public LoadException() {
            super();
        }
        public LoadException(String message) {
            super(message);
        }
    }

    /**
     * A loader drops its callback after the first completion, error or cancellation it reports, so
     * each callback is answered at most once.
     */
    public interface LoaderCallback {
        void onLoadCompleted();
        void onLoadError();
        void onLoadCancelled();
    }

    public interface LoaderIF {
        void load(LoaderCallback callback);
        void cancel();
        boolean isLoading();
    }
    public interface ProviderIF extends LoaderIF {
        boolean hasNoMore();
    }
    public interface RefresherIF extends LoaderIF {}
    public interface UpdaterIF extends LoaderIF {
        void applyUpdates();
        void clearPendingUpdates();
        int pendingUpdates();
    }

    /**
     * Every method is an empty default, so a listener overrides only the events it needs.
     */
    public static abstract class Listener {
        public void onLoaderStarted(LoadAdapter adapter, LoaderIF loader) {}
        public void onLoaderCompleted(LoadAdapter adapter, LoaderIF loader) {}
        public void onLoaderCancelled(LoadAdapter adapter, LoaderIF loader) {}
        public void onLoaderError(LoadAdapter adapter, LoaderIF loader) {}
    }

    /* The current loading asynctasks running, used to determine if loading progressbar should be visible or not. */
    private int mLoadingTasks = 0;

    /**
     * Registration order matters: getLoader returns the first loader that matches a type.
     */
    private LinkedList<LoaderIF> mLoaders = new LinkedList<>();

    private LinkedList<Listener> mListeners = new LinkedList<>();

    /**
     * Set only when a load started by init completes, not on error or cancel.
     */
    private boolean mInitialized = false;

    public abstract class BaseLoader implements LoaderIF {

        private AsyncTask<Void, Void, Object> loadingTask;
        private LoaderCallback mCallback;
        private LoadException mException;

        @Override
        public final void load(LoaderCallback callback) {
            // Each call replaces the stored callback and task reference; a task that is already
            // running is not stopped.
            mCallback = callback;
            mException = null;
            // Runs on the calling thread before the task is created, so its setup is done before
            // doLoad can start.
            prepareLoad();
            loadingTask = new AsyncTask<Void, Void, Object>() {
                private LoadException taskException;

                @Override
                protected Object doInBackground(Void... voids) {
                    Object result = null;
                    try {
                        // Only LoadException is caught; it reaches onPostExecute through
                        // taskException, which wins over any result.
                        result = doLoad();
                    } catch (LoadException e) {
                        mException = e;
                        taskException = e;
                    }
                    return result;
                }

                @Override
                protected void onPostExecute(Object o) {
                    // A cancelled task gets onCancelled instead of this method, so each counted
                    // task is released exactly once.
                    mLoadingTasks--;
                    if (taskException != null) { //onError
                        error(taskException);
                    } else if(o != DELAYED_LOAD) { //onSuccess
                        load(o);
                    }
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // Runs inside execute, before doInBackground, so isLoading is true as soon as
                    // the task starts.
                    mLoadingTasks++;
                    notifyLoaderStarted(BaseLoader.this);
                }

                /**
                 * Releases the running task count when the task is cancelled.
                 */
                @Override
                protected void onCancelled() {
                    super.onCancelled();
                    mLoadingTasks--;
                }
            };
            loadingTask.execute();
        }

        /**
         * Called before the background loading starts.
         */
        protected void prepareLoad() {
        }

        /**
         * Do something as part of the onPostExecute step. Usually : display a message, apply rules for filling the postLoad data, ...
         */
        protected void onError(LoadException exception) {
        }

        /**
         * Trigger onError callbacks
         */
        protected final void error(LoadException exception) {
            // Order: subclass hook, then the caller's callback, then the adapter-wide listeners.
            onError(exception);
            if(mCallback != null) mCallback.onLoadError();
            mCallback = null;
            notifyLoaderError(BaseLoader.this);
        }

        /**
         * Called with the loaded data before it is added.
         */
        protected void onLoad(Object object){
        }

        /**
         * Add the data to the model
         */
        protected final void load(Object object) {
            // onLoad sees the raw result before doAdd stores it; callback and listeners hear only
            // after the data is added.
            onLoad(object);
            doAdd(object);
            if(mCallback != null) mCallback.onLoadCompleted();
            mCallback = null;
            notifyLoaderCompleted(BaseLoader.this);
        }

        @Override
        public void cancel() {
            try {
                // A loader with no task, never loaded or already cancelled, throws on the null
                // reference; the catch logs it and cancellation is still reported. Cancelling a
                // finished task leaves the counter alone, since onCancelled does not run then.
                loadingTask.cancel(true);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                loadingTask = null;
            }
            // The caller hears only if a callback is still pending; listeners are notified on
            // every call, even for an idle loader.
            if (mCallback != null) {
                mCallback.onLoadCancelled();
                mCallback = null;
            }
            notifyLoaderCancelled(BaseLoader.this);
        }

        @Override
        public boolean isLoading() {
            // False before the first load, after cancel, and once the task has finished.
            return loadingTask != null && !loadingTask.isCancelled()
                    && loadingTask.getStatus() != AsyncTask.Status.FINISHED;
        }

        /**
         * Compared by identity in onPostExecute; each loader instance has its own marker.
         */
        protected final Object DELAYED_LOAD = new Object();

        /**
         * To be overridden to send a DELAYED_LOAD object if you don't want to call doAdd, for example to start a new nested async tasks
         */
        protected abstract Object doLoad();

        /**
         * Mutate content to pass to adapter model.
         */
        protected abstract void doAdd(Object object);
    }

    /**
     * Returns the first registered loader that is an instance of type, or null for a null type or
     * no match; ProviderIF.class, for example, finds the earliest registered provider.
     */
    public <T extends LoaderIF> T getLoader(Class<T> type) {
        T result = null;
        if (type == null) {
            return null;
        }
        for (LoaderIF loader : mLoaders) {
            if (type.isInstance(loader)) {
                result = (T) loader;
                break;
            }
        }
        return result;
    }

    public <T extends LoaderIF> List<T> getLoaders() {
        // A shallow copy, so changing the returned list leaves registration untouched; the element
        // type is not checked.
        return (List<T>) mLoaders.clone();
    }

    /**
     * Register a loader to the adapter.
     */
    @Deprecated
    public synchronized void addLoader(LoaderIF loader) {
        // Duplicates, judged by equals, are ignored.
        if(!mLoaders.contains(loader))  mLoaders.add(loader);
    }

    @Deprecated
    public boolean removeLoader(LoaderIF loader) {
        return mLoaders.remove(loader);
    }

    public <T extends LoaderIF> boolean hasLoader(Class<T> type) {
        return getLoader(type) != null;
    }

    /**
     * Starts with no callback; true means a loader matched, not that loading succeeded.
     */
    public <T extends LoaderIF> boolean startLoader(Class<T> type) {
        boolean result = false;
        LoaderIF loader = getLoader(type);
        if (loader != null) {
            loader.load(null);
            result = true;
        }
        return result;
    }

    public void cancelAll() {
        // Idle loaders are cancelled too, and each reports cancellation to listeners.
        for (LoaderIF loader : mLoaders) {
            loader.cancel();
        }
    }

    /**
     * Tells if one of the loader is loading, to be used to show some progress in ui.
     */
    public boolean isLoading(){
        // The counter covers tasks of all loaders, so this is true while any of them runs.
        return mLoadingTasks > 0;
    }

    /**
     * Start the specified loader if exists. Convenience method.
     */
    public void load(Class<? extends LoaderIF> type) {
        load(type, null);
    }


    public void init(Class<? extends LoaderIF> type) {
        // Skipped while any loader of this adapter runs or after a successful init; since only
        // completion sets the flag, init can be retried after an error or cancel. A type with no
        // registered loader does nothing.
        if (!isLoading() && !mInitialized) {
            load(type, new LoaderCallback() {
                @Override
                public void onLoadCompleted() {
                    mInitialized = true;
                }

                @Override
                public void onLoadError() {

                }

                @Override
                public void onLoadCancelled() {

                }
            });
        }
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    /**
     * Start the specified loader if exists.
     */
    public void load(Class<? extends LoaderIF> type, LoaderCallback callback) {
        // Only the first matching loader starts; the given callback replaces any it held.
        LoaderIF blocker = getLoader(type);
        if(blocker != null) blocker.load(callback);
    }

    public void addLoadAdapterListener(Listener listener) {
        if(!mListeners.contains(listener)) mListeners.add(listener);
    }

    public void removeLoadAdapterListener(Listener listener) {
        mListeners.remove(listener);
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {

    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    /*
     * ========================================
     *  Callbacks
     * ========================================
     */
    protected void notifyLoaderStarted(LoaderIF loader) {
        // The subclass hook runs first, then listeners in the order they were added.
        onLoaderStarted(this, loader);
        for (Listener listener : mListeners) {
            listener.onLoaderStarted(this, loader);
        }
    }

    protected void onLoaderStarted(LoadAdapter<VH> adapter, LoaderIF loader) {
    }

    protected void notifyLoaderCompleted(LoaderIF loader) {
        onLoaderCompleted(this, loader);
        for (Listener listener : mListeners) {
            listener.onLoaderCompleted(this, loader);
        }
    }

    protected void onLoaderCompleted(LoadAdapter<VH> adapter, LoaderIF loader) {
    }

    protected void notifyLoaderCancelled(LoaderIF loader) {
        onLoaderCancelled(this, loader);
        for (Listener listener : mListeners) {
            listener.onLoaderCancelled(this, loader);
        }
    }

    protected void onLoaderCancelled(LoadAdapter<VH> adapter, LoaderIF loader) {
    }

    protected void notifyLoaderError(LoaderIF loader) {
        onLoaderError(this, loader);
        for (Listener listener : mListeners) {
            listener.onLoaderError(this, loader);
        }
    }

    protected void onLoaderError(LoadAdapter<VH> adapter, LoaderIF loader) {
    }

    /*
     * ========================================
     *  Adapter-related methods
     * ========================================
     */

    public abstract void onBindViewHolder(VH holder, int position);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);
}
