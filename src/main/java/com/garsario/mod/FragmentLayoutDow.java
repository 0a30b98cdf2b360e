/*
 * Runs a four-step screen in which each step opens a progress overlay and the continue button
 * moves on only once steps 1, 2 and 3 are recorded as done. Steps 2 to 4 first pass through the
 * activity's shared interstitial ad, and step 1 skips it. Inside an overlay, the button appears
 * after a 2.7 s wait. Pressing it passes through the ad gate again and then reaches completeStep,
 * which sets the step's flag and recolours its button after 3 s. The step flags and the fields for
 * the current overlay's views are shared by the click handlers and the delayed tasks. A back press
 * asks the activity for screen 5.
 */
package com.garsario.mod;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

public class FragmentLayoutDow extends Fragment {
    private View rootView;
    private Splashh00 activity;
    private Button firstButton, secondButton, continueButton, thirdButton, fourthButton;
    /**
     * These flags are written only by the delayed task in completeStep, and only the continue
     * button reads them.
     */
    private boolean step1Done = false;
    private boolean step2Done = false;
    private boolean step3Done = false;
    private boolean step4Done = false;
    /**
     * These point at the views of the most recently opened overlay, because every call to
     * showProgressOverlay overwrites them. completeStep reads whatever they hold when it is
     * called.
     */
    private ProgressBar progressBar;
    private FrameLayout overlayLayout;
    private Button overlayButton;
    private TextView completedText, overlayHint;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.dow, container, false);
        // The host must be a Splashh00, since any other activity makes this cast throw; the ad and
        // navigation calls below all go through it.
        activity = (Splashh00) getActivity();

        firstButton = rootView.findViewById(R.id.Button1kdfskga);
        secondButton = rootView.findViewById(R.id.Button2dlskjaa);
        continueButton = rootView.findViewById(R.id.Button3lllalks);
        thirdButton = rootView.findViewById(R.id.Button2dlskjaa2);
        fourthButton = rootView.findViewById(R.id.Button2dlskjaa24);
        overlayLayout = rootView.findViewById(R.id.jjjjlhhjj);

        // Step 1 has no ad gate and opens its overlay at once.
        firstButton.setOnClickListener(v -> {

            showProgressOverlay(1);

        });

        secondButton.setOnClickListener(v -> {

            // If an ad is ready, the step opens only after the ad is closed or fails to show.
            // Otherwise it opens at once. Both paths go through onAdFinished.
            if (activity.interstitialAd.isAdReady()) {
                // The listener is set just before showAd so that its callbacks open step 2. It
                // replaces whatever listener the shared ad object held before.
                activity.interstitialAd.setListener(new LevelPlayInterstitialAdListener() {
                    @Override public void onAdLoaded(@NonNull LevelPlayAdInfo adInfo) {}
                    @Override public void onAdLoadFailed(@NonNull LevelPlayAdError error) {}
                    @Override public void onAdDisplayed(@NonNull LevelPlayAdInfo adInfo) {}
                    // A display failure takes the same path as a close, so the overlay still opens
                    // when the ad cannot be shown.
                    @Override public void onAdDisplayFailed(@NonNull LevelPlayAdError error, @NonNull LevelPlayAdInfo adInfo) { onAdFinished(2); }
                    @Override public void onAdClicked(@NonNull LevelPlayAdInfo adInfo) {}
                    @Override public void onAdClosed(@NonNull LevelPlayAdInfo adInfo) {
                        onAdFinished(2);
                    }
                    @Override public void onAdInfoChanged(@NonNull LevelPlayAdInfo adInfo) {}
                });

                activity.interstitialAd.showAd(activity);
            } else {
                onAdFinished(2);
            }
        });
        // This is the same gate as the second button, but every path leads to step 3.
        thirdButton.setOnClickListener(v -> {

            if (activity.interstitialAd.isAdReady()) {
                activity.interstitialAd.setListener(new LevelPlayInterstitialAdListener() {
                    @Override public void onAdLoaded(@NonNull LevelPlayAdInfo adInfo) {}
                    @Override public void onAdLoadFailed(@NonNull LevelPlayAdError error) {}
                    @Override public void onAdDisplayed(@NonNull LevelPlayAdInfo adInfo) {}
                    @Override public void onAdDisplayFailed(@NonNull LevelPlayAdError error, @NonNull LevelPlayAdInfo adInfo) { onAdFinished(3); }
                    @Override public void onAdClicked(@NonNull LevelPlayAdInfo adInfo) {}
                    @Override public void onAdClosed(@NonNull LevelPlayAdInfo adInfo) {
                            onAdFinished(3);
                    }
                    @Override public void onAdInfoChanged(@NonNull LevelPlayAdInfo adInfo) {}
                });

                activity.interstitialAd.showAd(activity);

            } else {
                onAdFinished(3);
            }
        });

        // This is the same gate again, leading to step 4.
        fourthButton.setOnClickListener(v -> {
            if (activity.interstitialAd.isAdReady()) {
                activity.interstitialAd.setListener(new LevelPlayInterstitialAdListener() {
                    @Override public void onAdLoaded(@NonNull LevelPlayAdInfo adInfo) {}
                    @Override public void onAdLoadFailed(@NonNull LevelPlayAdError error) {}
                    @Override public void onAdDisplayed(@NonNull LevelPlayAdInfo adInfo) {}
                    @Override public void onAdDisplayFailed(@NonNull LevelPlayAdError error, @NonNull LevelPlayAdInfo adInfo) { onAdFinished(4); }
                    @Override public void onAdClicked(@NonNull LevelPlayAdInfo adInfo) {}
                    @Override public void onAdClosed(@NonNull LevelPlayAdInfo adInfo) {
                            onAdFinished(4);
                    }
                    @Override public void onAdInfoChanged(@NonNull LevelPlayAdInfo adInfo) {}
                });
                activity.interstitialAd.showAd(activity);
            } else {
                onAdFinished(4);
            }
        });
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, if steps 1 and 3 are done but step 2 is not, the toast shows and
                // the screen stays where it is.
                if (step1Done && step2Done && step3Done) {
                    activity.showFragment(7);
                } else {
                    Toast.makeText(activity, "Download First" , Toast.LENGTH_LONG).show();

                }

            }
        });

        // Adds a back callback to the activity's dispatcher that lives as long as this view.
        onBack();

        return rootView;
    }

    /**
     * Clearing the listener stops later ad events from reopening this step. loadAd requests the
     * next ad so that a later isAdReady check can pass, and only then does the overlay open.
     */
    private void onAdFinished(int step) {
        activity.interstitialAd.setListener(null);
        activity.interstitialAd.loadAd();
        showProgressOverlay(step);
    }

    /**
     * Same clear-and-reload as onAdFinished, but it finishes the step inside the overlay that is
     * already open.
     */
    private void onAdFinishedComplete(int step) {
        activity.interstitialAd.setListener(null);
        activity.interstitialAd.loadAd();
        completeStep(step);
    }

    /**
     * Each call inflates a fresh overlay into the container without removing earlier ones. The
     * overlay shows only the spinner at first, and its button then leads through the ad gate to
     * completeStep for the same step.
     */
    private void showProgressOverlay(int step) {
        View overlay = LayoutInflater.from(activity)
                .inflate(R.layout.skjdgsd6sjds8d, overlayLayout, false);
        overlayLayout.addView(overlay);
        overlayLayout.setVisibility(View.VISIBLE);
        // A tap on the container hides it and removes every overlay in it, so the next open starts
        // from an empty container.
        overlayLayout.setOnClickListener(v -> {
            overlayLayout.setVisibility(View.GONE);
            overlayLayout.removeAllViews();
        });

        // The lookups are made through the container, so they find views inside the inflated
        // overlay rather than in the main layout.
        progressBar = overlayLayout.findViewById(R.id.kjdjh73ff3);
        overlayButton = overlayLayout.findViewById(R.id.kdjh38jf);
        completedText = overlayLayout.findViewById(R.id.yetetcompleted);
        overlayHint =  overlayLayout.findViewById(R.id.prprprpr);
        progressBar.setVisibility(View.VISIBLE);
        overlayButton.setVisibility(View.GONE);
        completedText.setVisibility(View.GONE);
        overlayHint.setVisibility(View.INVISIBLE);
        // The waits below keep to this overlay's views, even if another overlay opens meanwhile.
        ProgressBar progressBar = this.progressBar;
        Button overlayButton = this.overlayButton;
        TextView overlayHint = this.overlayHint;

        // This task is never cancelled. If the overlay is closed before 2.7 s pass, it still runs
        // and changes views that are no longer shown.
        new Handler().postDelayed(() -> {
            progressBar.setVisibility(View.GONE);
            overlayButton.setVisibility(View.VISIBLE);
            overlayHint.setVisibility(View.VISIBLE);
        }, 2700);

        // The listener captures step, so each overlay completes the step it was opened for.
        overlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hint is hidden while the ad or the completion wait runs. The button stays
                // visible until completeStep hides it.
                overlayHint.setVisibility(View.INVISIBLE);

                // Same ad gate as the step buttons. The step completes after the ad closes or fails
                // to show, or at once if no ad is ready.
                if (activity.interstitialAd.isAdReady()) {
                    activity.interstitialAd.setListener(new LevelPlayInterstitialAdListener() {
                        @Override public void onAdLoaded(@NonNull LevelPlayAdInfo adInfo) {}
                        @Override public void onAdLoadFailed(@NonNull LevelPlayAdError error) {}
                        @Override public void onAdDisplayed(@NonNull LevelPlayAdInfo adInfo) {}
                        @Override public void onAdDisplayFailed(@NonNull LevelPlayAdError error, @NonNull LevelPlayAdInfo adInfo) { onAdFinishedComplete(step); }
                        @Override public void onAdClicked(@NonNull LevelPlayAdInfo adInfo) {}
                        @Override public void onAdClosed(@NonNull LevelPlayAdInfo adInfo) {
                            onAdFinishedComplete(step);
                        }
                        @Override public void onAdInfoChanged(@NonNull LevelPlayAdInfo adInfo) {}
                    });
                    activity.interstitialAd.showAd(activity);
                } else {
                    onAdFinishedComplete(step);
                }

            }
        });
    }
    /**
     * This method works on the overlay views held in the fields at call time, which come from the
     * most recently opened overlay. It shows the spinner for 3 s, then turns the overlay button
     * into a close button and records the step. A step outside 1 to 4 still gets the restyled
     * overlay but sets no flag.
     */
    private void completeStep(int step) {
        // The views are copied to locals now, so the delayed task keeps to these views even if
        // another overlay replaces the fields during the wait.
        ProgressBar progressBar = this.progressBar;
        Button overlayButton = this.overlayButton;
        TextView completedText = this.completedText;
        progressBar.setVisibility(View.VISIBLE);
        overlayButton.setVisibility(View.GONE);
        new Handler().postDelayed(() -> {
            progressBar.setVisibility(View.GONE);
            overlayButton.setVisibility(View.VISIBLE);
            completedText.setVisibility(View.VISIBLE);
            // The new click listener replaces the ad-gate listener, so a second press closes the
            // overlay instead of running the gate again.
            overlayButton.setText("Close");
            overlayButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.ibuttonlight));
            overlayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    overlayLayout.setVisibility(View.GONE);
                    overlayLayout.removeAllViews();
                }
            });

            // Mark the step as done and highlight its button
            if (step == 1) {
                step1Done = true;
                firstButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.ibutton));
            } else if (step == 2) {
                step2Done = true;
                secondButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.ibutton));
            } else if (step == 3) {
                step3Done = true;
                thirdButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.ibutton));
            } else if (step == 4) {
                step4Done = true;
                fourthButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.ibutton));
            }
        }, 3000);
    }

    /**
     * The callback is enabled from the moment it is created, so while this view lives it takes
     * every back press in place of the default behaviour and asks the activity for screen 5.
     */
    public void onBack() {
        activity.getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
              activity.showFragment(5);
            }
        });
    }
}
