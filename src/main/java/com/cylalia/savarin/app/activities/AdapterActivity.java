/*
 * Abstract base screen that shows a feed supplied by a subclass, with an up button, a title and an
 * optional toolbar action. onCreate gets the subclass's LoadAdapter, inflates the layout, wraps
 * the adapter in a ProviderAdapterWrapper for the FeedView and calls init with the RefresherIF
 * type; onResume calls init again each time the screen returns. The title, toolbar and
 * layout-manager setters use views that are looked up in onCreate, so they only work after
 * super.onCreate has run. onDestroy releases the adapter when it can and drops the view
 * references.
 */
package com.cylalia.savarin.app.activities;

import android.app.TaskStackBuilder;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import be.zalbefen.android.utils.layouts.recyclerview.LoadAdapter;
import be.zalbefen.android.utils.layouts.recyclerview.ProviderAdapterWrapper;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.Releasable;
import com.cylalia.savarin.app.views.components.FeedView;

public abstract class AdapterActivity extends AuthActivity {
	private View backButton;
    private TextView titleView;
    private LoadAdapter loadAdapter;
    private FeedView feedView;
    private ImageView toolbarAction;

    /**
     * Called once from onCreate before setContentView, so the layout's views are not yet available
     * to an implementation.
     */
    protected abstract LoadAdapter createLoadAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadAdapter = createLoadAdapter();
        setContentView(R.layout.activity_adapter);

        backButton = findViewById(R.id.button_up);
        titleView = (TextView) findViewById(R.id.text_activity_title);
        feedView = (FeedView) findViewById(R.id.feed_view);
        toolbarAction = (ImageView) findViewById(R.id.button_toolbar_action);

        BackClickListener backClickListener = new BackClickListener();
        backButton.setOnClickListener(backClickListener);
        ProviderAdapterWrapper providerAdapterWrapper = new ProviderAdapterWrapper(loadAdapter);
        feedView.setAdapter(providerAdapterWrapper);
        // Only the item at layout position 0 gets a top offset of the dp8 dimension, which leaves
        // a gap above the first row; every other row keeps its default zero offsets.
        feedView.addItemDecoration(new RecyclerView.ItemDecoration() {/* RecyclerView's ItemDecoration*/
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if(parent.getChildLayoutPosition(view) == 0) {
                    outRect.top = getResources().getDimensionPixelSize(R.dimen.dp8);
                }
            }
        });
        loadAdapter.init(LoadAdapter.RefresherIF.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the feed is re-initialised whenever the user comes back;
        // on first start it follows the call made in onCreate.
        loadAdapter.init(LoadAdapter.RefresherIF.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only adapters implementing Releasable get release(). Others are simply dropped.
        if(loadAdapter instanceof Releasable) {
            ((Releasable) loadAdapter).release();
        }
        loadAdapter = null;
        feedView = null;
        loadAdapter = null;
        backButton.setOnClickListener(null);
        backButton = null;
        titleView = null;
    }

    protected void setNoContentIcon(int pNoContentRes) {
        feedView.setNoContentIcoRes(pNoContentRes);
    }

    protected void setNoContentText(int pTextRes) {
        feedView.setNoContentText(pTextRes);
    }

    public void setTitleRes(int pTitleRes) {
        this.titleView.setText(pTitleRes);
    }

    public void setTitleText(String pTitleRes) {
        this.titleView.setText(pTitleRes);
    }

    /**
     * The action starts hidden in the layout as far as this class goes; once shown, nothing here
     * hides it again, and a later call replaces both the icon and the listener.
     */
    public void setToolbarAction(int pIconRes, View.OnClickListener pListener) {
        toolbarAction.setImageResource(pIconRes);
        toolbarAction.setOnClickListener(pListener);
        toolbarAction.setVisibility(View.VISIBLE);
    }

    public void setLayoutManager(RecyclerView.LayoutManager pLayoutManager) {
        feedView.setLayoutManager(pLayoutManager);
    }

    /**
     * Up navigation: if the up intent needs a new task or this activity is the task root, a
     * synthetic back stack is built from the parent intent and started; otherwise the app
     * navigates up within the current task. The identity check on backButton means this only acts
     * for the up button.
     */
    protected class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(v == backButton) {
                Log.e("WIP", "SubscriptionsActivity.ClickListener#onClick()");
                Intent upIntent = NavUtils.getParentActivityIntent(AdapterActivity.this);
                Log.e("WIP", "SubscriptionsActivity.ClickListener#onClick() upIntent = " + upIntent);
                if (NavUtils.shouldUpRecreateTask(AdapterActivity.this, upIntent) || isTaskRoot()) {
                    Log.e("WIP", "SubscriptionsActivity.ClickListener#onClick() should recreate task");
                    TaskStackBuilder.create(AdapterActivity.this)
                            .addNextIntentWithParentStack(getParentActivityIntent())
                            .startActivities();
                } else {
                    Log.e("WIP", "SubscriptionsActivity.ClickListener#onClick() will call onNavigateUp");
                    NavUtils.navigateUpTo(AdapterActivity.this, upIntent);
                }
            }
        }
    }
}
