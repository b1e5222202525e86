/*
 * Robolectric tests of where native and banner ads appear and when they are left out. Each test
 * chooses the ad to load with AdLoader.serve before a load runs, then calls settle() so posted
 * loads and binds finish before it asserts. assertShows finds the ad by its view tags and requires
 * its parent to be VISIBLE with the expected headline.
 */
package com.sybevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.midanix.AdsSDK;
import com.midanix.SingleNativeAdapter;
import com.midanix.util.UnifiedNativeAdCache;
import com.sybevia.activity.ContentActivity;
import com.sybevia.activity.MainActivity;
import com.sybevia.activity.SubjectActivity;
import com.sybevia.model.Content;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends TestSupport {

    @Test
    public void homeShowsTheAdOnceCachedAndAtOnceWhenCachedBefore() {
        // The ad is served before launch, so the first home screen's load returns it; the second
        // launch must show it from the cache.
        AdLoader.serve(new UnifiedNativeAd("Learn faster", "Install", false));
        ViewGroup slot = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.rl_native_ads);
        settle();
        assertShows(slot, "Learn faster");

        ViewGroup again = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.rl_native_ads);
        settle();
        assertShows(again, "Learn faster");
    }

    @Test
    public void contentAndListShowTheCachedAdVideoFirst() {
        AdLoader.serve(new UnifiedNativeAd("Plain ad", "Open", false));
        // init turns ads on, which caches the plain ad; the explicit cacheNativeAd afterwards
        // loads the video ad into the other slot.
        app.init();
        settle();
        AdLoader.serve(new UnifiedNativeAd("Video ad", "Watch", true));
        AdsSDK.getInstance().getAdsNative().cacheNativeAd(true);
        settle();

        ViewGroup slot = openContent().findViewById(R.id.rlNativeAd);
        settle();
        // With both slots filled, the video ad is the one shown, both here and in the list below.
        assertShows(slot, "Video ad");
        assertEquals("Watch", ((TextView) slot.findViewWithTag("ad_call_to_action")).getText().toString());

        SubjectActivity list = Robolectric.buildActivity(SubjectActivity.class,
                new Intent().putExtra("cat_id", 1)).setup().get();
        SubjectListTest.firstCard(list);
        settle();
        RecyclerView recycler = list.findViewById(R.id.itemsRecyclerView);
        // Adapter position 1 of this list is the ad row.
        assertShows((ViewGroup) recycler.findViewHolderForAdapterPosition(1).itemView, "Video ad");
    }

    @Test
    public void noAdOrAdsOffLeaveNoAdSpace() {
        // No ad is served in this test, so the cache stays empty and the slot's layout ends up
        // GONE.
        app.init();
        settle();
        ViewGroup slot = openContent().findViewById(R.id.rlNativeAd);
        settle();
        assertEquals(View.GONE, slot.getChildAt(0).getVisibility());

        AdLoader.serve(new UnifiedNativeAd("Ad", "Open", false));
        AdsSDK.getInstance().getAdsNative().cacheNativeAd(true);
        settle();
        // Turning ads off after a successful cache shows that the switch alone hides the native
        // layout and keeps the banner slot empty.
        AdsSDK.getInstance().setIS_ADS_ENABLED(false);
        ContentActivity adsOff = openContent();
        settle();
        assertEquals(View.GONE, ((ViewGroup) adsOff.findViewById(R.id.rlNativeAd)).getChildAt(0).getVisibility());
        assertEquals(0, ((ViewGroup) adsOff.findViewById(R.id.rlBannerAds)).getChildCount());
    }

    @Test
    public void pagesHoldALoadingBanner() {
        app.init();
        // There is no settle() here, so each banner is checked while its first load is still
        // running; the list screen is built without a cat_id.
        ViewGroup content = openContent().findViewById(R.id.rlBannerAds);
        ViewGroup list = Robolectric.buildActivity(SubjectActivity.class).setup().get().findViewById(R.id.rlBannerAds);
        for (ViewGroup banner : Arrays.asList(content, list)) {
            assertTrue(((AdView) banner.getChildAt(0)).isLoading());
        }
    }

    @Test
    public void adRowsAreModelIdOneShowTheAdAndLastRowLoadsMore() {
        Content ad = new Content();
        ad.setModelId(1);
        // The rows are a Content with modelId 0, one with modelId 1, and a String, so anything
        // that is not a modelId 1 model gives a normal row.
        List<Object> rows = Arrays.asList(new Content(), ad, "row");
        int[] loads = {0};
        // Zero layout ids and bare views are enough, since only row types, ad binding and
        // load-more are tested.
        SingleNativeAdapter adapter = new SingleNativeAdapter(rows, 0, 0, () -> loads[0]++) {
            protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int type) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }

            protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }
        };
        assertEquals(SingleNativeAdapter.ITEM_NORMAL, adapter.getItemViewType(0));
        assertEquals(SingleNativeAdapter.ITEM_NATIVE_AD, adapter.getItemViewType(1));
        assertEquals(SingleNativeAdapter.ITEM_NORMAL, adapter.getItemViewType(2));

        AdLoader.serve(new UnifiedNativeAd("Row ad", "Open", false));
        app.init();
        settle();
        FrameLayout parent = new FrameLayout(app);
        RecyclerView.ViewHolder adRow = adapter.onCreateViewHolder(parent, SingleNativeAdapter.ITEM_NATIVE_AD);
        adapter.onBindViewHolder(adRow, 1);
        settle();
        assertShows((ViewGroup) adRow.itemView, "Row ad");
        // Binding the ad row must not ask for more rows.
        assertEquals(0, loads[0]);
        // Binding position 2, the last of three rows, calls onLoadMore once.
        adapter.onBindViewHolder(adapter.onCreateViewHolder(parent, SingleNativeAdapter.ITEM_NORMAL), 2);
        assertEquals(1, loads[0]);
    }

    @Test
    public void cachedAdExpiresAfterAnHour() {
        UnifiedNativeAdCache cache = new UnifiedNativeAdCache();
        // 59 and 61 minutes fall on either side of the one-hour limit.
        cache.setCachedUNATime(System.currentTimeMillis() - Duration.ofMinutes(59).toMillis());
        cache.setCacheVideoUNATime(System.currentTimeMillis() - Duration.ofMinutes(61).toMillis());
        assertTrue(cache.isCachedUNAValid());
        assertFalse(cache.isCachedVideoUNAValid());
    }

    private static ContentActivity openContent() {
        // Builds a paper from JSON with the app's Gson and hands it over as the cat_id extra, so
        // no list screen is needed.
        Content paper = AppApplication.getInstance().getGson().fromJson(
                "{\"header_message\": \"Paper\", \"title\": \"Paper 1\", \"description_mobile\": \"<p>Text</p>\"}",
                Content.class);
        return Robolectric.buildActivity(ContentActivity.class, new Intent().putExtra("cat_id", paper)).setup().get();
    }

    /** Lets posted ad loads and the binds AdsNative delays run. */
    private static void settle() {
        // Anything posted with a delay over 500 ms would not run before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void assertShows(ViewGroup slot, String headline) {
        View ad = slot.findViewWithTag("unifiedNativeAdView");
        assertEquals(View.VISIBLE, ((View) ad.getParent()).getVisibility());
        assertEquals(headline, ((TextView) ad.findViewWithTag("ad_headline")).getText().toString());
    }
}
