/*
 * A TextCanvas that shows an int compactly: values below 5000 stay as they are, and larger ones
 * are divided by 1000 once for k or twice for M.
 */
package com.cylalia.savarin.app.views.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

public class NumberTextCanvas extends TextCanvas {
    public NumberTextCanvas(Context context) {
        this(context, null);
    }
    public NumberTextCanvas(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public NumberTextCanvas(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NumberTextCanvas(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setTextNumber(int number) {
        formatNumber(number, 0);
    }

    public void formatNumber(int number, int category) {
        // Divides by 1000 while the value is at least 5000, at most twice, and integer division
        // truncates. 12345 becomes 12 in category 1 and shows "12 k". 7500000 becomes 7500, then
        // 7, and shows "7 M". 4999 and negative values stay plain.
        if(number >= 5000 && category < 2)
            formatNumber(number / 1000, ++category);
        else if(category == 0)
            setText(String.format("%d", number));
        else {
            String categoryLetter;
            switch (category){
                case 1:
                    categoryLetter = "k";
                    break;
                case 2:
                    categoryLetter = "M";
                    break;
                default:
                    // Reached only when a caller passes a category outside 0 to 2 directly, since
                    // setTextNumber starts at 0 and the recursion stops at 2.
                    categoryLetter = "?"+number;    break;
            }
            setText(String.format("%d %s", number, categoryLetter));
        }
    }
}
