/*
 * Host activity that owns the ad objects and swaps eight fragments in one container. onCreate
 * finds the views, creates and loads an interstitial and a banner, builds each fragment once and
 * queues fragment 1. The container stays hidden behind a loading bar for 4 seconds. Fragments call
 * showFragment with an index from 1 to 8 and read the public interstitialAd field, so that field
 * and currentFragment are state shared across calls.
 */
package com.garsario.mod;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ironsource.mediationsdk.IronSource;
import com.unity3d.mediation.LevelPlayAdSize;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

public class Splashh00 extends AppCompatActivity {

    private ProgressBar loadingBar;
    private LevelPlayBannerAdView bannerAd;

    /**
     * Public because Splashh shows this ad, replaces its listener and reloads it.
     */
    public LevelPlayInterstitialAd interstitialAd;

    private Fragment splashFragment;

    private Fragment fragmentTwo;
    private Fragment fragmentThree;
    private Fragment fragmentFour;
    private Fragment fragmentFive;
    private Fragment downloadFragment;
    private Fragment actFragment;
    private Fragment installFragment;
    private FrameLayout contentFrame;
    private FragmentTransaction fragmentTransaction;
    /**
     * Written at once by showFragment but read by its delayed runnable. Example: showFragment(2)
     * followed by showFragment(3) within 400 ms makes both runnables commit fragmentThree.
     */
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_splashh00);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.hjlkjlgh), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // initViews must run before showContentAfterDelay, which uses both views. initAds must run
        // before fragments exist, so interstitialAd is set before Splashh's Next can be tapped.
        initViews();
        initAds();
        initFragments();
        showContentAfterDelay();
    }

    private void initViews() {
        loadingBar = findViewById(R.id.lkjklhjlhjgkl);
        contentFrame = findViewById(R.id.kjlhjghjhgl);
    }

    private void initAds() {
        interstitialAd = new LevelPlayInterstitialAd(getResources().getString(R.string.how_to_use_of_the_intere));
        interstitialAd.setListener(null);
        // Loading starts here so an ad may be ready by the time Next is tapped in fragment 1.
        interstitialAd.loadAd();

        bannerAd = new LevelPlayBannerAdView(this, getResources().getString(R.string.how_to_use_of_the_banne));
        bannerAd.setAdSize(LevelPlayAdSize.BANNER);
        FrameLayout adContainer = findViewById(R.id.jjgklhk);
        // The banner is added to its container before loading starts.
        adContainer.addView(bannerAd);
        bannerAd.loadAd();
    }

    private void initFragments() {

        // Each fragment is created once and reused, so every switch replaces the container with
        // the same instance.
        splashFragment = new Splashh();

        fragmentTwo = new FragmentLayoutInf2();
        fragmentThree = new FragmentLayoutInf4();
        fragmentFour = new FragmentLayoutInf6();
        fragmentFive = new FragmentLayoutInf8();
        downloadFragment = new FragmentLayoutDow();
        actFragment = new FragmentLayoutAct();
        installFragment = new FragmentLayoutActi();

        showFragment(1);
    }

    private void showContentAfterDelay() {
        loadingBar.setVisibility(View.VISIBLE);
        contentFrame.setVisibility(View.GONE);
        new Handler().postDelayed(() -> {
            loadingBar.setVisibility(View.GONE);
            contentFrame.setVisibility(View.VISIBLE);
        }, 4000);
    }

    public void showFragment(int fragmentIndex) {
        // An index outside 1 to 8 leaves currentFragment unchanged, so the current fragment is
        // committed again.
        switch (fragmentIndex) {
            case 1: currentFragment = splashFragment; break;
            case 2: currentFragment = fragmentTwo; break;
            case 3: currentFragment = fragmentThree; break;
            case 4: currentFragment = fragmentFour; break;
            case 5: currentFragment = fragmentFive; break;
            case 6: currentFragment = downloadFragment; break;
            case 7: currentFragment = actFragment; break;
            case 8: currentFragment = installFragment; break;
        }

        int DELAY_MILLISECONDS = 400;
        new Handler().postDelayed(() -> {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.kjlhjghjhgl, currentFragment);
            // The commit runs 400 ms after the request, possibly after state is saved. This form
            // avoids the exception, but the change may be lost on restore.
            fragmentTransaction.commitAllowingStateLoss();
        }, DELAY_MILLISECONDS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // IronSource is told about each resume and pause of this activity.
        IronSource.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The banner view holds this activity, so it is released with it.
        bannerAd.destroy();
        super.onDestroy();
    }
}
