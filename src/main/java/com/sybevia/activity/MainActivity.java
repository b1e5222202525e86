/*
 * Runs the app-wide init before any fragment exists, then adds HomeFragment only on first
 * creation; after a restore the fragment manager brings back the existing fragment itself.
 */
package com.sybevia.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sybevia.AppApplication;
import com.sybevia.fragment.HomeFragment;

/**
 * Launcher: sets the ads going and shows the home screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppApplication.getInstance().init();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new HomeFragment())
                    .commit();
        }
    }
}
