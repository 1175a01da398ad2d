/*
 * Base for screens that show a RecyclerView feed driven by a LoadAdapter. Subclasses supply the
 * adapter through createAdapter, which runs in onCreate. They may also set a layout manager, an
 * item decoration and an empty-state icon and text; each setter stores its value and applies it at
 * once if the view already exists. onCreateView builds a FeedView around the adapter and fills in
 * a linear layout and default spacing where nothing was set. clean asks the adapter to reload.
 */
package com.cylalia.savarin.app.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import be.zalbefen.android.utils.layouts.recyclerview.LoadAdapter;
import be.zalbefen.android.utils.layouts.recyclerview.ProviderAdapterWrapper;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.Releasable;
import com.cylalia.savarin.app.views.components.FeedView;

public abstract class FeedFragment extends WipApplicationFragment implements Cleanable {

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Instance
    ////////////////////////////////////////////////////////////////////////////////////////////////
    FeedView feedView;

    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.ItemDecoration itemDecoration;
    private LoadAdapter adapter;

    /**
     * -1 means unset; onCreateView applies only positive resource ids.
     */
    private int noContentIconRes = -1;
    private int noContentTextRes = -1;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Lifecycle
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = createAdapter();
    }

    @CallSuper
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The adapter lives from onCreate to onDestroy, so it outlives recreated views; each new
        // view gets a fresh wrapper around it.
        ProviderAdapterWrapper providerAdapterWrapper = new ProviderAdapterWrapper(adapter);

        feedView = new FeedView(inflater.getContext());
        // Values set before this point take precedence over the defaults, as when a subclass sets
        // them before calling super.onCreateView.
        feedView.setLayoutManager(layoutManager != null ? layoutManager : new LinearLayoutManager(inflater.getContext()));
        feedView.addItemDecoration(itemDecoration != null ? itemDecoration : new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                // Default spacing adds a dp8 gap above the first item only and a dp1 gap under
                // every item.
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.top = getResources().getDimensionPixelSize(R.dimen.dp8);
                }
                outRect.bottom = getResources().getDimensionPixelSize(R.dimen.dp1);
            }
        });

        feedView.setAdapter(providerAdapterWrapper);
        if (noContentTextRes > 0) feedView.setNoContentText(noContentTextRes);
        if (noContentIconRes > 0) feedView.setNoContentIcoRes(noContentIconRes);

        return feedView;
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        feedView = null;
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released here rather than in onDestroyView because the adapter is kept across view
        // recreation.
        if (adapter instanceof Releasable) ((Releasable) adapter).release();
        adapter = null;
        layoutManager = null;
        itemDecoration = null;
    }

    @CallSuper
    @Override
    public void clean() {
        // Needs the adapter created in onCreate, and passes the RefresherIF type to its load call.
        adapter.load(LoadAdapter.RefresherIF.class);
    }

    protected void setNoContentIcon (int noContentIconRes){
        this.noContentIconRes = noContentIconRes;
        if(feedView != null) feedView.setNoContentIcoRes(noContentIconRes);
    }

    protected void setNoContentText (int noContentTextRes){
        this.noContentTextRes = noContentTextRes;
        if(feedView != null) feedView.setNoContentText(noContentTextRes);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Behaviour
    ////////////////////////////////////////////////////////////////////////////////////////////////

    protected abstract LoadAdapter createAdapter();

    public LoadAdapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        if (feedView != null) feedView.setLayoutManager(layoutManager);
    }

    public void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        this.itemDecoration = itemDecoration;
        // Adds rather than replaces: calling this while a view exists stacks a second decoration
        // on top of the one already attached.
        if (feedView != null) feedView.addItemDecoration(itemDecoration);
    }

}
