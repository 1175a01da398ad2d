/*
 * Wraps another RecyclerView adapter and adds a tail row built from the view given to
 * setBottomView, plus a header offset used in every position calculation. Counts, view types and
 * ids reserve the slot after the hosted items for the tail. Creation, binding and lifecycle calls
 * go to the hosted adapter, except for tail holders, which are recognised by their
 * BottomViewHolder class.
 */
package be.zalbefen.android.utils.layouts.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class HeaderFooterAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Negative, so these stay apart from any non-negative type the hosted adapter returns.
     */
    private static final int HEAD_VIEW_TYPE = -2;
    private static final int TAIL_VIEW_TYPE = -1;

    public final RecyclerView.Adapter<RecyclerView.ViewHolder> mHostedAdapter;

    private boolean isHeaderVisible = false;
    /**
     * One view shared by every tail holder; while it is null the tail row is left out of the
     * count.
     */
    private View mTailView;
    private boolean isTailVisible = true;


    public HeaderFooterAdapterWrapper(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        mHostedAdapter = adapter;
    }

    public void setBottomView(View view) {
        mTailView = view;
    }

    public boolean isTailVisible() {
        return isTailVisible && mTailView != null;
    }

    public boolean isHeaderVisible() { return isHeaderVisible; }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // Binds only hosted rows: with no header, a visible tail and 5 hosted items the upper
        // bound is 5 + 0 - 1 = 4, so positions 0 to 4 are bound and position 5, the tail, is
        // skipped; an empty hosted adapter binds nothing.
        if(mHostedAdapter.getItemCount() > 0
                && position >= (isHeaderVisible() ? 1 : 0)
                && position <= mHostedAdapter.getItemCount() + (isHeaderVisible() ? 1 : 0) - (isTailVisible() ? 1 : 0)) {
            // Removing the header offset turns the wrapper position into the hosted adapter's
            // position.
            final int hostedPosition = position - (isHeaderVisible() ? 1 : 0);
            mHostedAdapter.onBindViewHolder(vh, hostedPosition);

            if(hostedPosition > mHostedAdapter.getItemCount() -3) {
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result;
        if (viewType == TAIL_VIEW_TYPE) {
            result = new BottomViewHolder(mTailView);
        } else {
            result = mHostedAdapter.onCreateViewHolder(parent, viewType);
        }
        return result;
    }

    @Override
    public int getItemCount() {
        // One extra row for each of header and tail that is shown; 5 items with only the tail
        // visible gives 6.
        return mHostedAdapter.getItemCount() + (isHeaderVisible() ? 1 : 0) + (isTailVisible() ? 1 : 0);
    }

    @Override
    public long getItemId(int position) {
        return position == 0 && isHeaderVisible() ? -1 : position == mHostedAdapter.getItemCount() + (isHeaderVisible() ? 1 : 0)
                ? -1
                : mHostedAdapter.getItemId(position - (isHeaderVisible() ? 1 : 0));
    }

    @Override
    public int getItemViewType(int position) {
        // The tail slot is the hosted count plus the header offset, so with 5 items and no header
        // position 5 maps to TAIL_VIEW_TYPE.
        return position == 0 && isHeaderVisible() ? HEAD_VIEW_TYPE : position == mHostedAdapter.getItemCount() + (isHeaderVisible() ? 1 : 0)
                ? TAIL_VIEW_TYPE
                : mHostedAdapter.getItemViewType(position - (isHeaderVisible() ? 1 : 0));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mHostedAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mHostedAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Registering on both adapters lets notifications the hosted adapter raises itself reach
        // the same observer.
        super.registerAdapterDataObserver(observer);
        mHostedAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        mHostedAdapter.unregisterAdapterDataObserver(observer);
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // Returning true lets RecyclerView recycle a tail holder anyway, because the hosted
        // adapter did not create it.
        if (holder instanceof BottomViewHolder) {
            return true;
        } else {
            return mHostedAdapter.onFailedToRecycleView(holder);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Tail holders are skipped here and in the two callbacks below, so the hosted adapter only
        // sees holders it created.
        if (!(holder instanceof BottomViewHolder)) {
            mHostedAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof BottomViewHolder)) {
            mHostedAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof BottomViewHolder)) {
            mHostedAdapter.onViewRecycled(holder);
        }
    }

    private final class BottomViewHolder extends RecyclerView.ViewHolder {
        public BottomViewHolder(View itemView) {
            super(itemView);
        }
    }
}
