/*
 * Launches MainActivity and checks its home fragment: the theme value and update action, that ads
 * are on after launch, which category each tile opens, and the store, share and developer actions.
 * setUp asserts that HomeFragment fills the content frame, so every test starts from the same
 * fragment view.
 */
package com.sybevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.midanix.AdsSDK;
import com.sybevia.activity.MainActivity;
import com.sybevia.activity.SubjectActivity;
import com.sybevia.fragment.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends TestSupport {
    private MainActivity activity;
    private View home;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(MainActivity.class);
        // MainActivity puts the fragment in android.R.id.content, so it is found by that id.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(fragment instanceof HomeFragment);
        home = fragment.getView();
    }

    @Test
    public void launcherShowsThemedHomeAndStartsAds() {
        // The ll_update check below relies on this theme value being 1.
        assertEquals(1, activity.getResources().getInteger(R.integer.theme));
        // of the four home layouts, the first and third have an update action
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_update).getVisibility());
        // MainActivity's init has turned ads on.
        assertTrue(AdsSDK.getInstance().isIS_ADS_ENABLED());
    }

    @Test
    public void tilesOpenTheirCategory() {
        // Each row holds the tile's view id, the expected cat_id resource and the expected title
        // string.
        int[][] tiles = {
                {R.id.ll_sample_paper_10, R.integer.sample_paper_10, R.string.text_1},
                {R.id.ll_sample_paper_12, R.integer.sample_paper_12, R.string.text_2},
                {R.id.ll_pre_paper_10, R.integer.pre_paper_10, R.string.text_3},
                {R.id.ll_pre_paper_12, R.integer.pre_paper_12, R.string.text_4}};
        for (int[] tile : tiles) {
            home.findViewById(tile[0]).performClick();
            // Each click must start exactly one activity, which is read back before the next tile
            // is clicked.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(SubjectActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(activity.getResources().getInteger(tile[1]), intent.getIntExtra("cat_id", -1));
            // theme_type carries the same theme value of 1 checked above.
            assertEquals(1, intent.getIntExtra("theme_type", -1));
            assertEquals(activity.getString(tile[2]), intent.getStringExtra("title"));
        }
    }

    @Test
    public void actionsOpenStoreShareAndDeveloperPages() {
        // Rate and update both open the market link for this package.
        String store = "market://details?id=" + activity.getPackageName();
        home.findViewById(R.id.ll_rate).performClick();
        assertEquals(store, shadowOf(activity).getNextStartedActivity().getDataString());
        home.findViewById(R.id.ll_update).performClick();
        assertEquals(store, shadowOf(activity).getNextStartedActivity().getDataString());

        home.findViewById(R.id.ll_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the end of the text is checked, since a message may come before the link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + activity.getPackageName()));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline, the developer page still opens and the no-internet toast also shows.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        home.findViewById(R.id.ll_more_app).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("/store/apps/developer?id="));
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }
}
