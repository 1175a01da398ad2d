/*
 * Hosts a RecyclerView child and an optional head view, and turns a downward drag at the top of
 * the list into a pull-to-load gesture. A ViewGestureHelper sees every touch event; when a
 * vertical drag goes down while the list is scrolled to its top or cannot scroll, the gesture is
 * intercepted and handed to DragListener for the HEAD end. While dragging, mHeadOffset follows the
 * distance, which pushes the list down in onLayout and fades in the head view. On release past the
 * threshold, the matching loader is looked up on the LoadAdapter and started; the offset stays at
 * -1 until the loader reports completion, cancellation or an error, then returns to 0.
 */
package be.zalbefen.android.utils.layouts.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import be.zalbefen.android.utils.R;
import be.zalbefen.android.utils.gestures.ViewGestureHelper;

public class GestureRecyclerView extends FrameLayout {
    public enum End {
        HEAD,
        TAIL
    }

    private RecyclerView mRecyclerView;
    /**
     * 0 means idle with the head hidden, a positive value is the drag distance in pixels, and a
     * negative value means a load is running with the head shown at full height.
     */
    private int mHeadOffset = 0;
    private Class<? extends LoadAdapter.LoaderIF> mHeadLoaderKlass = LoadAdapter.RefresherIF.class;
    private Class<? extends LoadAdapter.LoaderIF> mBottomLoaderKlass = LoadAdapter.ProviderIF.class;
    /**
     * Drag distances in pixels that must be strictly exceeded before a release starts the loader.
     */
    private float mFullBottomGesture = 400f;
    private float mFullTopGesture = 400f;
    private View mHeadView;
    private ViewGestureHelper mGestureHelper;
    /**
     * One shared instance, reset for each gesture through recycleFrom.
     */
    private DragListener mDragListener = new DragListener();

    private class DragListener extends ViewGestureHelper.Listener {
        private boolean mFling = false;
        private End startEnd;

        public DragListener recycleFrom(End end) {
            startEnd = end;
            return this;
        }

        @Override
        public void onEvent(ViewGestureHelper.MoveEvent e) {
            mFling = false;
            // Upward movement past the start point is clamped to 0, so the list never moves above
            // its resting place.
            updateLoaderViewState(startEnd, Math.max(0, e.y - e.initY));
        }

        @Override
        public void onEvent(ViewGestureHelper.UpEvent e) {
            if (!mFling) {
                // The loader is started only on a release past the threshold; a short drag, or a
                // loader that cannot start, resets the offset to 0. Example: a 420 px drag starts
                // it and a 400 px drag does not.
                if (!isFullGesture(startEnd, Math.max(0, e.y - e.initY)) || !startLoader(startEnd)) {
                    cancelLoader(startEnd);
                }
            }
        }

        @Override
        public void onEvent(ViewGestureHelper.CancelEvent e) {
            mFling = false;
            // A cancelled gesture always drops the head back to 0.
            cancelLoader(startEnd);
        }

        @Override
        public void onEvent(ViewGestureHelper.FlingEvent e) {
        }
    }

    public GestureRecyclerView(Context ctx) {
        this(ctx, null);
    }

    public GestureRecyclerView(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public GestureRecyclerView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);

        mGestureHelper = new ViewGestureHelper(ctx, this);
        mGestureHelper.addListener(new ViewGestureHelper.Listener() {
            @Override
            public void onEvent(ViewGestureHelper.MoveEvent e) {
                // 2: vertical swipe direction
                if (!e.helper.hasAssociatedListener() &&
                        mRecyclerView != null && e.helper.checkTouchSlop(2, e.pointerId)) {
                    int offset = mRecyclerView.computeVerticalScrollOffset();
                    int range = mRecyclerView.computeVerticalScrollRange() - mRecyclerView.computeVerticalScrollExtent();
                    // offset <= 0 means the list is at its top and range == 0 means its content
                    // fits, so a downward drag cannot scroll it and becomes a pull instead.
                    if (e.initY < e.y && (range == 0 || offset <= 0)) {
                        e.helper.interceptGesture();
                        e.helper.associateListener(mDragListener.recycleFrom(End.HEAD), e.pointerId);
                    }
                }
            }
        });
    }

    protected void onHeadOffsetChanged() {
        if (mHeadView != null) {
            mHeadView.setVisibility(mHeadOffset == 0? View.GONE : View.VISIBLE);
            // Example: with a 200 px head, an offset of 100 gives alpha 0.5 and 300 gives 1; while
            // loading, the head is fully opaque.
            mHeadView.setAlpha(mHeadOffset < 0? 1 : Math.min(1, mHeadOffset / (float)mHeadView.getHeight()));
        }

    }

    public void cancelLoader(End end) {
        updateLoaderViewState(end, 0);
    }

    public boolean startLoader(final End end) {
        if (getGestureLoader(end) == null) {
            return false;
        }

        if (mRecyclerView == null) {
            return false;
        }

        RecyclerView.Adapter a = mRecyclerView.getAdapter();
        // Unwraps a LoadAdapterWrapper to its root adapter, walking nested wrappers, to reach the
        // LoadAdapter that owns the loaders.
        if (a instanceof LoadAdapterWrapper) {
            a = ((LoadAdapterWrapper)a).getRootAdapter();
        }

        if (a instanceof LoadAdapter) {
            LoadAdapter.LoaderIF loader = ((LoadAdapter)a).getLoader(getGestureLoader(end));
            if (loader == null) {
                return false;
            }

            // -1 marks the loading state, which holds the list below the full head height until a
            // callback resets it.
            updateLoaderViewState(end, -1);
            loader.load(new LoadAdapter.LoaderCallback() {
                @Override
                public void onLoadCompleted() {
                    updateLoaderViewState(end, 0);
                }

                @Override
                public void onLoadCancelled() {
                    updateLoaderViewState(end, 0);
                }

                @Override
                public void onLoadError() {
                    updateLoaderViewState(end, 0);
                }
            });

            return true;
        }

        return false;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // ViewGroup's other addView overloads end in this one, so children inflated from XML are
        // recorded here; both head and list are still added as real children.
        if (child.getId() == R.id.headLoader) {
            mHeadView = child;
        } else if (child instanceof RecyclerView) {
            mRecyclerView = (RecyclerView) child;
        }
        super.addView(child, index, params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (mHeadView != null && mHeadView.getVisibility() != View.GONE) {
            // While loading, the list sits below the whole head; while dragging, it sits at the
            // drag distance. Once the head is GONE at offset 0, super.onLayout places the list
            // normally.
            int o = mHeadOffset < 0? mHeadView.getMeasuredHeight() : mHeadOffset;
            if (mRecyclerView != null) {
                mRecyclerView.layout(0, o, mRecyclerView.getMeasuredWidth(), o + mRecyclerView.getMeasuredHeight());
            }
        }
    }

    public Class<? extends LoadAdapter.LoaderIF> getGestureLoader(End end) {
        switch (end) {
            case HEAD:
                return mHeadLoaderKlass;
            case TAIL:
                return mBottomLoaderKlass;
            default:
                return null;
        }
    }

    private boolean isFullGesture(End end, float offset) {
        switch (end) {
            case HEAD:
                return Math.abs(offset) > mFullTopGesture;
            case TAIL:
                return Math.abs(offset) > mFullBottomGesture;
            default:
                return false;
        }
    }

    private void updateLoaderViewState(End end, float offset) {
        // A negative offset only makes sense with a head to show, so without one it falls back to
        // 0.
        if (offset < 0 && mHeadView == null) {
            offset = 0;
        }

        switch (end) {
            case HEAD:
                // Only the HEAD end changes the view; float offsets are truncated, so 250.7
                // becomes 250.
                mHeadOffset = (int) (offset);
                // Updates the head's visibility before requesting layout, because onLayout checks
                // it.
                onHeadOffsetChanged();
                requestLayout();

                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean b = super.onTouchEvent(event);
        // The helper sees each event after the frame layout has handled it, and the event counts
        // as consumed if either handled it.
        mGestureHelper.processTouchEvent(event);

        return b || mGestureHelper.hasHandledLastEvent();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean b = super.onInterceptTouchEvent(event);
        mGestureHelper.processTouchEvent(event);

        // Returns true once the helper has intercepted a pull, taking the remaining events away
        // from the RecyclerView.
        return b || mGestureHelper.shouldInterceptTouchEvents();
    }
}
