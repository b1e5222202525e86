package com.midanix;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's pages that show ads.
 */
public class PageAdsAppCompactActivity extends AppCompatActivity {
}
