/*
 * Launches the app the way the launcher does, then checks three things: the age prompt, what the
 * chosen age sends to the ad SDK, and the host screen's first seconds. The prompt is answered
 * through the latest alert dialog. SDK traffic is read from the SDK's own log lines. The SDK's
 * init answers on another thread, so the hand-off to Splashh00 is awaited with waitFor instead of
 * a fixed idle.
 */
package com.garsario.mod;

import static com.garsario.mod.TestSupport.idle;
import static com.garsario.mod.TestSupport.interstitialLoads;
import static com.garsario.mod.TestSupport.launch;
import static com.garsario.mod.TestSupport.screen;
import static com.garsario.mod.TestSupport.sdkCalls;
import static com.garsario.mod.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.unity3d.mediation.banner.LevelPlayBannerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Jobs 1 to 3: the launcher start, the age prompt and the host screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartsAgePromptInNightMode() throws Exception {
        // launch goes through the launcher intent, so this also confirms that the launcher
        // resolves to Splashh0.
        AppCompatActivity activity = launch();

        assertTrue(activity instanceof Splashh0);
        assertTrue(activity.getApplication() instanceof Splas);
        // The default night mode is static on AppCompatDelegate and is already set to night by the
        // time launch returns.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable means back presses and outside taps do not dismiss the prompt.
        assertFalse(shadowOf(dialog).isCancelable());
        NumberPicker picker = dialog.findViewById(R.id.lkalkggfsd);
        // The picker starts at 19 within a range of 3 to 100.
        assertEquals(19, picker.getValue());
        assertEquals(3, picker.getMinValue());
        assertEquals(100, picker.getMaxValue());
        // lkjklhjlhjgkl stays hidden until an age is confirmed.
        assertEquals(View.GONE, activity.findViewById(R.id.lkjklhjlhjgkl).getVisibility());
    }

    @Test
    public void nextUnder18FlagsChildThenOpensHostScreenWhenInitAnswers() throws Exception {
        AppCompatActivity activity = launch();

        // 17 is one below the age that age18IsNotChildDirected checks from the other side.
        pickAgeAndNext(17);

        // The view shows right after Next, while the SDK init is still running.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lkjklhjlhjgkl).getVisibility());
        // The three child-directed flags are matched against the SDK's exact logged setMetaData
        // text, so a change in that text fails this check.
        assertTrue(sdkCalls().containsAll(List.of(
                "IronSource setMetaData - key = is_child_directed, value = true",
                "IronSource setMetaData - key = Vungle_coppa, value = true",
                "IronSource setMetaData - key = Mintegral_COPPA, value = true")));
        // The app key must equal the title_of_the_open string, and the trailing comma ties the
        // match to the whole key instead of a prefix.
        assertTrue(sdkCalls().stream().anyMatch(call -> call.contains("LevelPlay.init() appkey: "
                + activity.getString(R.string.title_of_the_open) + ",")));
        // no ad server here: LevelPlay reports onInitFailed, which goes on like onInitSuccess
        waitFor(activity::isFinishing);
        // The activity started after init answers must be the host screen Splashh00.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Splashh00.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void age18IsNotChildDirected() throws Exception {
        launch();

        // 18 is the smallest age for which all three flags must be sent as false.
        pickAgeAndNext(18);

        assertTrue(sdkCalls().containsAll(List.of(
                "IronSource setMetaData - key = is_child_directed, value = false",
                "IronSource setMetaData - key = Vungle_coppa, value = false",
                "IronSource setMetaData - key = Mintegral_COPPA, value = false")));
    }

    @Test
    public void hostShowsProgressThenFirstScreenAndBanner() {
        // Built directly and not idled, so the state before the first delayed commit can be
        // checked.
        Splashh00 host = Robolectric.buildActivity(Splashh00.class).setup().get();
        View frame = host.findViewById(R.id.kjlhjghjhgl);
        View progress = host.findViewById(R.id.lkjklhjlhjgkl);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, frame.getVisibility());
        // The interstitial's unit id is the how_to_use_of_the_intere string, and exactly one load
        // has been requested by the time setup returns.
        assertEquals(host.getString(R.string.how_to_use_of_the_intere), host.interstitialAd.getAdUnitId());
        assertEquals(1, interstitialLoads());
        // The banner view sits as the first child of jjgklhk, and its load has been logged.
        assertTrue(((ViewGroup) host.findViewById(R.id.jjgklhk)).getChildAt(0)
                instanceof LevelPlayBannerAdView);
        assertTrue(sdkCalls().stream().anyMatch(call -> call.endsWith("LevelPlayBannerAdView.loadAd()")));

        // At 400 ms the first screen, Splashh, is committed, but the frame still stays hidden.
        idle(400);
        assertTrue(screen(host) instanceof Splashh);
        assertEquals(View.GONE, frame.getVisibility());

        // 3600 ms on top of the 400 already idled makes 4000 ms in all; by then the progress view
        // is gone and the frame shows.
        idle(3600);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, frame.getVisibility());
    }

    /**
     * Sets the picker value directly and taps the positive button; idling the main looper then
     * runs whatever the click posted.
     */
    private static void pickAgeAndNext(int age) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) dialog.findViewById(R.id.lkalkggfsd)).setValue(age);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}
