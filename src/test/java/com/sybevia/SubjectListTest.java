/*
 * Opens SubjectActivity with the same intent extras the app uses, a category id and a theme, and
 * waits for the server's answers. It checks the built rows, the stored copy of the list, the
 * offline fallback and the error paths that resolve the API host again. Each test starts from
 * app.init(), and TestSupport.reset clears the static preferences and Retrofit afterwards. Tests
 * therefore share only the server's data files, and anything a test reads from AppPreferences was
 * written during that same test.
 */
package com.sybevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.midanix.SingleNativeAdapter;
import com.sybevia.activity.SubjectActivity;
import com.sybevia.retrofit.RetrofitServiceGenerator;
import com.sybevia.util.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Needs the stand-in API server (stubs/server.sh, which the Maven build starts). */
@RunWith(RobolectricTestRunner.class)
public class SubjectListTest extends TestSupport {
    /**
     * The base URL the app should store after resolving its host again; tests wait for
     * AppPreferences to hold exactly this value as proof that the re-resolution finished.
     */
    private static final String APP_HOST = "https://www.config-host.example/app/";

    @Before
    public void setUp() {
        // JUnit runs the previous test's @After reset before this, so init works on preferences
        // and Retrofit that have just been cleared.
        app.init();
    }

    @Test
    public void listsCategoryPapersWithAdRowsAndStoresThem() {
        SubjectActivity activity = open(R.integer.sample_paper_10, 1);
        RecyclerView list = activity.findViewById(R.id.itemsRecyclerView);
        // The fetch answers on another thread; await keeps idling the main looper until the rows
        // have been handed to the adapter.
        TestSupport.await(() -> list.getAdapter().getItemCount() > 0);

        // Thirteen rows with ad rows at positions 1 and 10 leave 11 paper rows. No test here calls
        // AdLoader.serve, so every ad load ends in no fill, yet the ad rows are still placed.
        assertEquals(13, list.getAdapter().getItemCount());
        for (int position = 0; position < 13; position++) {
            boolean adRow = position == 1 || position == 10;
            assertEquals(adRow ? SingleNativeAdapter.ITEM_NATIVE_AD : SingleNativeAdapter.ITEM_NORMAL,
                    list.getAdapter().getItemViewType(position));
        }
        assertEquals(View.GONE, activity.findViewById(R.id.ll_no_data).getVisibility());
        // The second argument picks a stored slot: this open wrote slot 1, and slot 2, never
        // written, reads back as an empty string.
        assertTrue(AppPreferences.getHomeData(app, 1).contains("Mathematics Sample Paper 1"));
        assertEquals("", AppPreferences.getHomeData(app, 2));
    }

    @Test
    public void cardsFollowTheTheme() {
        // Indexed by theme - 1. Themes 2 and 4 expect a count view showing "01" and "M". Themes 1
        // and 3 (null) expect a card with no count view at all, and an image with a background
        // instead.
        String[] firstCount = {null, "01", null, "M"};
        for (int theme = 1; theme <= 4; theme++) {
            SubjectActivity activity = open(R.integer.sample_paper_12, theme);
            View card = firstCard(activity);
            assertEquals("Mathematics Sample Paper 1", text(card, R.id.adp_tv_title));
            if (firstCount[theme - 1] == null) {
                assertNotNull(card.findViewById(R.id.adp_iv_main).getBackground());
                // findViewById gives null because the card layout for these themes has no count
                // view.
                assertEquals(null, card.findViewById(R.id.adp_tv_count));
            } else {
                assertEquals(firstCount[theme - 1], text(card, R.id.adp_tv_count));
            }
        }
    }

    @Test
    public void offlineShowsStoredListOrNoInternet() {
        // This first open runs while online and stores the list; firstCard waits until it has been
        // bound.
        firstCard(open(R.integer.pre_paper_10, 1));
        goOffline();

        // Same category again, now offline: the list comes from what the first open stored.
        View card = firstCard(open(R.integer.pre_paper_10, 1));
        assertEquals("Mathematics Previous Paper 1", text(card, R.id.adp_tv_title));

        // This category was never opened in this test, so nothing is stored and the screen says
        // so.
        SubjectActivity nothingStored = open(R.integer.sample_paper_12, 1);
        assertEquals("No Internet", text(nothingStored, R.id.tv_no_data));
    }

    @Test
    public void emptyAnswerShowsNoDataAndKeepsTheHost() {
        // The server has an empty list for this category.
        SubjectActivity activity = open(R.integer.pre_paper_12, 1);
        TestSupport.await(() -> activity.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals("No Data", text(activity, R.id.tv_no_data));
        // A successful but empty answer leaves the stored base URL empty, so the host is not
        // resolved again, unlike the 404 and transport-failure cases below.
        assertEquals("", AppPreferences.getBaseUrl(app));
    }

    @Test
    public void notFoundShowsErrorAndReResolvesHost() {
        // The server has no data file for category 99 and answers 404.
        SubjectActivity activity = openCategory(99, 1);
        TestSupport.await(() -> APP_HOST.equals(AppPreferences.getBaseUrl(app)));
        assertEquals("No Data", text(activity, R.id.tv_no_data));
        assertEquals("Error, Please try later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void transportFailureShowsErrorAndReResolvesHost() {
        // Order matters: the unreachable host is stored before the next two calls, so both of them
        // see it; the fetch then fails at the transport level.
        AppPreferences.setBaseUrl(app, "https://www.unreachable.example/");
        RetrofitServiceGenerator.changeApiBaseUrl();
        app.onCreate();

        SubjectActivity activity = open(R.integer.sample_paper_10, 1);
        TestSupport.await(() -> APP_HOST.equals(AppPreferences.getBaseUrl(app)));
        assertEquals("No Data", text(activity, R.id.tv_no_data));
        assertEquals("Error, Please try later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reResolvedHostServesTheNextFetch() {
        // Starts re-resolving the host; await runs the looper until the config answer has been
        // stored.
        app.invalidateApiUrl(false);
        TestSupport.await(() -> APP_HOST.equals(AppPreferences.getBaseUrl(app)));

        // Retrofit's Call.request() builds the HTTP request without sending it, so its URL shows
        // which base the next fetch would use.
        assertTrue(app.getApiEndpointInterface().getContentByCategoryId(1, 1).request().url().toString()
                .startsWith(APP_HOST));
        firstCard(open(R.integer.sample_paper_10, 1));
    }

    @Test
    public void tryAgainAndRefreshFetchOnlyOnline() {
        SubjectActivity activity = open(R.integer.pre_paper_12, 1);
        View noData = activity.findViewById(R.id.tv_no_data);
        TestSupport.await(() -> noData.getVisibility() == View.VISIBLE);

        // Try again hides the no-data view at once, before the new answer arrives; the answer is
        // empty again, so the view comes back.
        activity.findViewById(R.id.bt_try).performClick();
        assertEquals(View.GONE, noData.getVisibility());
        TestSupport.await(() -> noData.getVisibility() == View.VISIBLE);

        goOffline();
        // Offline, no fetch starts: only the toast appears and the button stays visible.
        activity.findViewById(R.id.bt_try).performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bt_try).getVisibility());

        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipeRefreshLayout);
        // The spinner is set by hand, so the assertion shows that onRefresh clears it even though
        // no fetch starts while offline.
        refresh.setRefreshing(true);
        activity.onRefresh();
        assertFalse(refresh.isRefreshing());
    }

    private SubjectActivity open(int categoryRes, int theme) {
        return openCategory(app.getResources().getInteger(categoryRes), theme);
    }

    /** The intent HomeFragment starts the list with. */
    private SubjectActivity openCategory(int catId, int theme) {
        Intent intent = new Intent(app, SubjectActivity.class)
                .putExtra("cat_id", catId)
                .putExtra("theme_type", theme)
                .putExtra("title", "Papers");
        // setup() takes the activity through create, start, resume and visible, so the fetch has
        // already started when this returns.
        return Robolectric.buildActivity(SubjectActivity.class, intent).setup().get();
    }

    static View firstCard(SubjectActivity activity) {
        RecyclerView list = activity.findViewById(R.id.itemsRecyclerView);
        // A view holder for position 0 exists only after the data is bound and the list has been
        // laid out.
        TestSupport.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how Robolectric's ConnectivityManager reports no connection to
        // the app.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    private static String text(Object parent, int id) {
        // parent must be a View or a SubjectActivity; anything else throws ClassCastException, as
        // does an id whose view is not a TextView.
        View view = parent instanceof View ? ((View) parent).findViewById(id) : ((SubjectActivity) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
