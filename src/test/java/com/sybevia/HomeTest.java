package com.sybevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.midanix.AdsSDK;
import com.sybevia.activity.MainActivity;
import com.sybevia.fragment.HomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void launcherShowsHomeAndStartsAds() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(fragment instanceof HomeFragment);
        assertNotNull(fragment.getView().findViewById(R.id.ll_sample_paper_10));
        assertTrue(AdsSDK.getInstance().isIS_ADS_ENABLED());
    }
}
