/*
 * Application subclass that forces AppCompat night mode on for the whole app when the process
 * starts.
 */
package com.garsario.mod;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

public class Splas extends Application {
  @Override
  public void onCreate() {
    super.onCreate();
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
  }
}
