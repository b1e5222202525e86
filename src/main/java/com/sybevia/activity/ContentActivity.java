/*
 * Displays a single Content item received through the intent: the header message as the action bar
 * title, the item's title, its mobile description rendered as HTML in a WebView, and an image
 * view, a PDF card and up to five link cards, each shown only when its field has a value. Link
 * taps inside the description never load in place; URLs ending in .pdf go to an ACTION_VIEW intent
 * and others open BrowserActivity. Without a Content extra the activity shows a toast and
 * finishes. Banner and native ad areas are filled after the views are bound.
 */
package com.sybevia.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.midanix.PageAdsAppCompactActivity;
import com.sybevia.R;
import com.sybevia.model.Content;
import com.sybevia.util.SupportUtil;

public class ContentActivity extends PageAdsAppCompactActivity {

    String TAG = "ContentActivity";
    private ImageView ivContentMain;
    private TextView tvTitle;
    private WebView tvDesc;
    RelativeLayout rlNativeAd;

    CardView cvPdfButton;
    CardView cvButton1;
    CardView cvButton2;
    CardView cvButton3;
    CardView cvButton4;
    CardView cvButton5;

    TextView tvButton1;
    TextView tvButton2;
    TextView tvButton3;
    TextView tvButton4;
    TextView tvButton5;

    /**
     * Set from the header message in setDataToViews before the WebView is loaded, and passed as
     * the title to BrowserActivity when a link is tapped.
     */
    String headerTitle;
    String mainTitle;
    String mainDescription;

    int categoryId;
    int contentId;
    Content boardContent;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initLayouts, which looks up every view by id.
        setContentView(R.layout.activity_content);

        activity = this;
        initLayouts();

        SupportUtil.initAds(findViewById(R.id.rlBannerAds));
        SupportUtil.loadNativeAd(rlNativeAd, true, R.layout.native_list_ad_app_install);
    }

    private void initLayouts() {
        // The instanceof test also rejects a missing or differently typed extra, leaving
        // boardContent null so the activity closes below.
        if (getIntent().hasExtra("cat_id") && getIntent().getSerializableExtra("cat_id") instanceof Content) {
            boardContent = (Content) getIntent().getSerializableExtra("cat_id");
        }
        rlNativeAd = findViewById(R.id.rlNativeAd);
        ivContentMain = findViewById(R.id.ivContentMain);
        tvTitle = findViewById(R.id.tvTitle);
        tvDesc = findViewById(R.id.tvDesc);
        cvPdfButton = findViewById(R.id.cvPdfButton);
        cvButton1 = findViewById(R.id.cvButton1);
        cvButton2 = findViewById(R.id.cvButton2);
        cvButton3 = findViewById(R.id.cvButton3);
        cvButton4 = findViewById(R.id.cvButton4);
        cvButton5 = findViewById(R.id.cvButton5);
        tvButton1 = findViewById(R.id.tvButton1);
        tvButton2 = findViewById(R.id.tvButton2);
        tvButton3 = findViewById(R.id.tvButton3);
        tvButton4 = findViewById(R.id.tvButton4);
        tvButton5 = findViewById(R.id.tvButton5);
        // Views are bound first because setDataToViews writes to them.
        if (boardContent != null) {
            setDataToViews();
        } else {
            SupportUtil.showToastCentre(this, "Error, Please try later");
            // finish() does not end onCreate; the action bar setup below and the ad setup in
            // onCreate still run.
            finish();
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setDataWebView(String data) {
        // The client is installed before the HTML is loaded, so every link tap in the description
        // goes through it.
        tvDesc.setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    // When offline a toast is shown, but the link is still opened.
                    if (SupportUtil.isNotConnected(activity))
                        SupportUtil.showToastInternet(activity);

                    // For example, a URL ending in .PDF lowercases to .pdf and goes to openPDF,
                    // while one ending in .pdf?x=1 goes to BrowserActivity.
                    if (isUrlNotPdfType(url))
                        openUrl(url, headerTitle);
                    else
                        openPDF(url);
                }
                // Returning true stops the WebView from navigating away from the description
                // itself.
                return true;
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                super.shouldOverrideUrlLoading(view, request);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (SupportUtil.isNotConnected(activity))
                        SupportUtil.showToastInternet(activity);

                    if (isUrlNotPdfType(request.getUrl().toString()))
                        openUrl(request.getUrl().toString(), headerTitle);
                    else
                        openPDF(request.getUrl().toString());
                }
                return true;
            }

        });

        String htmlContent = htmlData(data);
        // A null base URL is used, and the explicit UTF-8 matches the charset declared in
        // htmlData's meta tag.
        tvDesc.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
    }

    private boolean isUrlNotPdfType(String url) {
        return !url.toLowerCase().endsWith(".pdf");
    }

    private void openPDF(String url) {
        // The URL is handed to whichever installed app handles ACTION_VIEW for it, rather than
        // shown in this app.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i);
    }

    private void openUrl(String url, String title) {
        // The title goes out under both title and _Click_Article; type is always true.
        Intent intent = new Intent(this, BrowserActivity.class);
        intent.putExtra("data", url);
        intent.putExtra("title", title);
        intent.putExtra("type", true);
        intent.putExtra("_Click_Article", title);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.share_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_share:
                SupportUtil.share("", this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setDataToViews() {
        // The else branch only runs if this is called with no Content, since initLayouts calls it
        // only when one exists.
        if (boardContent != null) {
            headerTitle = boardContent.getHeader_message();
            mainTitle = boardContent.getTitle();
            mainDescription = boardContent.getDescription_mobile();

            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(headerTitle);
            }

            // The action bar shows headerTitle; the title view shows the paper's own title.
            tvTitle.setText(mainTitle);
            setDataWebView(mainDescription);

            // Only the visibility of the image view depends on the image field; no image is loaded
            // into it here.
            if (boardContent.getImage() != null && !boardContent.getImage().equalsIgnoreCase("")) {
                ivContentMain.setVisibility(View.VISIBLE);
            } else {
                ivContentMain.setVisibility(View.GONE);
            }

            // GONE, unlike INVISIBLE, removes the card from the layout, so an absent PDF or link
            // button leaves no gap.
            if (!SupportUtil.isEmptyOrNull(boardContent.getPdf())) {
                cvPdfButton.setVisibility(View.VISIBLE);
            } else {
                cvPdfButton.setVisibility(View.GONE);
            }

            // Each of the five link buttons follows the same rule: shown and labelled with its
            // link text when present, hidden otherwise.
            if (!SupportUtil.isEmptyOrNull(boardContent.getLink_text1())) {
                cvButton1.setVisibility(View.VISIBLE);
                tvButton1.setText(boardContent.getLink_text1());
            } else {
                cvButton1.setVisibility(View.GONE);
            }

            if (!SupportUtil.isEmptyOrNull(boardContent.getLink_text2())) {
                cvButton2.setVisibility(View.VISIBLE);
                tvButton2.setText(boardContent.getLink_text2());
            } else {
                cvButton2.setVisibility(View.GONE);
            }

            if (!SupportUtil.isEmptyOrNull(boardContent.getLink_text3())) {
                cvButton3.setVisibility(View.VISIBLE);
                tvButton3.setText(boardContent.getLink_text3());
            } else {
                cvButton3.setVisibility(View.GONE);
            }

            if (!SupportUtil.isEmptyOrNull(boardContent.getLink_text4())) {
                cvButton4.setVisibility(View.VISIBLE);
                tvButton4.setText(boardContent.getLink_text4());
            } else {
                cvButton4.setVisibility(View.GONE);
            }

            if (!SupportUtil.isEmptyOrNull(boardContent.getLink_text5())) {
                cvButton5.setVisibility(View.VISIBLE);
                tvButton5.setText(boardContent.getLink_text5());
            } else {
                cvButton5.setVisibility(View.GONE);
            }

        } else {
            SupportUtil.showToastCentre(this, "Content not found, Please refresh.");
        }
    }


    /**
     * Wraps desc, inserted unchanged, in an HTML page whose CSS uses the bundled desc.TTF asset
     * font, justified black text on white, images never wider than the page, a green first table
     * row with white text, shaded even rows and padded cells. It is static, so it needs no
     * activity; a null desc becomes the text null through string concatenation.
     */
    public static String htmlData(String desc) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
                "<html>" +
                "<head>" +
                "<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />" +
                "<style type=\"text/css\">" +
                "@font-face {\n" +
                "    font-family: MyFont;\n" +
                "    src: url(\"file:///android_asset/fonts/desc.TTF\")" +
                "}" +
                "body{" +
                "color:#000000; " +
                "background-color:#FFFFFF ;" +
                "font-family: MyFont;\n" +
                "    font-size: medium;\n" +
                "    text-align: justify;" +
                "}" +
                "img{" +
                "display: inline;" +
                "height: auto;" +
                "max-width: 100%;" +
                "}" +
                "tr:nth-child(even) {" +
                "background-color: #f2f2f2;" +
                "}\n" +
                "        tr:nth-child(1) {" +
                "background: #27ae60;" +
                "color: #ffffff;" +
                "}\n" +
                "        td {" +
                "padding: 6px 12px;" +
                "}" +
                "</style>" +
                "<head>" +
                "<body>" + desc + "</body>" +
                "</html>";
    }

}
