package be.zalbefen.android.utils.views;

import android.content.Context;
import android.widget.ImageView;

/**
 * Image view whose height follows its width at the given aspect (width divided by height). 0
 * keeps the default measure.
 */
public class AspectImageView extends ImageView {

    private float aspect;

    public AspectImageView(Context context) {
        super(context);
    }

    public void setAspect(float aspect) {
        if (this.aspect != aspect) {
            this.aspect = aspect;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (aspect != 0) {
            setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() / aspect));
        }
    }
}
