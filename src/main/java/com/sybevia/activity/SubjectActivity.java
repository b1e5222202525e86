/*
 * Lists the Content items of one category in a RecyclerView backed by SubjectAdapter. When online
 * it requests the category from the API, caches a non-empty result as JSON in AppPreferences and
 * displays it; when offline it displays that cached JSON instead. Displayed data always passes
 * through fillListWithAds, which rebuilds the shared contentList with ad placeholder entries.
 * Failures show an error view with a retry button, and server errors or failed requests ask
 * AppApplication to fetch a new API host for later calls. Tapping an item opens ContentActivity
 * with that Content.
 */
package com.sybevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.midanix.PageAdsAppCompactActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sybevia.AppApplication;
import com.sybevia.R;
import com.sybevia.adapter.SubjectAdapter;
import com.sybevia.model.Content;
import com.sybevia.util.AppPreferences;
import com.sybevia.util.OnItemClick;
import com.sybevia.util.SupportUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubjectActivity extends PageAdsAppCompactActivity implements OnItemClick, View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Default used when no intent extra is given; this and iconRes are read in initDataFromArgs
     * before initList passes them to the adapter, so that call order in onCreate matters.
     */
    private int themePosition = 1;
    private AppCompatActivity activity;
    private View pbLoader;
    private View llNoData;
    private TextView tvNoData;
    private Button btTryAgain;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The one list shown by the adapter; it is cleared and refilled in place and never reassigned.
     */
    private List<Content> contentList = new ArrayList<>();
    private SubjectAdapter subjectAdapter;
    private int catId;
    private int iconRes;

    /**
     * HTTP status codes treated as server-side failures that trigger a host refresh through
     * invalidateApiUrl.
     */
    private final int NOT_FOUND = 404;
    private final int INTERNAL_SERVER_ERROR = 500;
    private final int BAD_GATEWAY = 502;
    private final int SERVICE_UNAVAILABLE = 503;
    private final int GATEWAY_TIMEOUT = 504;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_subjects);
        activity = this;
        initDataFromArgs();
        initList();
        // Runs after initList because the callbacks use swipeRefreshLayout and the adapter.
        fetchData();

        SupportUtil.initAds(findViewById(R.id.rlBannerAds));
    }

    private void initList() {
        btTryAgain = findViewById(R.id.bt_try);
        btTryAgain.setOnClickListener(this);
        tvNoData = findViewById(R.id.tv_no_data);
        pbLoader = findViewById(R.id.player_progressbar);
        RecyclerView recyclerView = findViewById(R.id.itemsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        subjectAdapter = new SubjectAdapter(contentList, themePosition, this, iconRes);
        recyclerView.setAdapter(subjectAdapter);
        llNoData = findViewById(R.id.ll_no_data);
    }

    private void initDataFromArgs() {
        Intent intent = getIntent();
        if (intent != null) {
            themePosition = intent.getIntExtra("theme_type", 1);
            iconRes = intent.getIntExtra("image", R.drawable.sample_paper_10_1);
            // Defaults to 0 when absent; the same id keys both the API request and the local
            // cache.
            catId = intent.getIntExtra("cat_id", 0);
            String title = intent.getStringExtra("title");
            if (!SupportUtil.isEmptyOrNull(title)) {
                getSupportActionBar().setTitle(title);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        } else {
            SupportUtil.showToastCentre(activity, "Error, Please try later");
            finish();
        }
    }

    private void fetchData() {
        // Offline, only the cached copy for this category is tried and no request is made.
        if (SupportUtil.isNotConnected(activity)) {
            fetchDataFromLocal();
        } else {
            fetchDataFromServer();
        }
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes contentList, which includes the ad placeholders, and the size check
        // ignores positions past its end.
        if (contentList != null && contentList.size() > position) {
            Intent intent = new Intent(activity, ContentActivity.class);
            // ContentActivity reads this back with getSerializableExtra under the same key.
            intent.putExtra("cat_id", contentList.get(position));
            startActivity(intent);
        }
    }

    private void fetchDataFromServer() {

        Call<List<Content>> homeContentsCall = AppApplication.getInstance().getApiEndpointInterface()
                .getContentByCategoryId(catId, 1);
        homeContentsCall.enqueue(new Callback<List<Content>>() {
            public void onResponse(@NonNull Call<List<Content>> call,
                                   @NonNull Response<List<Content>> response) {
                // Any response ends the pull-to-refresh spinner, whatever its status.
                swipeRefreshLayout.setRefreshing(false);
                if (response != null && response.body() != null) {
                    // An empty list shows No Data and leaves the existing cache untouched.
                    if (response.body().size() > 0) {
                        saveDataLocally(response.body());
                        refreshData(response.body());
                    } else {
                        showNoData();
                    }
                } else {
                    showNoData();
                    SupportUtil.showToastCentre(activity, "Error, Please try later");
                    if (response != null) {
                        int code = response.code();
                        // For example, a 503 with no body shows the error and asks for a new host,
                        // while a 401 only shows the error.
                        if (code == INTERNAL_SERVER_ERROR || code == NOT_FOUND || code == BAD_GATEWAY
                                || code == SERVICE_UNAVAILABLE || code == GATEWAY_TIMEOUT)
                            AppApplication.getInstance().invalidateApiUrl(false);
                    }
                }
            }

            public void onFailure(@NonNull Call<List<Content>> call, @NonNull Throwable t) {
                // Any failure, such as a network timeout or a response body that could not be
                // parsed, also requests a new host.
                AppApplication.getInstance().invalidateApiUrl(false);
                swipeRefreshLayout.setRefreshing(false);
                showNoData();
                SupportUtil.showToastCentre(activity, "Error, Please try later");
            }
        });
    }

    private void showNoData() {
        showErrorView("No Data");
    }

    private void showNoInternet() {
        showErrorView("No Internet");
    }

    /**
     * Each view is null-checked, so the error view still works if some layout ids are not found.
     */
    private void showErrorView(String text) {
        showView(llNoData);
        showView(tvNoData);
        if (tvNoData != null)
            tvNoData.setText(text);
        showView(btTryAgain);
        hideView(pbLoader);
    }

    private void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    private void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void fetchDataFromLocal() {
        // Reads the JSON that saveDataLocally stored under this catId.
        String localData = AppPreferences.getHomeData(activity, catId);
        if (!SupportUtil.isEmptyOrNull(localData)) {
            // This local list shadows the field; refreshData copies its items into the field
            // through fillListWithAds.
            List<Content> contentList = null;
            try {
                Gson gson = AppApplication.getInstance().getGson();
                contentList = gson.fromJson(localData, new TypeToken<List<Content>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                // After malformed JSON the list stays null, so the check below calls
                // showNoInternet again.
                showNoInternet();
            }
            if (contentList != null && contentList.size() > 0) {
                refreshData(contentList);
            } else {
                showNoInternet();
            }
        } else {
            showNoInternet();
        }
    }

    private void saveDataLocally(List<Content> responseBody) {
        Gson gson = AppApplication.getInstance().getGson();
        // The whole successful response replaces the cached copy for this category.
        String appData = gson.toJson(responseBody);
        AppPreferences.setHomeData(activity, appData, catId);
    }

    private void refreshData(List<Content> contents) {
        fillListWithAds(contents);
        subjectAdapter.notifyDataSetChanged();
        hideView(llNoData);
    }

    // Inserts native ad placeholders before the items at positions 1 and 9
    private void fillListWithAds(List<Content> contents) {
        // Worked through for four items A, B, C, D: the list becomes A, ad, B, C, D; with ten
        // items there are twelve entries, with placeholders at indexes 1 and 10. A single item
        // gets no placeholder.
        int size = contents.size();
        contentList.clear();
        if (subjectAdapter.getItemCount() > 0)
            subjectAdapter.notifyItemRangeRemoved(0, subjectAdapter.getItemCount());
        for (int i = 0; i < size; i++) {
            if (i == 1 || i == 9) {
                Content content = new Content();
                // The empty Content with model id 1 is the placeholder entry.
                content.setModelId(1);
                contentList.add(content);
            }
            // setPosition records the index in the server list, not counting placeholders.
            contents.get(i).setPosition(i);
            contentList.add(contents.get(i));
        }
    }

    @Override
    public void onClick(View v) {
        // Offline, the retry button only shows a toast and the error view stays.
        if (SupportUtil.isNotConnected(activity)) {
            SupportUtil.showToastInternet(activity);
        } else {
            // Replaces the retry button and message with the loader while the request runs.
            hideView(btTryAgain);
            showView(pbLoader);
            hideView(tvNoData);
            fetchDataFromServer();
        }
    }

    @Override
    public void onRefresh() {
        if (SupportUtil.isNotConnected(activity)) {
            SupportUtil.showToastInternet(activity);
            // No fetch will run to stop the spinner, so it is stopped here.
            swipeRefreshLayout.setRefreshing(false);
        } else {
            fetchDataFromServer();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
