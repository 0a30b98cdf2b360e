/*
 * Shows an info screen whose continue button may show the activity's shared interstitial before
 * moving on to screen 4, while a back press asks for screen 2. If an ad is ready, a listener is
 * installed and the ad is shown, and navigation waits until the ad closes or fails to display. If
 * no ad is ready, navigation happens at once. Both paths clear the listener and request a new ad
 * before switching screens.
 */
package com.garsario.mod;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

public class FragmentLayoutInf4 extends Fragment {
    private View rootView;
    private Splashh00 activity;
    private Button continueButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.inf4, container, false);
        // The host must be a Splashh00, because the ad object and showFragment are both reached
        // through it.
        activity = (Splashh00) getActivity();

        continueButton = rootView.findViewById(R.id.ButtonCon);

        continueButton.setOnClickListener(v -> {

            showInterstitialThenNext();

        });

        onBack();

        return rootView;
    }
    private void showInterstitialThenNext() {
        if (activity.interstitialAd.isAdReady()) {
            // The listener is set just before showAd so that its close callback is the one that
            // moves on. It replaces any listener left on the shared ad object.
            activity.interstitialAd.setListener(new LevelPlayInterstitialAdListener() {
                @Override public void onAdLoaded(@NonNull LevelPlayAdInfo adInfo) {}
                @Override public void onAdLoadFailed(@NonNull LevelPlayAdError error) {}
                @Override public void onAdDisplayed(@NonNull LevelPlayAdInfo adInfo) {}
                // A display failure reuses the close handler, so the user still reaches screen 4.
                @Override public void onAdDisplayFailed(@NonNull LevelPlayAdError error, @NonNull LevelPlayAdInfo adInfo) { onAdClosed(adInfo); }
                @Override public void onAdClicked(@NonNull LevelPlayAdInfo adInfo) {}

                @Override
                public void onAdClosed(@NonNull LevelPlayAdInfo adInfo) {
                    // Clearing the listener stops later events from this ad object from navigating
                    // again. loadAd requests the next ad for later screens.
                    activity.interstitialAd.setListener(null);
                    activity.interstitialAd.loadAd();
                    // The switch to screen 4 waits 600 ms after the close callback instead of
                    // running inside it.
                    new Handler().postDelayed(() -> {
                        activity.showFragment(4);
                    }, 600);
                }

                @Override public void onAdInfoChanged(@NonNull LevelPlayAdInfo adInfo) {}
            });

            activity.interstitialAd.showAd(activity);
            // Returning here keeps the no-ad path below from also navigating at once.
            return;
        }

        // No ad is ready, so any earlier listener is dropped and a load is requested in the hope
        // that a later screen finds one ready.
        activity.interstitialAd.setListener(null);
        activity.interstitialAd.loadAd();
        activity.showFragment(4);
    }

    public void onBack() {
        activity.getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                activity.showFragment(2);
            }
        });
    }
}
