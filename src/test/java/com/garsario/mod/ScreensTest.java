/*
 * Drives the host activity's screens through the shared helpers and checks what each button opens
 * and which screen follows it. Each test either starts from a host with screen 1 already committed
 * or jumps straight to screen n with show. It then clicks views by id and idles the paused main
 * looper, so delayed reveals and the 400 ms delayed commits run before the next assertion. Started
 * view intents are read back with lastViewed, and ad loads are counted from the SDK's logged API
 * calls.
 */
package com.garsario.mod;

import static com.garsario.mod.TestSupport.click;
import static com.garsario.mod.TestSupport.host;
import static com.garsario.mod.TestSupport.idle;
import static com.garsario.mod.TestSupport.interstitialLoads;
import static com.garsario.mod.TestSupport.lastViewed;
import static com.garsario.mod.TestSupport.screen;
import static com.garsario.mod.TestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Jobs 4, 5, 6 and 11: the welcome and info screens, back, and the interstitial gate. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void welcomeShowsNextAfter200msThenGoesOn() {
        Splashh00 host = host();
        Fragment welcome = screen(host);
        View next = welcome.requireView().findViewById(R.id.Button3lllalks);
        // screen 1 was committed at 400 ms, its reveal is 200 ms after that
        assertEquals(View.GONE, next.getVisibility());
        // Added to the 400 ms already idled in host(), this reaches the reveal time, which shows
        // asgwggrg and hides ProgressBardfksdgj along with the button.
        idle(200);
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals(View.VISIBLE, welcome.requireView().findViewById(R.id.asgwggrg).getVisibility());
        assertEquals(View.GONE, welcome.requireView().findViewById(R.id.ProgressBardfksdgj).getVisibility());

        click(welcome, R.id.Button4gjklls);
        // lastViewed takes this intent off the shadow's queue, so a later lastViewed call reads
        // only intents started after this click.
        assertEquals("https://app-terms.example/privacy", lastViewed(host));

        click(welcome, R.id.Button3lllalks);
        // The move to the next screen is committed after a delay, so the lookup must wait for it
        // or it would still find the welcome screen.
        idle(400);
        assertTrue(screen(host) instanceof FragmentLayoutInf2);
    }

    @Test
    public void storeButtonFallsBackToWebPageWithoutStoreApp() {
        Splashh00 host = host();
        String web = "http://play.google.com/store/apps/details?id=com.garsario.mod";
        // With activity checking on, startActivity fails for any intent nothing resolves, so the
        // only intent that can start is the web page intent registered below.
        shadowOf(host.getApplication()).checkActivities(true);
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());

        click(screen(host), R.id.Button2dlskjaa);

        assertEquals(web, lastViewed(host));
    }

    @Test
    public void continueWalksInfoScreensThroughTheGates() {
        Splashh00 host = host();
        // Screen 2 is shown directly, and its prprprpr view opens its privacy address.
        Fragment screen = show(host, 2);
        click(screen, R.id.prprprpr);
        assertEquals("https://app-site.example/privacy", lastViewed(host));

        // Each Continue tap from the screen before leads to the next class in this list.
        Class<?>[] order = {FragmentLayoutInf4.class, FragmentLayoutInf6.class,
                FragmentLayoutInf8.class, FragmentLayoutDow.class};
        for (Class<?> expected : order) {
            click(screen, R.id.ButtonCon);
            idle(400);
            // The current fragment is looked up again on every pass, so the next tap goes to the
            // newly shown screen and not to the old one.
            screen = screen(host);
            // The simple class name is the failure message, so a broken step names the screen that
            // was expected.
            assertTrue(expected.getSimpleName(), expected.isInstance(screen));
        }
    }

    @Test
    public void backShowsTheScreenBeforeAndLeavesWithItsScreen() {
        // The controller is kept, unlike in host(), so the test can later take the activity
        // through pause, stop and destroy.
        ActivityController<Splashh00> controller = Robolectric.buildActivity(Splashh00.class).setup();
        Splashh00 host = controller.get();
        idle(400);
        // Back from screen 4 is expected to land on FragmentLayoutInf4.
        show(host, 4);

        host.getOnBackPressedDispatcher().onBackPressed();
        // The back move is committed with the same delay as a forward move.
        idle(400);

        assertTrue(screen(host) instanceof FragmentLayoutInf4);
        // each screen's back callback goes with its view, so none stays once the screens are gone
        controller.pause().stop().destroy();
        // Checked after destroy, when every view is gone, so any enabled callback would belong to
        // a screen that had already left.
        assertFalse(host.getOnBackPressedDispatcher().hasEnabledCallbacks());
    }

    @Test
    public void gateWithNoAdReadyReloadsAndGoesOnAtOnce() {
        Splashh00 host = host();
        Fragment screen = show(host, 3);
        // No interstitial is ready in this environment, so Continue takes the path with no ad.
        assertFalse(host.interstitialAd.isAdReady());
        // Loads are measured against this snapshot because the host already requested one load at
        // start.
        long loads = interstitialLoads();

        click(screen, R.id.ButtonCon);

        // The reload is counted right after the click, before any idling, while the screen change
        // still waits for the delay below.
        assertEquals(loads + 1, interstitialLoads());
        idle(400);
        assertTrue(screen(host) instanceof FragmentLayoutInf6);
    }
}
