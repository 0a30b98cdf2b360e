/*
 * Shows an info screen whose continue button asks the hosting Splashh00 for screen 5. A back press
 * asks for screen 3, and that callback is registered for as long as this fragment's view lives.
 */
package com.garsario.mod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

public class FragmentLayoutInf6 extends Fragment {
    private View rootView;
    private Splashh00 activity;
    private Button continueButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.inf6, container, false);
        // The host must be a Splashh00, since any other activity makes this cast throw.
        activity = (Splashh00) getActivity();

        continueButton = rootView.findViewById(R.id.ButtonCon);

        continueButton.setOnClickListener(v -> {

            showNextScreen();

        });

        onBack();

        return rootView;
    }

    private void showNextScreen() {
        activity.showFragment(5);
    }

    public void onBack() {
        activity.getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                activity.showFragment(3);
            }
        });
    }
}
