/*
 * Shows one editor view for each filter in a FiltersBundle, calls commit on the bundle when the
 * submit button is pressed, and hands the bundle to the hosting context. The host must implement
 * FiltersListener; it is told when the fragment starts and stops, and it receives the submitted
 * bundle. The bundle comes from the fragment arguments first, then from saved state, and otherwise
 * starts empty. When the view is destroyed, revert is called on the same bundle.
 */
package com.cylalia.savarin.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.models.FiltersBundle;

public class FiltersFragment extends Fragment
{
    /**
     * Callbacks the host context must implement; onAttach casts the context to this type.
     */
    public interface FiltersListener {
        public void onFragmentStarted(FiltersFragment sender);
        public void onFiltersSubmitted(FiltersBundle filters);
        public void onFragmentStopped(FiltersFragment sender);
    }

    /**
     * The two keys are kept apart so saved state and the construction argument can be told apart
     * in onCreate.
     */
    private static final String FILTERS_KEY = "FiltersFragment$SavedState.filters";
    private static final String ARGUMENT_FILTERS = "FiltersFragment$Arguments.filters";

    private FiltersBundle filters;
    private FiltersListener listener;

    /**
     * Stores the bundle as a Serializable argument, which onCreate reads back.
     */
    public static FiltersFragment newInstance(FiltersBundle filters)
    {
        FiltersFragment fragment = new FiltersFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARGUMENT_FILTERS, filters);
        fragment.setArguments(args);
        return fragment;
    }

    public FiltersFragment() {
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        try
        {
            // A host that does not implement FiltersListener fails here with a ClassCastException
            // that names the context.
            listener = (FiltersListener) context;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(context.toString() + " must implement Listener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Arguments win over saved state, so saved state is only read when the argument value is
        // null, for example after newInstance(null).
        filters = (FiltersBundle) getArguments().getSerializable(ARGUMENT_FILTERS);

        if(filters == null && savedInstanceState != null && savedInstanceState.getSerializable(FILTERS_KEY) != null)
            filters = (FiltersBundle) savedInstanceState.getSerializable(FILTERS_KEY);

        if(filters == null)
            filters = new FiltersBundle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_filters, container, false);

        // commit is called before the listener sees the bundle, so the listener gets the bundle
        // after commit has run.
        view.findViewById(R.id.button_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                filters.commit();

                if(listener != null) {
                    listener.onFiltersSubmitted(filters);
                }
            }
        });

        ViewGroup containerView = (ViewGroup) view.findViewById(R.id.container);

        // Each filter builds its own editor, laid out full width with its natural height, in
        // bundle order.
        for (FiltersBundle.Filter f:filters.getFilters())
        {
            containerView.addView(f.getEditor(getContext()), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // No null check is needed here because onAttach sets the listener before onStart runs.
        listener.onFragmentStarted(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable(FILTERS_KEY, filters);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Runs whenever the view goes away; a submit press before this point has already called
        // commit.
        filters.revert();
    }

    @Override
    public void onStop() {
        super.onStop();
        listener.onFragmentStopped(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Clearing the listener makes a late submit click skip the callback through the null
        // check.
        listener = null;
    }

    public FiltersBundle getFilters() {
        return filters;
    }

}
