package be.zalbefen.android.utils.layouts.frontback;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class FrontBackBuilder {
    private View mFront;
    private View mBack;
    private ViewGroup mParent;
    private Context mContext;

    public FrontBackBuilder() {

    }

    /**
     * Defines the view to set in front of the screen
     * @param activity the activity whose content becomes the front view
     * @return this instance
     */
    public FrontBackBuilder front(Activity activity) {
        // The first activity supplies the context only if with() has not set one; a later with()
        // call still replaces it.
        if(mContext == null) {
            mContext = activity;
        }

        View content = activity.findViewById(android.R.id.content);
        if(!(content instanceof ViewGroup)) {
            throw new IllegalStateException("Root view of your activity should be a ViewGroup");
        }

        // parent() throws if a different parent was set earlier, so the front view must sit in
        // that same parent.
        this.parent((ViewGroup)content);
        // The front view is the first child of the activity's content view.
        mFront = mParent.getChildAt(0);

        return this;
    }

    /**
     * Defines the parent layout
     * @param parent parent layout
     * @return this instance
     */
    public FrontBackBuilder parent(ViewGroup parent) {
        // Re-passing the current parent or passing null never throws; null clears the stored
        // parent.
        if(mParent != null && mParent != parent && parent != null) {
            throw new IllegalStateException("I can only have one parent");
        }

        mParent = parent;
        return this;
    }

    /**
     * Defines the view to set behind the front one
     * @param view back view to set
     * @return this instance
     */
    public FrontBackBuilder back(View view) {
        mBack = view;
        return this;
    }

    public FrontBackBuilder with(Context context) {
        mContext = context;
        return this;
    }

    public FrontBackLayout build() {
        FrontBackLayout frontbackLayout = new FrontBackLayout(mContext);
        ViewGroup.LayoutParams matchParent = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Add back view if defined
        if(mBack != null) {
            if(mParent != null) {
                // A view can have only one parent, so it is detached here before being added to
                // the new layout.
                mParent.removeView(mBack);
            }
            frontbackLayout.addBackendView(mBack, matchParent);
        }

        // Add front view
        if(mParent != null) {
            // build() needs a front view from front() by this point.
            mParent.removeView(mFront);
        }

        frontbackLayout.addFrontendView(mFront, matchParent);

        // Add the layout
        if(mParent != null) {
            // Index 0 puts the layout in the slot the front view left.
            mParent.addView(frontbackLayout, 0, matchParent);
        }

        return frontbackLayout;
    }
}
