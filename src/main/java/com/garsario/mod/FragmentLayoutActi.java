/*
 * Hands a bundled add-on archive to another app and links to a Play Store developer page, inside
 * the Splashh00 activity. A tap on the add-on button first runs prepareDirectory, which empties or
 * creates a cache subfolder and deletes the old copy in the files folder. A posted task then
 * copies the asset into the files folder with copyStream, copies that file into the cache
 * subfolder with copyFile, and opens it through a FileProvider URI with an ACTION_VIEW intent.
 * Back presses lead to fragment 7.
 */
package com.garsario.mod;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.Objects;

public class FragmentLayoutActi extends Fragment{

    private Splashh00 activity;
    private View rootView;
    private Button mcaddonButton;
    private Button storeButton;

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.acti, container, false);

        activity = (Splashh00) getActivity();

        mcaddonButton = rootView.findViewById(R.id.ButtonCon);
        storeButton = rootView.findViewById(R.id.ButtonCon2);

        mcaddonButton.setOnClickListener(v -> {
            // Working folder inside the app cache; the archive handed out is always taken from
            // here.
            File cacheDir = new File(activity.getCacheDir(),"modmcpe");

            prepareDirectory(cacheDir);

            // Posted to the current thread's queue, so the copy and the intent run after this
            // click handler returns, still on the main thread.
            new Handler().post(() -> {
                File mfile = new File(cacheDir + "/modmcpe.mcaddon");

                // prepareDirectory has just emptied this folder, so this branch runs on each click
                // unless a delete failed.
                if (!mfile.exists()) {
                    // The asset name is taken from this file, and openFileOutput writes into the
                    // files folder under that same name, so the asset copy lands at exactly this
                    // path.
                    File temp = new File(activity.getFilesDir(), "modmcpe.mcaddon");

                    AssetManager assetManager = activity.getAssets();
                    try {
                        InputStream in = assetManager.open(temp.getName());
                        OutputStream out = activity.openFileOutput(temp.getName(), Context.MODE_PRIVATE);
                        copyStream(in, out);
                        in.close();
                        out.flush();
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mfile = new File(cacheDir + "/" + temp.getName());
                    try {
                        copyFile(temp, mfile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (mfile.exists()) {
                    // The authority is the package name plus ".provider";
                    // FileProvider.getUriForFile throws IllegalArgumentException unless a provider
                    // with that authority covers the cache path. The read flag lets the receiving
                    // app open the content URI.
                    Intent intent = new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider",
                                    mfile), "application/mcaddon")
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        // Any exception from startActivity, such as no app taking this MIME type,
                        // is caught and a long toast shown in place of the launch.
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(activity, "Game Mod Installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        });

        storeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the developer page in whichever app handles this web address.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer"));
                startActivity(intent);
            }
        });

        onBack();

        return rootView;
    }

    /**
     * Gets the cache subfolder ready for a fresh copy: if it exists, each entry in it is deleted
     * along with the files-folder copy, and no mkdirs runs; otherwise the folder is created.
     */
    private void prepareDirectory(File cacheDir) {
        if (cacheDir.exists()) {
            // requireNonNull throws NullPointerException when list() returns null, which happens
            // when the path is not a directory or cannot be read.
            if (Objects.requireNonNull(cacheDir.list()).length > 0) {
                String[] entries = cacheDir.list();
                for ( int i=0; i < entries.length; i++) {
                    File x=new File(cacheDir,entries[i]);

                    x.delete();

                }
            }
            File mfile = new File(activity.getFilesDir(), "modmcpe.mcaddon");
            if (mfile.exists()) {
                mfile.delete();
            }
            return;
        }
        cacheDir.mkdirs();
    }

    /**
     * While this view is alive, back presses go to showFragment(7) in place of the default
     * handling.
     */
    public void onBack() {
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                activity.showFragment(7);
            }
        };
        activity.getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);
    }
    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the bytes read; a 2500-byte
     * stream goes out as 1024, 1024 and 452. Neither stream is closed here, the caller closes
     * both.
     */
    private void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
    /**
     * Creating the output stream first creates or truncates dst, then a single transferTo call
     * moves src from position 0 for its full size.
     */
    public void copyFile(File src, File dst) throws IOException {
        FileOutputStream outStream = new FileOutputStream(dst);
        FileInputStream inStream = new FileInputStream(src);
        FileChannel outChannel = outStream.getChannel();
        FileChannel inChannel = inStream.getChannel();
        inChannel.transferTo(0, inChannel.size(), outChannel);
        inStream.close();
        outStream.close();
    }

}
