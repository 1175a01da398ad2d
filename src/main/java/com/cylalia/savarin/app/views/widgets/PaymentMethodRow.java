/*
 * Shows a payment method with its identifier and a label for its mode, plus a right-hand icon that
 * works either as a click target or as a check mark. The constructor reads styleable attributes
 * for background, padding, text, icons, icon visibility and checkability, and applies padding as
 * the other rows do. It then wires the icon click listener and switches to checkable mode when
 * asked. In checkable mode, taps on the whole row toggle the state and report it through
 * CheckedListener; otherwise icon taps go to ClickListener with the bound PaymentMethod.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.ViewUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.models.PaymentMethod;

public class PaymentMethodRow extends RelativeLayout {
    private ClickListener clickListener;
    private CheckedListener checkedListener;
    private PaymentMethod paymentMethod;

    private ImageView rightImageView;
    private TextView labelView;
    private TextView identifierView;
    /**
     * -1 means no icon was configured; enableCheckable refuses to run while either one is still
     * -1.
     */
    private int checkedIconRes = -1;
    private int uncheckedIconRes = -1;
    private boolean checked = false;
    /**
     * Record whether padding, paddingLeft or paddingRight was read; in LTR layouts they make left
     * or right win over the start or end value.
     */
    private boolean hasStartOverride = false;
    private boolean hasEndOverride = false;
    /**
     * Kept as fields, so with no horizontal attribute they stay at 0 and that is what setPadding
     * receives.
     */
    int paddingStart;
    int paddingEnd;
    int leftOverride;
    int rightOverride;


    View.OnClickListener iconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes the tapped view and whatever method is bound at that moment, which may be
            // null.
            if (clickListener != null) {
                clickListener.onPaymentMethodClick(v, getPaymentMethod());
            }
        }
    };

    View.OnClickListener rowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The state is toggled before the listener is called, so it receives the new value:
            // tapping an unchecked row reports true.
            setChecked(!checked);
            if (checkedListener != null) {
                checkedListener.onCheckedChanged(checked, v);
            }
        }
    };

    public PaymentMethodRow(Context context) {
        this(context, null);
    }

    public PaymentMethodRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaymentMethodRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(getContext(), R.layout.part_payment_method_row, this);

        identifierView = (TextView) findViewById(R.id.text_identifier);
        labelView = (TextView) findViewById(R.id.text_label);
        rightImageView = (ImageView) findViewById(R.id.image_right);

        // Values in the given AttributeSet override those of the AppWidget_PaymentMethodRow style,
        // which serves as the default style when defStyleAttr supplies none.
        TypedArray ta = context
                .obtainStyledAttributes(attrs,
                        R.styleable.PaymentMethodRow,
                        defStyleAttr,
                        R.style.AppWidget_PaymentMethodRow);

        int n = ta.getIndexCount();
        // -1 marks a side that no attribute supplied; top and bottom then keep the view's current
        // padding.
        int paddingTop = -1
                , paddingBottom = -1
                , paddingLeft = -1
                , paddingRight = -1;
        boolean paddingStartSet = false
                , paddingEndSet = false;

        int padding = -1;
        boolean checkable = false;

        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);

            switch (attr) {
                case 0: // background
                    setBackground(ta.getDrawable(attr));
                    break;
                case 1: // padding
                    padding = ta.getDimensionPixelSize(attr, -1);
                    paddingStart = paddingEnd = padding;
                    paddingStartSet = paddingEndSet = true;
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
                case 6: // text
                    identifierView.setText(ta.getText(attr));
                    break;
                case 7: // checked icon
                    checkedIconRes = ta.getResourceId(attr, 0);
                    break;
                // enableCheckable runs after the loop, once both icon resources are read.
                case 8: // checkable
                    checkable = ta.getBoolean(attr, false);
                    break;
                case 9: // icon visibility
                    // Only an explicit false hides the icon; true leaves the layout's own
                    // visibility unchanged.
                    if (!ta.getBoolean(attr, true)) {
                        rightImageView.setVisibility(GONE);
                    }
                    break;
                case 10: // unchecked icon
                    uncheckedIconRes = ta.getResourceId(attr, 0);
                    break;
            }
        }

        leftOverride = Integer.MIN_VALUE;
        rightOverride = Integer.MIN_VALUE;
        this.hasStartOverride = paddingStartSet;
        this.hasEndOverride = paddingEndSet;

        //overall
        if (padding >= 0) {
            // A shared padding value wins on all four sides regardless of per-side values: padding
            // 20 with paddingRight 4 gives 20 on the right.
            paddingLeft = padding;
            paddingStart = padding;
            paddingRight = padding;
            paddingTop = padding;
            paddingEnd = padding;
            paddingBottom = padding;
        }

        // Start and end are passed as setPadding's left and right. In RTL a non-negative left or
        // right value wins. In LTR, left or right is used when its flag is set, and with only
        // padding given both flags are on and left and right already hold that padding.
        if (ViewUtils.isLayoutRtl(this)) {
            //RTL
            paddingStart = paddingLeft < 0 ? paddingStart : paddingLeft;
            paddingEnd = paddingRight < 0 ? paddingEnd : paddingRight;
        } else {
            //LTR
            paddingStart = !hasStartOverride ? paddingStart : paddingLeft;
            paddingEnd = !hasEndOverride ? paddingEnd : paddingRight;
        }

        //set params
        setPadding(
                paddingStart, paddingTop >= 0 ? paddingTop : getPaddingTop(),
                paddingEnd, paddingBottom >= 0 ? paddingBottom : getPaddingBottom()
        );

        // Icon clicks are reported by default; enableCheckable removes this listener.
        rightImageView.setOnClickListener(iconClickListener);
        if (checkable) {
            enableCheckable();
        }

        ta.recycle();
    }

    /**
     * Sets the icons used for the checked and unchecked states.
     * Please set your own resources before enabling the Checkable
     */
    public void setCheckableResources2(int checkRes, int uncheckRes) {
        this.checkedIconRes = checkRes;
        this.uncheckedIconRes = uncheckRes;
    }

    /**
     * Throws InternalError when either icon is missing. Otherwise it shows the icon in its
     * unchecked look without touching the checked field and moves click handling to the whole row.
     * setClickable(false) must follow setOnClickListener(null), because setting a listener, even
     * null, marks the view clickable and would stop its taps reaching the row.
     */
    public void enableCheckable() {
        if (checkedIconRes == -1
                || uncheckedIconRes == -1) {
            throw new InternalError("Please add checkable resources. " +
                    "Use app:checkIcon and app:unCheckIcon or setCheckableResources() method.");
        }
        rightImageView.setVisibility(VISIBLE);
        rightImageView.setImageResource(uncheckedIconRes);
        setOnClickListener(rowClickListener);
        rightImageView.setOnClickListener(null);
        rightImageView.setClickable(false);
    }

    /**
     * Restores icon clicks; a row listener installed by enableCheckable stays in place.
     */
    public void enableIconClick() {
        rightImageView.setVisibility(VISIBLE);
        rightImageView.setOnClickListener(iconClickListener);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setCheckedListener(CheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    /**
     * Null stores null and leaves the shown texts unchanged. Only "credit_card" and "paypal" set
     * the label, so any other mode keeps the previous label text.
     */
    public void setPaymentMethod(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
        if (this.paymentMethod != null) {
            identifierView.setText(this.paymentMethod.realmGet$identifier());
            switch (this.paymentMethod.realmGet$mode()) {
                case "credit_card":
                    labelView.setText(getContext().getString(R.string.edit_cc_section_credit_card));
                    break;
                case "paypal":
                    labelView.setText(getContext().getString(R.string.edit_cc_section_paypal));
                    break;
            }
        }
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    /**
     * Changes only the field and the icon. CheckedListener is not notified, so calls from code
     * stay silent and only row taps report changes.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (checked) {
            rightImageView.setImageResource(this.checkedIconRes);
        } else {
            rightImageView.setImageResource(this.uncheckedIconRes);
        }
    }

    public interface ClickListener {
        void onPaymentMethodClick(View view, PaymentMethod paymentMethod);
    }

    public interface CheckedListener {
        void onCheckedChanged(boolean checked, View view);
    }
}
