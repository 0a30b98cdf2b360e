/*
 * Activity that asks for the user's age in a dialog before starting the ad SDK. Tapping Next sets
 * child-directed metadata for the ad networks from the chosen age, then initialises LevelPlay.
 * When init succeeds or fails, it opens Splashh00 and finishes itself. Back ends the process, and
 * resume and pause are forwarded to IronSource.
 */
package com.garsario.mod;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.ProgressBar;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.text.HtmlCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.ironsource.mediationsdk.IronSource;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;

public class Splashh0 extends AppCompatActivity {

    private ProgressBar loadingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.splashh0);
        // Under edge-to-edge, the root is padded by the system bar insets so content is not drawn
        // beneath them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.jhlhjkghk), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        loadingBar = findViewById(R.id.lkjklhjlhjgkl);
        // Stays hidden until the user confirms an age, then shows while LevelPlay initialises.
        loadingBar.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ldldjsga);
        // A null root is passed because the dialog supplies the parent when setView is called.
        View dialogView = getLayoutInflater().inflate(R.layout.lskjhgfggf, null);

        NumberPicker numberPicker = dialogView.findViewById(R.id.lkalkggfsd);
        // Ages range from 3 to 100 and start at 19. Wrapping lets a scroll past 100 continue at 3.
        numberPicker.setMinValue(3);
        numberPicker.setMaxValue(100);
        numberPicker.setValue(19);
        numberPicker.setWrapSelectorWheel(true);
        // Back presses and outside taps do not dismiss the dialog, so Next is the only way
        // forward.
        builder.setCancelable(false);

        builder.setView(dialogView)
                .setPositiveButton(
                        HtmlCompat.fromHtml("<font color='#6CB11D'>Next</font>", HtmlCompat.FROM_HTML_MODE_LEGACY),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                loadingBar.setVisibility(View.VISIBLE);
                                int selectedAge = numberPicker.getValue();
                                String coppaValue;

                                // Users under 18 are flagged as child-directed for the ad networks
                                if (selectedAge >= 18) {
                                    IronSource.setMetaData("is_child_directed", "false");
                                    IronSource.setMetaData("Vungle_coppa", "false");
                                    coppaValue = "false";
                                }
                                else {
                                    IronSource.setMetaData("is_child_directed", "true");
                                    IronSource.setMetaData("Vungle_coppa", "true");
                                    coppaValue = "true";
                                }

                                // Set once after the branch, using whichever value the branch
                                // chose.
                                IronSource.setMetaData("Mintegral_COPPA", coppaValue);

                                // The LevelPlay app key is read from a string resource.
                                LevelPlayInitRequest initRequest = new LevelPlayInitRequest.Builder(getResources().getString(R.string.title_of_the_open)).build();
                                LevelPlayInitListener initListener = new LevelPlayInitListener() {

                                    @Override
                                    public void onInitSuccess(LevelPlayConfiguration configuration) {
                                        startActivity(new Intent(Splashh0.this, Splashh00.class));
                                        finish();
                                    }

                                    @Override
                                    public void onInitFailed(LevelPlayInitError error) {
                                        // Failure takes the same path as success, so the user is
                                        // never left on this screen.
                                        startActivity(new Intent(Splashh0.this, Splashh00.class));
                                        finish();
                                    }
                                };
                                // All metadata above is set before this call.
                                LevelPlay.init(Splashh0.this, initRequest, initListener);
                            }

                        });

        AlertDialog dialog = builder.create();
        dialog.show();
        onBack();
    }

    public void onBack() {
        // Added without a lifecycle owner, so the callback stays registered for this activity's
        // lifetime. Back exits the process instead of finishing the activity.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                System.exit(0);
            }
        });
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
}
