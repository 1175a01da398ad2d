/*
 * A fragment that shows one tutorial page, chosen by a string key stored in its arguments.
 * newInstance puts the key in a Bundle, and onCreateView reads it back to pick a layout. The beta
 * and contest keys each inflate their own layout. The five concept keys share one layout, whose
 * image, title and description are then filled per key.
 */
package com.cylalia.savarin.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylalia.savarin.R;

public class TutorialFragment extends Fragment {

    /**
     * Android rebuilds fragments through this no-argument constructor, so the page key travels in
     * the arguments Bundle rather than in a constructor parameter.
     */
    public TutorialFragment() {
    }

    /**
     * The tuto value should be one of the keys matched in onCreateView; any other string gives a
     * fragment with no view.
     */
    public static TutorialFragment newInstance(String tuto) {
        TutorialFragment fragment = new TutorialFragment();
        Bundle args = new Bundle();
        // The same literal key is read back twice in onCreateView, so all three places must stay
        // identical.
        args.putString("TutorialFragment$Argument.tuto", tuto);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stays null when the key matches no case, and onCreateView then returns null.
        View view = null;
        TextView titleTxt;
        TextView descriptionTxt;
        switch (getArguments().getString("TutorialFragment$Argument.tuto")){
            case "TutorialFragment$Argument.tuto_beta":
                view = inflater.inflate(R.layout.fragment_tutorial_beta, container, false);
                break;
            case "TutorialFragment$Argument.tuto_contest":
                view = inflater.inflate(R.layout.fragment_tutorial_contest, container, false);
                break;
            // The five concept keys fall through to one shared layout; the inner switch below
            // decides what to show on it.
            case "TutorialFragment$Argument.tuto_concept_1":
            case "TutorialFragment$Argument.tuto_concept_2":
            case "TutorialFragment$Argument.tuto_concept_3":
            case "TutorialFragment$Argument.tuto_concept_4":
            case "TutorialFragment$Argument.tuto_concept_5":
                view = inflater.inflate(R.layout.fragment_tutorial_concept, container, false);

                ImageView image = (ImageView) view.findViewById(R.id.image);
                titleTxt = (TextView) view.findViewById(R.id.text_title);
                descriptionTxt = (TextView) view.findViewById(R.id.text_description);

                // Only concept keys reach here, and each of the five has a case, so the image and
                // both texts are always set.
                switch (getArguments().getString("TutorialFragment$Argument.tuto")){
                    case "TutorialFragment$Argument.tuto_concept_1":
                        image.setImageResource(R.drawable.tuto_newsfeed_android);
                        titleTxt.setText(R.string.tuto_newsfeed_title);
                        descriptionTxt.setText(R.string.tuto_newsfeed_description);
                        break;
                    case "TutorialFragment$Argument.tuto_concept_2":
                        image.setImageResource(R.drawable.tuto_play_android);
                        titleTxt.setText(R.string.tuto_media_title);
                        descriptionTxt.setText(R.string.tuto_media_description);
                        break;
                    case "TutorialFragment$Argument.tuto_concept_3":
                        image.setImageResource(R.drawable.tuto_agenda_android);
                        titleTxt.setText(R.string.tuto_event_title);
                        descriptionTxt.setText(R.string.tuto_event_description);
                        break;
                    case "TutorialFragment$Argument.tuto_concept_4":
                        image.setImageResource(R.drawable.tuto_casting_android);
                        titleTxt.setText(R.string.tuto_casting_title);
                        descriptionTxt.setText(R.string.tuto_casting_description);
                        break;
                    case "TutorialFragment$Argument.tuto_concept_5":
                        image.setImageResource(R.drawable.tuto_menu_android);
                        titleTxt.setText(R.string.tuto_menu_title);
                        descriptionTxt.setText(R.string.tuto_menu_description);
                        break;
                }
                break;
        }
        return view;
    }
}
