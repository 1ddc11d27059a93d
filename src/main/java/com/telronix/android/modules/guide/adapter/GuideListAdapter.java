/*
 * Fills each row of a guide-package list with a cover, title, story count and size, a price badge,
 * an optional author or tag label and a downloaded marker. getView reuses rows through a
 * ViewHolder stored as the view's tag, so each visibility it changes has to be set again on every
 * bind. Cover images share one set of display options built in the constructor. Avatar options are
 * built lazily, the first time a verified author row appears.
 */
package com.telronix.android.modules.guide.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.entity.GuidePackage;
import com.telronix.android.utils.AccountUtils;
import com.telronix.android.utils.DisplayUtils;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.offline.OfflineManager;
import com.beldania.common.ui.MyBaseAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GuideListAdapter extends MyBaseAdapter<GuidePackage> {

    /**
     * Holds whichever holder getView last created or fetched; it is only read within that same
     * call.
     */
    private ViewHolder viewholder;
    private DisplayImageOptions options;
    private DisplayImageOptions avatarOptions;

    public GuideListAdapter(Context c, List<GuidePackage> data) {
        this.context = c;
        this.data = data;
        options = ImageLoaderUtils.createOptions(R.drawable.common_placeholder);
    }

    public class ViewHolder {
        ImageView ivBackCover;
        TextView tvTitleText, tvPackMessage, tvPackType, tvPackTypeVerifiled, tvPackMessageDiscount, tvPackMessageDiscountDefault, tvAuthorMessage;
        LinearLayout llDiscountType, llCloudGuideAuthorMessage;
        ImageView ivAuthorCover;
        ImageView ivDownload;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GuidePackage guidePackage = null;
        // A null entry leaves guidePackage null, so the row is inflated or reused but nothing is
        // bound to it.
        if (data.get(position)!=null){
            guidePackage = data.get(position);
        }
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.guide_item_list, null);

            viewholder.ivBackCover = (ImageView) convertView.findViewById(R.id.iv_back_cover);
            viewholder.tvTitleText = (TextView) convertView.findViewById(R.id.tv_title_text);
            viewholder.tvPackMessage = (TextView) convertView.findViewById(R.id.tv_pack_message);
            viewholder.tvPackType = (TextView) convertView.findViewById(R.id.tv_pack_type);
            viewholder.tvPackMessageDiscount = (TextView) convertView.findViewById(R.id.tv_pack_message_discount);
            viewholder.llDiscountType = (LinearLayout) convertView.findViewById(R.id.ll_discount_type);
            viewholder.tvPackMessageDiscountDefault = (TextView) convertView.findViewById(R.id.tv_pack_message_discount_default);
            viewholder.llCloudGuideAuthorMessage = (LinearLayout) convertView.findViewById(R.id.ll_cloud_guide_author_message);
            viewholder.ivAuthorCover = (ImageView) convertView.findViewById(R.id.iv_author_cover);
            viewholder.tvAuthorMessage = (TextView) convertView.findViewById(R.id.tv_author_message);
            viewholder.tvPackTypeVerifiled = (TextView) convertView.findViewById(R.id.tv_pack_type_verifiled);
            viewholder.ivDownload = (ImageView) convertView.findViewById(R.id.iv_download);

            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }

        if (guidePackage != null) {
            // Both label areas start hidden because a recycled row may still show the previous
            // package's author block or tag.
            viewholder.llCloudGuideAuthorMessage.setVisibility(View.GONE);
            viewholder.tvPackType.setVisibility(View.GONE);
            ImageLoader.getInstance()
                    .displayImage(guidePackage.getCover().getX640(), viewholder.ivBackCover, options);
            viewholder.tvTitleText.setText(guidePackage.getTitle());
            // The message puts the story count before the package size formatted by
            // AccountUtils.showSize.
            viewholder.tvPackMessage.setText(guidePackage.getTotal() + "个故事，共"
                    + AccountUtils.showSize(guidePackage.getSize()));
            //免费
            Log.v("=====getDiscount",""+guidePackage.getDiscount());
            // The discount is a double compared within 0.0001. Near 0 the package counts as free,
            // near 100 as paid, and anything strictly between as a discount.
            if (guidePackage.getDiscount()<0.0001&&guidePackage.getDiscount()>-0.0001){
                String string = "免\n费";
                Log.v("=====getDiscount",""+string);
                // The free case hides both the default badge and the discount layout and only sets
                // the two-line discount text.
                viewholder.tvPackMessageDiscountDefault.setVisibility(View.GONE);
                viewholder.llDiscountType.setVisibility(View.GONE);
                viewholder.tvPackMessageDiscount.setText(string);
            }else if(guidePackage.getDiscount()<100.0001&&guidePackage.getDiscount()>99.9999){ //付费
                String string = "付\n费";
                Log.v("=====getDiscount",""+string);
                // The paid case shows the default badge and writes the same two-line text into
                // both badge views.
                viewholder.tvPackMessageDiscountDefault.setVisibility(View.VISIBLE);
                viewholder.llDiscountType.setVisibility(View.GONE);
                viewholder.tvPackMessageDiscount.setText(string);
                viewholder.tvPackMessageDiscountDefault.setText(string);
            }else if (guidePackage.getDiscount()>0.0001&&guidePackage.getDiscount()<99.9999){  //折扣
                // The discount is shown divided by ten, so 85 becomes "8.5" and 70 becomes "7.0".
                String string = String.valueOf(guidePackage.getDiscount() /10);
                Log.v("=====getDiscount",""+string);
                viewholder.llDiscountType.setVisibility(View.VISIBLE);
                viewholder.tvPackMessageDiscountDefault.setVisibility(View.GONE);
                viewholder.tvPackMessageDiscount.setText(string);
            }
            // The author block appears only when there is an author, that author is verified and
            // the tag type is non-empty. Otherwise a non-empty tag type goes into the plain tag
            // label instead.
            if (guidePackage.author != null
                    && guidePackage.author.getIs_verified()
                    && !guidePackage.getTag_type().isEmpty()) {
                // Avatar options are created once and then shared by every later row.
                if (avatarOptions == null) {
                    avatarOptions = ImageLoaderUtils.createOptions(R.drawable.avatar_default_round,
                            DisplayUtils.dip2px(context, 300));
                }
                viewholder.llCloudGuideAuthorMessage.setVisibility(View.VISIBLE);
                // Without an avatar, any pending load into the reused ImageView is cancelled
                // before the default image is set, so a late download can't replace it.
                if (guidePackage.getAuthor().avatar != null) {
                    ImageLoader.getInstance()
                            .displayImage(guidePackage.getAuthor().avatar.getX160(),
                                    viewholder.ivAuthorCover, avatarOptions);
                } else {
                    ImageLoader.getInstance().cancelDisplayTask(viewholder.ivAuthorCover);
                    viewholder.ivAuthorCover.setImageResource(R.drawable.avatar_default_round);
                }
                String username = guidePackage.getAuthor().getUsername();
                // A username longer than four characters is split across two lines.
                username = getLineMaxfourText(username);
                viewholder.tvAuthorMessage.setText(username);
                viewholder.tvPackTypeVerifiled.setText(guidePackage.getTag_type());
            } else if (!guidePackage.getTag_type().isEmpty()){
                viewholder.tvPackType.setVisibility(View.VISIBLE);
                viewholder.tvPackType.setText(guidePackage.getTag_type());
            }
            // The download marker shows only when OfflineManager reports status 1 for this package
            // id. It is hidden otherwise, so reused rows don't keep it.
            if (guidePackage != null && OfflineManager.getInstance().GetDownStatus(context, guidePackage.getId()) == 1) {
                viewholder.ivDownload.setVisibility(View.VISIBLE);
            } else {
                viewholder.ivDownload.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Inserts a newline after the first four characters when the text is longer than four, so
     * "abcdef" becomes "abcd" with "ef" on the next line; shorter text is returned unchanged.
     */
    private String getLineMaxfourText(String text) {
        if (text.length()>4){
            String addText = "\n";
            String temp= "";
            int tolLength = text.length();
            temp = text.substring(0,4)+addText+text.substring(4,tolLength);
            return temp;
        }else{
            return text;
        }
    }

}
