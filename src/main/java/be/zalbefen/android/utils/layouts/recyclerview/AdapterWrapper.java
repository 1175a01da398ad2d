package be.zalbefen.android.utils.layouts.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * This class allows decorating a {@link RecyclerView.Adapter}. It means, each call to
 * {@link RecyclerView.Adapter} methods are redirected to the adapter given at the class construction.
 *
 * The difference will be where the real implementation will be called by the {@link AdapterWrapper}
 *
 * For example, the {@link AdapterWrapper} might want to insert a view in the other {@link be.zalbefen.android.utils.layouts.recyclerview.AdapterWrapper.WrapperViewHolder}
 * manipulate the position, or the item count.
 *
 * You need to override : {@link RecyclerView.Adapter#getItemCount()}, {@link RecyclerView.Adapter#onCreateViewHolder(ViewGroup, int)},
 * {@link RecyclerView.Adapter#onBindViewHolder(RecyclerView.ViewHolder, int)}, {@link RecyclerView.Adapter#getItemViewType(int)} and
 * {@link RecyclerView.Adapter#getItemId(int)}
 *
 * </br>
 *
 * And you can use : {@link RecyclerView.Adapter#notifyDataSetChanged()}, {@link RecyclerView.Adapter#notifyItemChanged(int)}...
 * {@link RecyclerView.Adapter#notifyItemRangeChanged(int, int)} or
 * {@link RecyclerView.Adapter#notifyItemRangeInserted(int, int)}
 */
public abstract class AdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Same value as RecyclerView.NO_POSITION.
     */
    public static final int POSITION_OUTSIDE = RecyclerView.NO_POSITION;

    public final RecyclerView.Adapter<RecyclerView.ViewHolder> mHostedAdapter;

    /**
     * Holders of this type belong to the wrapper itself, so lifecycle callbacks for them are never
     * forwarded to the hosted adapter.
     */
    protected class WrapperViewHolder extends RecyclerView.ViewHolder {
        public WrapperViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Null is rejected here so every forwarding method can use mHostedAdapter without a check.
     */
    public AdapterWrapper(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        if (adapter == null) {
            throw new NullPointerException();
        }
        mHostedAdapter = adapter;
    }

    /**
     * Follows nested wrappers down to the first adapter that is not an AdapterWrapper; with a
     * single level this is mHostedAdapter itself.
     */
    public RecyclerView.Adapter<RecyclerView.ViewHolder> getRootAdapter() {
        return (mHostedAdapter instanceof AdapterWrapper) ?
                ((AdapterWrapper) mHostedAdapter).getRootAdapter() :
                mHostedAdapter;
    }

    public RecyclerView.Adapter<RecyclerView.ViewHolder> getHostedAdapter() {
        return mHostedAdapter;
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
        // The observer is registered on both this wrapper and the hosted adapter, so notifications
        // from either reach it; unregistering must mirror this.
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
        // Wrapper holders are reported as recyclable without asking the hosted adapter, which did
        // not create them.
        return (holder instanceof WrapperViewHolder) ? true : mHostedAdapter.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Only holders the hosted adapter could have created are passed on to it.
        if (!(holder instanceof WrapperViewHolder)) {
            mHostedAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof WrapperViewHolder)) {
            mHostedAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof WrapperViewHolder)) {
            //should probably never crash, but we don't want to interfere withe the original adapter
            mHostedAdapter.onViewRecycled(holder);
        }
    }

    /*
     * Implemented as abstract because it forces the user to override the methods. It might be a not
     * so clear actually
     */
    @Override
    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public abstract int getItemCount();

    @Override
    public abstract int getItemViewType(int position);

    @Override
    public abstract long getItemId(int position);
}
