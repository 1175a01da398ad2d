/*
 * Wraps a RecyclerView, its empty view, a SwipeRefreshLayout and an error TextView, all inflated
 * from one layout. It keeps the refresh spinner and the error text in step with the LoadAdapter
 * found in the adapter chain. A pull calls onRefresh, which asks that LoadAdapter to start its
 * refresher loader, and the loader callbacks then drive the spinner and the error text. The
 * listener is registered in setAdapter and again on attach, and it is removed on detach or when
 * the adapter is replaced.
 */
package com.cylalia.savarin.app.views.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import be.zalbefen.android.utils.layouts.recyclerview.AdapterWrapper;
import be.zalbefen.android.utils.layouts.recyclerview.EmptyRecyclerView;
import be.zalbefen.android.utils.layouts.recyclerview.LoadAdapter;

import com.cylalia.savarin.R;

/**
 * Un composant affichant un contenu adapter avec un pull-to-refresh et gérant l'état d'un
 * LoadAdapter avec un indicateur de rafraîchissement et un texte d'erreur.
 *
 */
public class FeedView extends LinearLayout {
    /**
     * le texte affiché quand le LoadAdapter est en erreur
     */
    private TextView errorText;
    /**
     * le layout appliqué pour le pull-to-refresh
     */
    private SwipeRefreshLayout refreshLayout;

    /**
     * An EmptyRecyclerView whose empty view must be a ViewGroup whose first child is a
     * NoContentPlaceholder, because setNoContentIcoRes and setNoContentText cast it that way.
     */
    private EmptyRecyclerView recyclerView;

    /**
     * le LoadAdapter affiché par cette FeedView. Le adapter peut être le contenu
     * d'un AdapterWrapper....
     */
    LoadAdapter adapter;

    /**
     * Reacts only to loaders that are RefresherIF; any other loader the adapter runs leaves the
     * spinner and the error text alone. The error text is hidden when a refresh starts and shown
     * when one fails. A completed or cancelled refresh leaves the error text as it was.
     */
    private LoadAdapter.Listener loadListener = new LoadAdapter.Listener() {
        @Override
        public void onLoaderStarted(LoadAdapter adapter, LoadAdapter.LoaderIF loader) {
            if(loader instanceof LoadAdapter.RefresherIF){
                if(refreshLayout != null)
                    refreshLayout.setRefreshing(true);
                if(errorText != null)
                    errorText.setVisibility(GONE);
            }
        }

        @Override
        public void onLoaderError(LoadAdapter adapter, LoadAdapter.LoaderIF loader) {
            if(loader instanceof LoadAdapter.RefresherIF){
                if(refreshLayout != null)
                    refreshLayout.setRefreshing(false);
                if(errorText != null)
                    errorText.setVisibility(VISIBLE);
            }
        }

        @Override public void onLoaderCompleted(LoadAdapter adapter, LoadAdapter.LoaderIF loader) {
            if(loader instanceof LoadAdapter.RefresherIF){
                if(refreshLayout != null)
                    refreshLayout.setRefreshing(false);
            }
        }
        @Override public void onLoaderCancelled(LoadAdapter adapter, LoadAdapter.LoaderIF loader) {
            if(loader instanceof LoadAdapter.RefresherIF){
                if(refreshLayout != null)
                    refreshLayout.setRefreshing(false);
            }
        }
    };

    public FeedView(Context context) {
        this(context, null);
    }
    public FeedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public FeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr, 0);
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FeedView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initViews(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        inflate(context, R.layout.part_feed_view, this);

        errorText = (TextView) findViewById(R.id.text_error);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recyclerView = (EmptyRecyclerView) findViewById(R.id.list);

        // With the ids cleared, later findViewById calls with these ids no longer reach the inner
        // views, and views without an id are left out of saved instance state.
        errorText.setId(View.NO_ID);
        refreshLayout.setId(View.NO_ID);
        recyclerView.setId(View.NO_ID);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no adapter there is nothing to load, so the spinner started by the pull is
                // stopped at once. Otherwise the refresher loader's own callbacks turn it off.
                if(adapter == null)
                    refreshLayout.setRefreshing(false);
                else
                    adapter.startLoader(LoadAdapter.RefresherIF.class);
            }
        });
    }

    public void setRefreshing(boolean refreshing){
        refreshLayout.setRefreshing(refreshing);
    }
    public void setLayoutManager(RecyclerView.LayoutManager linearLayoutManager) {
        recyclerView.setLayoutManager(linearLayoutManager);
    }
    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration){
        recyclerView.addItemDecoration(itemDecoration);
    }
    /**
     * Returns the adapter as given to setAdapter, which may be a wrapper. getLoadAdapter returns
     * the LoadAdapter found inside it.
     */
    public RecyclerView.Adapter getAdapter(){
        return recyclerView.getAdapter();
    }
    public LoadAdapter getLoadAdapter(){return adapter;}
    /**
     * The casts fail unless the empty view is a ViewGroup whose first child is a
     * NoContentPlaceholder.
     */
    public void setNoContentIcoRes(int iconRes){
        ((NoContentPlaceholder)((ViewGroup) recyclerView.getEmptyView()).getChildAt(0))
                .setDrawable(ContextCompat.getDrawable(getContext(), iconRes));
    }
    /**
     * Same precondition as setNoContentIcoRes; textRes is passed to TextView.setText as a string
     * resource id.
     */
    public void setNoContentText(int textRes){
        ((NoContentPlaceholder)((ViewGroup) recyclerView.getEmptyView()).getChildAt(0))
                .setText(textRes);
    }

    /**
     * Follows getHostedAdapter from wrapper to wrapper until a LoadAdapter is reached; a wrapper
     * hosting a wrapper hosting a LoadAdapter takes two steps. A chain ending in anything else, or
     * a null adapter, throws IllegalArgumentException before any state changes.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter current = adapter;
        while(!(current instanceof LoadAdapter) && (current instanceof AdapterWrapper))
            current = ((AdapterWrapper) current).getHostedAdapter();

        if(!(current instanceof LoadAdapter))
            throw new IllegalArgumentException("FeedView can only host LoadAdapters or " +
                    "AdapterWrapper that host a Load Adapter in his children");

        // The listener moves from the old LoadAdapter to the new one, so only the current adapter
        // drives the spinner.
        if(this.adapter != null)
            this.adapter.removeLoadAdapterListener(loadListener);
        this.adapter = (LoadAdapter) current;
        ((LoadAdapter)current).addLoadAdapterListener(loadListener);
        // Uses the parameter, not the field, so the RecyclerView receives the outermost wrapper
        // and the wrappers stay in the display path.
        recyclerView.setAdapter(adapter);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers the listener removed on detach, so a view that is detached and attached
        // again keeps receiving loader callbacks.
        if(adapter != null)
            adapter.addLoadAdapterListener(loadListener);
    }
    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // While the view is detached, the adapter no longer calls into it.
        if(adapter != null)
            adapter.removeLoadAdapterListener(loadListener);
    }
}
