/*
 * A row that inflates a user row and a details view, then hands the same transaction to both.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.widget.RelativeLayout;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.models.Transaction;

public class TransactionRow extends RelativeLayout {

    private TransactionUserRow userRow;
    private TransactionDetailsView details;

    public TransactionRow(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.part_transaction_row, this);
        userRow = (TransactionUserRow) findViewById(R.id.userRow);
        details = (TransactionDetailsView) findViewById(R.id.transactionDetails);
    }

    /**
     * Null is forwarded to both children just like a transaction, so each child decides how to
     * show an empty row; the two calls run in the same order either way.
     */
    public void setTransaction(Transaction transaction) {
        if (transaction == null) {
            userRow.setTransaction(null);
            details.setTransaction(null);
        } else {
            userRow.setTransaction(transaction);
            details.setTransaction(transaction);
        }
    }
}
