/*
 * Drives the paper screen through the real list: openCard builds the sample_paper_12 list, taps a
 * row and launches the activity that tap started, so the tests depend on the data the list
 * fetches. They check the title and HTML body, which optional controls show, link handling in the
 * description WebView, and the menu.
 */
package com.sybevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sybevia.activity.BrowserActivity;
import com.sybevia.activity.ContentActivity;
import com.sybevia.activity.SubjectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Needs the stand-in API server (stubs/server.sh, which the Maven build starts). */
@RunWith(RobolectricTestRunner.class)
public class ContentTest extends TestSupport {
    @Before
    public void setUp() {
        // Runs the app init before every test, as MainActivity does at launch.
        app.init();
    }

    @Test
    public void cardOpensItsPaperWithOnlyTheSetControls() {
        ContentActivity full = openCard(0);
        assertEquals("Sample Paper Class 12", full.getSupportActionBar().getTitle());
        assertEquals("Mathematics Sample Paper 1", ((TextView) full.findViewById(R.id.tvTitle)).getText().toString());
        String html = shadowOf((WebView) full.findViewById(R.id.tvDesc)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<body><p>Mathematics paper for Class 12.</p>"));
        // The first paper has an image, a PDF and two links, so only buttons 1 and 2 show and
        // buttons 3 to 5 are GONE.
        assertVisible(full, true, R.id.ivContentMain, R.id.cvPdfButton, R.id.cvButton1, R.id.cvButton2);
        assertVisible(full, false, R.id.cvButton3, R.id.cvButton4, R.id.cvButton5);
        assertEquals("Marking Scheme", ((TextView) full.findViewById(R.id.tvButton2)).getText().toString());

        // position 1 is an ad row
        ContentActivity plain = openCard(2);
        assertEquals("Science Sample Paper 2", ((TextView) plain.findViewById(R.id.tvTitle)).getText().toString());
        // The paper at position 2 has none of these, so the image, PDF and link buttons are all
        // GONE.
        assertVisible(plain, false, R.id.ivContentMain, R.id.cvPdfButton, R.id.cvButton1, R.id.cvButton2);
    }

    @Test
    public void missingPaperToastsAndCloses() {
        // With no paper extra at all, the screen must show a toast and finish.
        ContentActivity activity = Robolectric.buildActivity(ContentActivity.class).setup().get();
        assertEquals("Error, Please try later", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pdfLinksOpenOutsideAndOthersInTheBrowser() {
        ContentActivity activity = openCard(0);
        WebView description = activity.findViewById(R.id.tvDesc);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Going offline here means the PDF tap still launches a viewer but also shows the
        // no-internet toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // The upper-case extension must still count as a PDF.
        tap(description, "https://www.config-host.example/papers/a.PDF");
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("https://www.config-host.example/papers/a.PDF", viewer.getDataString());
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());

        // Other links open in BrowserActivity, which gets the paper's header as its title and the
        // link as data.
        tap(description, "https://www.config-host.example/papers/a.html");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, browser).setup().get();
        assertEquals("Sample Paper Class 12", page.getSupportActionBar().getTitle());
        // The WebView is the only child of the content frame because BrowserActivity sets it as
        // the content view.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.config-host.example/papers/a.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void menuSharesAppLinkAndUpCloses() {
        ContentActivity activity = openCard(0);
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is just the store link, so the screen shares no message of its own.
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(activity).clickMenuItem(android.R.id.home);
        // Up finishes the screen.
        assertTrue(activity.isFinishing());
    }

    /** Taps a card of the sample paper 12 list and opens the screen it starts. */
    private ContentActivity openCard(int position) {
        // This list makes card 0 the full paper and card 2 the plain one.
        Intent intent = new Intent(app, SubjectActivity.class)
                .putExtra("cat_id", app.getResources().getInteger(R.integer.sample_paper_12));
        SubjectActivity list = Robolectric.buildActivity(SubjectActivity.class, intent).setup().get();
        SubjectListTest.firstCard(list);
        RecyclerView recycler = list.findViewById(R.id.itemsRecyclerView);
        // Robolectric only records started activities, so the Intent is read back and the screen
        // is built by hand.
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent content = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(ContentActivity.class, content).setup().get();
    }

    private static void assertVisible(ContentActivity activity, boolean visible, int... ids) {
        for (int id : ids) {
            assertEquals(visible ? View.VISIBLE : View.GONE, activity.findViewById(id).getVisibility());
        }
    }

    private static void tap(WebView webView, String url) {
        // Calls the WebView client the way a tap on the link would, with a minimal request for a
        // main-frame GET made with a gesture.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return null;
            }
        });
    }
}
