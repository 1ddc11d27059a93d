/*
 * Shows a two-column grid of cards loaded through a presenter, and opens a detail CardView when an
 * item is tapped, flying a copy of the tapped image (flyImage) over mSecondLayout. onCreate binds
 * views and initViews builds flyImage and the grid. onResume asks uiCallback for cards once per
 * load, and displayCards builds the adapter around itemClickListener. A tap records geometry in
 * shared fields, picks setCard or showExistCard by comparing tags, and places flyImage through
 * attachPresenter. Closing runs animateImage back to identity, and closeListener detaches the
 * image. onStart and onDestroy pair calls on b.a.a.c_2.a().
 */
package com.telronix.android.act;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.telronix.android.R;
import com.telronix.android.act.base.BaseActivity;
import com.telronix.android.entity.Card;
import com.telronix.android.mvp.presenter.CardPackagePresenter;
import com.telronix.android.mvp.ui.CardPackageUi;
import com.telronix.android.mvp.ui.callback.CardPackageUiCallback;
import com.telronix.android.recyclerview.SpaceItemDecoration;
import com.telronix.android.recyclerview.adapter.CardListAdapter;
import com.telronix.android.util.ActivityLauncher;
import com.telronix.android.util.DimenUtils;
import com.telronix.android.util.RequestSigner;
import com.telronix.android.util.event.CardSelectEvent;
import com.telronix.android.util.event.TaskRefreshEvent;
import com.telronix.android.views.CardView;
import com.beldania.android.mvp.Presenter;

import java.util.ArrayList;
import java.util.List;

public class CardPackageActivity extends BaseActivity implements CardPackageUi {

	@InjectView(R.id.card_recyclerview)
	RecyclerView mCardRecyclerView;
	@InjectView(R.id.card_package_pb)
	ProgressBar mCircleProgressBar;
	@InjectView(R.id.card_package_rootView)
	FrameLayout mRootView;
	@InjectView(R.id.card_package_secondLayout)
	RelativeLayout mSecondLayout;
	@InjectView(R.id.card_package_recyclerview_layout)
	RelativeLayout mRecyclerViewLayout;
	@InjectView(R.id.card_detail_cardview)
	CardView mCardView;
	@InjectView(R.id.card_stroll)
	LinearLayout mEmptyLayout;
	@InjectView(R.id.task_note)
	ImageView mCardPackageTaskNote;
	@InjectView(R.id.card_package_task_layout)
	FrameLayout mCardPackageTaskLayout;
	@InjectView(R.id.card_package_progressbar_layout)
	RelativeLayout mProgressbarLayout;
	/**
	 * Filled once in onCreate from the default display; getLeftPadding reads widthPixels to offset
	 * right-column items.
	 */
	DisplayMetrics displayMetrics = new DisplayMetrics();
	/**
	 * Created on the first attachPresenter call and then reused, with only its size and margins
	 * rewritten per tap.
	 */
	RelativeLayout.LayoutParams imageLayoutParams;
	Context appContext;
	/**
	 * Geometry of the last tapped item, written by itemClickListener and read by attachPresenter
	 * and the animation listeners; titleBarHeight is 56dp, set in onCreate.
	 */
	int leftOffset, topPosition, imageWidth, imageHeight, cardLeft, itemHeight, titleBarHeight;
	float pivotX, pivotY, lastDistance, offsetY, centerX;
	/**
	 * First child of the tapped item layout, or null when the item has none; slideUp moves this
	 * view, not flyImage.
	 */
	ImageView targetImage;
	/**
	 * Each instance of this activity has its own ImageView. initViews creates it on each
	 * creation, and imageAttached records whether it is currently inside mSecondLayout.
	 */
	ImageView flyImage;

	/**
	 * Guards addView so flyImage is never added twice to mSecondLayout; closeListener resets it
	 * after removing the view.
	 */
	private boolean imageAttached = false;

	/**
	 * canAnimate is recomputed on every tap and is false when the item has no image child or no
	 * drawable; it decides whether hideCardView flies the image back.
	 */
	boolean cardListVisible = true, canAnimate = true;


	private CardListAdapter cardAdapter;

	/**
	 * Replaced by displayCards and cleared in place on a TaskRefreshEvent.
	 */
	List<Card> cards = new ArrayList<Card>();
	/**
	 * Stays -1 until an animatable tap or a CardSelectEvent sets it.
	 */
	int currentCardIndex = -1;
	/**
	 * Tag of the card last opened with setCard; tapping a card with this same tag reuses it
	 * through showExistCard.
	 */
	String currentCardTag;

	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View currentView) {
			// Any open detail is closed and the grid hidden before the new card is shown.
			mCardView.closeAnimate("", null);
			mCardRecyclerView.setVisibility(View.INVISIBLE);
			flyImage.setVisibility(View.VISIBLE);


			canAnimate = true;
			targetImage = null;
			// Only a LinearLayout item with at least one child yields an image; any other view
			// leaves targetImage null.
			if (currentView instanceof LinearLayout) {
				if (((LinearLayout) currentView).getChildCount() > 0) {
					targetImage = (ImageView) ((LinearLayout) currentView)
							.getChildAt(0);
				}
			}
			// With no image the detail opens with an empty tag and a close-only action, and the
			// method returns before any position lookup, read marking or placement.
			if (targetImage == null) {
				canAnimate = false;
				flyImage.setVisibility(ViewGroup.GONE);
				mCardView.setCard("", targetImage,
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								mCardView.closeAnimate("", null);
							}
						});
				mCardView.setVisibility(View.VISIBLE);
				return;
			}
			Drawable d = targetImage.getDrawable();
			// A missing drawable still opens the card but turns off the flight.
			if (d == null) {
				canAnimate = false;
				flyImage.setImageDrawable(null);
				flyImage.setVisibility(ViewGroup.GONE);
			} else {
				flyImage.setImageDrawable(d);
			}

			// The value returned for the tapped view indexes cardAdapter.getCards() directly, so
			// it has to fall inside that list.
			final int position = mCardRecyclerView.b(currentView);

			final Card card = cardAdapter.getCards().get(position);
			// A new or different tag loads the card through setCard and remembers the tag; tapping
			// the last tag again shows the existing card and refreshes its adapter row.
			if (TextUtils.isEmpty(currentCardTag) || !card.getCardTag().equals(currentCardTag)) {
				mCardView.setCard(card.getCardTag(), targetImage,
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								mCardView.closeAnimate("", null);
								// postGetCard runs only when canAnimate is false at the moment the
								// detail is clicked.
								if (canAnimate)
									return;

								uiCallback.postGetCard(appContext, card, mCardRecyclerView,
										mCardView, position);
							}
						});
				currentCardTag = card.getCardTag();
			} else {
				mCardView.showExistCard(card, targetImage,
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								mCardView.closeAnimate("", null);
								if (canAnimate)
									return;

								uiCallback.postGetCard(appContext, card, mCardRecyclerView,
										mCardView, position);
							}
						});
				cardAdapter.refreshCard(card.getCardTag(), position);
			}

			cardAdapter.markRead(position);
			mCardView.setVisibility(View.VISIBLE);

			// Worked example on a 1080px-wide screen at density 3, for a right-column item at
			// window (540, 800) that is 500px wide: leftOffset = 541, so leftMargin = 540 + 541 =
			// 1081; topPosition = 800 - 144 = 656; imageWidth = 250; imageHeight = 425.
			int[] location = new int[2];
			currentView.getLocationInWindow(location);
			cardLeft = location[0];
			leftOffset = getLeftPadding(position % 2);
			topPosition = location[1]
					- (DimenUtils.dp2px(appContext, 48));


			imageWidth = currentView.getWidth() / 2;
			RequestSigner.log("ffffimageHeight：" + imageWidth);
			imageHeight = (int) (imageWidth * 1.7f);

			// Runs before the canAnimate check, so flyImage is placed for every tap that found an
			// image child.
			attachPresenter();
			if (!canAnimate)
				return;

			currentCardIndex = position;
		}

		// The argument is the column (position % 2), matching the two-span grid: column 0 gives
		// 5dp, column 1 gives half the screen width plus 1, e.g. 541 on a 1080px screen.
		private int getLeftPadding(int position) {
			if (position == 0) {
				return DimenUtils.dp2px(appContext, 5);
			}

			return (int) (displayMetrics.widthPixels / 2 + 1);
		}
	};
	/**
	 * After the scale-and-move flight ends, this hides flyImage and slides targetImage up by
	 * flyImage's y plus imageHeight. When that slide ends, it shows the detail's actions and the
	 * grid again.
	 */
	Animator.AnimatorListener showListener = new Animator.AnimatorListener() {
		@Override
		public void onAnimationStart(Animator animator) {

		}

		@Override
		public void onAnimationEnd(Animator animator) {
			flyImage.setVisibility(View.INVISIBLE);
			slideUp((int) (flyImage.getY() + imageHeight),
					new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animator) {

						}

						@Override
						public void onAnimationEnd(Animator animator) {
							mCardView.showAction();
							mCardRecyclerView.setVisibility(View.VISIBLE);
						}

						@Override
						public void onAnimationCancel(Animator animator) {

						}

						@Override
						public void onAnimationRepeat(Animator animator) {

						}
					});
		}

		@Override
		public void onAnimationCancel(Animator animator) {

		}

		@Override
		public void onAnimationRepeat(Animator animator) {

		}
	};
	/**
	 * Chains into showListener by flying the image to (leftOffset, topPosition), scaled by
	 * titleBarHeight / itemHeight on both axes.
	 */
	Animator.AnimatorListener hideListener = new Animator.AnimatorListener() {
		@Override
		public void onAnimationStart(Animator animator) {

		}

		@Override
		public void onAnimationEnd(Animator animator) {
			flyImage.setVisibility(View.INVISIBLE);
			animateImage(showListener, targetImage,
					(float) titleBarHeight / itemHeight,
					(float) titleBarHeight / itemHeight, (float) leftOffset,
					(float) topPosition);
		}

		@Override
		public void onAnimationCancel(Animator animator) {

		}

		@Override
		public void onAnimationRepeat(Animator animator) {

		}
	};
	/**
	 * Detaching flyImage at the end of the close flight clears imageAttached, so the next
	 * attachPresenter adds it again with fresh params.
	 */
	private Animator.AnimatorListener closeListener = new Animator.AnimatorListener() {
		@Override
		public void onAnimationStart(Animator animator) {

		}

		@Override
		public void onAnimationEnd(Animator animator) {
			flyImage.setVisibility(ViewGroup.INVISIBLE);
			mSecondLayout.removeView(flyImage);
			imageAttached = false;
		}

		@Override
		public void onAnimationCancel(Animator animator) {

		}

		@Override
		public void onAnimationRepeat(Animator animator) {

		}
	};
	private CardPackageUiCallback uiCallback;


	/**
	 * Moves targetImage to translationY -viewY over 300ms; e.g. flyImage at y 656 with imageHeight
	 * 425 gives -1081. The listener is optional.
	 */
	private void slideUp(int viewY, Animator.AnimatorListener listener) {
		ObjectAnimator scrollUp = ObjectAnimator.ofFloat(targetImage,
				View.TRANSLATION_Y, -viewY);
		if (listener != null)
			scrollUp.addListener(listener);
		scrollUp.setDuration(300).start();
	}

	/**
	 * All four animators are built on flyImage and run together for 500ms; hideCardView passes
	 * scale 1 and offset 0 to return the image to its unscaled place at its layout margins.
	 */
	final void animateImage(Animator.AnimatorListener listener, View view,
							float scaleX, float scaleY, float offsetX, float offsetY) {
		AnimatorSet set = new AnimatorSet();
		set.setTarget(view);

		set.playTogether(ObjectAnimator.ofFloat(flyImage, View.SCALE_X, scaleX),
				ObjectAnimator.ofFloat(flyImage, View.SCALE_Y, scaleY),
				ObjectAnimator.ofFloat(flyImage, View.TRANSLATION_X, offsetX),
				ObjectAnimator.ofFloat(flyImage, View.TRANSLATION_Y, offsetY));
		set.setDuration(500);
		set.addListener(listener);
		set.start();
	}

	/**
	 * Does nothing until displayCards has created the adapter.
	 */
	private void updateCard(String cardTag, int position) {
		if (cardAdapter != null) {
			cardAdapter
					.refreshCard(cardTag, position);
		}
	}

	/**
	 * The params object is the one already set on flyImage after the first attach, so later taps
	 * change it in place instead of calling setLayoutParams again.
	 */
	final void attachPresenter() {
		if (imageLayoutParams == null) {
			imageLayoutParams = new RelativeLayout.LayoutParams(imageWidth,
					imageHeight);
		} else {
			imageLayoutParams.width = imageWidth;
			imageLayoutParams.height = imageHeight;
		}
		imageLayoutParams.topMargin = topPosition;
		imageLayoutParams.leftMargin = cardLeft + leftOffset;

		if (!imageAttached) {
			flyImage.setLayoutParams(imageLayoutParams);
			mSecondLayout.addView(flyImage);
			imageAttached = true;
		}

		if (flyImage.getVisibility() != View.VISIBLE) {
			flyImage.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * ButterKnife.inject has to come before initViews, which uses mCardView and mCardRecyclerView;
	 * appContext is this activity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_package);
		ButterKnife.inject(this);
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		appContext = this;
		titleBarHeight = DimenUtils.dp2px(this, 56f);

		initViews();
	}


	/**
	 * Handles both back paths: nothing happens unless mCardView.canClose() is true; a visible
	 * detail is hidden first, and only a hidden one lets the activity finish.
	 */
	private void registerExitReceiver() {
		if (mCardView != null && mCardView.canClose()) {
			if (mCardView.getVisibility() == View.VISIBLE) {
				hideCardView();
			} else {
				if (mCardView != null) {
					mCardView = null;
				}
				finish();
			}
		}
	}

	@OnClick(R.id.go_back_iv)
	public void back(View view) {
		registerExitReceiver();
	}

	@OnClick(R.id.card_package_go_task)
	public void clickGoTask() {
		ActivityLauncher.launch(this, TaskActivity.class);
	}

	@OnClick(R.id.card_detail_close)
	public void closeCardView(View view) {
		hideCardView();
	}

	/**
	 * Always restores the grid; the image flies back only when the last tap allowed animation.
	 */
	final void hideCardView() {
		if (mCardView.getVisibility() == View.VISIBLE) {
			mCardView.setVisibility(View.INVISIBLE);
		}

		mCardRecyclerView.setVisibility(View.VISIBLE);
		cardListVisible = true;

		if (canAnimate) {
			flyImage.setVisibility(View.VISIBLE);
			animateImage(closeListener, flyImage, 1, 1, 0, 0);
		}
	}


	@Override
	public Presenter createPresenter() {
		return new CardPackagePresenter(getApplicationContext(), this);
	}

	/**
	 * The callback must be a CardPackageUiCallback or the cast throws; onResume depends on it
	 * being set.
	 */
	@Override
	public void setUiCallback(Object callback) {
		setCardCallback((CardPackageUiCallback) callback);
	}


	@Override
	public void onBackPressed() {
		RequestSigner.log("ffff onBackPressed:");
		registerExitReceiver();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating anything, so the menu is empty.
		return true;
	}

	public void setCardCallback(
			CardPackageUiCallback callbackWithPresenter) {
		uiCallback = callbackWithPresenter;
	}

	@Override
	protected void onDestroy() {
		if (b.a.a.c_2.a().b(this)) {
			b.a.a.c_2.a().c(this);
		}
		super.onDestroy();
	}

	/**
	 * Limits card loading to once per onResume until a TaskRefreshEvent clears it.
	 */
	private boolean cardsRequested = false;

	@Override
	protected void onResume() {
		super.onResume();
		if (!cardsRequested) {
			cardsRequested = true;
			uiCallback.getCards(this);
		}

	}

	/**
	 * Each call builds a new adapter around the given list and shows the grid container.
	 */
	@Override
	public void displayCards(List<Card> cards) {
		this.cards = cards;
		cardAdapter = new CardListAdapter(this.cards, this, itemClickListener);
		mCardRecyclerView.setAdapter(cardAdapter);
		// The long-click listener is set with an empty body, so long presses do nothing.
		cardAdapter.setOnItemLongClickListener(new CardListAdapter.OnItemLongClickListener() {
			@Override
			public void onItemLongClick(View itemView, int position) {
			}
		});
		mRecyclerViewLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (!b.a.a.c_2.a().b(this)) {
			b.a.a.c_2.a().a(this);
		}
	}

	protected void initViews() {
		// The detail view's cancel action goes through hideCardView like the close button.
		mCardView.setmCancelListener(new CardView.IAdvertCancelListener() {
			@Override
			public void onAdvertCancel() {
				hideCardView();

			}
		});
		mCardRecyclerView
				.a(new SpaceItemDecoration(
						getResources().getDimensionPixelOffset(
								R.dimen.card_item_space)));
		// Two spans here is what getLeftPadding's position % 2 column test relies on.
		mCardRecyclerView
				.setLayoutManager(new GridLayoutManager(this, 2));


		// A new flyImage per creation; it stays out of the layout until the first attachPresenter.
		flyImage = new ImageView(this);
		flyImage.setBackgroundColor(Color.TRANSPARENT);
		flyImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void setProgressBarVisibility(int visibility) {
		mProgressbarLayout.setVisibility(visibility);
	}

	@Override
	public void setRootViewVisibility(int visibility) {
		mRootView.setVisibility(visibility);
	}

	@Override
	public void setEmptyLayoutVisibility(int visibility) {
		mEmptyLayout.setVisibility(visibility);
	}

	@Override
	public void displayEmptyCard() {
		mProgressbarLayout.setVisibility(View.GONE);
		mEmptyLayout.setVisibility(View.VISIBLE);

	}

	/**
	 * A null event is ignored; storing the tag means the next tap on that card goes through
	 * showExistCard.
	 */
	public void onEvent(CardSelectEvent event) {
		if (null != event) {
			currentCardIndex = event.position;
			currentCardTag = event.cardTag;
		}
	}

	/**
	 * Clears the list passed to the adapter in place and hides the grid; the reload happens on the
	 * next onResume. Before displayCards has run there is no adapter to notify.
	 */
	public void onEvent(TaskRefreshEvent event) {
		if (event.isRefresh()) {
			// 收到任务列表刷新事件，接着刷新卡片包数据

			cards.clear();

			if (cardAdapter != null) {
				cardAdapter.notifyDataSetChanged();
			}
			mRecyclerViewLayout.setVisibility(View.INVISIBLE);
			setProgressBarVisibility(View.VISIBLE);
			cardsRequested = false;

		}
	}

}
