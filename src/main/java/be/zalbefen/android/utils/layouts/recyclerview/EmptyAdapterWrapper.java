/*
 * Wraps a hosted adapter so that, while the hosted adapter has no items and an empty view is set,
 * the list shows one row holding that view instead. A data observer on the hosted adapter keeps a
 * snapshot of its count and sends a full change from the wrapper when the count crosses between
 * zero and non-zero, so the row count switches between 1 and the hosted count. When the hosted
 * adapter is a LoadAdapter, its loader events hide the empty view while loading and show it again
 * once no loader runs. Creation, type and id calls for other rows go to the hosted adapter, and
 * binding goes to the root adapter.
 */
package be.zalbefen.android.utils.layouts.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

@SuppressWarnings("unchecked")
public class EmptyAdapterWrapper extends AdapterWrapper {
    /**
     * View type reported for the empty row; onCreateViewHolder routes on it, so a hosted adapter
     * that returns -2 for its own rows would get an empty-view holder.
     */
    private final static int EMPTY_VIEW_TYPE = -2;
    private View mEmptyView;
    /**
     * Only controls the empty view's visibility; the empty row is still counted while this is
     * false.
     */
    private boolean mShowEmptyView = true;
    private int mHostedItemCount;

    private final class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder (View itemView) {
            super(itemView);
        }
    }

    public EmptyAdapterWrapper(RecyclerView.Adapter<RecyclerView.ViewHolder> hosted) {
        super(hosted);
        // Snapshot of the hosted count, compared on each full, insert or remove notification to
        // detect a switch between empty and non-empty.
        mHostedItemCount = hosted.getItemCount();
        hosted.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Example: a snapshot of 0 and now 3 items takes the first branch; a snapshot of 3
                // and now 2 fires neither branch, and only the snapshot becomes 2.
                if (mHostedItemCount == 0 && hosted.getItemCount() > 0) {
                    notifyDataSetChanged();
                } else if (mHostedItemCount > 0 && hosted.getItemCount() == 0) {
                    notifyDataSetChanged();
                }
                mHostedItemCount = hosted.getItemCount();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Inserts and removes can change emptiness, so they run the same check as a full
                // change.
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }
        });

        if (hosted instanceof LoadAdapter) {
            ((LoadAdapter) hosted).addLoadAdapterListener(new LoadAdapter.Listener() {
                @Override
                public void onLoaderStarted(LoadAdapter adapter, LoadAdapter.LoaderIF loader) {
                    // INVISIBLE keeps the empty row in place but hides its content while results
                    // are pending.
                    setShowEmptyView(false);
                }

                @Override
                public void onLoaderCancelled(LoadAdapter adapter, LoadAdapter.LoaderIF loader) {
                    // Another loader may still be running; the view is shown again only once the
                    // adapter reports it is no longer loading.
                    if (!adapter.isLoading()) {
                        setShowEmptyView(true);
                    }
                }

                @Override
                public void onLoaderCompleted(LoadAdapter adapter, LoadAdapter.LoaderIF loader) {
                    if (!adapter.isLoading()) {
                        setShowEmptyView(true);
                    }
                }

                @Override
                public void onLoaderError(LoadAdapter adapter, LoadAdapter.LoaderIF loader) {
                    if (!adapter.isLoading()) {
                        setShowEmptyView(true);
                    }
                }
            });
        }
    }

    public void setEmptyView(View emptyView) {
        // Compares the displayed state before and after the swap, so a full rebind happens only
        // when the row appears or disappears; setting a first view while the hosted adapter is
        // empty turns a count of 0 into 1.
        boolean emptyDisplayed = isEmptyViewDisplayed();
        mEmptyView = emptyView;
        // Applies the current show flag to the new view's visibility.
        setShowEmptyView(mShowEmptyView);
        if (isEmptyViewDisplayed() != emptyDisplayed) {
            notifyDataSetChanged();
        }
    }

    public void setShowEmptyView(boolean show) {
        mShowEmptyView = show;
        if (mEmptyView != null) {
            mEmptyView.setVisibility(show? View.VISIBLE : View.INVISIBLE);
        }
    }

    public boolean isEmptyViewDisplayed() {
        // Does not depend on mShowEmptyView, so a hidden empty view still takes the single row.
        return mEmptyView != null && getHostedAdapter().getItemCount() == 0;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == EMPTY_VIEW_TYPE? new EmptyViewHolder(mEmptyView) :
                mHostedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips binding for the empty row; every other position goes unchanged to the root
        // adapter, the innermost one reached through nested wrappers.
        if (position != 0 || !isEmptyViewDisplayed()) {
            getRootAdapter().onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Example: with an empty view set, 0 hosted items give a count of 1 and 5 hosted items
        // give 5.
        return isEmptyViewDisplayed()? 1 : mHostedAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 && isEmptyViewDisplayed()? EMPTY_VIEW_TYPE : mHostedAdapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        // The empty row reports no stable id.
        return position == 0 && isEmptyViewDisplayed()? RecyclerView.NO_ID : mHostedAdapter.getItemId(position);
    }
}
