/*
 * Wraps a hosted adapter and appends a tail row inflated from a layout resource. Binding near the
 * end of the hosted list starts the loader of a configured type on the adapter returned by
 * getRootAdapter, when that adapter is a LoadAdapter. While that load runs the tail view is shown
 * and activated, and the load's callback hides it again whatever the outcome. Positions are not
 * shifted: hosted rows keep their positions and the tail takes the slot right after them.
 */
package be.zalbefen.android.utils.layouts.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import be.zalbefen.android.utils.R;
import be.zalbefen.android.utils.layouts.recyclerview.LoadAdapter.LoaderCallback;
import be.zalbefen.android.utils.layouts.recyclerview.LoadAdapter.LoaderIF;
import be.zalbefen.android.utils.layouts.recyclerview.LoadAdapter.ProviderIF;

/**
 * Adapter decorator that will wrap any adapter, adding a tailview at the bottom of the list.
 *
 * This wrapper is designed to work with a RecyclerAdapter that extends LoadAdapter.
 */
@Deprecated
public class LoadAdapterWrapper extends AdapterWrapper {

    private static final int TAIL_VIEW_TYPE = -1;

    private View mTailView;

    private boolean isTailVisible = true;

    /**
     * A value of 0 or below removes the tail row from the count.
     */
    private int mTailViewRes = R.layout.part_recyclerview_loader;

    /**
     * The loader type looked up on the root adapter; by default the first registered ProviderIF.
     */
    private Class<? extends LoaderIF> mLoaderKlass = ProviderIF.class;

    /**
     * Remember loading state during mLoader.load(callback) call to show/hide the progressbar.
     */
    private boolean mLoading = false;

    public LoadAdapterWrapper(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        super(adapter);
    }

    public void setTailView(int layoutRes) {
        mTailViewRes = layoutRes;
        refreshTailViewState();
    }

    public void setLoaderType(Class<LoaderIF> type) {
        mLoaderKlass = type;
    }

    public boolean isTailVisible() {
        return isTailVisible && mTailViewRes > 0;
    }

    public void startLoader() {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = getRootAdapter();
        if (adapter instanceof LoadAdapter && mLoaderKlass != null) {
            final LoaderIF loader = ((LoadAdapter) adapter).getLoader(mLoaderKlass);
            // Nothing starts while any loader of the LoadAdapter runs, so repeated binds near the
            // end don't stack loads.
            if (loader != null && !((LoadAdapter) adapter).isLoading()) {
                mLoading = true;
                refreshTailViewState();
                // Each outcome clears mLoading and hides the tail again.
                loader.load(new LoaderCallback() {
                    @Override
                    public void onLoadCancelled() {
                        mLoading = false;
                        refreshTailViewState();
                    }

                    @Override
                    public void onLoadCompleted() {
                        mLoading = false;
                        refreshTailViewState();
                        if (loader instanceof ProviderIF && ((ProviderIF) loader).hasNoMore()) {
                        }
                    }

                    @Override
                    public void onLoadError() {
                        mLoading = false;
                        refreshTailViewState();
                    }
                });
            }
        }
    }

    private void refreshTailViewState() {
        // No-op until the tail is inflated; INVISIBLE keeps the row's space while hidden.
        if (mTailView != null) {
            mTailView.setActivated(mLoading);
            mTailView.setVisibility(mLoading ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        if(position < mHostedAdapter.getItemCount()) { //the tail view needs no binding
            mHostedAdapter.onBindViewHolder(vh, position);

            // Loads start when one of the last two hosted rows is bound: with 10 items the
            // threshold is 7, so positions 8 and 9 trigger; with 2 items it is -1, so every row
            // does.
            if(position > mHostedAdapter.getItemCount() -3) {
                startLoader();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result;
        if (viewType == TAIL_VIEW_TYPE) {
            // Only the most recently inflated tail view is kept for refreshTailViewState, and it
            // takes the current loading state at once.
            mTailView = LayoutInflater.from(parent.getContext()).inflate(mTailViewRes, parent, false);
            refreshTailViewState();
            result = new BottomViewHolder(mTailView);
        } else {
            result = mHostedAdapter.onCreateViewHolder(parent, viewType);
        }
        return result;
    }

    @Override
    public int getItemCount() {
        return mHostedAdapter.getItemCount() + (isTailVisible() ? 1 : 0);
    }

    @Override
    public long getItemId(int position) {
        // The tail sits at the hosted count: with 5 items, position 5 gets id -1 and, below, the
        // tail view type.
        return position == mHostedAdapter.getItemCount()
                ? -1
                : mHostedAdapter.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return position == mHostedAdapter.getItemCount()
                ? TAIL_VIEW_TYPE
                : mHostedAdapter.getItemViewType(position);
    }

    private final class BottomViewHolder extends WrapperViewHolder {
        public BottomViewHolder(View itemView) {
            super(itemView);
        }
    }
}
