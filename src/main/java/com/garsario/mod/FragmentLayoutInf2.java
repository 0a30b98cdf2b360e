/*
 * Shows an info screen with two actions. The continue button asks the hosting Splashh00 for screen
 * 3, and the policy text opens a web page through the system. A back press, handled for as long as
 * this fragment's view lives, asks the activity for screen 1.
 */
package com.garsario.mod;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

public class FragmentLayoutInf2 extends Fragment {
    private View rootView;
    private Splashh00 activity;
    private Button continueButton;
    private TextView policyLink;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.inf2, container, false);
        // The host must be a Splashh00, since any other activity makes this cast throw.
        activity = (Splashh00) getActivity();

        continueButton = rootView.findViewById(R.id.ButtonCon);
        policyLink = rootView.findViewById(R.id.prprprpr);

        continueButton.setOnClickListener(v -> {
            showNextScreen();

        });

        policyLink.setOnClickListener(v -> {
            // ACTION_VIEW with an https URI lets the system choose an app to show the page. If no
            // app can handle it, startActivity throws ActivityNotFoundException.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://app-site.example/privacy"));
            startActivity(intent);
        });

        onBack();

        return rootView;
    }

    private void showNextScreen() {
        activity.showFragment(3);

    }

    public void onBack() {
        activity.getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                activity.showFragment(1);
            }
        });
    }
}
