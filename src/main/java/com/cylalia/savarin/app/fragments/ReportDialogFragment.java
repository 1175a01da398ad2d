/*
 * Lets the user type a reason for reporting a piece of content and sends it to the API.
 * newInstance, also used by showReport, packs the content type and id into the arguments, and
 * onCreate reads them back. onCreateDialog builds an AlertDialog and attaches the positive
 * button's handler only once the dialog is shown. There, empty input shakes the field instead of
 * closing the dialog. submitReport dismisses the dialog, picks the report endpoint from the
 * content type, and sends the request asynchronously without acting on its result.
 */
package com.cylalia.savarin.app.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.WipApi;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportDialogFragment extends DialogFragment {

    //----------------------------------------------------------------------------------------------
    // * Constants
    //----------------------------------------------------------------------------------------------
    private static final String CONTENT_TYPE = "ReportDialogFragment$Argument.contentType";
    private static final String CONTENT_ID = "ReportDialogFragment$Argument.contentId";

    //----------------------------------------------------------------------------------------------
    // * Properties
    //----------------------------------------------------------------------------------------------
    private String contentType;
    private String contentId;

    //----------------------------------------------------------------------------------------------
    // * Static Helpers
    //----------------------------------------------------------------------------------------------
    public static ReportDialogFragment newInstance(String type, String id) {
        ReportDialogFragment fragment = new ReportDialogFragment();

        Bundle args = new Bundle();
        args.putString(CONTENT_TYPE, type);
        args.putString(CONTENT_ID, id);
        fragment.setArguments(args);

        return fragment;
    }

    //----------------------------------------------------------------------------------------------
    // * Life Cycle Helpers
    //----------------------------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Requires the arguments set by newInstance; without them getArguments() returns null.
        contentType = args.getString(CONTENT_TYPE);
        contentId = args.getString(CONTENT_ID);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        final View view = inflater.inflate(R.layout.part_report, null);
        final EditText editText = (EditText) view.findViewById(R.id.fragment_edit_report);


        // The positive button gets a null listener here because the button does not exist until
        // the dialog is shown. Its real handler is set in onShow.
        builder.setView(view)
                .setPositiveButton(R.string.general_action_report, null)
                .setNegativeButton(R.string.general_action_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ReportDialogFragment.this.getDialog().cancel();
                    }
                })
                .setCancelable(false);
        final AlertDialog dialog = builder.create();

        final View.OnClickListener submitListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so whitespace-only input counts as empty and is rejected.
                String content = editText.getText().toString().trim();

                if (TextUtils.isEmpty(content)) {
                    Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
                    editText.startAnimation(shake);
                    editText.setError(ReportDialogFragment.this.getResources().getString(R.string.general_required));
                } else {
                    submitReport(content);
                }
            }
        };

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Setting the listener on the button itself replaces AlertDialog's default click
                // handling. Clicking it therefore no longer dismisses the dialog on its own; only
                // submitReport does.
                Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(submitListener);
            }
        });
        return dialog;
    }

    /**
     * Send the report to the server
     */
    private void submitReport(String content) {
        // The dialog closes before the request is built, so the UI does not wait on the network.
        dismiss();
        Call<Wrapper<JsonObject>> call = null;


        // Accepts only "media", "user" and "event". Any other type throws IllegalStateException
        // after the dialog has already been dismissed.
        switch (contentType) {
            case "media":
                call = WipApi.getApi().createMediaReport(contentId, content, null);
                break;
            case "user":
                call = WipApi.getApi().createUserReport(contentId, content, null);
                break;
            case "event":
                call = WipApi.getApi().createEventReport(contentId, content, null);
                break;
            default:
                throw new IllegalStateException();
        }


        if (call != null) {
            // Both callbacks are empty, so the user sees nothing whether the report succeeds or
            // fails.
            call.enqueue(new Callback<Wrapper<JsonObject>>() {
                @Override
                public void onResponse(Call<Wrapper<JsonObject>> call, Response<Wrapper<JsonObject>> response) {
                    //nothing to do here
                }

                @Override
                public void onFailure(Call<Wrapper<JsonObject>> call, Throwable t) {
                    //nothing to do here
                }
            });
        }

    }

    //----------------------------------------------------------------------------------------------
    // * Static Helper
    //----------------------------------------------------------------------------------------------

    public static void showReport(Activity activity, String contentType, String contentId) {
        //create the dialog fragment and open it
        ReportDialogFragment.newInstance(contentType, contentId)
                .show(activity.getFragmentManager(), contentType + "-report");
    }
}
