/*
 * Lists a casting's pending applications as rows and lets its owner check one, then either select
 * it and pay with a chosen card, or refuse it. onCreate reads the casting id and wires the views;
 * each onResume, when signed in, reloads both the applications and the payment methods from the
 * API. The rows share one piece of state, checkedRow, kept by the row listener and reset on each
 * reload; select and refuse both read it and stop with a dialog while it is null. A successful
 * selection opens the casting screen and closes this one, while a refusal reloads the list.
 */
package com.cylalia.savarin.app.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.models.Application;
import com.cylalia.savarin.app.models.Casting;
import com.cylalia.savarin.app.models.PaymentMethod;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.views.widgets.ApplicationRow;
import com.cylalia.savarin.app.views.widgets.PaymentMethodList;

import java.util.List;

import retrofit2.Call;

/**
 * The pending applications of a casting, for its owner. The owner checks one, then selects it,
 * paying with the chosen card, or refuses it.
 */
public class CastingCandidatesActivity extends AuthActivity {

    public static Intent newIntent(Context context, long castingId) {
        Intent intent = new Intent(context, CastingCandidatesActivity.class);
        // The extra key must match the one read in onCreate.
        intent.putExtra("CastingCandidatesActivity$Intent.castingId", castingId);
        return intent;
    }

    private long castingId;
    private LinearLayout applicationsGroup;
    private View emptyText;
    private PaymentMethodList paymentMethodList;
    /**
     * The row whose picker is checked, or null when none is.
     */
    private ApplicationRow checkedRow;

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_up:
                    finish();
                    break;
                case R.id.button_select:
                    selectApplication(v);
                    break;
                case R.id.button_refuse:
                    refuseApplication();
                    break;
            }
        }
    };

    /**
     * One application is checked at a time: checking a row unchecks the previous one.
     */
    private ApplicationRow.RowCheckedListener rowCheckedListener = new ApplicationRow.RowCheckedListener() {
        @Override
        public void onCheckedChanged(ApplicationRow row, boolean isChecked) {
            if (isChecked) {
                // Unchecks the previous row first, so at most one row counts as checked.
                if (checkedRow != null && checkedRow != row) {
                    checkedRow.getUserPicker().uncheckSilently();
                }
                checkedRow = row;
            } else if (checkedRow == row) {
                checkedRow = null;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields -1.
        castingId = getIntent().getLongExtra("CastingCandidatesActivity$Intent.castingId", -1);
        setContentView(R.layout.activity_casting_candidates);

        applicationsGroup = (LinearLayout) findViewById(R.id.group_applications);
        emptyText = findViewById(R.id.text_empty);
        paymentMethodList = (PaymentMethodList) findViewById(R.id.payment_methods);
        findViewById(R.id.button_up).setOnClickListener(buttonClickListener);
        findViewById(R.id.button_select).setOnClickListener(buttonClickListener);
        findViewById(R.id.button_refuse).setOnClickListener(buttonClickListener);

        paymentMethodList.setPaymentMethodListListener(new PaymentMethodList.OnAddListener() {
            @Override
            public void onAddClick(View v) {
                // onResume fetches the cards again when this activity comes back, so a card added
                // there shows up.
                startActivity(SettingsPaymentMethodActivity.newIntent(CastingCandidatesActivity.this));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (WipAuth.isAuthenticated()) {
            loadApplications();
            // Also brings in a card just added from the payment settings.
            WipApi.getApi().getPaymentMethods(PaymentMethod.FIELDS).enqueue(new ApiCallback<Wrapper<List<PaymentMethod>>>(this) {
                @Override
                public void onSuccess(Wrapper<List<PaymentMethod>> wrapper) {
                    paymentMethodList.setPaymentMethods(wrapper.data());
                }
            });
        }
    }

    private void loadApplications() {
        WipApi.getApi()
                .getCastingApplications(castingId, "message,state,user,media")
                .enqueue(new ApiCallback<Wrapper<List<Application>>>(this) {
                    @Override
                    public void onSuccess(Wrapper<List<Application>> wrapper) {
                        // The rows are rebuilt from scratch, and checkedRow is cleared because its
                        // row has just left the layout.
                        applicationsGroup.removeAllViews();
                        checkedRow = null;
                        for (Application application : wrapper.data()) {
                            // Only pending applications get a row: of three returned with one
                            // already accepted, two rows show.
                            if (application.getState().equals(Application.States.PENDING)) {
                                ApplicationRow row = new ApplicationRow(CastingCandidatesActivity.this);
                                row.setApplication(application);
                                row.setOnCheckedChangeLister(rowCheckedListener);
                                applicationsGroup.addView(row);
                            }
                        }
                        // The empty text follows the rows, not the response, so a casting whose
                        // applications are all handled still shows it.
                        emptyText.setVisibility(applicationsGroup.getChildCount() == 0 ? View.VISIBLE : View.GONE);
                    }
                });
    }

    private boolean checkApplication() {
        // Both actions need a checked row; without one, a dialog with only an OK button explains
        // why and nothing is sent.
        if (checkedRow == null) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.candidates_application_required)
                    .setPositiveButton(R.string.general_action_ok, null)
                    .show();
            return false;
        }
        return true;
    }

    private void selectApplication(final View button) {
        if (!checkApplication()) {
            return;
        }
        PaymentMethod paymentMethod = paymentMethodList.getSelectedPaymentMethod();
        // A selection is sent only with a card chosen in the list.
        if (paymentMethod == null) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.candidates_payment_method_required)
                    .setPositiveButton(R.string.general_action_ok, null)
                    .show();
            return;
        }
        // Disabled while the request runs to block a second tap; after success it stays disabled
        // since the activity finishes.
        button.setEnabled(false);
        WipApi.getApi()
                .selectCastingApplication(castingId, checkedRow.getApplication().getId(), paymentMethod.realmGet$id(), null)
                .enqueue(new ApiCallback<Wrapper<Casting>>(this) {
                    @Override
                    public void onSuccess(Wrapper<Casting> wrapper) {
                        // Opens the casting itself and finishes, so Back does not return to a list
                        // whose selection is already made.
                        startActivity(CastingActivity.createIntent(CastingCandidatesActivity.this, castingId));
                        finish();
                    }

                    @Override
                    public boolean shouldSkipError(Call<Wrapper<Casting>> call) {
                        // Re-enables the button whenever this hook runs, so the owner can try
                        // again, and keeps the base class's answer.
                        button.setEnabled(true);
                        return super.shouldSkipError(call);
                    }
                });
    }

    private void refuseApplication() {
        if (!checkApplication()) {
            return;
        }
        // Captured now, so the confirmation acts on the row checked when Refuse was tapped, even
        // if another is checked before Yes.
        final Application application = checkedRow.getApplication();
        new AlertDialog.Builder(this)
                .setMessage(R.string.general_action_are_you_sure)
                .setPositiveButton(R.string.general_action_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WipApi.getApi()
                                .applicationRefuse(application.getId(), null)
                                .enqueue(new ApiCallback<Wrapper<Application>>(CastingCandidatesActivity.this) {
                                    @Override
                                    public void onSuccess(Wrapper<Application> wrapper) {
                                        // Rebuilds the list from the server; the refused
                                        // application drops out once its state is no longer
                                        // pending.
                                        loadApplications();
                                    }
                                });
                    }
                })
                .setNegativeButton(R.string.general_action_cancel, null)
                .show();
    }
}
