package be.zalbefen.android.utils.layouts.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives every item left, right and bottom margins, and a top margin only at position 0.
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {
    private int space;

    /**
     * space is applied as item offsets, which are in pixels.
     */
    public MarginDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;

        // Add top margin only for the first item to avoid double space between items
        if (parent.getChildLayoutPosition(view) == 0)
            outRect.top = space;
    }
}
