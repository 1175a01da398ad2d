// Stand-in for the Stripe Android SDK's CardInputWidget: three plain fields (number, expiry as
// MM/YY, CVC) in a row. getCard gives null until all three are complete and valid.
package com.stripe.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.stripe.android.model.Card;

public class CardInputWidget extends LinearLayout {

    private EditText numberEdit;
    private EditText expiryEdit;
    private EditText cvcEdit;

    public CardInputWidget(Context context) {
        super(context);
        init();
    }

    public CardInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CardInputWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        // These are plain fields with no formatting or brand detection, unlike Stripe's widget,
        // which spaces the number as it is typed.
        numberEdit = addField("1234 1234 1234 1234", 3f);
        expiryEdit = addField("MM/YY", 1f);
        cvcEdit = addField("CVC", 1f);
    }

    private EditText addField(String hint, float weight) {
        EditText edit = new EditText(getContext());
        edit.setHint(hint);
        addView(edit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return edit;
    }

    public Card getCard() {
        String[] expiry = expiryEdit.getText().toString().trim().split("/");
        if (expiry.length != 2 || !expiry[0].trim().matches("\\d{1,2}") || !expiry[1].trim().matches("\\d{2}|\\d{4}")) {
            return null;
        }
        Card card = new Card(numberEdit.getText().toString(), Integer.valueOf(expiry[0].trim()),
                Integer.valueOf(expiry[1].trim()), cvcEdit.getText().toString());
        return card.validateCard() ? card : null;
    }

    public void clear() {
        numberEdit.setText("");
        expiryEdit.setText("");
        cvcEdit.setText("");
        numberEdit.requestFocus();
    }
}
