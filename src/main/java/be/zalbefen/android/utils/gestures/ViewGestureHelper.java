package be.zalbefen.android.utils.gestures;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.VelocityTrackerCompat;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import be.zalbefen.android.utils.dispatchers.OpenEvent;
import be.zalbefen.android.utils.dispatchers.OpenEventDispatcher;
import be.zalbefen.android.utils.dispatchers.OpenEventListener;
import be.zalbefen.android.utils.references.VersatileReference;

import java.util.Arrays;

/**
 * ViewGestureHelper tracks the pointers touching a view and dispatches their movements
 * as events (down, move, up, fling and cancel).
 * <p>It is used to detect several type of gestures that occurs on a same view with a lot of pointers.</p>
 *
 * <p>It also keeps track of the edges each pointer started from (see {@link #hasStartedFromEdge(int)}).</p>
 * This helper doesn't provide any physics calculations and only provides
 * coordinate's data of actions that occurs on the view.
 */
public class ViewGestureHelper {

    public static final int DIRECTION_HORIZONTAL = 1;
    public static final int DIRECTION_VERTICAL = 1 << 1;
    public static final int DIRECTION_ALL = DIRECTION_HORIZONTAL | DIRECTION_VERTICAL;
    public static final int INVALID_POINTER = -1;
    public static final int EDGE_LEFT = 1;
    public static final int EDGE_RIGHT = 1 << 1;
    public static final int EDGE_TOP = 1 << 2;
    public static final int EDGE_BOTTOM = 1 << 3;
    public static final int EDGE_ALL = EDGE_LEFT | EDGE_TOP | EDGE_RIGHT | EDGE_BOTTOM;
    private static final int EDGE_SIZE = 20;
    private static final float MOVE_THRESHOLD = 0;
    private VelocityTracker mVelocityTracker;
    private float mMinVelocity;
    private float mMaxVelocity;
    private boolean mInterceptGesture = false;
    private View mParentView;
    private float mInitialMotionX[];
    private float mInitialMotionY[];
    private float mLastMotionX[];
    private float mLastMotionY[];
    /**
     * Minimal movement, on x or y, for a {@link MoveEvent} to be dispatched.
     */
    private float mMoveThreshold;
    /**
     * Listener associated to pointersIds for dispatching events and gestures.
     * Since multiple gestures can be running at the same time, listeners are associated to a pointerId.
     */
    private Listener[] mAssociatedListeners;
    private OpenEventDispatcher mEventDispatcher = new OpenEventDispatcher();
    private int mTouchSlop;
    private int[] mEdgeDragsInProgress;
    private int[] mEdgeDragsLocked;
    private int mEdgeSize;
    private float[] mAssociationX;
    private float[] mAssociationY;
    private int mTrackingEdges;
    private int[] mInitialEdgesTouched;
    /**
     * Bit mask of the pointer ids that are currently down.
     */
    private int mPointersDown;

    public ViewGestureHelper(Context context, View parentView) {
        // Fails at construction rather than on the first edge or intercept query.
        if (parentView == null) {
            throw new NullPointerException();
        }
        mParentView = parentView;

        final ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        float density = context.getResources().getDisplayMetrics().density;

        // Edge width in pixels, rounded to the nearest. At density 1.5, 20 * 1.5 + 0.5 = 30.5
        // gives 30; at 2.625 it gives 53.
        mEdgeSize = (int) (EDGE_SIZE * density + 0.5f);
        // MOVE_THRESHOLD is 0, so any nonzero dx or dy produces a MoveEvent.
        mMoveThreshold = MOVE_THRESHOLD * density;
        mTouchSlop = viewConfiguration.getScaledTouchSlop();
        mMaxVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        mMinVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
    }

    public void addListener(Listener listener) {
        mEventDispatcher.addListener(listener);
    }

    public void addListener(Listener listener, VersatileReference.Strength mode) {
        mEventDispatcher.addListener(listener, mode);
    }

    public void setMinVelocity(float minVel) {
        // Velocities below this become 0 when a pointer goes up. A value of 0 lets any nonzero
        // velocity produce a fling.
        mMinVelocity = minVel;
    }

    public float getMinVelocity() {
        return mMinVelocity;
    }

    public void setEdgeTrackingEnabled(int trackingEdge) {
        // Mask of EDGE_ flags. Until it is set it is 0, and no edge drag can start.
        mTrackingEdges = trackingEdge;
    }

    public int getEdgeSize() {
        return mEdgeSize;
    }

    public int getTouchSlop() {
        return mTouchSlop;
    }

    /**
     * Check if any of the pointers has moved beyond the touch slop in the given directions.
     *
     * @return the first such pointerId, or -1 if none of the pointers
     * have moved beyond the slop threshold defined by User's touch threshold.
     */
    public int checkPointersTouchSlop(int directions) {
        int count = mInitialMotionX == null ? 0 : mInitialMotionX.length;
        // Ids are checked in ascending order and ids not down are skipped, so the lowest
        // qualifying id is returned.
        for (int i = 0; i < count; i++) {
            if (checkTouchSlop(directions, i)) {
                return i;
            }
        }

        return INVALID_POINTER;
    }

    /**
     * Check if any of the slop is applied to any of the pointers, in all directions.
     *
     * @return -1 if none of the pointers
     * have moved beyond the slop threshold defined by User's touch threshold.
     * @see #checkPointersTouchSlop(int) for further informations.
     */
    public int checkPointersTouchSlop() {
        return checkPointersTouchSlop(DIRECTION_ALL);
    }

    /**
     * Check if the given pointerId's got to the movement threshold
     * defined by the user touch threshold whether horizontally
     * (see {@link #DIRECTION_HORIZONTAL}),
     * vertically (see {@link #DIRECTION_VERTICAL})
     * or both (see {@link #DIRECTION_ALL})
     *
     * @param directions bitand-ed {@link #DIRECTION_HORIZONTAL}, {@link #DIRECTION_VERTICAL} or {@link #DIRECTION_ALL}
     *                   to check for horizontal movement, vertical movement or both movements.
     * @param pointerId  a pointerId associated to one of the Pointers on the View.
     * @return true if the specific pointer has go beyond the slop
     */
    public boolean checkTouchSlop(int directions, int pointerId) {
        if (!isPointerDown(pointerId)) {
            return false;
        }

        final float dx = mLastMotionX[pointerId] - mInitialMotionX[pointerId];
        final float dy = mLastMotionY[pointerId] - mInitialMotionY[pointerId];

        return checkTouchSlop(directions, dx, dy);
    }

    /**
     * @param directions bitand-ed {@link #DIRECTION_HORIZONTAL}, {@link #DIRECTION_VERTICAL} or {@link #DIRECTION_ALL}
     * @param dx         the horizontal movement.
     * @param dy         the vertical movement.
     * @return true if the movement vertically or horizontally exceeds the user's defined touch slop threshold
     * @see ViewConfiguration#getScaledTouchSlop() for further informations.
     */
    public boolean checkTouchSlop(int directions, float dx, float dy) {
        final boolean checkHorizontal = ((directions & DIRECTION_HORIZONTAL) == DIRECTION_HORIZONTAL);
        final boolean checkVertical = ((directions & DIRECTION_VERTICAL) == DIRECTION_VERTICAL);

        if (checkHorizontal && checkVertical) {
            // Compares squared lengths to avoid a square root. With a slop of 8, dx 6 and dy 6
            // give 72 > 64, so the slop is passed although neither axis alone exceeds 8. A
            // movement exactly equal to the slop does not count.
            return (dx * dx + dy * dy) > (mTouchSlop * mTouchSlop);
        } else if (checkHorizontal) {
            return Math.abs(dx) > mTouchSlop;
        } else if (checkVertical) {
            return Math.abs(dy) > mTouchSlop;
        }
        return false;
    }

    /**
     * Check whether any pointer got down in one of the specified edges.
     *
     * @see #getEdgesTouched(int, int)
     */
    public boolean hasStartedFromEdge(int edges) {
        boolean has = false;
        final int count = mInitialEdgesTouched == null ? 0 : mInitialEdgesTouched.length;

        for (int i = 0; i < count; i++) {
            // Any overlap between edges and a pointer's recorded edges counts; not all flags need
            // to match.
            if (hasStartedFromEdge(edges, i)) {
                has = true;
                break;
            }
        }
        return has;
    }

    /**
     * Check whether the specified pointerId pointer got down in one of the specified edges.
     */
    public boolean hasStartedFromEdge(int edges, int pointerId) {
        return isPointerDown(pointerId) && (mInitialEdgesTouched[pointerId] & edges) != 0;
    }

    private void clearMotionHistory() {
        // There is nothing to clear before the first pointer has been saved. The arrays keep their
        // size; only their values are reset.
        if (mInitialMotionX == null) {
            return;
        }
        Arrays.fill(mInitialMotionX, 0);
        Arrays.fill(mInitialMotionY, 0);
        Arrays.fill(mLastMotionX, 0);
        Arrays.fill(mLastMotionY, 0);
        Arrays.fill(mInitialEdgesTouched, 0);
        Arrays.fill(mEdgeDragsInProgress, 0);
        Arrays.fill(mEdgeDragsLocked, 0);
        Arrays.fill(mAssociatedListeners, null);
        Arrays.fill(mAssociationX, 0);
        Arrays.fill(mAssociationY, 0);
        mPointersDown = 0;
    }

    private void clearMotionHistory(int pointerId) {
        if (mInitialMotionX == null) {
            return;
        }
        mInitialMotionX[pointerId] = 0;
        mInitialMotionY[pointerId] = 0;
        mLastMotionX[pointerId] = 0;
        mLastMotionY[pointerId] = 0;
        mInitialEdgesTouched[pointerId] = 0;
        mEdgeDragsInProgress[pointerId] = 0;
        mEdgeDragsLocked[pointerId] = 0;
        mAssociatedListeners[pointerId] = null;
        mAssociationX[pointerId] = 0;
        mAssociationY[pointerId] = 0;
        // Clears only this pointer's bit; the others stay down.
        mPointersDown &= ~(1 << pointerId);
    }

    /**
     * All per-pointer arrays are indexed directly by pointer id and must keep the same length.
     * They grow to pointerId + 1 and keep their existing entries. A new per-pointer array has to
     * be added here and in both clearMotionHistory methods.
     */
    private void ensureMotionHistorySizeForId(int pointerId) {
        if (mInitialMotionX == null || mInitialMotionX.length <= pointerId) {
            float[] imx = new float[pointerId + 1];
            float[] imy = new float[pointerId + 1];
            float[] lmx = new float[pointerId + 1];
            float[] lmy = new float[pointerId + 1];
            int[] iit = new int[pointerId + 1];
            int[] edip = new int[pointerId + 1];
            int[] elk = new int[pointerId + 1];
            Listener[] alv = new Listener[pointerId + 1];
            float[] aix = new float[pointerId + 1];
            float[] aiy = new float[pointerId + 1];


            if (mInitialMotionX != null) {
                System.arraycopy(mInitialMotionX, 0, imx, 0, mInitialMotionX.length);
                System.arraycopy(mInitialMotionY, 0, imy, 0, mInitialMotionY.length);
                System.arraycopy(mLastMotionX, 0, lmx, 0, mLastMotionX.length);
                System.arraycopy(mLastMotionY, 0, lmy, 0, mLastMotionY.length);
                System.arraycopy(mInitialEdgesTouched, 0, iit, 0, mInitialEdgesTouched.length);
                System.arraycopy(mEdgeDragsInProgress, 0, edip, 0, mEdgeDragsInProgress.length);
                System.arraycopy(mEdgeDragsLocked, 0, elk, 0, mEdgeDragsLocked.length);
                System.arraycopy(mAssociatedListeners, 0, alv, 0, mAssociatedListeners.length);
                System.arraycopy(mAssociationX, 0, aix, 0, mAssociationX.length);
                System.arraycopy(mAssociationY, 0, aiy, 0, mAssociationY.length);
            }

            mInitialMotionX = imx;
            mInitialMotionY = imy;
            mLastMotionX = lmx;
            mLastMotionY = lmy;
            mInitialEdgesTouched = iit;
            mEdgeDragsInProgress = edip;
            mEdgeDragsLocked = elk;
            mAssociatedListeners = alv;
            mAssociationX = aix;
            mAssociationY = aiy;
        }
    }

    private int getEdgesTouched(int x, int y) {
        int result = 0;

        // A point may set several flags, e.g. a corner sets both LEFT and TOP. The comparisons are
        // strict.
        if (x < mEdgeSize) {
            result |= EDGE_LEFT;
        }
        if (y < mEdgeSize) {
            result |= EDGE_TOP;
        }
        if (x > mParentView.getWidth() - mEdgeSize) {
            result |= EDGE_RIGHT;
        }
        if (y > mParentView.getHeight() - mEdgeSize) {
            result |= EDGE_BOTTOM;
        }

        return result;
    }

    private void saveInitialMotion(float x, float y, int pointerId) {
        // Must come first, because the arrays may be shorter than this id.
        ensureMotionHistorySizeForId(pointerId);
        // The last position starts equal to the initial one, so the first move delta is measured
        // from the down point.
        mLastMotionX[pointerId] = mInitialMotionX[pointerId] = x;
        mLastMotionY[pointerId] = mInitialMotionY[pointerId] = y;
        // Edges are recorded only at down time; later moves don't change them.
        mInitialEdgesTouched[pointerId] = getEdgesTouched((int) x, (int) y);
        // Only once this bit is set do isPointerDown and the public queries treat the id as
        // active.
        mPointersDown |= 1 << pointerId;
    }

    private void saveLastMotion(MotionEvent ev) {
        final int pointerCount = MotionEventCompat.getPointerCount(ev);
        for (int index = 0; index < pointerCount; index++) {
            final int pointerId = MotionEventCompat.getPointerId(ev, index);
            final float x = MotionEventCompat.getX(ev, index);
            final float y = MotionEventCompat.getY(ev, index);
            mLastMotionX[pointerId] = x;
            mLastMotionY[pointerId] = y;
        }
    }

    private void ensureInitialMotion(MotionEvent ev) {
        final int pointerCount = MotionEventCompat.getPointerCount(ev);
        for (int index = 0; index < pointerCount; index++) {
            final int pointerId = MotionEventCompat.getPointerId(ev, index);
            if (isPointerDown(pointerId))
                continue;
            saveInitialMotion(MotionEventCompat.getX(ev, index), MotionEventCompat.getY(ev, index), pointerId);
        }
    }

    /**
     * Associate a Listener with a pointerId.
     * <p>
     * Events generated for this pointer by {@link #processTouchEvent(MotionEvent)} are dispatched to the
     * associated listener in addition to the listeners added with {@link #addListener(Listener)}.
     * The last position of the pointer is saved as the association position.
     * </p>
     *
     * @param pointerId the pointer used to dispatch events
     * @throws java.lang.IllegalArgumentException #pointerId is not down.
     */
    public void associateListener(Listener listener, int pointerId) {
        if (!isPointerDown(pointerId)) {
            throw new IllegalArgumentException("pointerId : pointerId is not down");
        }
        mAssociatedListeners[pointerId] = listener;
        // The association position is the last known position, not where the pointer went down.
        mAssociationX[pointerId] = mLastMotionX[pointerId];
        mAssociationY[pointerId] = mLastMotionY[pointerId];
    }

    /**
     * Check if any gesture has been associated. It means if this {@link ViewGestureHelper} has still running gestures.
     */
    public boolean hasAssociatedListener() {
        boolean isRunning = false;
        if (mAssociatedListeners == null) {
            return false;
        }
        for (Listener list : mAssociatedListeners) {
            if (list != null) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * @throws java.lang.IllegalArgumentException #pointerId is not down.
     */
    public boolean hasAssociatedListener(int pointerId) {
        if (!isPointerDown(pointerId)) {
            throw new IllegalArgumentException("pointerId : pointerId is not down");
        }
        return mAssociatedListeners[pointerId] != null;
    }

    public boolean isPointerDown(int pointerId) {
        // Ids are bits of an int, so only ids 0 to 31 map to distinct bits.
        return (mPointersDown & 1 << pointerId) != 0;
    }

    public void cancel() {
        mInterceptGesture = false;
        clearMotionHistory();
        if (mVelocityTracker != null) {
            // The tracker goes back to the pool and must not be used again; processTouchEvent
            // obtains a new one.
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    public boolean shouldInterceptTouchEvents() {
        return mInterceptGesture;
    }

    /**
     * Always returns true.
     */
    public boolean hasHandledLastEvent() {
        return true;
    }

    /**
     * Starts intercepting the current gesture and asks the parent of the view not to intercept
     * the touch events anymore.
     */
    public void interceptGesture() {
        // The parent is asked only once per gesture; the flag is reset only by cancel().
        if (!mInterceptGesture) {
            mInterceptGesture = true;
            mParentView.getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Adds to the pointer's in-progress mask every edge on which a new drag starts with this
     * movement.
     */
    private void reportNewEdgeDrags(float dx, float dy, int pointerId) {
        int dragsStarted = 0;
        if (checkNewEdgeDrag(dx, dy, pointerId, EDGE_LEFT)) {
            dragsStarted |= EDGE_LEFT;
        }
        // Top and bottom pass dy first, so delta is always the movement away from the edge and
        // odelta the movement along it.
        if (checkNewEdgeDrag(dy, dx, pointerId, EDGE_TOP)) {
            dragsStarted |= EDGE_TOP;
        }
        if (checkNewEdgeDrag(dx, dy, pointerId, EDGE_RIGHT)) {
            dragsStarted |= EDGE_RIGHT;
        }
        if (checkNewEdgeDrag(dy, dx, pointerId, EDGE_BOTTOM)) {
            dragsStarted |= EDGE_BOTTOM;
        }

        if (dragsStarted != 0) {
            mEdgeDragsInProgress[pointerId] |= dragsStarted;
        }
    }

    private boolean checkNewEdgeDrag(float delta, float odelta, int pointerId, int edgeFlag) {
        final float absDelta = Math.abs(delta);
        final float absODelta = Math.abs(odelta);

        // No new drag unless the pointer went down on this edge, the edge is enabled with
        // setEdgeTrackingEnabled, it is not locked or already dragging, and the pointer moved
        // beyond the slop on at least one axis.
        if ((mInitialEdgesTouched[pointerId] & edgeFlag) != edgeFlag ||
                (mTrackingEdges & edgeFlag) == 0 ||
                (mEdgeDragsLocked[pointerId] & edgeFlag) == edgeFlag ||
                (mEdgeDragsInProgress[pointerId] & edgeFlag) == edgeFlag ||
                (absDelta <= mTouchSlop && absODelta <= mTouchSlop)) {
            return false;
        }
        // Locks the edge when movement along the other axis is more than twice the movement away
        // from the edge. Example with a slop of 8 from the left edge: dx 5 and dy 12 locks (5 <
        // 6). dx 7 and dy 9 neither locks nor starts, since 7 is not above 8, and is tried again
        // on the next move. A locked edge stays locked for that pointer until its history is
        // cleared.
        if (absDelta < absODelta * 0.5f) {
            // Edge has been "locked out", the user is probably moving along another axis or
            // scrolling
            mEdgeDragsLocked[pointerId] |= edgeFlag;
            return false;
        }
        return (mEdgeDragsInProgress[pointerId] & edgeFlag) == 0 && absDelta > mTouchSlop;
    }


    public void processTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);
        final int actionIndex = MotionEventCompat.getActionIndex(ev);

        if (action == MotionEvent.ACTION_DOWN) {
            // A new first pointer drops whatever an unfinished gesture left behind. This has to
            // run before the tracker is obtained below, because cancel() recycles it and sets it
            // to null.
            cancel();
        }

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        // Added before the switch so the velocity read on an up includes the up event itself.
        mVelocityTracker.addMovement(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                final float initX = ev.getX();
                final float initY = ev.getY();
                final int pointerId = MotionEventCompat.getPointerId(ev, 0);
                saveInitialMotion(initX, initY, pointerId);
                dispatchDownEvent(pointerId, initX, initY);
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int pointerId = MotionEventCompat.getPointerId(ev, actionIndex);
                final float x = MotionEventCompat.getX(ev, actionIndex);
                final float y = MotionEventCompat.getY(ev, actionIndex);
                saveInitialMotion(x, y, pointerId);
                dispatchDownEvent(pointerId, x, y);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Pointers seen here without a recorded down (for instance after cancel() ran
                // mid-gesture) get their current position as initial and last position. This also
                // grows the arrays, so the indexing below stays in range. Their first delta is
                // therefore 0, and with a zero move threshold no MoveEvent is sent for it.
                ensureInitialMotion(ev);
                final int pointerCount = MotionEventCompat.getPointerCount(ev);
                for (int index = 0; index < pointerCount; index++) {
                    final int pointerId = MotionEventCompat.getPointerId(ev, index);
                    final float x = MotionEventCompat.getX(ev, index);
                    final float y = MotionEventCompat.getY(ev, index);

                    final float dx = x - mLastMotionX[pointerId];
                    final float dy = y - mLastMotionY[pointerId];

                    dispatchMoveEvent(pointerId, x, y, dx, dy);
                }

                // Must run after the dispatch loop. dx and dy above are measured against the
                // positions from the previous move, so saving first would make every delta zero.
                saveLastMotion(ev);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerId = MotionEventCompat.getPointerId(ev, actionIndex);
                final float x = MotionEventCompat.getX(ev, actionIndex);
                final float y = MotionEventCompat.getY(ev, actionIndex);

                // The fling is reported before the up event. The pointer's history is cleared only
                // afterwards because the UpEvent reads its initial position. Other pointers stay
                // down.
                dispatchFlingEventOnPointerUp(pointerId, x, y);
                dispatchUpEvent(pointerId, x, y);

                clearMotionHistory(pointerId);
                break;
            }
            case MotionEvent.ACTION_UP: {
                final int pointerId = MotionEventCompat.getPointerId(ev, 0);
                final float x = ev.getX();
                final float y = ev.getY();

                // Only the id at index 0 is checked for a fling. The up then goes to every pointer
                // still down before all state is reset.
                dispatchFlingEventOnPointerUp(pointerId, x, y);
                dispatchUpEvent(INVALID_POINTER, x, y);
                cancel();
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                dispatchCancelEvent(INVALID_POINTER, ev.getX(), ev.getY());
                cancel();
                break;
            }
        }

    }

    /**
     * Dispatch a {@link MoveEvent} if the movement exceeds the move threshold.
     */
    private boolean dispatchMoveEvent(int pointerId, float x, float y, float dx, float dy) {
        boolean dispatched = false;
        if (Math.abs(dx) > mMoveThreshold || Math.abs(dy) > mMoveThreshold) {
            dispatchEvent(new MoveEvent(pointerId, x, y, dx, dy, mInitialMotionX[pointerId], mInitialMotionY[pointerId]), pointerId);
            dispatched = true;
        }
        return dispatched;
    }

    /**
     * Dispatch a {@link DownEvent }
     */
    private void dispatchDownEvent(int pointerId, float x, float y) {
        dispatchEvent(new DownEvent(pointerId, x, y), pointerId);
    }

    /**
     * Dispatch a {@link UpEvent}
     */
    private void dispatchUpEvent(int pointerId, float x, float y) {
        /*
        Case when we want to release all the pointers remaining.
         */
        if (pointerId == INVALID_POINTER) {
            // Walks ids upward until 1 << i passes the highest set bit. With mPointersDown 0b101
            // (ids 0 and 2) it visits 0, 1 and 2, then stops at 3 because 8 > 5. Every remaining
            // pointer gets the same x and y.
            for (int i = 0; 1 << i <= mPointersDown; i++) {
                if (isPointerDown(i)) {
                    dispatchUpEvent(i, x, y);
                }
            }
        } else {
            if (isPointerDown(pointerId)) {
                dispatchEvent(new UpEvent(pointerId, x, y, mInitialMotionX[pointerId], mInitialMotionY[pointerId]), pointerId);
            }
        }
    }

    /**
     * Dispatch a {@link CancelEvent}
     */
    private void dispatchCancelEvent(int pointerId, float x, float y) {

        if (pointerId == INVALID_POINTER) {
            // Same walk as for up events: only ids whose bit is set receive a CancelEvent, and all
            // of them carry the coordinates of the cancelling event.
            for (int i = 0; 1 << i <= mPointersDown; i++) {
                if (isPointerDown(i)) {
                    dispatchCancelEvent(i, x, y);
                }
            }
        } else {
            if (isPointerDown(pointerId)) {
                dispatchEvent(new CancelEvent(pointerId, x, y, mInitialMotionX[pointerId], mInitialMotionY[pointerId]), pointerId);
            }
        }
    }

    /**
     * Dispatch a {@link FlingEvent} if threshold/velocity is exceeded.
     */
    private boolean dispatchFlingEventOnPointerUp(int pointerId, float x, float y) {
        // Units of 1000 give pixels per second, capped at mMaxVelocity.
        mVelocityTracker.computeCurrentVelocity(1000, mMaxVelocity);
        final float xVel = VelocityTrackerCompat.getXVelocity(mVelocityTracker, pointerId);
        final float yVel = VelocityTrackerCompat.getYVelocity(mVelocityTracker, pointerId);

        final float clampedXVel = clampMag(xVel, mMinVelocity, mMaxVelocity);
        final float clampedYVel = clampMag(yVel, mMinVelocity, mMaxVelocity);
        boolean dispatched;
        // A fling needs only one axis at or above the minimum velocity; the other may be zeroed.
        // Example with a minimum of 50: xVel 30 becomes 0 and yVel -400 stays, so a FlingEvent
        // with velX 0 and velY -400 is sent.
        if (clampedXVel != 0 || clampedYVel != 0) {
            dispatchEvent(new FlingEvent(pointerId, x, y, clampedXVel, clampedYVel), pointerId);
            dispatched = true;
        } else {
            dispatched = false;
        }

        return dispatched;

    }

    /**
     * Dispatch an event to the listener associated with the given pointerId, then to all the added listeners
     */
    private void dispatchEvent(OpenEvent event, int pointerId) {
        // pointerId may be INVALID_POINTER or an id past the arrays; then only the added listeners
        // receive the event. When it is in range, the associated listener is served before them.
        if (pointerId >= 0 && pointerId < mAssociatedListeners.length) {
            OpenEventDispatcher.dispatch(event, mAssociatedListeners[pointerId]);
        }
        mEventDispatcher.dispatch(event);
    }

    private float clampMag(float value, float absMin, float absMax) {
        final float absValue = Math.abs(value);
        // Magnitudes below absMin become 0, and magnitudes above absMax become absMax with their
        // sign kept. With 50 and 8000: 30 gives 0, -9000 gives -8000, 400 stays 400.
        if (absValue < absMin) {
            return 0;
        }
        if (absValue > absMax) {
            return value > 0 ? absMax : -absMax;
        }
        return value;
    }

    /**
     * Triggered when a pointer has moved
     */
    public class MoveEvent implements OpenEvent {
        public final int pointerId;
        public final float x;
        public final float y;
        public final float initX;
        public final float initY;
        public final float dx;
        public final float dy;
        public final ViewGestureHelper helper;

        public MoveEvent(int pointerId, float x, float y, float dx, float dy, float initX, float initY) {
            this.pointerId = pointerId;
            this.x = x;
            this.y = y;
            this.initX = initX;
            this.initY = initY;
            this.dx = dx;
            this.dy = dy;
            // Holds the helper that produced the event, so a listener can query it from the event.
            this.helper = ViewGestureHelper.this;
        }

        @Override
        public String toString() {
            return (new StringBuilder().append("ViewGestureHelper.MoveEvent : ")
                    .append("pointerId=").append(pointerId)
                    .append(", x=").append(x).append(", y=").append(y)
                    .append(" initX=").append(initX)
                    .append(", initY=").append(initY)
                    .append(", dx=").append(dx)
                    .append(", dy=").append(dy)
            ).toString();
        }

    }

    /**
     * Triggered when a pointer has landed on the view
     */
    public class DownEvent implements OpenEvent {
        public final int pointerId;
        public final float x;
        public final float y;
        public final ViewGestureHelper helper;

        public DownEvent(int pointerId, float x, float y) {
            this.pointerId = pointerId;
            this.x = x;
            this.y = y;
            this.helper = ViewGestureHelper.this;
        }

        @Override
        public String toString() {
            return (new StringBuilder().append("ViewGestureHelper.DownEvent : ")
                    .append("pointerId=").append(pointerId)
                    .append(", x=").append(x).append(", y=").append(y)
            ).toString();
        }
    }

    /**
     * Triggered when a pointer has left the view
     */
    public class UpEvent implements OpenEvent {
        public final int pointerId;
        public final float x;
        public final float y;
        public final float initX;
        public final float initY;
        public final ViewGestureHelper helper;

        public UpEvent(int pointerId, float x, float y, float initX, float initY) {
            this.pointerId = pointerId;
            this.x = x;
            this.y = y;
            this.initX = initX;
            this.initY = initY;
            this.helper = ViewGestureHelper.this;
        }

        @Override
        public String toString() {
            return (new StringBuilder().append("ViewGestureHelper.UpEvent : ")
                    .append("pointerId=").append(pointerId)
                    .append(", x=").append(x).append(", y=").append(y)
                    .append(" initX=").append(initX)
                    .append(", initY=").append(initY)
            ).toString();
        }
    }

    /**
     * Triggered for each pointer still down when the gesture is cancelled
     */
    public class CancelEvent implements OpenEvent {
        public final int pointerId;
        public final float x;
        public final float y;
        public final float initX;
        public final float initY;
        public final ViewGestureHelper helper;

        public CancelEvent(int pointerId, float x, float y, float initX, float initY) {
            this.pointerId = pointerId;
            this.x = x;
            this.y = y;
            this.initX = initX;
            this.initY = initY;
            this.helper = ViewGestureHelper.this;
        }

        @Override
        public String toString() {
            return (new StringBuilder().append("ViewGestureHelper.CancelEvent : ")
                    .append("pointerId=").append(pointerId)
                    .append(", x=").append(x).append(", y=").append(y)
                    .append(" initX=").append(initX)
                    .append(", initY=").append(initY)
            ).toString();
        }
    }

    /**
     * Triggered when a pointer had left the view with a velocity above the set threshold
     */
    public class FlingEvent implements OpenEvent {
        public final int pointerId;
        public final float x;
        public final float y;
        public final float velX;
        public final float velY;
        public final ViewGestureHelper helper;

        public FlingEvent(int pointerId, float x, float y, float velX, float velY) {
            this.pointerId = pointerId;
            this.x = x;
            this.y = y;
            this.velX = velX;
            this.velY = velY;
            this.helper = ViewGestureHelper.this;
        }

        @Override
        public String toString() {
            return (new StringBuilder().append("ViewGestureHelper.FlingEvent : ")
                    .append("pointerId=").append(pointerId)
                    .append(", x=").append(x).append(", y=").append(y)
                    .append(" velX=").append(velX)
                    .append(", velY=").append(velY)
            ).toString();
        }
    }

    public class BaseEvent implements OpenEvent {
        public final int pointerId;
        public final boolean hasListenerAssociated;
        public final BaseGesture gesture;

        public BaseEvent(int pointerId) {
            this.pointerId = pointerId;
            // Throws IllegalArgumentException when pointerId is not down, since
            // hasAssociatedListener(int) requires it.
            this.hasListenerAssociated = hasAssociatedListener(pointerId);
            this.gesture = new BaseGesture();
        }

        public class BaseGesture {
            public final boolean hasListenerAssociated;
            public BaseGesture() {
                this.hasListenerAssociated = ViewGestureHelper.this.hasAssociatedListener();
            }
        }

        public void associateListener() {
        }
    }

    /**
     * All handlers do nothing by default, so a subclass overrides only the events it needs.
     */
    public static abstract class Listener implements OpenEventListener {
        /**
         * @see MoveEvent
         */
        public void onEvent(MoveEvent event) {
        }

        /**
         * @see DownEvent
         */
        public void onEvent(DownEvent event) {
        }

        /**
         * @see UpEvent
         */
        public void onEvent(UpEvent event) {
        }

        /**
         * @see FlingEvent
         */
        public void onEvent(FlingEvent event) {
        }

        /**
         * @see CancelEvent
         */
        public void onEvent(CancelEvent event) {
        }
    }
}
