/*
 * Fills an expandable panel with one transaction's date, signed amount, fee and operator fee.
 * setTransaction writes every text and decides whether the details buttons show at all. Both
 * details buttons share one click handler, which flips the expanded flag and shows or hides the
 * details layout. The current transaction is kept only so callers can read it back.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.models.Transaction;
import com.cylalia.savarin.app.network.WipAuth;

import org.joda.time.DateTime;

public class TransactionDetailsView extends RelativeLayout implements View.OnClickListener {

    private TextView tipAmountView;
    private TextView operatorFeeView;
    private TextView feeView;
    private TextView dateView;
    private RelativeLayout detailsLayout;

    private TextView detailsButton;
    private TextView detailsButtonActive;
    private boolean expanded;

    private Transaction transaction;

    public TransactionDetailsView(Context context) {
        this(context, null);
    }

    public TransactionDetailsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransactionDetailsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(getContext(), R.layout.part_transaction_details, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TransactionDetailsView, defStyle, R.style.AppWidget_TransactionDetailsView);
        typedArray.recycle();

        tipAmountView = (TextView) findViewById(R.id.tip_amount);
        operatorFeeView = (TextView) findViewById(R.id.operator_fee);
        feeView = (TextView) findViewById(R.id.fee);
        dateView = (TextView) findViewById(R.id.transaction_date);
        detailsLayout = (RelativeLayout) findViewById(R.id.details);


        detailsButton = (TextView) findViewById(R.id.details_btn);
        detailsButtonActive = (TextView) findViewById(R.id.details_btn_active);
        detailsButton.setOnClickListener(this);
        detailsButtonActive.setOnClickListener(this);
        // The panel starts collapsed; each click on either details button flips this flag.
        expanded = false;
        setBackgroundColor(Color.WHITE);
    }

    /**
     * A null transaction clears the amount and the two fee texts. The date and the buttons'
     * visibility stay as the previous transaction left them.
     */
    public void setTransaction(Transaction transaction) {
        if (transaction == null) {
            this.transaction = null;
            tipAmountView.setText("");
            operatorFeeView.setText("");
            feeView.setText("");
        } else {
            this.transaction = transaction;

            // created_at is handed to a Joda DateTime and printed as day, short month name, year
            // and 24-hour time, using the default locale and time zone.
            DateTime transactionDate = new DateTime(transaction.realmGet$created_at());
            dateView.setText(transactionDate.toString("dd MMM y HH:mm"));

            // The buttons are hidden only when both fees are missing. Otherwise only detailsButton
            // is shown, and detailsButtonActive keeps its visibility.
            if (this.transaction.realmGet$fee() == null && this.transaction.realmGet$operator_fee() == null)
            {    // If no details, hide the details button
                detailsButton.setVisibility(View.GONE);
                detailsButtonActive.setVisibility(View.GONE);
            } else {
                detailsButton.setVisibility(View.VISIBLE);
            }

            if (this.transaction.realmGet$to_user_id() != null && WipAuth.isCurrentUserId(this.transaction.realmGet$to_user_id().longValue())) {
                // "+" prefix only when the signed-in user received the money, e.g. "+ 3.50 €".
                tipAmountView.setText(String.format("+ %.2f €", this.transaction.realmGet$amount()));
            } else {
                tipAmountView.setText(String.format("%.2f €", this.transaction.realmGet$amount()));
            }
            // Fees print as negatives, so a fee of 0.3 shows as "- 0.30 €". String.format uses the
            // default locale, so the decimal separator can be a comma.
            if (this.transaction.realmGet$fee() != null)
                feeView.setText(String.format("- %.2f €", this.transaction.realmGet$fee()));
            else
                feeView.setText("");
            if (this.transaction.realmGet$operator_fee() != null)
                operatorFeeView.setText(String.format("- %.2f €", this.transaction.realmGet$operator_fee()));
            else
                operatorFeeView.setText("");
        }
    }

    public Transaction getTransaction() {
        return this.transaction;
    }

    @Override
    public void onClick(View view) {
        // Both buttons toggle the same state; the active button shows "-" while the panel is open
        // and "+" while it is closed.
        switch (view.getId()) {
            case R.id.details_btn:
            case R.id.details_btn_active:
                expanded = !expanded;
                if (expanded) {
                    detailsButtonActive.setText("-");
                    detailsLayout.setVisibility(View.VISIBLE);
                } else {
                    detailsButtonActive.setText("+");
                    detailsLayout.setVisibility(View.GONE);
                }
                break;
        }
    }
}
