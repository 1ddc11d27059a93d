/*
 * Panel that shows one voice's cover, author and first scenic spot above a paged list of comments.
 * init inflates the layout into this view, binds the fields, and passes taps on the close and add
 * buttons to an outside OnFeedbackListener; setVoice then fills the header and loads a page.
 * getComment always asks for page pageIndex, and showComment advances pageIndex and turns paging
 * off once it passes maxPage. Comments live in mComments, a list shared with CommentAdapter, so
 * each change to it is followed by notifyDataSetChanged.
 */
package com.telronix.android.modules.article;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telronix.android.R;
import com.telronix.android.constant.Constants;
import com.telronix.android.entity.Comment;
import com.telronix.android.entity.CommentList;
import com.telronix.android.entity.Scenic;
import com.telronix.android.entity.Voice;
import com.telronix.android.modules.article.comment.adapter.CommentAdapter;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.DisplayUtils;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.FRequestParams;
import com.telronix.android.utils.http.JsonResponseHandler;
import com.telronix.android.views.PageableListView;
import com.jakewharton.rxbinding.view.RxView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AdditionalOfVoiceView extends LinearLayout {

    @InjectView(R.id.iv_background)
    ImageView ivBackground;
    @InjectView(R.id.iv_close)
    ImageView ivClose;
    @InjectView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @InjectView(R.id.tv_avatar_title)
    TextView tvAvatarTitle;
    @InjectView(R.id.ll_avatar)
    LinearLayout llAvatar;

    @InjectView(R.id.iv_scenic_type)
    ImageView ivScenicType;
    @InjectView(R.id.tv_scenic_title)
    TextView tvScenicTitle;
    @InjectView(R.id.ll_scenic)
    LinearLayout llScenic;


    @InjectView(R.id.rl_contentPanel)
    RelativeLayout rlContentPanel;
    @InjectView(R.id.pg_list)
    PageableListView pgList;
    @InjectView(R.id.iv_add)
    ImageView ivAdd;
    @InjectView(R.id.tv_empty_view)
    TextView tvEmptyView;
    @InjectView(R.id.iv_verified)
    ImageView ivVerified;


    /**
     * Set by setVoice; getComment reads its id, so setVoice must run before any page is requested.
     */
    private Voice mVoice;
    /**
     * Handed to CommentAdapter in init, so the adapter draws this same list and every add, set or
     * clear here needs a notifyDataSetChanged afterwards.
     */
    private List<Comment> mComments = new ArrayList<>();
    private CommentAdapter commentAdapter;

    private DisplayImageOptions avatarOptions;
    private DisplayImageOptions backgroundOptions;

    private boolean isShowVoiceInfo = false;

    /**
     * Page count derived from the server total in showComment; it stays 0 until a page arrives, so
     * onPage sends no request before setVoice has loaded the first one.
     */
    private int maxPage = 0;
    /**
     * Index in mComments of the entry addComment last placed, or -1 when there is none;
     * clearComment puts it back to -1.
     */
    private int lastComment = -1;
    /**
     * Next page to request, starting at 1 and advanced only in showComment after a page has
     * loaded.
     */
    public  int pageIndex = 1;

    public AdditionalOfVoiceView(Context context) {
        super(context);
        init();
    }

    public AdditionalOfVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdditionalOfVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Last visible list position taken when a touch scroll begins, compared with the position once
     * scrolling stops.
     */
    private int lvIndex;

    private void init() {
        // Attaching to this view makes the layout a child of it, and ButterKnife then fills the
        // annotated fields from it; every later step of init relies on those fields.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_additional_voice, this, true);
        ButterKnife.inject(this, view);

        // throttleFirst drops taps within 500 ms of an accepted one, so a double tap gives one
        // close call; with no listener set the tap does nothing.
        RxView.clicks(ivClose).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(s -> {
            if (onFeedbackListener != null)
                onFeedbackListener.close();
        });

        // An empty listener makes the panel clickable, so taps on it are consumed here rather than
        // reaching views below it.
        rlContentPanel.setOnClickListener(v->{});

        pgList.setOnScrollPageListener(new PageableListView.ScrollPageListener() {
            @Override
            public void onPage() {
                // With maxPage 3, requests go out while pageIndex is 1 to 3; once showComment
                // moves it to 4 this callback does nothing.
                if (maxPage >= pageIndex)
                    getComment();
            }
        });

        pgList.setOnMyScrollListener(new PageableListView.OnMyScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                       // Example: the touch starts with position 8 last visible; stopping at 12
                       // hides the add button, stopping at 5 or at 8 shows it.
                       int scrolled = view.getLastVisiblePosition();
                        if (scrolled > lvIndex) {
                            hideAddBtn();
                        } else {
                            showAddBtn();
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        lvIndex = view.getLastVisiblePosition();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

            }
        });

        // Paging starts on with a footer shown; showComment later decides whether both stay.
        pgList.addPageFooterView();
        pgList.setPageEnable(true);

        View headerView = new View(getContext());
        // A blank 30 dp header leaves space above the first comment.
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(getContext(), 30)));
        pgList.addHeaderView(headerView);

        // The list view shows tvEmptyView in place of itself while the adapter has no rows.
        pgList.setEmptyView(tvEmptyView);

        RxView.clicks(ivAdd).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(s -> {
            if (onFeedbackListener != null)
                onFeedbackListener.add();
        });

        commentAdapter = new CommentAdapter(getContext(), mComments);
        pgList.setAdapter(commentAdapter);
    }

    private void showAddBtn() {
        // The button becomes visible as the animation starts, so the growth from scale 0 to full
        // size is seen over 200 ms.
        ViewCompat.animate(ivAdd)
                .scaleX(1f)
                .scaleY(1f)
                .setInterpolator(new LinearInterpolator())
                .withLayer()
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                        ivAdd.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(View view) {

                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                })
                .setDuration(200)
                .start();
    }

    private void hideAddBtn() {
        // The button is set to GONE only when the animation ends, so the shrink to scale 0 plays
        // out first.
        ViewCompat.animate(ivAdd)
                .scaleX(0f)
                .scaleY(0f)
                .setInterpolator(new LinearInterpolator())
                .withLayer()
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {

                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        ivAdd.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                })
                .setDuration(200)
                .start();
    }

    public void setVoice(Voice voice) {
        mVoice = voice;
        // The header is filled before the comment request, and the request then uses whatever
        // pageIndex currently holds.
        showVoiceInfo();
        getComment();
    }

    private void showVoiceInfo() {
        if (mVoice != null) {
            isShowVoiceInfo = true;
            // Both image options are built on first use and reused for later voices.
            if (avatarOptions == null)
                avatarOptions = ImageLoaderUtils.createOptions(R.drawable.avatar_default_round, DisplayUtils.dip2px(getContext(), 300));

            if (backgroundOptions == null)
                backgroundOptions = ImageLoaderUtils.createOptions(R.drawable.img_default);

            // Without a non-empty 640 cover URL the background keeps its current image, such as
            // one given by setBgBlur.
            if (mVoice.cover != null && !TextUtils.isEmpty(mVoice.cover.getX640()))
                ImageLoader.getInstance().displayImage(mVoice.cover.getX640(), ivBackground, backgroundOptions);

            // The whole author row and the verified badge depend on a non-empty 180 avatar URL; a
            // user without one gets both hidden even when a username exists.
            if (mVoice.user != null && mVoice.user.avatar != null && !TextUtils.isEmpty(mVoice.user.avatar.getX180())) {
                ImageLoader.getInstance().displayImage(mVoice.user.avatar.getX180(), ivUserAvatar, avatarOptions);
                tvAvatarTitle.setText(mVoice.user.getUsername());
                llAvatar.setVisibility(View.VISIBLE);

                // The lambda reads mVoice when tapped, so it opens the user of the voice set at
                // that moment.
                RxView.clicks(llAvatar).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(s -> {
                    SkipUtils.skipToNewUser(getContext(), mVoice.user.get_id());
                });
                if(mVoice.user.isVerified()){
                    ivVerified.setVisibility(View.VISIBLE);
                } else {
                    ivVerified.setVisibility(View.GONE);
                }
            } else {
                llAvatar.setVisibility(View.GONE);
                ivVerified.setVisibility(View.GONE);
            }

            //根据语音来取景点信息
            Scenic scenic = null;
            if (mVoice.scenics != null && !mVoice.scenics.isEmpty()) {
                scenic = mVoice.scenics.get(0);
            }

            // With no scenic or an empty title, llScenic is not touched and keeps its earlier
            // visibility.
            if (scenic != null && !TextUtils.isEmpty(scenic.getTitle())) {
                tvScenicTitle.setText(scenic.getTitle());
                // Type 1 takes the player scenic icon; any other type takes the sub scenic icon.
                ivScenicType.setImageResource(scenic.getType() == 1 ? R.drawable.ic_player_scenic_n : R.drawable.ic_sub_scenic);
                llScenic.setVisibility(View.VISIBLE);

                // The lambda needs an effectively final copy, since scenic is assigned twice
                // above.
                Scenic finalScenic = scenic;
                RxView.clicks(llScenic).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(s -> {
                    SkipUtils.skipToScenic(getContext(), finalScenic, finalScenic.getType());
                });
            }
        }
    }

    public void setBgBlur(Bitmap bm) {
        // A null or recycled bitmap is ignored and the current background stays.
        if (bm != null && !bm.isRecycled())
            ivBackground.setImageBitmap(bm);
    }

    private void getComment() {
        String url = ApiBuilderNew.getApiCommentForVoice(mVoice.getId());
        FRequestParams params = new FRequestParams();
        // The page number goes as a string, and the limit is the same page size that showComment
        // divides by.
        params.put("page", "" + pageIndex);
        params.setLimit(Constants.DEFATUL_PAGE_SIZE_INT);
        FHttpClient.get(url, params, new JsonResponseHandler<CommentList>(CommentList.class) {

            @Override
            public void onSuccess(CommentList obj) {
                // A null body or null items leaves pageIndex and the list unchanged.
                if (obj != null && obj.items != null)
                    showComment(obj);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);

                // The footer goes, but pageIndex is not advanced, so a later request asks for the
                // same page.
                pgList.removePageFooterView();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void showComment(CommentList commentList) {
        // maxPage is the total divided by the page size, rounded up: with a page size of 10, a
        // total of 25 gives t 2, y 5 and maxPage 3, a total of 20 gives y 0 and maxPage 2, and a
        // total of 0 gives 0.
        int t = commentList.total / Constants.DEFATUL_PAGE_SIZE_INT;
        int y = commentList.total % Constants.DEFATUL_PAGE_SIZE_INT;
        maxPage = t + (y > 0 ? 1 : 0);

        pageIndex++;

        // Example: after the first page pageIndex is 2; with maxPage 1 the footer is removed and
        // paging stops, with maxPage 3 both stay on.
        if (pageIndex > maxPage) {
            pgList.removePageFooterView();
            pgList.setPageEnable(false);
        } else {
            pgList.setPageEnable(true);
            pgList.addPageFooterView();
        }

        // Items are appended, so pages pile up in the order they load.
        mComments.addAll(commentList.items);
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * On the first call after a clear, the entry whose user id equals comment's user id is
     * replaced, else the comment is appended; later calls overwrite the slot stored in
     * lastComment. comment.user must be non-null whenever an existing entry has a user id, since
     * its id is read for the match.
     */
    public void addComment(Comment comment) {
        if (pgList == null || (mComments == null && commentAdapter == null)) return;
        if (lastComment < 0) {
            for (int i = 0; i < mComments.size(); i++) {
                if (mComments.get(i).user != null && mComments.get(i).user.get_id() != null
                        && mComments.get(i).user.get_id().equals(comment.user.get_id())) {
                    mComments.set(i, comment);
                    lastComment = i;
                    commentAdapter.notifyDataSetChanged();
                    return;
                }
            }
            mComments.add(comment);
            lastComment = mComments.size() - 1;
        } else {
            mComments.set(lastComment, comment);
        }

        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Empties the comments and notifies the adapter. With exit true nothing is done once the list
     * view is reset; otherwise the list and the adapter are each used where they exist.
     */
    public void clearComment(boolean exit) {
        // With -1 here, the next addComment searches the list by user again.
        lastComment = -1;
        if (exit) {
            if (pgList == null || (mComments == null && commentAdapter == null)) return;
            mComments.clear();
            commentAdapter.notifyDataSetChanged();
        } else {
            if (mComments != null)
                mComments.clear();
            if (commentAdapter != null)
                commentAdapter.notifyDataSetChanged();
        }
    }

    public interface OnFeedbackListener {
        void close();

        void add();
    }

    private OnFeedbackListener onFeedbackListener;

    public void setOnFeedbackListener(OnFeedbackListener onClickListener) {
        onFeedbackListener = onClickListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (RuntimeException ex) {
            // Only exceptions whose message mentions "recycled" are absorbed and end with the
            // default drawable as background; any other is rethrown.
            if (!ex.getMessage().contains("recycled")) throw ex;

            setBackgroundResource(R.drawable.img_default);
        }
    }
}
