/*
 * Sends a tip from the signed-in user to another user, with an amount, a message, an anonymous
 * flag and one of the saved cards. onResume reloads the cards each time the screen comes back, so
 * a card added through the add entry appears on return. sendTip checks the amount and the card,
 * disables the send button and posts the tip. On success, a dialog that cannot be cancelled closes
 * the screen; on an error, the button is enabled again.
 */
package com.cylalia.savarin.app.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.models.PaymentMethod;
import com.cylalia.savarin.app.models.Tip;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.views.widgets.PaymentMethodList;

import java.util.List;

import retrofit2.Call;

/**
 * Gives a tip to a user: an amount, a message and a saved card, optionally anonymous.
 */
public class TipActivity extends AuthActivity {

    /**
     * The key must match the one onCreate reads; the id is stored boxed as a Long.
     */
    public static Intent createIntent(Context context, Long userId) {
        Intent intent = new Intent(context, TipActivity.class);
        intent.putExtra("TipActivity$Intent.user_id", userId);
        return intent;
    }

    private long userId;
    private EditText amountField;
    private EditText messageField;
    private CheckBox anonymousCheck;
    private PaymentMethodList paymentMethodList;
    private View sendButton;

    /**
     * One listener for both buttons, told apart by view id.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_close:
                    finish();
                    break;
                case R.id.button_send:
                    sendTip();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives -1.
        userId = getIntent().getLongExtra("TipActivity$Intent.user_id", -1);
        setContentView(R.layout.activity_tip);

        amountField = (EditText) findViewById(R.id.edit_amount);
        messageField = (EditText) findViewById(R.id.edit_message);
        anonymousCheck = (CheckBox) findViewById(R.id.check_anonymous);
        paymentMethodList = (PaymentMethodList) findViewById(R.id.payment_methods);
        sendButton = findViewById(R.id.button_send);
        sendButton.setOnClickListener(buttonClickListener);
        findViewById(R.id.button_close).setOnClickListener(buttonClickListener);

        // The new card is not passed back; onResume fetches the whole list again when this screen
        // returns.
        paymentMethodList.setPaymentMethodListListener(new PaymentMethodList.OnAddListener() {
            @Override
            public void onAddClick(View v) {
                startActivity(SettingsPaymentMethodActivity.newIntent(TipActivity.this));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also brings in a card just added from the payment settings.
        if (WipAuth.isAuthenticated()) {
            WipApi.getApi().getPaymentMethods(PaymentMethod.FIELDS).enqueue(new ApiCallback<Wrapper<List<PaymentMethod>>>(this) {
                @Override
                public void onSuccess(Wrapper<List<PaymentMethod>> wrapper) {
                    // Replaces the shown cards with the server's list each time.
                    paymentMethodList.setPaymentMethods(wrapper.data());
                }
            });
        }
    }

    private void sendTip() {
        // Both checks run before the early return, so a bad amount and a missing card are reported
        // together.
        boolean valid = true;
        String amount = amountField.getText().toString().trim();
        float value;
        try {
            // Empty or non-numeric text becomes 0 in the catch, which then fails the minimum
            // check; for example, "abc" gives 0 and shows the amount error.
            value = Float.parseFloat(amount);
        } catch (NumberFormatException e) {
            value = 0;
        }
        if (value < Tip.Validation.MIN_AMOUNT) {
            amountField.setError(getString(R.string.cash_out_section_error_min_amount, Tip.Validation.MIN_AMOUNT));
            valid = false;
        }
        PaymentMethod paymentMethod = paymentMethodList.getSelectedPaymentMethod();
        // The dialog only informs; its OK button has no action.
        if (paymentMethod == null) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.tip_payment_method_required)
                    .setPositiveButton(R.string.general_action_ok, null)
                    .show();
            valid = false;
        }
        if (!valid) {
            return;
        }

        // Disabled before the request so a second tap cannot post a second tip; it is enabled
        // again only in shouldSkipError, since success finishes the screen.
        sendButton.setEnabled(false);
        // The amount is sent as the trimmed text typed, and the card is sent by its id.
        WipApi.getApi()
                .postTip(userId, amount, messageField.getText().toString(), paymentMethod.realmGet$id(), anonymousCheck.isChecked(), null)
                .enqueue(new ApiCallback<Wrapper<Tip>>(this) {
                    @Override
                    public void onSuccess(Wrapper<Tip> wrapper) {
                        // Not cancelable, so OK is the only way out, and it finishes the screen.
                        new AlertDialog.Builder(TipActivity.this)
                                .setMessage(R.string.tip_success)
                                .setPositiveButton(R.string.general_action_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        TipActivity.this.finish();
                                    }
                                })
                                .setCancelable(false)
                                .show();
                    }

                    @Override
                    public boolean shouldSkipError(Call<Wrapper<Tip>> call) {
                        // Reached when ApiCallback handles a failed call: the button is enabled
                        // again so the user can retry, and the default skip decision is kept.
                        sendButton.setEnabled(true);
                        return super.shouldSkipError(call);
                    }
                });
    }
}
