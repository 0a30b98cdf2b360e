/*
 * Covers three kinds of screen. Download and activation screens have three step buttons that must
 * each be run before Continue moves on. The install screen copies a bundled add-on into the cache
 * and offers it to another app through a FileProvider. A button on that same screen opens a
 * developer page. stepsUnlockContinue serves the download and activation screens alike: it first
 * shows that Continue is refused with a toast, then runs each step through runStep, whose idles
 * follow the overlay's delays, and finally expects the next screen.
 */
package com.garsario.mod;

import static com.garsario.mod.TestSupport.click;
import static com.garsario.mod.TestSupport.host;
import static com.garsario.mod.TestSupport.idle;
import static com.garsario.mod.TestSupport.lastViewed;
import static com.garsario.mod.TestSupport.screen;
import static com.garsario.mod.TestSupport.show;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** Jobs 7 to 10: the download and activation steps, the add-on install and the store page. */
@RunWith(RobolectricTestRunner.class)
public class StepsTest {

    @Test
    public void downloadStepsUnlockContinue() {
        // Screen 6 refuses with "Download First" until its steps are done, then leads to
        // FragmentLayoutAct.
        stepsUnlockContinue(6, "Download First", FragmentLayoutAct.class);
    }

    @Test
    public void activationStepsUnlockContinue() {
        // Screen 7 refuses with "Active First" until its steps are done, then leads to
        // FragmentLayoutActi.
        stepsUnlockContinue(7, "Active First", FragmentLayoutActi.class);
    }

    private void stepsUnlockContinue(int n, String toast, Class<?> next) {
        Splashh00 host = host();
        Fragment screen = show(host, n);

        // Tapping Button3lllalks before any step only shows the toast; even after idling past the
        // commit delay, the same fragment instance is still shown.
        click(screen, R.id.Button3lllalks);
        idle(400);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertSame(screen, screen(host));

        // Each of the three step buttons is run to completion, in this order, before Continue is
        // tried again.
        for (int step : new int[] {R.id.Button1kdfskga, R.id.Button2dlskjaa, R.id.Button2dlskjaa2}) {
            runStep(host, screen, step);
        }
        click(screen, R.id.Button3lllalks);
        idle(400);
        assertTrue(next.isInstance(screen(host)));
    }

    /** One step: spinner for 2.7 s, the button, 3 s, then "completed", Close and the colour. */
    private void runStep(Splashh00 host, Fragment screen, int stepId) {
        View root = screen.requireView();
        View overlay = root.findViewById(R.id.jjjjlhhjj);
        // The overlay jjjjlhhjj opens at once on the tap, with its action button kdjh38jf hidden.
        click(screen, stepId);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        Button action = root.findViewById(R.id.kdjh38jf);
        assertEquals(View.GONE, action.getVisibility());
        // After 2.7 s the action button and prprprpr both appear.
        idle(2700);
        assertEquals(View.VISIBLE, action.getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.prprprpr).getVisibility());

        action.performClick();
        // Tapping the action shows kjdjh73ff3 at once; 3 s later the completed view shows and the
        // same button reads Close.
        assertEquals(View.VISIBLE, root.findViewById(R.id.kjdjh73ff3).getVisibility());
        idle(3000);
        assertEquals(View.VISIBLE, root.findViewById(R.id.yetetcompleted).getVisibility());
        assertEquals("Close", action.getText().toString());
        // The step button's background becomes a plain ColorDrawable in the ibutton colour; the
        // cast throws if the background is of another type.
        assertEquals(host.getColor(R.color.ibutton),
                ((ColorDrawable) root.findViewById(stepId).getBackground()).getColor());

        // The second tap on the same button, now reading Close, hides the overlay.
        action.performClick();
        assertEquals(View.GONE, overlay.getVisibility());
    }

    /**
     * One test for both install paths: FileProvider keeps its roots in a static cache, while
     * each Robolectric test has a cache folder of its own.
     */
    @Test
    public void installHandsTheAddOnToAnotherAppOrToasts() throws Exception {
        Splashh00 host = host();
        // the host creates the manifest's provider on a device
        Robolectric.setupContentProvider(FileProvider.class);
        Fragment install = show(host, 8);

        click(install, R.id.ButtonCon);
        // idle(0) runs only tasks that are already due without moving the clock, so the copy and
        // the start need no delay.
        idle(0);

        byte[] asset;
        try (InputStream in = host.getAssets().open("modmcpe.mcaddon")) {
            asset = in.readAllBytes();
        }
        // The asset must be copied byte for byte to modmcpe/modmcpe.mcaddon inside this test's
        // cache folder.
        File copy = new File(host.getCacheDir(), "modmcpe/modmcpe.mcaddon");
        assertArrayEquals(asset, Files.readAllBytes(copy.toPath()));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/mcaddon", intent.getType());
        // The read grant flag must be set so the receiving app can open the content address it is
        // handed.
        assertNotEquals(0, intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = intent.getData();
        assertEquals("content", uri.getScheme());
        assertEquals("com.garsario.mod.provider", uri.getAuthority());
        // Reading back through the resolver checks that the address maps onto the copied file.
        try (InputStream in = host.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(asset, in.readAllBytes());
        }

        // a second tap copies the asset again; with no app to take it, the app toasts
        shadowOf(host.getApplication()).checkActivities(true);
        // No activity is registered for the application/mcaddon view intent, so with checking on
        // the start fails this time.
        click(install, R.id.ButtonCon);
        idle(0);
        assertEquals("Game Mod Installed", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(asset, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void moreAppsOpensTheDeveloperPage() {
        Splashh00 host = host();

        // ButtonCon2 on screen 8 opens the developer page as a view intent.
        click(show(host, 8), R.id.ButtonCon2);

        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Developer", lastViewed(host));
    }
}
