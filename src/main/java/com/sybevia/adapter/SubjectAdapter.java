/*
 * Binds a list of Content items to one of four card layouts chosen by a theme number, on top of
 * NativeAdsAdapter, which receives the same list and an ad layout. The theme decides both which
 * card is inflated and which extra view the bind step fills: an icon, a two-digit counter or an
 * initial letter. Each ViewHolder remembers the position it was last bound at, and a tap passes
 * that position to the OnItemClick given to the constructor.
 */
package com.sybevia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.NativeAdsAdapter;
import com.sybevia.R;
import com.sybevia.model.Content;
import com.sybevia.util.OnItemClick;
import com.sybevia.util.SupportUtil;

import java.util.List;
import java.util.Locale;

public class SubjectAdapter extends NativeAdsAdapter {

    private List<Content> contentList;
    private int theme_type;
    /**
     * Indexed by theme_type - 1, so theme_type must lie between 1 and 4; any other value makes
     * inflation throw ArrayIndexOutOfBoundsException.
     */
    private int[] cardLayout = new int[]{R.layout.card_subject_1, R.layout.card_subject_2, R.layout.card_subject_3, R.layout.card_subject_4};
    private int iconRes;
    OnItemClick onItemClick;

    public SubjectAdapter(List<Content> contentList, int theme_type, OnItemClick onItemClick, int iconRes) {
        super(contentList, R.layout.native_list_ad_app_install, null);

        this.contentList = contentList;
        this.theme_type = theme_type;
        this.iconRes = iconRes;
        this.onItemClick = onItemClick;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTitle, tvCount;
        ImageView ivMain;

        /**
         * Written on every bind, so a recycled holder reports the position it currently shows
         * rather than the one it was created for.
         */
        int position;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.adp_tv_title);
            tvCount = itemView.findViewById(R.id.adp_tv_count);
            ivMain = itemView.findViewById(R.id.adp_iv_main);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            onItemClick.onItemClick(position);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(cardLayout[theme_type - 1], parent, false);

        return new ViewHolder(itemLayoutView);
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SubjectAdapter.ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            viewHolder.position = position;

            if (contentList.size() > 0) {
                Content content = contentList.get(position);
                if (content != null) {
                    if (!SupportUtil.isEmptyOrNull(content.getTitle())) {
                        viewHolder.tvTitle.setText(content.getTitle());
                    }

                    switch (theme_type) {
                        case 1:
                        case 3:
                            // Themes 1 and 3 show the fixed icon from the constructor; the null
                            // checks let card layouts without that view pass through.
                            if (viewHolder.ivMain != null) {
                                viewHolder.ivMain.setBackgroundResource(iconRes);
                            }
                            break;
                        case 2:
                            if (viewHolder.tvCount != null) {
                                // The number comes from the item's own getPosition(), not the
                                // adapter position, shifted to start at one and padded to two
                                // digits: 4 gives "05", 11 gives "12". Locale.ENGLISH keeps the
                                // digits ASCII whatever the device locale.
                                viewHolder.tvCount.setText(String.format(Locale.ENGLISH, "%02d", content.getPosition() + 1));
                            }
                            break;
                        case 4:
                            if (viewHolder.tvCount != null) {
                                // Shows the first character after trimming, so "  Algebra" gives
                                // "A"; the trimmed check skips titles made only of spaces, where
                                // charAt(0) would throw.
                                if (!SupportUtil.isEmptyOrNull(content.getTitle()) && !SupportUtil.isEmptyOrNull(content.getTitle().trim()))
                                    viewHolder.tvCount.setText(content.getTitle().trim().charAt(0) + "");
                            }
                            break;
                    }
                }
            }
        }
    }

}
