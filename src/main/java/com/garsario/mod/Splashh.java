/*
 * Fragment that the host Splashh00 shows first. It shows a loading bar, then a Next button, a
 * divider and a privacy policy link. Next may show the host's interstitial ad before asking the
 * host to switch to fragment 2. The fragment relies on Splashh00's public interstitialAd field and
 * its showFragment method, so the two share the ad object and its listener. Back is handled by a
 * callback that ends the process.
 */
package com.garsario.mod;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

public class Splashh extends Fragment {

    private View rootView;
    private Button marketButton;
    private Button nextButton;
    private TextView policyButton;
    private ProgressBar progressBar;
    private Splashh00 hostActivity;
    private View dividerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.splashh, container, false);
        // The cast requires the host to be Splashh00; any other host throws ClassCastException.
        // The reference is kept for the click handlers and ad listener below.
        hostActivity = (Splashh00) getActivity();
        progressBar = rootView.findViewById(R.id.ProgressBardfksdgj);
        marketButton = rootView.findViewById(R.id.Button2dlskjaa);
        nextButton = rootView.findViewById(R.id.Button3lllalks);
        policyButton = rootView.findViewById(R.id.Button4gjklls);
        dividerView = rootView.findViewById(R.id.asgwggrg);

        // Initial state: only the progress bar is visible, and every button starts hidden.
        progressBar.setVisibility(View.VISIBLE);
        marketButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        policyButton.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);

        // 200 ms later the bar is swapped for the Next button, the divider and the policy link.
        new Handler().postDelayed(() -> {
            progressBar.setVisibility(View.GONE);
            nextButton.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            policyButton.setVisibility(View.VISIBLE);

        }, 200);

        marketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // The market: scheme targets an installed store app for this package; the web URL
                // in the catch is the fallback.
                String uri = "market://details?id=" + hostActivity.getPackageName();
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                // With these flags the store screen opens as its own document task and is not kept
                // in the back history.
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + hostActivity.getPackageName())));
                }
            }
        });

        nextButton.setOnClickListener(view -> showInterstitialThenNext());

        policyButton.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://app-terms.example/privacy"))));

        // Registered while the view is created and bound to the view lifecycle, so it is removed
        // when this view is destroyed.
        onBack();
        return rootView;
    }

    /**
     * If an interstitial is ready, it is shown and the switch to fragment 2 waits for it to close or
     * fail to show. Otherwise the switch happens at once. Both paths start loading a fresh ad for
     * the next tap.
     */
    private void showInterstitialThenNext() {
        if (hostActivity.interstitialAd.isAdReady()) {
            hostActivity.interstitialAd.setListener(new LevelPlayInterstitialAdListener() {
                @Override public void onAdLoaded(LevelPlayAdInfo adInfo) {}
                @Override public void onAdLoadFailed(LevelPlayAdError error) {}
                @Override public void onAdDisplayed(LevelPlayAdInfo adInfo) {}
                // A failed display is routed through onAdClosed, so the user still reaches
                // fragment 2.
                @Override public void onAdDisplayFailed(LevelPlayAdError error, LevelPlayAdInfo adInfo) { onAdClosed(adInfo); }
                @Override public void onAdClicked(LevelPlayAdInfo adInfo) {}
                @Override public void onAdClosed(LevelPlayAdInfo adInfo) {
                    // The one-time listener is cleared before the reload, so it does not react to
                    // the next ad shown.
                    hostActivity.interstitialAd.setListener(null);
                    hostActivity.interstitialAd.loadAd();
                    // showFragment adds its own 400 ms delay, so fragment 2 appears about 1000 ms
                    // after the ad closes.
                    new Handler().postDelayed(() -> hostActivity.showFragment(2), 600);
                }
                @Override public void onAdInfoChanged(LevelPlayAdInfo adInfo) {}
            });
            hostActivity.interstitialAd.showAd(hostActivity);
        } else {
            // No listener is attached to the fresh load; the next tap decides whether it is ready.
            hostActivity.interstitialAd.setListener(null);
            hostActivity.interstitialAd.loadAd();
            hostActivity.showFragment(2);
        }
    }

    /**
     * Each call adds a callback to the host that is removed with this view, and later-added
     * callbacks run first. Back then ends the whole process.
     */
    public void onBack(){
        hostActivity.getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(),
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        System.exit(0);
                    }
                });
    }

}
