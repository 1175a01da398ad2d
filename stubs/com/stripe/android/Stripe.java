// Stand-in for the Stripe Android SDK's Stripe (card tokens): no call to Stripe and nothing is
// charged. A card that passes validation (number by Luhn, expiry not past, CVC of 3 or 4 digits)
// gets a new random token id; the callback runs later on the main thread, as the real one does.
package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.util.UUID;

public class Stripe {

    private final String publishableKey;

    public Stripe(Context context, String publishableKey) {
        this.publishableKey = publishableKey;
    }

    public void createToken(final Card card, final TokenCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (card.validateCard()) {
                    callback.onSuccess(new Token("tok_" + UUID.randomUUID().toString().replace("-", "").substring(0, 24)));
                } else {
                    callback.onError(new IllegalArgumentException("Your card's details are invalid"));
                }
            }
        });
    }
}
