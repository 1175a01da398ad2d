/*
 * Renders one hashtag as a clickable row showing "# value" and its occurrence count, and opens a
 * media search for that tag when tapped. The constructor inflates the row layout, then reads the
 * styleable attributes for background, minimum height and padding. It resolves a shared padding
 * value against per-side values and the layout direction. setHashtag binds the model to the two
 * text views and keeps it for onClick, which does nothing until a non-null hashtag is set.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.ViewUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.activities.SearchMediasActivity;
import com.cylalia.savarin.app.models.Hashtag;

public class HashtagRow extends LinearLayout implements View.OnClickListener{
    private TextView valueView;
    private TextView counterView;
    private Hashtag hashtag;

    public HashtagRow(Context context) {
        this(context, null);
    }

    public HashtagRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HashtagRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // inflate attaches the layout's children directly to this row, so the findViewById lookups
        // further down find them.
        inflate(getContext(), R.layout.part_hashtag_row, this);

        // Values in the given AttributeSet override those of the AppWidget_Row_HashtagRow style,
        // which serves as the default style when defStyleAttr supplies none.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HashtagRow, defStyleAttr,
                R.style.AppWidget_Row_HashtagRow);

        int n = ta.getIndexCount();

        // -1 marks a top, bottom, left or right value that no attribute supplied. Start and end
        // begin at 0 and use separate flags instead, so 0 is the horizontal fallback.
        int paddingStart = 0
                , paddingEnd = 0
                , paddingTop = -1
                , paddingBottom = -1
                , paddingLeft = -1
                , paddingRight = -1;
        boolean paddingStartSet = false
                , paddingEndSet = false;

        int padding = -1;

        // getIndex yields only the attributes actually present, so only their cases run, in the
        // order the array lists them.
        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);

            switch (attr) {
                case 0: // background
                    setBackgroundResource(ta.getResourceId(attr, 0));
                    break;
                case 1: // padding
                    padding = ta.getDimensionPixelSize(attr, -1);
                    paddingStart = paddingEnd = padding;
                    paddingStartSet = paddingEndSet =true;
                    break;
                case 2: // paddingLeft
                    paddingLeft = ta.getDimensionPixelSize(attr, -1);
                    paddingStart = paddingLeft;
                    paddingStartSet = true;
                    break;
                case 3: // paddingTop
                    paddingTop = ta.getDimensionPixelSize(attr, -1);
                    break;
                case 4: // paddingRight
                    paddingRight = ta.getDimensionPixelSize(attr, -1);
                    paddingEnd = paddingRight;
                    paddingEndSet = true;
                    break;
                case 5: // paddingBottom
                    paddingBottom = ta.getDimensionPixelSize(attr, -1);
                    break;
                case 6: // minHeight
                    setMinimumHeight(ta.getDimensionPixelSize(attr, 0));
                    break;
            }
        }

        //overall
        if (padding >= 0) {
            // A shared padding value replaces every per-side value, whatever order they were read
            // in: padding 24 with paddingTop 4 still gives 24 on all four sides.
            paddingLeft = padding;
            paddingStart = padding;
            paddingTop = padding;
            paddingRight = padding;
            paddingEnd = padding;
            paddingBottom = padding;
        }


        // Start and end become the left and right arguments of setPadding. In RTL a non-negative
        // left or right value wins over the start or end fallback. In LTR the left or right value
        // is used whenever its flag was set, otherwise the 0 default stays.
        if (ViewUtils.isLayoutRtl(this)) {
            //RTL
            paddingStart = paddingLeft < 0 ? paddingStart : paddingLeft;
            paddingEnd = paddingRight < 0 ? paddingEnd : paddingRight;
        } else {
            //LTR
            paddingStart = !paddingStartSet ? paddingStart : paddingLeft;
            paddingEnd = !paddingEndSet ? paddingEnd : paddingRight;
        }

        //set params
        setPadding(
                paddingStart, paddingTop >= 0 ? paddingTop : getPaddingTop(),
                paddingEnd, paddingBottom >= 0 ? paddingBottom : getPaddingBottom()
        );

        // Recycled only after the last ta read; the TypedArray must not be touched afterwards.
        ta.recycle();

        // Child ids are cleared once the references are held, so several rows in one hierarchy do
        // not expose duplicate layout ids, and these children are skipped when view state is saved
        // by id.
        valueView = (TextView) findViewById(R.id.value);
        valueView.setId(NO_ID);
        counterView = (TextView) findViewById(R.id.counter);
        counterView.setId(NO_ID);

        setOnClickListener(this);
    }

    /**
     * With null, the row shows a bare "#", clears the counter and drops the kept model, which
     * turns onClick into a no-op. Otherwise, a value "cats" with 12 occurrences shows "# cats" and
     * "12".
     */
    public void setHashtag(Hashtag hashtag) {
        if (hashtag == null) {
            this.hashtag = null;
            valueView.setText("#");
            counterView.setText(null);
        } else {
            this.hashtag = hashtag;
            valueView.setText(String.format("# %s", this.hashtag.realmGet$value()));
            counterView.setText(String.valueOf(this.hashtag.realmGet$counters().realmGet$occurrences()));
        }
    }

    public Hashtag getHashtag() {
        return hashtag;
    }

    @Override
    public void onClick(View v) {
        // Only a click on the row itself with a bound hashtag starts SearchMediasActivity, passing
        // the raw tag value without the "# " prefix shown on screen.
        if (hashtag != null && v == this) {
            getContext().startActivity(
                    SearchMediasActivity.createIntent(getContext(), hashtag.realmGet$value())
            );
        }
    }
}
