package be.zalbefen.android.utils.layouts.frontback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import be.zalbefen.android.utils.R;
import be.zalbefen.android.utils.gestures.ViewGestureHelper;

/**
 * Creates a layout that allows to slide on the right part
 * of the screen to show an alternate view.
 */
public class FrontBackLayout extends FrameLayout {
    /** Default values, in dp **/
    public static final float MAX_OFFSET = 300.0F;
    /**
     * build() multiplies these same dp numbers by the screen density.
     */
    public static final float MIN_FLING_VEL = 200.0F;
    public static final float MIN_REMAINING_OFFSET = 10.0F;
    public static final float OPEN_THRESHOLD = 100.0F;

    /** Flags for the panel **/
    public static final int STATE_IDLE = 0, STATE_DRAGGING = 1, STATE_SETTLING = 2, STATE_MASK = 3, POSITION_CLOSED = 0, POSITION_OPENED = 4, POSITION_MASK = 4;

    /** Gesture helper simplification **/
    private ViewGestureHelper mGestureHelper;

    /** Layout beeing moved **/
    FrontLayout mFrontLayout;
    FrameLayout mBackendLayout;

    /** Current offset of the draggable element **/
    private float mOffset = 0;
    /** Minimum velocity to consider a FLING event **/
    private float mMinFlingVel;
    /** Maximum possible offset for the panel **/
    private float mMaxOffset;
    /** Minimal width to let on the screen **/
    private float mMinRemainingOffset;

    /** Threshold to open automatically when not in fling **/
    private float mOpenThreshold;

    /** Drag listener **/
    private DragListener mDragListener;

    /** Current state and position of the panel **/
    private int mFlags = 0;


    // -------------------------------------------------
    // Constructors
    // -------------------------------------------------
    /**
     * Constructor for code
     * @param context
     */
    public FrontBackLayout(Context context) {
        super(context);

        build();
    }

    public FrontBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        build();
    }

    public FrontBackLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        build();
    }


    // -------------------------------------------------
    // Initialisation
    // -------------------------------------------------
    private void build() {
        // Densities
        float density = getContext().getResources().getDisplayMetrics().density;
        // dp to px conversion, e.g. density 2.0 gives a 600 px maximum offset.
        mMaxOffset = density * 300;
        mMinFlingVel = density * 200;
        mMinRemainingOffset = density * 10;
        mOpenThreshold = density * 100;

        // Initialise drag listener
        mDragListener = new DragListener();

        // Gesture, tracked from edge 1
        mGestureHelper = new ViewGestureHelper(getContext(), this);
        mGestureHelper.setEdgeTrackingEnabled(1);
        mGestureHelper.addListener(new ViewGestureHelper.Listener() {
            @Override
            public void onEvent(ViewGestureHelper.MoveEvent event) {
                // A move starts a drag only if no listener owns this gesture yet and the pointer
                // started from edge 1.
                if(!event.helper.hasAssociatedListener() && mGestureHelper.hasStartedFromEdge(1, event.pointerId)) {
                    event.helper.interceptGesture();
                    event.helper.associateListener(mDragListener.recycleFrom(getOffset()), event.pointerId);
                }
            }

            @Override
            public void onEvent(ViewGestureHelper.DownEvent event) {
                // While not fully closed and idle, a touch to the right of the current offset
                // lands on the shifted front layer and grabs the gesture.
                if((isOpened() || isOpening() || isClosing()) && event.x > getOffset()) {
                    event.helper.interceptGesture();
                    event.helper.associateListener(mDragListener.recycleFrom(getOffset()), event.pointerId);
                }
            }
        });

        // Children
        mFrontLayout = new FrontLayout(getContext());
        mBackendLayout = new FrameLayout(getContext());

        mFrontLayout.setId(R.id.front);
        mBackendLayout.setId(R.id.back);

        // Order matters: the back layer is child 0, and setOffset() only translates children from
        // index 1, so the back layer stays still under the front one.
        this.addView(mBackendLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.addView(mFrontLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // -------------------------------------------------
    // Methods to add stuff to the layout
    // -------------------------------------------------
    public void addFrontendView(View child, ViewGroup.LayoutParams params) {
        mFrontLayout.addView(child, params);
    }
    public void addBackendView(View child, ViewGroup.LayoutParams params) {
        mBackendLayout.addView(child, params);
    }


    // -------------------------------------------------
    // Methods to access and change offset
    // -------------------------------------------------
    /**
     * Get the maximum possible offset for the view
     * @return
     */
    public float getMaxOffset() {
        // Keeps a strip of at least mMinRemainingOffset on screen, e.g. width 250, max 300 and
        // strip 10 give 240. Before layout the width is 0, so this is negative.
        return Math.min(mMaxOffset, getWidth() - mMinRemainingOffset);
    }

    /**
     * Defines the maximum possible offset for the view
     * @param offset
     */
    public void setMaxOffset(float offset) {
        mMaxOffset = offset;
    }

    /**
     * Get the current offset for the view
     * @return
     */
    public float getOffset() {
        return mOffset;
    }

    /**
     * Get current threshold for which it opens automatically
     * @return
     */
    public float getOpenThreshold() {
        // Values above 1 are pixels capped at the maximum offset. Values up to 1 are a fraction of
        // it, e.g. 0.5 with a maximum of 300 gives 150.
        return mOpenThreshold > 1 ? Math.min(mOpenThreshold, getMaxOffset()) : mOpenThreshold * getMaxOffset();
    }

    /**
     * Defines the position for the view.
     * @param offset
     */
    private void setOffset(float offset) {
        // mOffset keeps the raw value, which may pass the maximum offset during a drag. Only the
        // translation is clamped to [0, width].
        mOffset = offset;

        if(offset < 0) {
            offset = 0;
        }

        if(offset > getWidth()) {
            offset = getWidth();
        }

        // Starts at 1 so the back layer at index 0 is never moved.
        for(int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setTranslationX(offset);
        }
    }


    // -------------------------------------------------
    // Methods to act on the panel
    // -------------------------------------------------
    /**
     * Close the panel, to be used by the user dragging at the border
     * @param animated whether animated or instantaneous
     */
    private void close(boolean animated) {
        if(!animated) {
            setOffset(0);
            // Position and state are separate bit fields, so both are written to end closed and
            // idle.
            setFlag(POSITION_CLOSED, POSITION_MASK);
            setFlag(STATE_IDLE, STATE_MASK);
        }
    }

    /**
     * Close instantaneously the panel
     */
    public void close() {
        close(false);
    }

    /**
     * Open instantaneously the panel
     */
    public void open() {
        open(false);
    }

    private void open(boolean animated) {
        if(!animated) {
            setOffset(getMaxOffset());
            setFlag(POSITION_OPENED, POSITION_MASK);
            setFlag(STATE_IDLE, STATE_MASK);
        }
    }

    /**
     * Defines the new drag offset. Don't drag +/- constraints
     * @param offset
     */
    private void drag(float offset) {
        // The position bit is left alone, so during a drag it still reflects where the gesture
        // started.
        setFlag(STATE_DRAGGING, STATE_MASK);
        setOffset(offset);
    }


    // -------------------------------------------------
    // Methods to access to the flags / state
    // -------------------------------------------------
    /**
     * Defines mask and flag (state or position) to set
     * @param flag
     * @param mask
     */
    private void setFlag(int flag, int mask) {
        // Clears only the masked bits, e.g. mFlags 5 (opened, dragging) with STATE_IDLE and
        // STATE_MASK gives 4.
        mFlags = (mFlags & ~mask) | flag;
    }

    public boolean isOpened() {
        return (mFlags & POSITION_OPENED) == POSITION_OPENED;
    }

    public boolean isClosed() {
        return !isOpened();
    }

    public boolean isOpening() {
        // Opening means the panel is still flagged closed but is moving.
        return isClosed() && (isDragging() || isSettling());
    }

    public boolean isClosing() {
        return isOpened() && (isDragging() || isSettling());
    }

    public boolean isDragging() {
        return (mFlags & STATE_MASK) == STATE_DRAGGING;
    }

    public boolean isSettling() {
        return (mFlags & STATE_MASK) == STATE_SETTLING;
    }


    // -------------------------------------------------
    // Methods to intercept the touch event
    // -------------------------------------------------
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        mGestureHelper.processTouchEvent(event);

        // Whether the touch is consumed depends on the gesture helper, not on the FrameLayout
        // result.
        return mGestureHelper.hasHandledLastEvent();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        mGestureHelper.processTouchEvent(event);

        // Children keep receiving events until the helper asks to intercept.
        return mGestureHelper.shouldInterceptTouchEvents();
    }


    // -------------------------------------------------
    // Drag listenerd
    // -------------------------------------------------
    private class DragListener extends ViewGestureHelper.Listener {
        /** Whether the drawer is moving after a fling event **/
        private boolean mFling = false;
        /** Offset that started the drag sequence **/
        private float mStartOffset = 0;

        /**
         * Recycle this listener from an initial offset
         * @param offset offset that will be taken as the starting offset for this movement
         * @return this instance
         */
        public DragListener recycleFrom(float offset) {
            // One shared instance serves every gesture; the start offset makes drags relative to
            // where the panel was.
            mStartOffset = offset;
            return this;
        }

        @Override
        public void onEvent(ViewGestureHelper.MoveEvent event) {
            mFling = false;

            // E.g. starting at 300 with the finger moved 50 px left gives an offset of 250.
            drag(mStartOffset + (event.x - event.initX));
        }

        @Override
        public void onEvent(ViewGestureHelper.CancelEvent event) {
            mFling = false;

            // Go to set state
            if(isOpened()) {
                // A cancelled gesture snaps back to the last settled position.
                open(false);
            } else {
                close(false);
            }
        }

        @Override
        public void onEvent(ViewGestureHelper.UpEvent event) {
            // Once a fling has been seen, the release does not apply the threshold rule.
            if(mFling) return;

            if(getOffset() > getOpenThreshold()) {
                open(false);
            } else {
                close(false);
            }
        }

        @Override
        public void onEvent(ViewGestureHelper.FlingEvent event) {
            mFling = Math.abs(event.velX) > mMinFlingVel;

            // Depending on fling velocity, move in one way or another
            if(event.velX > mMinFlingVel) {
                open(false);
            } else if(event.velX < -mMinFlingVel) {
                close(false);
            }
        }
    }
}
