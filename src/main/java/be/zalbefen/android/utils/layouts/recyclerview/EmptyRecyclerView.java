/*
 * Extends RecyclerView so it draws an empty view itself, on top of its content, whenever its
 * adapter has no items. A child whose id is emptyRecyclerView_empty_view, for example one inflated
 * from XML, is caught by the addView overloads and kept as the empty view instead of being added
 * as a child. This view is measured and laid out alongside the list and drawn in onDrawForeground.
 * The data observer attached in setAdapter recomputes the empty flag, and a change in that flag
 * only triggers a redraw.
 */
package be.zalbefen.android.utils.layouts.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import be.zalbefen.android.utils.R;

public class EmptyRecyclerView extends RecyclerView {
    private View mEmptyView;
    /**
     * Starts true, so an empty view is drawn before any adapter is set.
     */
    private boolean mIsEmpty = true;

    /**
     * Full data-set, insert and remove notifications resync the empty state.
     */
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            syncAdapter();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            syncAdapter();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            syncAdapter();
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
        init();
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

    }

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params) {
        return super.addViewInLayout(child, index, params);
    }

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }

    @Override
    public void addView(View child) {
        // The view is stored but never added as a child, so RecyclerView does not manage it; every
        // addView overload applies the same check.
        if (child.getId() == R.id.emptyRecyclerView_empty_view) {
            setEmptyView(child);
        } else {
            super.addView(child);
        }
    }

    @Override
    public void addView(View child, int index) {
        if (child.getId() == R.id.emptyRecyclerView_empty_view) {
            setEmptyView(child);
        } else {
            super.addView(child, index);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child.getId() == R.id.emptyRecyclerView_empty_view) {
            setEmptyView(child);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (child.getId() == R.id.emptyRecyclerView_empty_view) {
            setEmptyView(child);
        } else {
            super.addView(child, params);
        }
    }

    @Override
    public void addView(View child, int width, int height) {
        if (child.getId() == R.id.emptyRecyclerView_empty_view) {
            setEmptyView(child);
        } else {
            super.addView(child, width, height);
        }
    }

    public void setEmptyView(View v) {
        if (v != mEmptyView) {
            mEmptyView = v;
            // Views built in code may have no layout params; full-size params fill the list when
            // measured.
            if (mEmptyView != null && mEmptyView.getLayoutParams() == null) {
                mEmptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Drawing must be enabled, or onDraw and the foreground pass that paints the empty
            // view are skipped.
            setWillNotDraw(false);
            postInvalidate();
        }
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    private void setEmpty(boolean isEmpty) {
        if (mIsEmpty != isEmpty) {
            mIsEmpty = isEmpty;
            // postInvalidate can be called off the UI thread, for example from adapter
            // notifications sent on another thread.
            postInvalidate();
        }
    }

    private void syncAdapter() {
        Adapter a = getAdapter();
        // Unwraps one ProviderAdapterWrapper level, so only the hosted adapter's count decides
        // emptiness and rows the wrapper adds do not.
        if (a instanceof ProviderAdapterWrapper) {
            a = ((ProviderAdapterWrapper) a).getHostedAdapter();
        }
        // A missing adapter counts as empty.
        setEmpty(a == null? true : a.getItemCount() == 0);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Without a layout manager, this view builds frame or full-size params itself instead of
        // asking RecyclerView; otherwise RecyclerView supplies them.
        if (getLayoutManager() == null) {
            return new FrameLayout.LayoutParams(getContext(), attrs);
        } else {
            return super.generateLayoutParams(attrs);
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (getLayoutManager() == null) {
            return new FrameLayout.LayoutParams(p);
        } else {
            return super.generateLayoutParams(p);
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        if (getLayoutManager() == null) {
            return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            return super.generateDefaultLayoutParams();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mEmptyView != null) {
            // Placed at offset (l, t) with its measured size; it is positioned here by hand
            // because it is not a real child.
            mEmptyView.layout(l, t, l + mEmptyView.getMeasuredWidth(), t + mEmptyView.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (mEmptyView != null) {
            // Measured with the list's own specs, so a MATCH_PARENT empty view takes the list's
            // full size.
            mEmptyView.measure(widthSpec, heightSpec);
        }
    }

    @Override
    public void setWillNotDraw(boolean willNotDraw) {
        // Keeps drawing enabled while an empty view exists, whatever the caller asks.
        super.setWillNotDraw(willNotDraw && mEmptyView == null);
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        // onDrawForeground exists on View only from API 23, so older versions call it from onDraw
        // to paint the empty view.
        if (Build.VERSION.SDK_INT < 23) {
            onDrawForeground(c);
        }
    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= 23) {
            super.onDrawForeground(canvas);
        }

        // Drawn after the list content, so it covers any rows still on screen.
        if (mEmptyView != null && mIsEmpty) {
            mEmptyView.draw(canvas);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        final Adapter old = getAdapter();
        // Moves the observer from the old adapter to the new one before handing it to
        // RecyclerView, so emptiness tracks only the current adapter.
        if (old != null) {
            old.unregisterAdapterDataObserver(mObserver);
        }
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        super.setAdapter(adapter);
        // Recomputes emptiness at once, since attaching an adapter sends no change notification.
        syncAdapter();
    }
}
