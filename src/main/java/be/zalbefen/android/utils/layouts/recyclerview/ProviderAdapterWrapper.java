/*
 * Wraps a hosted adapter and appends one tail row after its items, which is shown while a load
 * runs. Binding one of the last two hosted items calls startProvide. That method asks the root
 * adapter, if it is a LoadAdapter, for a loader of the configured type and starts it. mLoading is
 * set before the load and cleared by each callback, and refreshTailViewState copies it onto the
 * tail view's activated state and visibility.
 */
package be.zalbefen.android.utils.layouts.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import be.zalbefen.android.utils.R;

public class ProviderAdapterWrapper extends AdapterWrapper {

	/**
	 * Serves as both the tail's view type and its item id, so a hosted view type of -1 would be
	 * created as the tail.
	 */
	private static final int TAIL_VIEW_TYPE = -1;
	
	private View mLoaderView;
	
	private int mLoaderViewRes = R.layout.part_recyclerview_loader;
	
	private Class<? extends LoadAdapter.LoaderIF> mProviderKlass = LoadAdapter.ProviderIF.class;
	
	private boolean mLoading = false;
	
	private boolean isLoaderViewVisible = true;
	
	public ProviderAdapterWrapper(RecyclerView.Adapter<RecyclerView.ViewHolder> hostedAdapter) {
		super(hostedAdapter);
	}

	public void setTailView(int layout) {
		mLoaderViewRes = layout;
		refreshTailViewState();
	}

	public void setProviderType(Class<LoadAdapter.LoaderIF> providerKlass) {
		mProviderKlass = providerKlass;
	}
	
	public boolean isTailVisible() {
		// A resource id of zero or less removes the tail row from the count.
		return isLoaderViewVisible && mLoaderViewRes > 0;
	}
	
	public void startProvide() {
		RecyclerView.Adapter adapter = getRootAdapter();
		
		if(!(adapter instanceof LoadAdapter) || mProviderKlass == null)
			return;
		// won't load if the root adapter is not a LoadAdapter
		
		LoadAdapter.LoaderIF provider = ((LoadAdapter) adapter).getLoader(mProviderKlass);
		if(provider == null) return;
		// won't load if no provider

		if(((LoadAdapter)adapter).isLoading()) return;
		
		mLoading = true;
		refreshTailViewState();
		provider.load(new LoadAdapter.LoaderCallback() {
			
			@Override
			public void onLoadCompleted() {
				mLoading = false;
				ProviderAdapterWrapper.this.refreshTailViewState();

				if (provider instanceof LoadAdapter.ProviderIF && ((LoadAdapter.ProviderIF) provider).hasNoMore()) {
				}
			}

			@Override
			public void onLoadError() {
				mLoading = false;
				ProviderAdapterWrapper.this.refreshTailViewState();
			}

			@Override
			public void onLoadCancelled() {
				mLoading = false;
				ProviderAdapterWrapper.this.refreshTailViewState();
			}
		});
	}
	
	private final class BottomViewHolder extends WrapperViewHolder {
		public BottomViewHolder(View bottomView) {
			super(bottomView);
		}
	}

	private void refreshTailViewState() {
		// Before the tail is created there is no view to update; onCreateViewHolder applies the
		// state right after inflating.
		if(mLoaderView != null) {
			mLoaderView.setActivated(mLoading);
			mLoaderView.setVisibility(mLoading ? View.VISIBLE : View.INVISIBLE);
		}
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
		// The tail sits at the hosted count, so it is never passed to the hosted adapter.
		if(i < mHostedAdapter.getItemCount()) {
			mHostedAdapter.onBindViewHolder(holder, i);

			// With 10 hosted items, binding position 8 or 9 starts a load.
			if (i > mHostedAdapter.getItemCount() - 3) {
				startProvide();
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		if(i == TAIL_VIEW_TYPE) {
			mLoaderView = LayoutInflater.from(viewGroup.getContext()).inflate(mLoaderViewRes, viewGroup, false);
			refreshTailViewState();
			return new BottomViewHolder(mLoaderView);
		} else {
			return mHostedAdapter.onCreateViewHolder(viewGroup, i);
		}
	}

	@Override
	public int getItemCount() {
		return mHostedAdapter.getItemCount() + (isTailVisible() ? 1 : 0);
	}

	@Override
	public long getItemId(int i) {
		return i == mHostedAdapter.getItemCount() ? TAIL_VIEW_TYPE : mHostedAdapter.getItemId(i);
	}

	@Override
	public int getItemViewType(int i) {
		return i == mHostedAdapter.getItemCount() ? TAIL_VIEW_TYPE : mHostedAdapter.getItemViewType(i);
	}
}
