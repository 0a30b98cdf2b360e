/*
 * Gives the tests one way to start activities, switch and find screens, tap views, move the paused
 * main looper's clock and read back what the app did. Every screen lookup goes through the
 * fragment in kjlhjghjhgl. The helpers that show a screen idle 400 ms so its delayed commit has
 * run first. Ad SDK activity is read from the API calls the SDK logs under one tag.
 */
package com.garsario.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** Drives the app as its host does: Robolectric's main looper is paused, so tests idle it. */
final class TestSupport {
    private TestSupport() {}

    /** Starts the activity that the launcher intent resolves to. */
    static AppCompatActivity launch() throws Exception {
        // Limiting the intent to the app's own package keeps resolution to this app's launcher
        // activity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        // The resolved class is loaded by name and narrowed; asSubclass throws if the launcher
        // activity is not an AppCompatActivity.
        Class<?> type = Class.forName(info.activityInfo.name);
        return Robolectric.buildActivity(type.asSubclass(AppCompatActivity.class), launcher).setup().get();
    }

    /** Splashh00 with screen 1 committed. */
    static Splashh00 host() {
        Splashh00 host = Robolectric.buildActivity(Splashh00.class).setup().get();
        // 400 ms is the delay before screen 1 is committed.
        idle(400);
        return host;
    }

    /** Switches to screen n as the screens do, and lets the delayed commit run. */
    static Fragment show(Splashh00 host, int n) {
        // showFragment(n) only schedules the switch, so the looper is idled before the fragment is
        // looked up.
        host.showFragment(n);
        idle(400);
        return screen(host);
    }

    static Fragment screen(Splashh00 host) {
        // Returns null while no fragment has been committed to kjlhjghjhgl.
        return host.getSupportFragmentManager().findFragmentById(R.id.kjlhjghjhgl);
    }

    static void click(Fragment screen, int id) {
        // The id is looked up inside the current fragment's view; requireView throws if the
        // fragment has no view.
        screen.requireView().findViewById(id).performClick();
    }

    static void idle(long millis) {
        // idleFor moves the paused looper's clock forward and runs every task that falls due
        // within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds: the ad SDK answers from another thread. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds of about 100 ms each, roughly 30 s in all; each round runs queued
        // main-thread work, then sleeps so the SDK thread can post its answer.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        // The condition is checked once more after the loop, so success on the last round still
        // passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The app's calls into the ad SDK, as the SDK logs each of its API calls. */
    static List<String> sdkCalls() {
        return ShadowLog.getLogsForTag("LevelPlaySDK: API").stream().map(item -> item.msg)
                .collect(Collectors.toList());
    }

    static long interstitialLoads() {
        // Each logged line ending in the interstitial loadAd call counts as one load, including
        // the one the host makes at start.
        return sdkCalls().stream().filter(call -> call.endsWith("LevelPlayInterstitialAd.loadAd()")).count();
    }

    /** The ACTION_VIEW address that the activity started last. */
    static String lastViewed(AppCompatActivity activity) {
        // getNextStartedActivity takes the intent off the queue, so the same intent is never read
        // twice.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }
}
