/*
 * Shows the user's saved payment methods, lets them delete one by tapping its row icon, and adds a
 * new card. onResume reloads the list each time the screen comes to the front, and a generation
 * counter makes sure only the latest load fills the container. Adding a card reads and validates
 * the Stripe card widget and creates a Stripe token, using the public key from the app's manifest
 * meta-data. The token id is then posted to the API. After a successful add or delete, the inputs
 * are reset where relevant and the list is reloaded.
 */
package com.cylalia.savarin.app.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.stripe.android.model.Token;
import com.stripe.android.view.CardInputWidget;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.models.PaymentMethod;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.views.widgets.PaymentMethodRow;

import java.util.List;

import retrofit2.Call;

public class SettingsPaymentMethodActivity extends WipApplicationActivity {

    private ViewGroup paymentMethodsContainer;
    /**
     * Each loadPaymentMethods call increments this counter and captures the new value, and a
     * response is applied only if that value is still current. For example, if load 1 and then
     * load 2 start, and load 1 answers last, 1 != 2 and it is dropped, so rows are never added
     * twice.
     */
    private int loadGeneration;

    private CardInputWidget cardInput;
	private EditText cardNameInput;
	private View addCardButton;

	public static Intent newIntent(Context context) {
		return new Intent(context, SettingsPaymentMethodActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_payment_method);

        paymentMethodsContainer = (ViewGroup) findViewById(R.id.group_payment_methods);

        cardInput = (CardInputWidget) findViewById(R.id.edit_card);
        cardNameInput = (EditText) findViewById(R.id.edit_card_name);
        addCardButton = findViewById(R.id.button_add_card);

        // Focus starts on the name field rather than the card widget.
        cardNameInput.requestFocus();

		setupButtons();
	}

    private void setupButtons() {
        ButtonClickListener clickListener = new ButtonClickListener();
        findViewById(R.id.button_up).setOnClickListener(clickListener);
        findViewById(R.id.button_add_card).setOnClickListener(clickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on every resume, including the first one after onCreate, so a
        // change made elsewhere shows up on return.
        loadPaymentMethods();
    }

    public void loadPaymentMethods() {
        // The container is emptied before the request, so stale rows disappear even if the request
        // fails.
        paymentMethodsContainer.removeAllViews();
        final int generation = ++loadGeneration;

        WipApi.getApi().getPaymentMethods("id,identifier,mode").enqueue(new ApiCallback<Wrapper<List<PaymentMethod>>>(this) {
            @Override
            public void onSuccess(Wrapper<List<PaymentMethod>> object) {
                if (generation != loadGeneration) {
                    return;
                }
                // Each method adds a row followed by a separator, so the list also ends with a
                // separator after the last row.
                for (PaymentMethod pm : object.data()) {
                    final PaymentMethodRow row = new PaymentMethodRow(SettingsPaymentMethodActivity.this);
                    row.setPaymentMethod(pm);
                    row.enableIconClick();
                    row.setClickListener(new PaymentMethodRow.ClickListener() {
                        @Override
                        public void onPaymentMethodClick(View v, PaymentMethod paymentMethod) {
                            // A successful delete reloads the whole list instead of removing the
                            // single row. There is no error override here.
                            WipApi.getApi().deletePaymentMethod(paymentMethod.realmGet$id()).enqueue(new ApiCallback<Wrapper<Void>>(SettingsPaymentMethodActivity.this) {
                                @Override
                                public void onSuccess(Wrapper<Void> object) {
                                    SettingsPaymentMethodActivity.this.loadPaymentMethods();
                                }
                            });
                        }
                    });
                    paymentMethodsContainer.addView(row);

                    View separator = new View(SettingsPaymentMethodActivity.this);
                    // The separator fills the width, and its height in pixels comes from the
                    // form_group_separator dimension.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SettingsPaymentMethodActivity.this.getResources().getDimensionPixelSize(R.dimen.form_group_separator));

                    separator.setLayoutParams(layoutParams);
                    paymentMethodsContainer.addView(separator);
                }
            }
        });
    }

	/**
	 * The keyboard is hidden using the tapped view's window token, and focus is cleared, before
	 * the card is read from the widget.
	 */
	public void actionAddCard(@NonNull View view) {
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		getWindow().getDecorView().clearFocus();

		com.stripe.android.model.Card card = cardInput.getCard();
		// No card or a failed card.validateCard() check returns silently with no message. The button stays
		// enabled.
		if(card != null) {
			card.setName(cardNameInput.getText().toString().trim());

			if(card.validateCard()) {
                try {
                    ApplicationInfo ai;
                    // A NameNotFoundException can come only from looking up this app's own
                    // package. It is handled below with a toast, and the button is left enabled.
                    ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                    Bundle bundle = ai.metaData;
                    String publicKey = bundle.getString("com.stripe.android.PUBLIC_KEY");

                    // The button is disabled only once the key has been read. It is turned back on
                    // by onError here, by shouldSkipError in addTokenAsPaymentMethod, or by its
                    // onSuccess.
                    addCardButton.setEnabled(false);
                    com.stripe.android.Stripe stripe = new com.stripe.android.Stripe(this, publicKey);
                    // createToken is asynchronous. A successful token is passed on to the API,
                    // while an error only restores the button, with no message.
                    stripe.createToken(card, new com.stripe.android.TokenCallback() {
                        @Override
                        public void onSuccess(Token token) {
                            addTokenAsPaymentMethod(token);
                        }

                        @Override
                        public void onError(Exception error) {
                            addCardButton.setEnabled(true);
                        }
                    });
                } catch(PackageManager.NameNotFoundException e) {
                    Toast.makeText(this, "Unable to get Stripe public key", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
			}
		}
	}

    private void addTokenAsPaymentMethod(@NonNull Token token) {
        // The provider is the fixed string "stripe", with the token's getId() value as the identifier.
        // The third argument is always null.
        WipApi.getApi().addPaymentMethod("stripe", token.getId(), null).enqueue(new ApiCallback<Wrapper<Void>>(this) {
            @Override
            public boolean shouldSkipError(@NonNull Call<Wrapper<Void>> call) {
                addCardButton.setEnabled(true);
                return super.shouldSkipError(call);
            }

            @Override
            public void onSuccess(Wrapper<Void> object) {
                // On success the button is restored, both inputs are cleared, and the list reloads
                // to show the new card.
                addCardButton.setEnabled(true);
                cardNameInput.setText("");
                cardInput.clear();

                SettingsPaymentMethodActivity.this.loadPaymentMethods();
            }
        });
    }

    /**
     * Up goes back through onBackPressed, and the add-card button runs actionAddCard with the
     * tapped view.
     */
    private class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch(view.getId()) {
                case R.id.button_up:
                    onBackPressed();
                    break;
                case R.id.button_add_card:
                    actionAddCard(view);
                    break;
            }
        }
    }
}
