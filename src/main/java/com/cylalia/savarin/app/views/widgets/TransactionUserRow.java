/*
 * Shows one transaction as a list row with the other party's user row, a type label, an optional
 * tip message or casting header, and a styled net amount. setTransaction picks the type from
 * subject_type: casting, tip, or cash out when there is no subject. It takes the counterpart from
 * whether the signed-in user sent the money, and builds the amount text as a span sequence. A
 * click on the row opens the profile of the user shown in the embedded UserRow.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.activities.UserActivity;
import com.cylalia.savarin.app.models.Transaction;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.network.WipAuth;

public class TransactionUserRow extends RelativeLayout implements View.OnClickListener {
    private TextView tipView;
    private UserRow userRow;
    private CastingHeader castingHeader;
    private TextView typeView;
    private TextView amountView;
    private Transaction transaction;

    /**
     * The three constructors do not chain; each one inflates the layout itself through initViews.
     */
    public TransactionUserRow(Context context) {
        super(context);
        initViews();
    }

    public TransactionUserRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TransactionUserRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TransactionUserRow, defStyle, R.style.AppWidget_TransactionUserRow);
        typedArray.recycle();
        initViews();
    }

    /**
     * Inflates the row layout and hides the embedded UserRow's follow button; the whole row is its
     * own click target.
     */
    private void initViews() {
        inflate(getContext(), R.layout.part_transaction_user_row, this);
        userRow = (UserRow) findViewById(R.id.transaction_user);
        userRow.setSubscriptionVisible(false);
        tipView = (TextView) findViewById(R.id.text_tip);
        amountView = (TextView) findViewById(R.id.transaction_amount);
        castingHeader = (CastingHeader) findViewById(R.id.casting_cover);
        typeView = (TextView) findViewById(R.id.transaction_type);
        setBackgroundColor(Color.WHITE);
        setOnClickListener(this);
    }

    /**
     * After a null user is bound, the avatar defaults are set explicitly so the row does not keep
     * an empty or stale picture.
     */
    private void setUser(User user) {
        userRow.setUser(user);
        if (user == null) {
            userRow.setAvatarDefaults(R.drawable.wip_picto_white, R.drawable.user_avatar_default);
        }
    }

    public void setTransaction(Transaction transaction) {
        // A null transaction clears only the amount and the user. The tip, type label and casting
        // header keep their last values.
        if (transaction == null) {
            this.transaction = null;
            amountView.setText("");
            setUser(null);
        } else {
            this.transaction = transaction;

            // Tip
            Log.i("WIP", String.format("mTransaction.subject_tip: %s", this.transaction.realmGet$subject_tip()));
            User user;
            // The tip message shows whenever a subject tip exists, but the Casting case below
            // hides the tip view again.
            if (this.transaction.realmGet$subject_tip() != null) {
                Log.i("WIP", String.format("Setting tip text: %s to view %s", this.transaction.realmGet$subject_tip().realmGet$message(), tipView));
                tipView.setText(this.transaction.realmGet$subject_tip().realmGet$message());
                tipView.setVisibility(View.VISIBLE);
            } else {
                tipView.setText("");
                tipView.setVisibility(View.GONE);
            }
            // Any subject_type other than "Casting" or "Tip" matches no case, so the type label,
            // casting header and user stay as they were.
            if (transaction.realmGet$subject_type() != null) {
                switch (transaction.realmGet$subject_type()) {
                    // Casting
                    case "Casting":
                        tipView.setVisibility(View.GONE);
                        typeView.setText(R.string.bank_section_casting_title);
                        castingHeader.setCasting(transaction.realmGet$subject_casting());
                        castingHeader.setBadgeVisible(false);
                        castingHeader.setVisibility(VISIBLE);
                        // When the signed-in user sent the money, the row shows the recipient,
                        // which may be null and then falls back to the default avatar. Otherwise
                        // it shows the sender when one is stored.
                        if (this.transaction.realmGet$from_user_id() != null && WipAuth.isCurrentUserId(this.transaction.realmGet$from_user_id().longValue())) {
                            user = this.transaction.realmGet$to_user();
                            setUser(user);
                        } else {
                            if (this.transaction.realmGet$from_user() != null) {
                                user = this.transaction.realmGet$from_user();
                                setUser(user);
                            } else {
                                setUser(null);
                            }
                        }
                        break;
                    // Tips
                    case "Tip":
                        typeView.setText(R.string.bank_section_tips_title);
                        castingHeader.setVisibility(View.GONE);

                        if (this.transaction.realmGet$from_user_id() != null && WipAuth.isCurrentUserId(this.transaction.realmGet$from_user_id().longValue())) {
                            user = this.transaction.realmGet$to_user();
                            setUser(user);
                        } else {
                            if (this.transaction.realmGet$from_user() != null) {
                                user = this.transaction.realmGet$from_user();
                                setUser(user);
                            } else {
                                setUser(null);
                            }
                        }
                        break;
                }
            } else {
                // Cash out
                if (this.transaction.realmGet$from_user_id() != null && WipAuth.isCurrentUserId(this.transaction.realmGet$from_user_id().longValue()) && this.transaction.realmGet$to_user_id() == null) {
                    castingHeader.setVisibility(View.GONE);
                    typeView.setText(R.string.bank_section_cash_out_title);
                    user = this.transaction.realmGet$from_user();
                    setUser(user);
                }
            }
            // The shown value is net of both fees: an amount of 10.00 with a fee of 0.50 and an
            // operator fee of 0.25 prints as 9.25.
            Double amount = this.transaction.realmGet$amount();
            if (transaction.realmGet$fee() != null) {
                amount -= this.transaction.realmGet$fee();
            }
            if (this.transaction.realmGet$operator_fee() != null) {
                amount -= this.transaction.realmGet$operator_fee();
            }
            String amountString = String.format("%.2f", amount);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            String debit;
            int styleId;
            // Debit
            if (this.transaction.realmGet$from_user_id() != null && WipAuth.isCurrentUserId(this.transaction.realmGet$from_user_id().longValue())) {
                debit = "- ";
                styleId = R.style.AppTextAppearance_Amount_Negative;
            }
            // Credit
            else {
                debit = "+ ";
                styleId = R.style.AppTextAppearance_Amount;
            }
            // Offsets track the builder text. With "- " and "9.25", the amount span covers 2
            // to 6, the currency 6 to 9, and a hold label starts at 9.
            int start = ssb.length();
            int end = start + debit.length();
            ssb.append(debit);
            start = end;
            end = start + amountString.length();
            ssb.append(amountString);
            // Amount span
            ssb.setSpan(new TextAppearanceSpan(getContext(), styleId), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Currency eur
            String currency = " € ";
            // The currency text is appended without a span; end is still advanced past it so the
            // hold label's span starts right after it.
            start = end;
            end = start + currency.length();
            ssb.append(" € ");
            // Status "hold"
            if (this.transaction.realmGet$hold()) {
                String hold = getContext().getString(R.string.bank_section_hold);
                ssb.append(hold);
                start = end;
                end = start + hold.length();
                ssb.setSpan(new TextAppearanceSpan(getContext(), R.style.AppTextAppearance_TransactionHold), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            amountView.setText(ssb);
        }
    }
    
    public Transaction getTransaction() {
        return this.transaction;
    }

    /**
     * Clicks on child views that handle their own clicks are filtered out; a profile opens only
     * for the row itself and only when a user is shown. The id is passed as a string.
     */
    @Override
    public void onClick(View view) {
        if (userRow.getUser() != null && view == this) {
            getContext().startActivity(UserActivity.createIntent(getContext(), String.valueOf(userRow.getUser().realmGet$id())));
        }
    }
}
