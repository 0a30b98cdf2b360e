/*
 * Runs a checklist screen of four steps inside the Splashh00 activity, where each step opens an
 * overlay dialog that, after a timed wait and a tap, marks the step done and recolors its button.
 * Step 1 opens its dialog at once, while steps 2 to 4 and each dialog's confirm button first show
 * the activity's shared interstitial ad when one is ready. onAdFinished and onAdFinishedComplete
 * are the common exits from an ad: they detach the listener, request another ad, then open the
 * dialog or complete the step. The check button leads to fragment 8 once the first three step
 * flags are set.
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
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

public class FragmentLayoutAct extends Fragment{

    /**
     * Set in onCreateView by casting getActivity(), so a host of any other class fails there with
     * ClassCastException; every ad call and fragment switch goes through it.
     */
    private Splashh00 activity;
    private View rootView;
    private Button dialogButton, checkButton;
    private Button firstButton, secondButton, thirdButton, fourthButton;

    /**
     * Overlay host for the step dialogs: showDialog inflates into it and shows it, and a tap on it
     * or on a dialog's Close button hides it and removes every child.
     */
    private FrameLayout dialogContainer;

    /**
     * Reassigned by each showDialog call to the latest dialog's views; completeStep reads them
     * from here when the ad flow finishes.
     */
    private ProgressBar dialogProgress;
    private TextView dialogReadyText, dialogCompletedText;

    /**
     * Each flag is set only inside completeStep's delayed block, so a step counts as done about
     * three seconds after its confirm flow ends, not when the dialog opens.
     */
    private boolean step1Done = false;
    private boolean step2Done = false;
    private boolean step3Done = false;
    private boolean step4Done = false;

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.act, container, false);

        activity = (Splashh00) getActivity();

        firstButton = rootView.findViewById(R.id.Button1kdfskga);
        secondButton = rootView.findViewById(R.id.Button2dlskjaa);
        thirdButton = rootView.findViewById(R.id.Button2dlskjaa2);
        fourthButton = rootView.findViewById(R.id.Button2dlskjaa24);
        checkButton = rootView.findViewById(R.id.Button3lllalks);

        dialogContainer = rootView.findViewById(R.id.jjjjlhhjj);

        // Step 1 is the only step with no ad before its dialog.
        firstButton.setOnClickListener(v -> {
            showDialog(1);
        });

        secondButton.setOnClickListener(v -> {
            // Steps 2 to 4 put an ad in front of their dialog. The dialog opens from onAdClosed or
            // onAdDisplayFailed, or at once when no ad is ready, so a missing ad never blocks the
            // step.
            if (activity.interstitialAd.isAdReady()) {
                // Only onAdClosed and onAdDisplayFailed do anything. This listener replaces any
                // earlier one, so the shared ad reports only to the button pressed last.
                activity.interstitialAd.setListener(new LevelPlayInterstitialAdListener() {
                    @Override
                    public void onAdClosed(LevelPlayAdInfo adInfo) {
                        onAdFinished(2);
                    }

                    @Override
                    public void onAdLoaded(LevelPlayAdInfo adInfo) {
                    }

                    @Override
                    public void onAdLoadFailed(LevelPlayAdError error) {
                    }

                    @Override
                    public void onAdDisplayed(LevelPlayAdInfo adInfo) {
                    }

                    @Override
                    public void onAdDisplayFailed(LevelPlayAdError error, LevelPlayAdInfo adInfo) {
                        onAdFinished(2);
                    }

                    @Override
                    public void onAdClicked(LevelPlayAdInfo adInfo) {
                    }

                    @Override
                    public void onAdInfoChanged(LevelPlayAdInfo adInfo) {
                    }
                });

                // The dialog for this step now waits for one of the two listener callbacks above.
                activity.interstitialAd.showAd(activity);
            } else {
                onAdFinished(2);
            }
        });

        // Same flow as the second button, with step 3 passed on to the dialog.
        thirdButton.setOnClickListener(v -> {
            if (activity.interstitialAd.isAdReady()) {
                activity.interstitialAd.setListener(new LevelPlayInterstitialAdListener() {
                    @Override
                    public void onAdClosed(LevelPlayAdInfo adInfo) {
                        onAdFinished(3);
                    }

                    @Override
                    public void onAdLoaded(LevelPlayAdInfo adInfo) {
                    }

                    @Override
                    public void onAdLoadFailed(LevelPlayAdError error) {
                    }

                    @Override
                    public void onAdDisplayed(LevelPlayAdInfo adInfo) {
                    }

                    @Override
                    public void onAdDisplayFailed(LevelPlayAdError error, LevelPlayAdInfo adInfo) {
                        onAdFinished(3);
                    }

                    @Override
                    public void onAdClicked(LevelPlayAdInfo adInfo) {
                    }

                    @Override
                    public void onAdInfoChanged(LevelPlayAdInfo adInfo) {
                    }
                });

                activity.interstitialAd.showAd(activity);
            } else {
                onAdFinished(3);
            }
        });

        // Same flow again for step 4.
        fourthButton.setOnClickListener(v -> {
            if (activity.interstitialAd.isAdReady()) {
                activity.interstitialAd.setListener(new LevelPlayInterstitialAdListener() {
                    @Override
                    public void onAdClosed(LevelPlayAdInfo adInfo) {
                        onAdFinished(4);
                    }

                    @Override
                    public void onAdLoaded(LevelPlayAdInfo adInfo) {
                    }

                    @Override
                    public void onAdLoadFailed(LevelPlayAdError error) {
                    }

                    @Override
                    public void onAdDisplayed(LevelPlayAdInfo adInfo) {
                    }

                    @Override
                    public void onAdDisplayFailed(LevelPlayAdError error, LevelPlayAdInfo adInfo) {
                        onAdFinished(4);
                    }

                    @Override
                    public void onAdClicked(LevelPlayAdInfo adInfo) {
                    }

                    @Override
                    public void onAdInfoChanged(LevelPlayAdInfo adInfo) {
                    }
                });

                activity.interstitialAd.showAd(activity);
            } else {
                onAdFinished(4);
            }
        });

        checkButton.setOnClickListener(v -> {
            // Step 4's flag plays no part here; with any of the first three unset, the user stays
            // on this screen and sees a long toast.
            if (step1Done && step2Done && step3Done) {
                activity.showFragment(8);
            } else {
                Toast.makeText(activity, "Active First", Toast.LENGTH_LONG).show();
            }
        });

        // Registered on each view creation so the back handler is tied to this view's lifecycle.
        onBack();

        return rootView;
    }

    /**
     * Common exit after the ad before a step's dialog. Clearing the listener first keeps a later
     * ad shown elsewhere from calling this step again, and loadAd is called so a later isAdReady
     * check can succeed.
     */
    private void onAdFinished(int nextStep) {
        activity.interstitialAd.setListener(null);

        activity.interstitialAd.loadAd();

        showDialog(nextStep);
    }

    /**
     * Same cleanup as onAdFinished, but for the ad behind a dialog's confirm button, so it ends in
     * completeStep for the step that dialog was opened for.
     */
    private void onAdFinishedComplete(int step) {
        activity.interstitialAd.setListener(null);
        activity.interstitialAd.loadAd();

        completeStep(step);
    }

    /**
     * Builds one step dialog in the overlay: a spinner shows first, then after 2.7 seconds the
     * confirm button and the ready text replace it.
     */
    private void showDialog(int step) {
        // Inflated with attachToRoot false and then added by hand, so the view takes the
        // container's layout params and sits on top of any children already there.
        View view = LayoutInflater.from(activity).inflate(R.layout.skjdgsd6sjds8d, dialogContainer, false);
        dialogContainer.addView(view);

        dialogContainer.setVisibility(View.VISIBLE);
        // Tapping the overlay outside the dialog's own clickable views dismisses it by hiding and
        // emptying the container.
        dialogContainer.setOnClickListener(v -> {
            dialogContainer.setVisibility(View.GONE);
            dialogContainer.removeAllViews();
        });

        dialogProgress = dialogContainer.findViewById(R.id.kjdjh73ff3);
        dialogButton = dialogContainer.findViewById(R.id.kdjh38jf);
        dialogCompletedText = dialogContainer.findViewById(R.id.yetetcompleted);
        dialogReadyText = dialogContainer.findViewById(R.id.prprprpr);

        // Starting state: spinner on, confirm button gone, completed text gone, ready text hidden
        // but still taking up its space.
        dialogProgress.setVisibility(View.VISIBLE);
        dialogButton.setVisibility(View.GONE);
        dialogCompletedText.setVisibility(View.GONE);
        dialogReadyText.setVisibility(View.INVISIBLE);
        // The waits below keep to this dialog's views, even if another dialog opens meanwhile.
        ProgressBar dialogProgress = this.dialogProgress;
        Button dialogButton = this.dialogButton;
        TextView dialogReadyText = this.dialogReadyText;

        // A Handler made without a Looper posts to the current thread's looper, which here is the
        // main thread running the click.
        new Handler().postDelayed(() -> {
            dialogProgress.setVisibility(View.GONE);
            dialogButton.setVisibility(View.VISIBLE);
            dialogReadyText.setVisibility(View.VISIBLE);
        }, 2700);

        // The step completes when the ad closes or fails to show, or straight away when no ad is
        // loaded. The step number captured here is what completeStep receives.
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogReadyText.setVisibility(View.INVISIBLE);

                if (activity.interstitialAd.isAdReady()) {
                    activity.interstitialAd.setListener(new LevelPlayInterstitialAdListener() {
                        @Override
                        public void onAdClosed(LevelPlayAdInfo adInfo) {
                            onAdFinishedComplete(step);
                        }

                        @Override
                        public void onAdLoaded(LevelPlayAdInfo adInfo) {
                        }

                        @Override
                        public void onAdLoadFailed(LevelPlayAdError error) {
                        }

                        @Override
                        public void onAdDisplayed(LevelPlayAdInfo adInfo) {
                        }

                        @Override
                        public void onAdDisplayFailed(LevelPlayAdError error, LevelPlayAdInfo adInfo) {
                            onAdFinishedComplete(step);
                        }

                        @Override
                        public void onAdClicked(LevelPlayAdInfo adInfo) {
                        }

                        @Override
                        public void onAdInfoChanged(LevelPlayAdInfo adInfo) {
                        }
                    });

                    activity.interstitialAd.showAd(activity);
                } else {
                    onAdFinishedComplete(step);
                }
            }
        });
    }

    /**
     * Second phase of a step: the spinner shows again and the button hides, then after 3 seconds
     * the dialog switches to its completed state and the step is recorded.
     */
    private void completeStep(int step) {
        // Local copies pin the dialog views current at call time, so the delayed block updates
        // that dialog even if showDialog runs again before it fires.
        ProgressBar dialogProgress = this.dialogProgress;
        Button dialogButton = this.dialogButton;
        TextView dialogCompletedText = this.dialogCompletedText;
        dialogProgress.setVisibility(View.VISIBLE);
        dialogButton.setVisibility(View.GONE);

        new Handler().postDelayed(() -> {
            dialogProgress.setVisibility(View.GONE);
            dialogButton.setVisibility(View.VISIBLE);
            dialogCompletedText.setVisibility(View.VISIBLE);

            // The same button is reused as a close button: new label, lighter color and a listener
            // that dismisses the overlay.
            dialogButton.setText("Close");
            dialogButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.ibuttonlight));

            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogContainer.setVisibility(View.GONE);
                    dialogContainer.removeAllViews();
                }
            });

            // Marks the flag and paints the matching step button with the done color; a step
            // outside 1 to 4 still updates the dialog but sets no flag.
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
     * The callback lives with this view, so while it is shown back presses go to showFragment(6) in
     * place of the default handling.
     */
    public void onBack() {
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                activity.showFragment(6);
            }
        };
        activity.getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);
    }

}
