/*
 * Shows the user's cards in a two-column grid, loaded once through the presenter's callback on the
 * first onResume. Tapping a card copies its image into a floating ImageView. That copy is lifted,
 * then scaled and moved to the centre of the CardView, which is shown when the animation ends.
 * Closing runs the same path in reverse. Card-count changes arrive through EventBus, are held in
 * cardId and less, and are applied to the adapter only once the large card has gone back to small.
 * isItemViewClickAble blocks taps while a card is open or animating.
 */
package com.telronix.android.modules.card;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.telronix.android.R;
import com.telronix.android.act.TaskActivity;
import com.telronix.android.base.BaseActivity;
import com.beldania.android.mvp.Presenter;
import com.telronix.android.entity.Card;
import com.telronix.android.mvp.presenter.CardPackagePresenter;
import com.telronix.android.mvp.ui.CardPackageUi;
import com.telronix.android.mvp.ui.callback.CardPackageUiCallback;
import com.telronix.android.recyclerview.GridMarginDecoration;
import com.telronix.android.recyclerview.adapter.CardPackageAdapter;
import com.telronix.android.utils.DisplayUtils;
import com.telronix.android.utils.Logs;
import com.telronix.android.utils.event.CardNumEvent;
import com.telronix.android.utils.event.ReloadCardEvent;
import com.telronix.android.utils.uMengLog.UMengLogUtil;
import com.telronix.android.views.CardView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CardPackageActivity extends BaseActivity implements CardPackageUi {

    /**
     * 点击卡片后放大的图片（单个卡片）都放置到此View中
     */
    private ImageView mAddCardView;
    /**
     * Screen size in pixels, filled in onCreate. It is used for the visibility test and for
     * finding the horizontal centre.
     */
    private DisplayMetrics dm;
    /**
     * 卡包RecyclerView 列表适配器
     */
    private CardPackageAdapter cardPackageAdapter;
    /**
     * 添加View的参数
     */
    private RelativeLayout.LayoutParams addViewParams;

    /**
     * Ensures mAddCardView is added to mSecondLayout only once. Later taps only change its layout
     * params and visibility.
     */
    private boolean hasAddView = false;

    /**
     * 单个卡片是否可点击
     */
    private boolean isItemViewClickAble = true;
    /**
     * 大图展现使用动画展示
     */
    private boolean isShowBigImageWithAnimation = true;

    /**
     * item view 左边距
     */
    private int itemLayoutMarginleft;
    /**
     * item view 上边距
     */
    private int itemLayoutMarginTop;

    /**
     * These sizes are measured on the first tap only, when scale is still 0, so every grid item is
     * assumed to share the first item's size.
     */
    private int cardImageViewH;
    private int cardImageViewW;
    private int cardImageViewMarginLeft;

    /**
     * title bar 的高度
     */
    private int mActionBarHeight;

    /**
     * Height of the item's name bar. The item image is lifted by this many pixels before it
     * enlarges.
     */
    private int mItemImageTranslateY;

    //点击列表卡片时，卡片先放大（动画）
    /**
     * 图片View 的宽度放大的比例
     */
    private float scaleX;
    /**
     * 图片View 的高度放大的比例
     */
    private float scaleY;
    /**
     * 图片view放大比较小的比例
     */
    private float scale;

    /**
     * Distance from the floating copy's layout position to the CardView's centre, set when the
     * lift animation ends.
     */
    private float bigCardTranslateX;
    private float bigCardTranslateY;

    private Context mContext;

    @InjectView(R.id.card_package_recycler_view_layout)
    RelativeLayout mRecyclerViewLayout;

    @InjectView(R.id.card_package_card_view_layout)
    CardView mCardView;
    @InjectView(R.id.card_package_empty_layout)
    LinearLayout mEmptyLayout;
    @InjectView(R.id.card_package_task_note)
    ImageView mCardPackageTaskNote;
    @InjectView(R.id.card_package_task_layout)
    FrameLayout mCardPackageTaskLayout;
    @InjectView(R.id.card_package_root)
    FrameLayout mRootView;
    @InjectView(R.id.card_package_recycler_view)
    RecyclerView mCardRecyclerView;
    @InjectView(R.id.card_package_progressbar)
    ProgressBar mCircleProgressBar;
    @InjectView(R.id.card_package_progressbar_layout)
    RelativeLayout mProgressbarLayout;
    @InjectView(R.id.card_view_second_layout)
    RelativeLayout mSecondLayout;

    /**
     * Set through setUiCallback. onResume calls into it, so it must be set before the first
     * resume.
     */
    private CardPackageUiCallback mCardPackageUiCallback;

    @Override
    public void setUiCallback(CardPackageUiCallback cardPackageUiCallback) {
        mCardPackageUiCallback = cardPackageUiCallback;
    }

    @Override
    public Presenter setPresenter() {
        return new CardPackagePresenter(getApplicationContext(), this);
    }

    @Override
    public void displayEmptyCard() {
        mProgressbarLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setProgressBarVisibility(int visibility) {
        mProgressbarLayout.setVisibility(visibility);
    }

    @Override
    public void setEmptyLayoutVisibility(int visibility) {
        mEmptyLayout.setVisibility(visibility);
    }

    @Override
    public void setRootViewVisibility(int visibility) {
        mRootView.setVisibility(visibility);
    }

    /**
     * List<Card> cardList
     * 加载列表时存放卡片
     */
    private List<Card> mCardLists = new ArrayList<>();

    @Override
    public void displayCards(List<Card> cardList) {
        mCardLists = cardList;
        // A new adapter is built on each call. Item taps go to itemViewOnClickListener, which
        // reads positions back from mCardLists.
        cardPackageAdapter = new CardPackageAdapter(mCardLists, CardPackageActivity.this, itemViewOnClickListener);
        mCardRecyclerView.setAdapter(cardPackageAdapter);

        // When the adapter reports that no cards are left, the grid is swapped for the empty
        // layout.
        cardPackageAdapter.setNoCardInrface(new CardPackageAdapter.NoCardInrface() {
            @Override
            public void noCard() {
                mRecyclerViewLayout.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.VISIBLE);
            }
        });

        mRecyclerViewLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_package);
        ButterKnife.inject(this);

        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mContext = this;

        // Title bar height: 56dp turned into pixels. It is used for the visibility test on a
        // tapped item.
        mActionBarHeight = DisplayUtils.dip2px(this, 56);

        initView();

    }

    /**
     * less = -1 together with cardId = null means no update is pending. A pending update is
     * applied only when cardId is non-empty or less > 0.
     */
    private int less = -1;
    private String cardId;

    /**
     * Only stores the change. Applying it at once would alter the list under an open or animating
     * card, so reductionBigCardView2Small or the end of the return animation applies it later.
     */
    public void onEvent(CardNumEvent cardNumEvent) {
        if (cardNumEvent != null) {
            less = cardNumEvent.less;
            cardId = cardNumEvent.card_id;
        }
    }

    /**
     * Empties the shared list, hides the grid behind the progress bar and clears hasGetData, so
     * the next onResume fetches again.
     */
    public void onEvent(ReloadCardEvent reloadCardEvent) {
        if (reloadCardEvent.isReload()) {
            mCardLists.clear();
            cardPackageAdapter.notifyDataSetChanged();
            mRecyclerViewLayout.setVisibility(View.INVISIBLE);
            setProgressBarVisibility(View.VISIBLE);
            hasGetData = false;
        }
    }

    private void updateCardPackage(String cardId, int less) {
        if (cardPackageAdapter != null) {
            cardPackageAdapter.update(cardId, less);
        }
    }

    private boolean hasGetData = false;


    /**
     * 在RecyclerView Item View 被点击的点击事件
     */
    private View.OnClickListener itemViewOnClickListener = new View.OnClickListener() {
        // The tapped item is copied as a bitmap both into the CardView and into the floating
        // mAddCardView, so the animation moves the copy and not the list item.
        @Override
        public void onClick(View v) {
            // The inner check is always true here. Clearing the flag blocks further taps until the
            // card is shrunk back.
            if (isItemViewClickAble) {
                if (isItemViewClickAble) {
                    isItemViewClickAble = false;
                }

                mItemCardImageView = (ImageView) v.findViewById(R.id.item_card_package_card);
                // With the drawing cache enabled, getDrawingCache returns a bitmap of the item
                // image as currently drawn.
                mItemCardImageView.setDrawingCacheEnabled(true);

                mCardView.setCardBitmap(mItemCardImageView.getDrawingCache());

                Rect rect = new Rect();
                v.getHitRect(rect);

                // Picks the smaller ratio so the scaled image fits inside the CardView. Example:
                // CardView 600x900 and item image 300x400 give scaleX 2 and scaleY 2.25, so scale
                // is 2 and the image becomes 600x800.
                if (scale == 0) {
                    LinearLayout itemCardName = (LinearLayout) v.findViewById(R.id.item_card_package_bottom);
                    mItemImageTranslateY = itemCardName.getHeight();
                    cardImageViewW = mItemCardImageView.getWidth();
                    cardImageViewH = mItemCardImageView.getHeight();
                    cardImageViewMarginLeft = mItemCardImageView.getLeft();
                    scaleX = mCardView.getCardViewWidth() / (float) cardImageViewW;
                    scaleY = mCardView.getCardViewHeight() / (float) cardImageViewH;
                    scale = scaleX < scaleY ? scaleX : scaleY;

                    mCardView.setImageWandH(scale * cardImageViewW, scale * cardImageViewH);
                }

                // The adapter is expected to store each item's position as an Integer tag. The
                // unboxing cast fails if it is missing.
                int position = (int) v.getTag();

                mCardView.displayCard(mCardLists.get(position));

                // Animates only when the item is fully on screen. Example: on a 1920px screen with
                // a 168px title bar, an item with bottom at 1800 gives 1968 > 1920, so the else
                // branch shows the card without the move.
                if (rect.bottom + mActionBarHeight <= dm.heightPixels && rect.top >= 0) {
                    mAddCardView.setImageBitmap(mItemCardImageView.getDrawingCache());
                    isShowBigImageWithAnimation = true;
                    itemLayoutMarginleft = v.getLeft();
                    // Adds the 56dp title bar to the item's top so the floating copy's top margin
                    // lines up with the item on screen.
                    itemLayoutMarginTop = v.getTop() + DisplayUtils.dip2px(CardPackageActivity.this, 56);

                    //开始动画
                    translateY(mItemImageTranslateY, whenCardTranslateYAnimatorListener);
                    //统计：点击卡片查看大图
                    UMengLogUtil.checkCardDetail(mContext);
                } else {
                    // This flag tells reductionBigCardView2Small to skip the reverse animation and
                    // apply any pending update at once.
                    isShowBigImageWithAnimation = false;
                    mCardRecyclerView.setVisibility(View.INVISIBLE);
                    mCardView.showWithAnimation();
                }
            }
        }
    };

    private Animator.AnimatorListener whenCardTranslateYAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        // Runs once the item image has been lifted. The original is hidden and the floating copy
        // takes its place, then the copy is scaled and moved.
        @Override
        public void onAnimationEnd(Animator animation) {
            //卡片动画一结束，将列表中的卡片图片设置为不可见
            mItemCardImageView.setVisibility(View.INVISIBLE);
            //初始化用于放大的View
            initAddView();

            //X，Y方向移动距离计算,卡片放大到正中间
            bigCardTranslateX = dm.widthPixels / 2 - itemLayoutMarginleft - cardImageViewMarginLeft - cardImageViewW / 2;
            // Vertical counterpart: the CardView's centre minus the copy's centre, measured from
            // the top margin set in initAddView.
            bigCardTranslateY = mCardView.getCardViewTop() + mCardView.getCardViewHeight() / 2 - addViewParams.topMargin - cardImageViewH / 2;

            startAnimation(cardViewScale2BigAnimationListener, mAddCardView, scale, scale, bigCardTranslateX, bigCardTranslateY);

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };


    /**
     * 卡片放大时的动画结束时的监听器
     */
    private Animator.AnimatorListener cardViewScale2BigAnimationListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        // Once the copy sits over the CardView, the real CardView takes over and the copy and the
        // list are hidden.
        @Override
        public void onAnimationEnd(Animator animation) {
            //动画执行完毕后显示卡片，下层列表和添加的卡片隐藏不可见
            mCardRecyclerView.setVisibility(View.INVISIBLE);
            mCardView.setVisibility(View.VISIBLE);
            mAddCardView.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    private ImageView mItemCardImageView;

    /**
     * 初始化视图
     */
    protected void initView() {
        // A cancel from inside CardView goes through the same shrink path as the close button.
        mCardView.setmCancelListener(new CardView.CancelListener() {
            @Override
            public void cancel() {
                reductionBigCardView2Small();
            }
        });

        mCardRecyclerView.addItemDecoration(new GridMarginDecoration(getResources().getDimensionPixelOffset(R.dimen.dp_8)));
        // Two-column grid with 8dp spacing between items.
        mCardRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        mAddCardView = new ImageView(this);
        // 0x000000 has an alpha of zero, so the floating view's background is transparent.
        mAddCardView.setBackgroundColor(0x000000);
        mAddCardView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * @param tY       向上移动的距离（像素）
     */
    private void translateY(int tY, Animator.AnimatorListener listener) {
        // Animates to an absolute offset of -tY, so translateY(0) puts the item image back at
        // rest.
        ObjectAnimator translateYAnimator = ObjectAnimator.ofFloat(mItemCardImageView, View.TRANSLATION_Y, -tY);
        if (listener != null) {
            translateYAnimator.addListener(listener);
        }
        translateYAnimator.setDuration(300).start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything shows an empty menu.
        return true;
    }

    /**
     * 初始化addView
     */
    private void initAddView() {
        // The params object is reused across taps. Width and height are the measured size of the
        // item image, before any scaling.
        if (addViewParams == null) {
            addViewParams = new RelativeLayout.LayoutParams(cardImageViewW, cardImageViewH);
        } else {
            addViewParams.width = cardImageViewW;
            addViewParams.height = cardImageViewH;
        }

        addViewParams.topMargin = itemLayoutMarginTop;
        // Places the copy over the item image: the item's left edge plus the image's offset inside
        // the item.
        addViewParams.leftMargin = itemLayoutMarginleft + cardImageViewMarginLeft;
        if (!hasAddView) {
            mAddCardView.setLayoutParams(addViewParams);
            mSecondLayout.addView(mAddCardView);
            hasAddView = true;
        }
        // The view is set back to VISIBLE because the animation end handlers leave it INVISIBLE or
        // GONE.
        if (mAddCardView.getVisibility() != View.VISIBLE) {
            mAddCardView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        Logs.i("ffff onBackPressed:");
        doBack();
    }

    private void doBack() {
        // Acts only when mCardView.back() returns true. If the large card is showing it is shrunk,
        // otherwise the activity finishes.
        if (mCardView.back()) {
            if (mCardView.getVisibility() == View.VISIBLE) {
                reductionBigCardView2Small();
            } else {
                finish();
            }
        }
    }

    /**
     * 恢复卡片展示的大图成小图
     */
    private void reductionBigCardView2Small() {
        if (mCardView.getVisibility() == View.VISIBLE) {
            mCardView.setVisibility(View.INVISIBLE);
        }

        // The list is shown again at once, whichever way the card was opened.
        mCardRecyclerView.setVisibility(View.VISIBLE);
        isItemViewClickAble = true;

        // In the animated case the copy returns to scale 1 and zero translation, which is its
        // layout position over the original item.
        if (isShowBigImageWithAnimation) {
            mAddCardView.setVisibility(View.VISIBLE);
            startAnimation(whenCardBackAnimatorListener, mAddCardView, 1, 1, 0, 0);
        } else if (!TextUtils.isEmpty(cardId) || less > 0) {
            updateCardPackage(cardId, less);
            less = -1;
            cardId = null;
        }
    }

    /**
     * 开启动画
     */
    private void startAnimation(Animator.AnimatorListener listener, View targetView, float scaleX, float scaleY, float translationX, float translationY) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setTarget(targetView);

        // All four animators target mAddCardView directly and run to absolute end values. The same
        // call therefore serves both enlarging and shrinking back.
        ObjectAnimator scaleCardX = ObjectAnimator.ofFloat(mAddCardView, View.SCALE_X, scaleX);
        ObjectAnimator scaleCardY = ObjectAnimator.ofFloat(mAddCardView, View.SCALE_Y, scaleY);

        ObjectAnimator cardBackTranslateCardX = ObjectAnimator.ofFloat(mAddCardView, View.TRANSLATION_X, translationX);
        ObjectAnimator cardBackTranslateCardY = ObjectAnimator.ofFloat(mAddCardView, View.TRANSLATION_Y, translationY);

        animatorSet.playTogether(scaleCardX, scaleCardY, cardBackTranslateCardX, cardBackTranslateCardY);
        animatorSet.setDuration(500);
        animatorSet.addListener(listener);
        animatorSet.start();
    }

    /**
     * 当卡片由放大恢复到小图的时候的动画监听器
     */
    private Animator.AnimatorListener whenCardBackAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            // Blocks taps during the return, although reductionBigCardView2Small has already set
            // the flag to true.
            isItemViewClickAble = false;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            mItemCardImageView.setVisibility(View.VISIBLE);

            // The original item image is visible again first, so hiding the copy leaves no gap.
            mAddCardView.setVisibility(View.GONE);

            mCardRecyclerView.setVisibility(View.VISIBLE);

            // Lowers the item image from its lifted offset. Taps are enabled again only when this
            // last step ends.
            translateY(0, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isItemViewClickAble = true;
                    // The pending adapter update is applied only after all animation is done, so
                    // it cannot change the item under the moving copy.
                    if (!TextUtils.isEmpty(cardId) || less > 0) {
                        updateCardPackage(cardId, less);
                        less = -1;
                        cardId = null;
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };


    @OnClick(R.id.card_package_back)
    public void back(View v) {
        doBack();
    }

    @OnClick(R.id.card_package_close)
    public void closeCardView(View v) {
        reductionBigCardView2Small();
    }

    @OnClick(R.id.card_package_task)
    public void clickGoTask() {
        // Opens TaskActivity. This activity stays registered on EventBus while it is stopped, so
        // CardNumEvent and ReloadCardEvent still arrive during that time.
        startActivity(TaskActivity.class);
    }

    @Override
    protected void onDestroy() {
        // Unregisters in onDestroy rather than onStop, to match the registration in onStart.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads cards only once per activity, unless a ReloadCardEvent clears hasGetData first.
        if (!hasGetData) {
            hasGetData = true;
            mCardPackageUiCallback.getCards(this);
        }
    }
}
