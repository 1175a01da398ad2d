/*
 * Lists payment methods as rows in a vertical container, with a behaviour chosen once from a
 * styled integer attribute. In mode 0 the rows act like radio buttons, and the checked one is
 * exposed through getSelectedPaymentMethod. In mode 1, tapping a row's icon asks to delete that
 * method. setPaymentMethods copies the given list and rebuilds every row, and the add text only
 * forwards its click to an OnAddListener set by the caller.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.models.PaymentMethod;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;

import java.util.ArrayList;
import java.util.List;

public class PaymentMethodList extends RelativeLayout {

    // 0: rows can be checked to choose a payment method, 1: rows offer deletion
    private int mode = 0;
    private LinearLayout container;
    private TextView addText;
    private PaymentMethodRow selectedRow;
    private OnAddListener listener;
    private ArrayList<PaymentMethod> paymentMethods;
    private PaymentMethod selectedPaymentMethod;

    public PaymentMethodList(Context context) {
        this(context, null);
    }

    public PaymentMethodList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaymentMethodList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, R.layout.part_payment_method_list, this);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.PaymentMethodList,
                defStyle, 0);

        // Read from index 0 of the PaymentMethodList styleable, defaulting to 0. It is read only
        // here, so it applies to every later rebuild. A value other than 0 or 1 yields rows that
        // are neither checkable nor clickable.
        mode = a.getInteger(0, 0);

        a.recycle();

        paymentMethods = new ArrayList<>();

        setupViews();
    }

    /**
     * The list is copied into this view's own ArrayList, so later changes to the caller's list
     * don't show until this is called again. A null list makes addAll throw NullPointerException.
     */
    public void setPaymentMethods(List<PaymentMethod> list) {
        paymentMethods.clear();
        paymentMethods.addAll(list);

        rebuildRows();
    }

    /**
     * Only clicks from the view with id text_add are forwarded, and only when a listener has been
     * set.
     */
    View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.text_add:
                    if (listener != null) {
                        listener.onAddClick(v);
                    }
                    break;
            }
        }
    };

    public void setPaymentMethodListListener(OnAddListener listener) {
        this.listener = listener;
    }

    private void setupViews() {
        container = (LinearLayout) findViewById(R.id.container);
        addText = (TextView)findViewById(R.id.text_add);
        addText.setOnClickListener(addClickListener);
    }

    /**
     * Discards every existing row and creates new ones in list order. Each row is followed by a
     * separator whose height is the form_group_separator dimension, including after the last row.
     */
    private void rebuildRows() {
        container.removeAllViews();

        for (PaymentMethod pm : paymentMethods) {
            PaymentMethodRow row = new PaymentMethodRow(getContext());
            if (mode == 0) {
                row.setCheckableResources2(R.drawable.btn_check_o_active, R.drawable.btn_check_o);
                row.setCheckedListener(rowCheckedListener);
                row.enableCheckable();
            } else if (mode == 1) {
                row.enableIconClick();
                row.setClickListener(rowClickListener);
            }
            row.setPaymentMethod(pm);
            container.addView(row);

            View separator = new View(getContext());
            separator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.form_group_separator)));
            container.addView(separator);

        }
    }

    /**
     * Keeps at most one row checked. Checking a row unchecks the previously selected one and
     * records the new row's payment method. Any uncheck clears the current selection, so
     * getSelectedPaymentMethod returns null.
     */
    PaymentMethodRow.CheckedListener rowCheckedListener = new PaymentMethodRow.CheckedListener() {
        @Override
        public void onCheckedChanged(boolean checked, View v) {
            if (checked) {
                if (selectedRow != null) {
                    selectedRow.setChecked(false);
                }
                selectedRow = (PaymentMethodRow)v;
                selectedRow.setChecked(true);

                selectedPaymentMethod = selectedRow.getPaymentMethod();
            } else {
                if (selectedRow != null) {
                    selectedRow.setChecked(false);
                    selectedRow = null;
                    selectedPaymentMethod = null;
                }
            }
        }
    };

    /**
     * Deletion is confirmed through a dialog. On OK, the first equal element is removed from the
     * local list and the rows are rebuilt before the delete request is sent. The success handler
     * does nothing further, so the list updates without waiting for the server.
     */
    PaymentMethodRow.ClickListener rowClickListener = new PaymentMethodRow.ClickListener() {
        @Override
        public void onPaymentMethodClick(View v, final PaymentMethod pm) {
            android.support.v7.app.AlertDialog alertDialog =
                    new android.support.v7.app.AlertDialog.Builder(getContext()).create();

            alertDialog.setTitle(getResources().getString(R.string.edit_cc_section_alert_dialog_title));
            alertDialog.setMessage(getResources().getString(R.string.edit_cc_section_alert_dialog_message));

            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                    getResources().getString(R.string.general_action_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                paymentMethods.remove(pm);
                                rebuildRows();
                                //delete from server
                                WipApi.getApi().deletePaymentMethod(pm.realmGet$id()).enqueue(new ApiCallback<Wrapper<Void>>(getContext()) {
                                    @Override
                                    public void onSuccess(Wrapper<Void> data) {
                                    }
                                });
                            }
                        });

            alertDialog.setButton(
                    DialogInterface.BUTTON_NEGATIVE,
                    getResources().getString(R.string.general_action_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            alertDialog.show();
        }
    };

    /**
     * Null until a row is checked in mode 0, and null again after the selected row is unchecked.
     */
    public PaymentMethod getSelectedPaymentMethod() {
        return selectedPaymentMethod;
    }


    public interface OnAddListener {

        void onAddClick(View v);
    }
}
