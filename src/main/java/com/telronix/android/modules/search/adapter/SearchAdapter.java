/*
 * Feeds a ListView of mixed search results from one flat list of objects. User, Person, Scenic,
 * GuidePackage and Voice entries become result rows, while Integer markers become section headers
 * (values 5 to 9) or "more" footers (values 10 to 13). getItemViewType maps each object to one of
 * the view-type constants at the end of the class. getView switches on that type to inflate or
 * reuse a layout with its holder, fill it, and attach a click that navigates through SkipUtils.
 * Image options are built lazily on the first bind of each row type and then reused; the keyword
 * from setKeyWord is read only when a footer is tapped.
 */
package com.telronix.android.modules.search.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.entity.GuidePackage;
import com.telronix.android.entity.Person;
import com.telronix.android.entity.Scenic;
import com.telronix.android.entity.User;
import com.telronix.android.entity.Voice;
import com.telronix.android.modules.search.subssearch.SubSearchActivity;
import com.telronix.android.utils.DisplayUtils;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.SkipUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Replaced in the constructor by the caller's list itself, so the caller owns the contents and
     * the adapter reads them on every call.
     */
    private List<Object> data = new ArrayList<>();
    /**
     * Each stays null until the first row of its type is bound in getView, then is reused for
     * every later row of that type.
     */
    private DisplayImageOptions scenicOptions,guideOptions,
            voiceOptions, personOptions, avatarOptions;

    /**
     * Starts empty and is read inside the footer click listener, so the value current at tap time
     * is what gets sent, not the value at bind time.
     */
    private String keyWord = "";

    public SearchAdapter(Context mContext, List<Object> data) {
        this.mContext = mContext;
        this.data = data;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public int getItemViewType(int position) {
        // Checks the item's class in a fixed order; for example a User gives USER (0), the Integer
        // 7 goes through headerOrFooter and gives HEADER (14), and any other object, including
        // null, gives ERR_CODE.
        return getItem(position) instanceof User ? USER
                : getItem(position) instanceof Person ? PERSON
                : getItem(position) instanceof Scenic ? SCENIC
                : getItem(position) instanceof GuidePackage ? GUIDE
                : getItem(position) instanceof Voice ? VOICE
                : getItem(position) instanceof Integer ? headerOrFooter(((Integer) getItem(position)).intValue())
                : ERR_CODE;
    }

    /**
     * Classifies an Integer marker by range: 7 lies in 5..9 and gives HEADER, 12 lies in 10..13
     * and gives FOOTER, and 4 or 14 give ERR_CODE.
     */
    private int headerOrFooter(int i) {
        return i >= HEADER_USER && i <= HEADER_VOICE ? HEADER
                : i >= FOOTER_USER && i <= FOOTER_GUIDE ? FOOTER
                : ERR_CODE;
    }

    @Override
    public int getViewTypeCount() {
        // ListView expects every recyclable type value to lie in 0..count-1, and the largest value
        // used is FOOTER (15), so the count must be 16 even though only seven types are actually
        // produced.
        return TYPE_COUNT;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers and footers cannot be selected as list items; a footer reacts only through the
        // listener set on its tvMore text.
        return getItemViewType(position) == HEADER
                || getItemViewType(position) == FOOTER ? false : super.isEnabled(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when the list contents shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null entry gets a freshly inflated platform row each time and skips the type switch
        // entirely.
        if (getItem(position) == null) return getNullView();
        // Because each type has its own value, a recycled convertView handed in here always came
        // from the same case, which is what makes the getTag casts below hold.
        switch (getItemViewType(position)) {
            case USER:
                ViewHolderUser viewHolderUser;
                if (convertView == null) {
                    viewHolderUser = new ViewHolderUser();
                    // Inflated without a parent, so the layout root's own layout parameters are
                    // not applied; the holder is stored as the tag for later reuse.
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_user, null);
                    viewHolderUser.ivUserAvatar = (ImageView) convertView.findViewById(R.id.iv_user_avatar);
                    viewHolderUser.tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
                    viewHolderUser.ivVerified = (ImageView) convertView.findViewById(R.id.iv_verified);
                    viewHolderUser.rlUser = (RelativeLayout) convertView.findViewById(R.id.rl_user);
                    convertView.setTag(viewHolderUser);
                } else {
                    viewHolderUser = (ViewHolderUser) convertView.getTag();
                }
                // The second argument comes from DisplayUtils.dip2px for 300 dp and is passed
                // through to ImageLoaderUtils unchanged.
                if (avatarOptions == null)
                    avatarOptions = ImageLoaderUtils.createOptionsDeaful(R.drawable.author_default, DisplayUtils.dip2px(mContext, 300));

                // Reset before the check below, because a recycled row may still show the badge
                // from an earlier verified user.
                viewHolderUser.ivVerified.setVisibility(View.GONE);
                final User user = (User) getItem(position);

                if (user.avatar != null){
                    ImageLoader.getInstance().displayImage(user.avatar.getX80(), viewHolderUser.ivUserAvatar, avatarOptions);
                } else {
                    // Cancelling first stops a load still running for the row's previous item from
                    // overwriting the default avatar set next.
                    ImageLoader.getInstance().cancelDisplayTask(viewHolderUser.ivUserAvatar);
                    viewHolderUser.ivUserAvatar.setImageResource(R.drawable.author_default);
                }
                if (user.isVerified())
                    viewHolderUser.ivVerified.setVisibility(View.VISIBLE);

                viewHolderUser.tvUserName.setText(user.getUsername());
                // The listener is replaced on every bind and captures this row's user, so a
                // recycled row never opens a stale profile.
                viewHolderUser.rlUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SkipUtils.skipToNewUser(mContext,user.get_id());
                    }
                });
                break;

            case PERSON:
                ViewHolderPerson viewHolderPerson;
                if (convertView == null) {
                    viewHolderPerson = new ViewHolderPerson();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_person, null);
                    viewHolderPerson.ivPersonAvatar = (ImageView) convertView.findViewById(R.id.iv_person_avatar);
                    viewHolderPerson.tvPersonName   = (TextView)  convertView.findViewById(R.id.tv_person_name);
                    viewHolderPerson.llPerson       = (LinearLayout) convertView.findViewById(R.id.ll_person);
                    convertView.setTag(viewHolderPerson);
                } else {
                    viewHolderPerson = (ViewHolderPerson) convertView.getTag();
                }
                if (personOptions == null)
                    personOptions = ImageLoaderUtils.createOptionsDeaful(R.drawable.ic_share_person_default);

                final Person person = (Person) getItem(position);

                if (person.avatar != null){
                    ImageLoader.getInstance().displayImage(person.avatar.getX80(), viewHolderPerson.ivPersonAvatar, personOptions);
                } else {
                    ImageLoader.getInstance().cancelDisplayTask(viewHolderPerson.ivPersonAvatar);
                    viewHolderPerson.ivPersonAvatar.setImageResource(R.drawable.ic_share_person_default);
                }

                viewHolderPerson.tvPersonName.setText(person.getName());
                viewHolderPerson.llPerson.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SkipUtils.skipToPerson(mContext,person.get_id());
                    }
                });

                break;

            case SCENIC:
                ViewHolderScenic viewHolderScenic;
                if (convertView == null) {
                    viewHolderScenic = new ViewHolderScenic();
                    convertView      = LayoutInflater.from(mContext).inflate(R.layout.item_search_scenic, null);
                    viewHolderScenic.ivCover       = (ImageView)    convertView.findViewById(R.id.iv_cover);
                    viewHolderScenic.llScenic      = (LinearLayout) convertView.findViewById(R.id.ll_scenic);
                    viewHolderScenic.tvScenicName  = (TextView)convertView.findViewById(R.id.tv_scenic_name);
                    viewHolderScenic.ivScenicType  = (ImageView)convertView.findViewById(R.id.iv_scenic_type);
                    viewHolderScenic.tvScenicArea  = (TextView)convertView.findViewById(R.id.tv_scenic_area);
                    convertView.setTag(viewHolderScenic);
                } else {
                    viewHolderScenic = (ViewHolderScenic) convertView.getTag();
                }
                // Hidden first, then made visible again by whichever branch below picks the icon.
                viewHolderScenic.ivScenicType.setVisibility(View.INVISIBLE);
                if (scenicOptions == null)
                    scenicOptions = ImageLoaderUtils.createOptionsDeaful(R.drawable.placeholder_scenic);

                final Scenic scenic = (Scenic) getItem(position);

                if (scenic.cover != null){
                    ImageLoader.getInstance().displayImage(scenic.cover.getX80(), viewHolderScenic.ivCover, scenicOptions);
                } else {
                    // Cancels any pending load for this recycled cover before the placeholder is
                    // set.
                    ImageLoader.getInstance().cancelDisplayTask(viewHolderScenic.ivCover);
                    viewHolderScenic.ivCover.setImageResource(R.drawable.placeholder_scenic);
                }
                // type 1 is a parent scenic spot, anything else a sub spot
                if (scenic.getType() == 1) {
                    viewHolderScenic.ivScenicType.setImageResource(R.drawable.ic_parent_scenic);
                    viewHolderScenic.ivScenicType.setVisibility(View.VISIBLE);
                } else {
                    viewHolderScenic.ivScenicType.setImageResource(R.drawable.ic_sub_scenic);
                    viewHolderScenic.ivScenicType.setVisibility(View.VISIBLE);
                }
                viewHolderScenic.tvScenicName.setText(scenic.getTitle());
                viewHolderScenic.tvScenicArea.setText(scenic.getArea());
                viewHolderScenic.llScenic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the whole Scenic along with its type, so the destination receives
                        // the same value the icon above was chosen from.
                        SkipUtils.skipToScenic(mContext, scenic, scenic.getType());
                    }
                });
                break;

            case GUIDE:
                ViewHolderGuide viewHolderGuide;
                if(convertView == null) {
                    viewHolderGuide = new ViewHolderGuide();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_guide,null);
                    viewHolderGuide.ivBackCover = (ImageView) convertView.findViewById(R.id.iv_back_cover);
                    viewHolderGuide.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                    viewHolderGuide.llDiscountType = (LinearLayout) convertView.findViewById(R.id.ll_discount_type);
                    viewHolderGuide.tvPackMessageDiscount = (TextView) convertView.findViewById(R.id.tv_pack_message_discount);
                    viewHolderGuide.tvPackMessageDiscountDefault = (TextView) convertView.findViewById(R.id.tv_pack_message_discount_default);
                    viewHolderGuide.llGuide = (LinearLayout) convertView.findViewById(R.id.ll_guide);
                    convertView.setTag(viewHolderGuide);
                }else{
                    viewHolderGuide = (ViewHolderGuide) convertView.getTag();
                }
                if (guideOptions == null)
                    guideOptions = ImageLoaderUtils.createOptionsDeaful(R.drawable.placeholder_scenic);

                final GuidePackage guidePackage = (GuidePackage) getItem(position);

                if(guidePackage.getCover() != null){
                    ImageLoader.getInstance().displayImage(guidePackage.getCover().getX320(), viewHolderGuide.ivBackCover, guideOptions);
                } else {
                    ImageLoader.getInstance().cancelDisplayTask(viewHolderGuide.ivBackCover);
                    viewHolderGuide.ivBackCover.setImageResource(R.drawable.placeholder_scenic);
                }
                // Discount is sorted into bands by tolerance rather than exact equality: roughly 0
                // sets one label and hides both discount containers, roughly 100 sets the other
                // label and shows the default text, and values strictly between 0.0001 and 99.9999
                // show the scaled number. Values in none of these bands, such as 150, change
                // neither the text nor the visibility.
                if (guidePackage.getDiscount().floatValue() < 0.0001 && guidePackage.getDiscount().floatValue() > -0.0001) {
                    String discount = "免\n费";
                    Log.v("=====getDiscount",discount+"");
                    viewHolderGuide.tvPackMessageDiscountDefault.setVisibility(View.GONE);
                    viewHolderGuide.llDiscountType.setVisibility(View.GONE);
                    viewHolderGuide.tvPackMessageDiscount.setText(discount);
                }else if (guidePackage.getDiscount().floatValue() < 100.0001 && guidePackage.getDiscount().floatValue() > 99.9999) {
                    String discount = "付\n费";
                    Log.v("=====getDiscount",discount+"");
                    viewHolderGuide.tvPackMessageDiscountDefault.setVisibility(View.VISIBLE);
                    viewHolderGuide.llDiscountType.setVisibility(View.GONE);
                    viewHolderGuide.tvPackMessageDiscount.setText(discount);
                    viewHolderGuide.tvPackMessageDiscountDefault.setText(discount);
                }else if(guidePackage.getDiscount().floatValue() > 0.0001 && guidePackage.getDiscount().floatValue() < 99.9999) {
                    // Dividing by ten turns a percentage into the shown figure: a discount of 85
                    // becomes "8.5", and 50 becomes "5.0".
                    String discount = String.valueOf((guidePackage.getDiscount().floatValue())/10);
                    Log.v("=====getDiscount",discount+"");
                    viewHolderGuide.llDiscountType.setVisibility(View.VISIBLE);
                    viewHolderGuide.tvPackMessageDiscountDefault.setVisibility(View.GONE);
                    viewHolderGuide.tvPackMessageDiscount.setText(discount);
                }
                viewHolderGuide.tvTitle.setText(guidePackage.getTitle());
                viewHolderGuide.llGuide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SkipUtils.skipToGuide(mContext,guidePackage.getId());
                    }
                });
                break;
            case VOICE:
                ViewHolderVoice viewHolderVoice;
                if (convertView == null) {
                    viewHolderVoice = new ViewHolderVoice();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_voice, null);
                    viewHolderVoice.ivVoiceCover  = (ImageView) convertView.findViewById(R.id.iv_voice_cover);
                    viewHolderVoice.tvScenicTitle = (TextView)  convertView.findViewById(R.id.tv_scenic_title);
                    viewHolderVoice.tvVoiceTitle  = (TextView)  convertView.findViewById(R.id.tv_voice_title);
                    viewHolderVoice.llVoice       = (LinearLayout) convertView.findViewById(R.id.ll_voice);
                    convertView.setTag(viewHolderVoice);
                } else {
                    viewHolderVoice = (ViewHolderVoice) convertView.getTag();
                }
                if (voiceOptions == null)
                    voiceOptions = ImageLoaderUtils.createOptionsDeaful(R.drawable.img_defult);

                final Voice voice = (Voice) getItem(position);

                if (voice.cover != null){
                    ImageLoader.getInstance().displayImage(voice.cover.getX320(), viewHolderVoice.ivVoiceCover, voiceOptions);
                } else {
                    ImageLoader.getInstance().cancelDisplayTask(viewHolderVoice.ivVoiceCover);
                    viewHolderVoice.ivVoiceCover.setImageResource(R.drawable.img_defult);
                }
                viewHolderVoice.tvScenicTitle.setText(voice.getPlace());
                viewHolderVoice.tvVoiceTitle.setText(voice.getTitle());

                viewHolderVoice.llVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SkipUtils.skipToPlayer(mContext,voice);
                    }
                });

                break;
            case HEADER:
                ViewHolderHeader viewHolderHeader;
                if (convertView == null) {
                    viewHolderHeader = new ViewHolderHeader();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_header, null);
                    viewHolderHeader.tvHeaderTitle = (TextView) convertView.findViewById(R.id.tv_header_title);
                    convertView.setTag(viewHolderHeader);
                } else {
                    viewHolderHeader = (ViewHolderHeader) convertView.getTag();
                }
                // Rebuilt on every bind; its order must match the marker values from HEADER_USER
                // to HEADER_VOICE, because the marker minus HEADER_USER is used as the index.
                List<String> header = new ArrayList<>();
                header.add(mContext.getString(R.string.search_type_user_header));
                header.add(mContext.getString(R.string.search_type_person_header));
                header.add(mContext.getString(R.string.search_type_scenic_header));
                header.add(mContext.getString(R.string.search_type_guide_header));
                header.add(mContext.getString(R.string.search_type_voice_header));

                // For the marker 7, i is 7 − 5 = 2, which selects the scenic header string.
                int i = ((Integer) getItem(position)).intValue() - HEADER_USER;
                viewHolderHeader.tvHeaderTitle.setText(header.get(i));

                break;
            case FOOTER:
                ViewHolderFooter viewHolderFooter;
                if (convertView == null) {
                    viewHolderFooter = new ViewHolderFooter();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_footer, null);
                    viewHolderFooter.tvMore = (TextView) convertView.findViewById(R.id.tv_more);
                    convertView.setTag(viewHolderFooter);
                } else {
                    viewHolderFooter = (ViewHolderFooter) convertView.getTag();
                }
                // Holds four entries to match the footer markers 10 to 13, so there is no voice
                // footer.
                List<String> footer = new ArrayList<>();
                footer.add(mContext.getString(R.string.search_type_user_footer));
                footer.add(mContext.getString(R.string.search_type_person_footer));
                footer.add(mContext.getString(R.string.search_type_scenic_footer));
                footer.add(mContext.getString(R.string.search_type_guide_footer));

                // For the marker 12, j is 12 − 10 = 2, which selects the scenic footer text.
                int j = ((Integer) getItem(position)).intValue() - FOOTER_USER;
                viewHolderFooter.tvMore.setText(footer.get(j));
                viewHolderFooter.tvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("KEY_WORD", keyWord);
                        // Sends the raw marker value, for example 12, as the type, together with
                        // the keyword held at the moment of the tap.
                        bundle.putInt("TYPE", (Integer) getItem(position));
                        SkipUtils.skipToActivity(mContext, SubSearchActivity.class, bundle);
                    }
                });
                break;

            default:
                // Reached for ERR_CODE, for example a non-null object of an unknown class or an
                // Integer outside 5..13.
                return getNullView();
        }

        return convertView;
    }

    /**
     * Returns a new row from the platform's built-in layout without a holder tag, so nothing from
     * it is reused.
     */
    private View getNullView() {
        return LayoutInflater.from(mContext).inflate(android.R.layout.test_list_item, null);
    }


    /**
     * Holds the views found once at inflation and is kept as the row's tag, so later binds skip
     * findViewById; the other holders below follow the same pattern.
     */
    public class ViewHolderUser {
        ImageView ivUserAvatar;
        TextView tvUserName;
        ImageView ivVerified;
        RelativeLayout rlUser;
    }

    public class ViewHolderPerson {
        ImageView ivPersonAvatar;
        TextView tvPersonName;
        LinearLayout llPerson;
    }

    public class ViewHolderScenic {
        ImageView ivCover;
        LinearLayout llScenic;
        TextView tvScenicName;
        ImageView ivScenicType;
        TextView tvScenicArea;
    }

    public class ViewHolderGuide{
        ImageView ivBackCover;
        LinearLayout llDiscountType;
        TextView tvPackMessageDiscount;
        TextView tvPackMessageDiscountDefault;
        TextView tvTitle;
        LinearLayout llGuide;
    }

    public class ViewHolderVoice {
        ImageView ivVoiceCover;
        TextView  tvScenicTitle;
        TextView tvVoiceTitle;
        LinearLayout llVoice;
    }

    public class ViewHolderHeader {
        TextView tvHeaderTitle;
    }

    public class ViewHolderFooter {
        TextView tvMore;
    }

    /**
     * Equals Adapter.IGNORE_ITEM_VIEW_TYPE (-1), so ListView does not recycle rows of this type.
     */
    private static final int ERR_CODE = -1;

    /**
     * View types for the five entity kinds; they are separate from the marker values below.
     */
    private static final int USER = 0;
    private static final int PERSON = 1;
    private static final int SCENIC = 2;
    private static final int GUIDE = 3;
    private static final int VOICE = 4;

    /**
     * Header markers cover 5 to 9 inclusive, five sections; footer markers cover 10 to 13
     * inclusive, four sections.
     */
    private static final int HEADER_USER = 5;
    private static final int HEADER_VOICE = 9;

    private static final int FOOTER_USER = 10;
    private static final int FOOTER_GUIDE = 13;

    /**
     * View types shared by every header and every footer, whatever section marker they carry.
     */
    private static final int HEADER = 14;
    private static final int FOOTER = 15;

    private static final int TYPE_COUNT = 16;
}
