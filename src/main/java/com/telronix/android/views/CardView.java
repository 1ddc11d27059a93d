/*
 * A card panel that shows a card image over a blurred copy of itself. It offers either a sell
 * action or a save-to-pack action, and also sharing. Construction inflates the layout into this
 * view and binds the child views by id. Callers then pick the mode (set2AddPackage leaves the
 * default sell mode), supply a card through displayCard and may supply a bitmap through
 * setCardBitmap. The sell and share dialogs are created lazily with mContext cast to Activity.
 * Showing and hiding slide the whole view vertically, and a hide, or a flagged sell dialog
 * dismiss, notifies the CancelListener.
 */
package com.telronix.android.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.telronix.android.R;
import com.telronix.android.common.async.AsyncBlurTask;
import com.telronix.android.constant.AppCache;
import com.telronix.android.entity.Card;
import com.telronix.android.entity.ShareEntity;
import com.telronix.android.listener.OnDialogListener;
import com.telronix.android.utils.AccountUtils;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.DisplayUtils;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.Logs;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.utils.http.BaseResponseHandler;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.share.ShareTool;
import com.telronix.android.utils.uMengLog.UMengLogUtil;
import com.telronix.android.views.dialogs.SellCardDialog;
import com.telronix.android.views.dialogs.ShareDialog;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class CardView extends RelativeLayout {

    /**
     * Cast to Activity when the dialogs and the share tool are built, so those paths need the view
     * to be created with an Activity context.
     */
    private Context mContext;
    private SellCardDialog mSellCardDialog;
    private ShareDialog mShareDialog;
    private boolean isSell = true;//出售，若否，用于放入卡包
    private boolean isShake = false;

    /**
     * Set only by displayCard with a non-null card. The sell, share, save and open-url actions
     * each check it for null.
     */
    private Card mCard;

    @InjectView(R.id.card_view_image_bg)
    ImageView mHalfTransparentView;
    @InjectView(R.id.card_package_close)
    ImageView mClose;
    @InjectView(R.id.item_card_package_sale_layout)
    LinearLayout mSellBtn;
    @InjectView(R.id.card_package_big_card)
    ImageView mCardImageView;
    @InjectView(R.id.card_view_root)
    RelativeLayout mRootView;
    @InjectView(R.id.card_package_more)
    ImageView mCardMore;
    @InjectView(R.id.card_package_unit_price)
    TextView mUnitPrice;
    @InjectView(R.id.card_package_sell_text)
    TextView mUnitPriceTitle;
    @InjectView(R.id.card_package_add2_cardpackage)
    TextView mAdd2PackageText;
    @InjectView(R.id.card_view_title_layout)
    RelativeLayout mTitleLayout;
    @InjectView(R.id.item_card_package_bg)
    RelativeLayout mCardBgLayout;

    /**
     * Notified at the start of a hide animation and after a sell dialog dismiss whose flag is set.
     */
    private CancelListener mCancelListener;

    /**
     * Filled once by showShareDialog. Any field that the card does not provide keeps its default
     * value.
     */
    private ShareEntity shareEntity = new ShareEntity();
    /**
     * The last bitmap passed to setCardBitmap, used as the share image when it is present.
     */
    private Bitmap bitmap;
    /**
     * Once this is non-null, showShareDialog skips rebuilding the share content.
     */
    ShareTool shareTool;
    /**
     * Sent as voice_id with the save request, but only when non-empty.
     */
    private String voice_id;


    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CardView(Context context) {
        super(context);
        init(context);
    }

    /**
     * 设置带有半透明背景的card
     */
    public void setBgTransparentView() {

        // Resource id 0 removes the card background so the half-transparent image view shows
        // instead. Its click listener is also cleared.
        mCardBgLayout.setBackgroundResource(0);
        mHalfTransparentView.setVisibility(VISIBLE);
        mHalfTransparentView.setOnClickListener(null);
    }

    /**
     * Attaches the inflated layout directly to this view, then binds the annotated fields and
     * click methods. Every other method relies on these fields being set here.
     */
    protected void init(Context context) {
        mContext = context;
        View mCardRootView = LayoutInflater.from(context).inflate(R.layout.card_view, this, true);
        ButterKnife.inject(this, mCardRootView);
    }

    /**
     * 把卡片放入卡卡包
     */
    public void set2AddPackage() {
        // Swaps the price labels for the add-to-pack label and switches sellCard and
        // clickBigCardView to save mode. Call this before displayCard, which creates the sell
        // dialog only while isSell is true.
        mUnitPrice.setVisibility(GONE);
        mUnitPriceTitle.setVisibility(GONE);
        mAdd2PackageText.setVisibility(VISIBLE);
        isSell = false;
        // Resizes the button to 135 by 45 dp by editing its existing layout params in place.
        LayoutParams layoutParams = (LayoutParams) mSellBtn.getLayoutParams();
        layoutParams.height = DisplayUtils.dip2px(mContext, 45);
        layoutParams.width = DisplayUtils.dip2px(mContext, 135);
    }

    public void setIsShake(boolean isShake) {
        this.isShake = isShake;
        // Only true clears the background. false leaves the current background untouched.
        if (isShake) {
            mCardBgLayout.setBackgroundResource(0);
        }
    }

    /**
     * 隐藏顶部标题
     */
    public void hideTop() {
        mTitleLayout.setVisibility(GONE);
        // Moves the card image 60 dp down from its parent's top, into the space left by the hidden
        // title.
        LayoutParams params = (LayoutParams) mCardImageView.getLayoutParams();
        params.topMargin = DisplayUtils.dip2px(mContext, 60);
    }

    /**
     * The bitmap is shown at once, sent off to be blurred into the root background and kept for
     * sharing.
     */
    public void setCardBitmap(Bitmap cardBitmap) {
        this.bitmap = cardBitmap;
        mCardImageView.setImageBitmap(cardBitmap);
        createBlurBg(cardBitmap);
    }

    private void createBlurBg(Bitmap cardBitmap) {
        AsyncBlurTask task = new AsyncBlurTask(mContext, new AsyncBlurTask.OnBlurListener() {
            @Override
            public void onSuccess(Bitmap bm) {
                // setBackground exists from API 16. Older versions use the earlier
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mRootView.setBackground(new BitmapDrawable(bm));
                } else {
                    mRootView.setBackgroundDrawable(new BitmapDrawable(bm));
                }
            }
        });
        // The root background is set in the listener when the task reports success, not here. When
        // both setCardBitmap and a loaded cover start a blur, the later success decides the final
        // background.
        task.execute(cardBitmap);
    }

    /**
     * Read from the laid-out image view, so these getters return 0 before the first layout.
     */
    public int getCardViewWidth() {
        return mCardImageView.getWidth();
    }

    public int getCardViewHeight() {
        return mCardImageView.getHeight();
    }

    public int getCardViewTop() {
        return mCardImageView.getTop();
    }

    /**
     * The int casts truncate the floats: for example, 135.9 becomes 135.
     */
    public void setImageWandH(float widthPortrai, float heightPortrait) {
        ViewGroup.LayoutParams layoutParams = mCardImageView.getLayoutParams();
        layoutParams.height = (int) heightPortrait;
        layoutParams.width = (int) widthPortrai;
    }

    public void displayCard(Card card) {
        if (card != null) {
            mCard = card;
            // The price text is set only when seconds is positive. For 0 the label keeps its
            // previous text.
            if (mCard.seconds > 0) {
                mUnitPrice.setText(mContext.getString(R.string.card_value_format, AccountUtils.showMoney(Integer.valueOf(mCard.seconds))));
            }
            // In sell mode the dialog receives the card now, and the more icon is shown only when
            // the card has a url. In save mode neither of these happens.
            if (isSell) {
                initSellDialog();
                mSellCardDialog.setCard(card);
                if (!TextUtils.isEmpty(mCard.getUrl()))
                    mCardMore.setVisibility(VISIBLE);
            }
            // Loads the 640 cover variant. The loader's completion callback then blurs that image,
            // in sell mode only.
            getCardView(card.cover.getX640());
        }
    }

    protected void getCardView(String url) {
        ImageLoader.getInstance().displayImage(url, mCardImageView,
                ImageLoaderUtils.createOptions(R.drawable.transparent_bg, 9), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // Clears the placeholder background once the image is in place. A failed
                        // or cancelled load leaves the placeholder.
                        mCardImageView.setBackgroundResource(0);
                        if (isSell) {
                            createBlurBg(bitmap);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                    }
                });
    }

    /**
     * 设置外部控制层回调
     * @param listener
     */
    public void setExternalContorlListener(OnClickListener listener){
        // Only the close icon gets the caller's listener, so the caller decides what closing does.
        mClose.setOnClickListener(listener);
    }

    @OnClick(R.id.card_package_share)
    public void share() {
        showShareDialog();
    }

    @OnClick(R.id.item_card_package_sale_layout)
    public void sellCard() {
        // Sell mode logs the tap and opens the sell dialog. Save mode disables the button, so
        // further taps are ignored until addCard2Package enables it again.
        if (isSell) {
            UMengLogUtil.clickSellButton(mContext);        //sell show
            showSellDialog();
        } else {
            mSellBtn.setEnabled(false);
            addCard2Package();
        }
    }

    @OnClick(R.id.card_package_big_card)
    public void clickBigCardView() {
        // Opens the card's url only in sell mode, with a card and a non-empty url. In any other
        // case the tap does nothing.
        if (isSell && mCard != null && !TextUtils.isEmpty(mCard.getUrl())) {
            Logs.i("go person url:" + mCard.getUrl());
            SkipUtils.skipByScheme(mContext, mCard.getUrl());
            UMengLogUtil.checkAncientFromCard(mContext);
        }
    }

    public void setVoice_id(String voice_id) {
        this.voice_id = voice_id;
    }

    private void addCard2Package() {
        // Both the login check and a user object are needed, because the save url is built from
        // the user's id.
        if (LoginManager.checkIsLogin(mContext) && LoginManager.getUser() != null) {
            // With no card, the button is enabled again and the method returns before the view is
            // hidden.
            if (mCard == null) {
                mSellBtn.setEnabled(true);
                return;
            }
            String addPackageUrl = ApiBuilderNew.getApiSaveCard(LoginManager.getUser().get_id());
            RequestParams params = new RequestParams();
            params.put("card_id", mCard.get_id());
            if (!TextUtils.isEmpty(voice_id)) {
                params.put("voice_id", voice_id);
            }
            Log.v("=====addCard2Package", "卡片放入卡片包");
            FHttpClient.post(addPackageUrl, params, new BaseResponseHandler() {
                @Override
                public void onSuccess(String result) {
                    Toast.makeText(mContext, "已放入卡包", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // After a request is sent, the button is enabled again here. The null check
                    // covers a view whose fields were cleared by reset before the response
                    // arrived.
                    if (mSellBtn != null)
                        mSellBtn.setEnabled(true);
                }
            });

        } else {
            // When not logged in, the button is enabled again and nothing is sent, but the view
            // still hides below.
            mSellBtn.setEnabled(true);
        }
        // Hiding starts right after the request is issued, without waiting for the response.
        hideWithAnimation();
    }

    /**
     * Dialog and share content are built once, on the first call with a card. Later card changes
     * are not picked up. mContext must be an Activity.
     */
    private void showShareDialog() {
        // Only the first call with a non-null card builds the content. After that, calls just show
        // the existing dialog.
        if (shareTool == null) {
            if (mShareDialog == null)
                mShareDialog = new ShareDialog((Activity) mContext);
            if (mCard != null) {
                if (!TextUtils.isEmpty(mCard.getTitle()))
                    shareEntity.setTitle(mContext.getString(R.string.share_card, mCard.getTitle()));
                if (mCard.cover != null && !TextUtils.isEmpty(mCard.cover.getX640())) {
                    shareEntity.setImgUrl(mCard.cover.getX640());
                }

                if (AppCache.hasStartup()) {
                    // The host is joined to "card" with no separator, and a slash is added only
                    // before the id. For example, host "H/" and id "42" give "H/card/42".
                    String link = String.format("%s%s/%s", AppCache.getStartups().getWeb_host(), "card", mCard.get_id());
                    shareEntity.setLink(link);
                }

                if (!TextUtils.isEmpty(mCard.getShare_txt())) {
                    shareEntity.setDesc(mCard.getShare_txt());
                }
                if (bitmap != null) {
                    shareEntity.imgBitmap = bitmap;
                }
                // If getDesc or getLink returns null, an empty string is written in its place.
                shareEntity.setText(String.format("%s @鱼说FishSaying %s",
                        shareEntity.getDesc() == null ? "" : shareEntity.getDesc(),
                        shareEntity.getLink() == null ? "" : shareEntity.getLink()));
                // The two extra description fields reuse desc, which stays null when the card has
                // no share text.
                shareEntity.setWechatDesc(shareEntity.getDesc());
                shareEntity.setWechatMomentsTitle(shareEntity.getDesc());
                shareTool = new ShareTool((Activity) mContext, shareEntity);
                mShareDialog.setShareEnity(shareTool);
                mShareDialog.removeReport();
            }
        }
        // While mCard is null, shareTool stays null and is passed as null here.
        if (!mShareDialog.isShowing()) {
            mShareDialog.setShareEnity(shareTool);
            mShareDialog.setShareContentType(5);
            mShareDialog.show();
        }
    }

    private void dismissShareDialog() {
        if (mShareDialog.isShowing()) {
            mShareDialog.dismiss();
        }
    }

    /**
     * Makes sure the dialog exists and refreshes its card before showing it. A dialog already on
     * screen is left as it is.
     */
    private void showSellDialog() {
        initSellDialog();
        if (!mSellCardDialog.isShowing()) {
            if (mCard != null)
                mSellCardDialog.setCard(mCard);
            mSellCardDialog.show();
        }
    }

    /**
     * Created once. Its dismiss callback goes to onSellDialogDismiss, and cancel is ignored.
     */
    private void initSellDialog() {
        if (mSellCardDialog == null) {
            mSellCardDialog = new SellCardDialog((Activity) mContext);
            mSellCardDialog.setOnDialogListener(new OnDialogListener() {
                @Override
                public void onDismiss() {
                    onSellDialogDismiss();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    private void onSellDialogDismiss() {
        // The dialog's flag decides whether a dismiss hides this view and notifies the listener.
        // It is cleared here so the next dismiss is judged afresh.
        if (mSellCardDialog.isInvokListener) {
            mSellCardDialog.isInvokListener = false;
            setVisibility(INVISIBLE);
            if (mCancelListener != null) {
                mCancelListener.cancel();
            }
        }
    }

    private void dismissSellDialog() {
        mSellCardDialog.dismiss();
    }

    /**
     * Returns true only when no dialog was open, so the caller should handle back itself.
     * Otherwise the open dialog is dismissed, with the share dialog checked first.
     */
    public boolean back() {
        boolean result = false;
        if (mShareDialog != null && mShareDialog.isShowing()) {
            dismissShareDialog();
        } else if (mSellCardDialog != null && mSellCardDialog.isShowing()) {
            dismissSellDialog();
        } else {
            result = true;
        }
        return result;
    }

    public void showWithAnimation() {
        showOrHideWithAnimation(true);
    }

    public void hideWithAnimation() {
        showOrHideWithAnimation(false);
    }

    /**
     * With a height of 800 px, show slides from -800 to 0 and hide slides from 0 to 800. Before
     * layout the height is 0, so nothing moves.
     */
    protected void showOrHideWithAnimation(final boolean isShow) {
        ObjectAnimator objectAnimator;
        if (isShow)
            objectAnimator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, -getHeight(), 0);
        else
            objectAnimator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0, getHeight());
        // The animation runs for 300 ms with overshoot, so the view briefly passes its target
        // before settling.
        objectAnimator.setDuration(300);
        objectAnimator.setInterpolator(new OvershootInterpolator());
        // The view is made visible before the animation starts, so a hidden view can slide in.
        this.setVisibility(View.VISIBLE);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The listener is told at the start of a hide, while the slide is still playing.
                if (mCancelListener != null && !isShow) {
                    mCancelListener.cancel();
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // A finished hide leaves the view invisible and offset by its height. The next
                // show starts again from -height.
                if (!isShow) {
                    CardView.this.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        objectAnimator.start();
    }

    public interface CancelListener {
        void cancel();
    }

    public void setmCancelListener(CancelListener mCancelListener) {
        this.mCancelListener = mCancelListener;
    }
}
