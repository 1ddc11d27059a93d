/*
 * Shows a grid of share targets and, from it, a report flow for the current Voice. initShareView
 * builds the grid from the share_items titles and the share_icon_items icons. A tap goes first to
 * the optional OnShareItemClickedListener, and only if that doesn't handle the position does the
 * dialog call the matching BaseShareEnity method. Position 5 instead fades the content over to a
 * list of report reasons and, for reason 3, to a free-text input; both post through RequestUtils
 * with the stored Voice. show() rebuilds the grid whenever the report flow has replaced it, and
 * each tap logs an analytics event chosen by shareContentType.
 */
package com.telronix.android.views.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.common.adapter.ShareAdapter;
import com.telronix.android.common.async.RequestUtils;
import com.telronix.android.constant.Constants;
import com.telronix.android.entity.ShareItem;
import com.telronix.android.entity.Voice;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.share.BaseShareEnity;
import com.telronix.android.utils.uMengLog.UMengLogUtil;
import com.telronix.android.utils.ui.AnimUtils;
import com.telronix.android.views.LimitEditText;
import com.telronix.android.views.dialogs.base.BaseDialog;
import com.telronix.android.views.dialogs.base.FishDialog;
import com.beldania.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareDialog extends BaseDialog {

    /**
     * Text for the counter under the report input: the number of characters used, a slash and the
     * limit.
     */
    private static final String FORMAT_REMAIND = "%s /" + Constants.MAX_COMMENT;
    private Activity act;

    private OnShareItemClickedListener onShareItemClickedListener;
    //是否显示分享面板
    private boolean showShareView = true;

    /**
     * Field initializers, including data, run before this body, so initShareView sees an empty
     * list rather than null.
     */
    public ShareDialog(Activity c) {
        act = c;
        dialog = new FishDialog(c);
        initShareView();
    }

    private ShareAdapter adapter;

    private LimitEditText etContent;
    private TextView tvMaxCount;

    private BaseShareEnity shareEnity;

    /**
     * 分享的内容类型
     */
    private int shareContentType = -1;

    /**
     * Values 0 to 5 select which analytics event a tap logs, and -1 logs none. The value is reset
     * to -1 after one event, so callers set it again before each share.
     */
    public void setShareContentType(int contentType) {
        shareContentType = contentType;
    }

    /**
     * Progress indicator inside the share layout. It is valid only after initShareView and is
     * replaced each time the grid is rebuilt.
     */
    private View progressBar;

    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void dismissProgressBar() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    private void initShareView() {
        // Clears the title and views left by the report flow before the grid is added again.
        dialog.setTitle(null);
        dialog.removeAllViews();
        showShareView = true;

        View view = LayoutInflater.from(act).inflate(R.layout.dialog_share, null);
        progressBar = view.findViewById(R.id.share_dialog_progressbar);
        dismissProgressBar();
        // The share list is loaded from resources only once; later rebuilds reuse it, so items
        // removed by removeReport stay removed.
        if (data.isEmpty()) {
            data = getData(act);
        }
        adapter = new ShareAdapter(act, data);
        GridView gridview = (GridView) view.findViewById(R.id.gridview_share);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Map<String, String> map = new HashMap<String, String>();
                // A listener returning true takes over that position: the dialog skips its own
                // action and the map stays empty, but the closing and logging below still happen.
                if (onShareItemClickedListener == null || !onShareItemClickedListener.shareItemClicked(position)) {
                    switch (position) {
                        case OnShareItemClickedListener.TYPE_WEIXIN:
                            if (shareEnity != null) {
                                shareEnity.shareWeixin();
                                map.put("share_channel", "weixin");

                            }
                            break;
                        case OnShareItemClickedListener.TYPE_WEIXIN_F:
                            if (shareEnity != null) {
                                shareEnity.shareWeixinFriend();
                                map.put("share_channel", "weixin_friend");

                            }
                            break;
                        case OnShareItemClickedListener.TYPE_WEIBO:
                            if (shareEnity != null) {
                                shareEnity.shareWeibo();
                                map.put("share_channel", "weibo");
                            }
                            break;
                        case OnShareItemClickedListener.TYPE_QQ:
                            if (shareEnity != null) {
                                shareEnity.shareQq();
                                map.put("share_channel", "qq");
                            }
                            break;
                        case OnShareItemClickedListener.TYPE_MORE:
                            if (shareEnity != null) {
                                shareEnity.shareMore();
                                map.put("share_channel", "more");

                            }
                            break;

                        // Position 5 is the report entry; the report list opens only when
                        // LoginManager.checkIsLogin returns true.
                        case 5:
                            if (LoginManager.checkIsLogin(act)) {
                                showReportList();
                            }
                            break;
                    }
                }
                // The report entry keeps the dialog open because showReportList reuses it for the
                // reason list.
                if (position != 5) {
                    dialog.cancel();
                }
                // Example: type 1 logs shareVoices with the channel put above, such as weixin for
                // position 0; a tap with no share entity logs an empty map.
                switch (shareContentType) {
                    case 0:
                        UMengLogUtil.shareCG(act, map);
                        shareContentType = -1;
                        break;
                    case 1:
                        UMengLogUtil.shareVoices(act, map);
                        shareContentType = -1;
                        break;
                    case 2:
                        UMengLogUtil.shareAuthor(act, map);
                        shareContentType = -1;
                        break;
                    case 3:
                        UMengLogUtil.shareAncient(act, map);
                        shareContentType = -1;
                        break;
                    case 4:
                        UMengLogUtil.shareScenic(act, map);
                        shareContentType = -1;
                        break;
                    case 5:
                        UMengLogUtil.shareCard(act, map);
                        shareContentType = -1;
                        break;
                }
            }
        });
        dialog.addView(view);
    }

    public void setOnShareItemClickedListener(OnShareItemClickedListener onShareItemClickedListener) {
        this.onShareItemClickedListener = onShareItemClickedListener;
    }

    /**
     * 移除举报选项
     */
    public void removeReport() {
        // Removes the entry at index 5, the position the grid handler treats as the report entry,
        // then asks the adapter to redraw.
        data.remove(5);
        adapter.notifyDataSetChanged();
    }

    /**
     * Position constants for the grid. Return true from shareItemClicked to handle a position in
     * place of the dialog.
     */
    public interface OnShareItemClickedListener {
        public static final int TYPE_WEIXIN = 0;
        public static final int TYPE_WEIXIN_F = 1;
        public static final int TYPE_WEIBO = 2;
        public static final int TYPE_QQ = 3;
        public static final int TYPE_MORE = 4;

        boolean shareItemClicked(int position);
    }

    private void showReportList() {
        // Marks the grid as replaced, so the next show() rebuilds it.
        showShareView = false;
        // Fades the container out over 300 ms, swaps in the reason list when the fade ends, then
        // fades back in.
        AnimUtils.setAlpha(dialog.getContainer(), 300, 1, 0, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                final String[] titles = act.getResources().getStringArray(R.array.report_items);
                dialog.removeAllViews();
                dialog.setItems(titles, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Reason 3 asks for free text. Any other reason is posted as its own
                        // title, and the dialog closes.
                        if (position == 3) {
                            showReportInput();
                        } else {
                            RequestUtils.postReport(act.getApplicationContext(), voice, titles[position]);
                            dialog.dismiss();
                        }
                    }
                }, false);
                AnimUtils.setAlpha(dialog.getContainer(), 300, 0, 1, null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void showReportInput() {

        AnimUtils.setAlpha(dialog.getContainer(), 300, 1, 0, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dialog.removeAllViews();
                dialog.addView(createInputView());
                dialog.setTitle("报错");
                dialog.setPositiveButton("提交", new FishDialog.OnPositiveClickListener() {
                    @Override
                    public void onClick() {
                        // Empty or whitespace-only text posts nothing.
                        if (!StringUtils.isEmptyOrNull(etContent.getText().toString().trim())) {
                            RequestUtils.postReport(act.getApplicationContext(), voice, etContent.getText().toString().trim());
                        }
                    }
                });
                AnimUtils.setAlpha(dialog.getContainer(), 300, 0, 1, null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    private View createInputView() {
        View view = LayoutInflater.from(act).inflate(R.layout.dialog_l_report, null);
        etContent = (LimitEditText) view.findViewById(R.id.et_input);
        // The edit text enforces Constants.MAX_COMMENT characters and reports the remaining count
        // to showRemaind on each change.
        etContent.setLimitMaxLength(Constants.MAX_COMMENT);
        tvMaxCount = (TextView) view.findViewById(R.id.tv_max_count);
        etContent.setMyTextChangedListener(new LimitEditText.MyTextChangedListener() {
            @Override
            public void remaindLength(int l) {
                showRemaind(l);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }


    private void showRemaind(int remaindLength) {
        // Shows the characters used: with a limit of 140 and 100 remaining, it reads 40 /140.
        tvMaxCount.setText(String.format(FORMAT_REMAIND, Constants.MAX_COMMENT - remaindLength));
    }

    private List<ShareItem> data = new ArrayList<ShareItem>();
    /**
     * Voice that report posts refer to; set it through setVoice before the report flow starts.
     */
    private Voice voice;

    public Voice getVoice() {
        return voice;
    }

    public void setVoice(Voice voice) {
        this.voice = voice;
    }

    public void setShareEnity(BaseShareEnity enity) {
        this.shareEnity = enity;
    }

    private List<ShareItem> getData(Context context) {
        List<ShareItem> list = new ArrayList<ShareItem>();
        // Titles and icons are paired by index, and a missing icon entry gives resource id 0.
        String[] str = context.getResources().getStringArray(R.array.share_items);
        TypedArray t = context.getResources().obtainTypedArray(R.array.share_icon_items);
        for (int i = 0; i < str.length; i++) {
            ShareItem item = new ShareItem();
            item.setTitle(str[i]);
            item.icon = t.getResourceId(i, 0);
            list.add(item);
        }
        // A TypedArray must be recycled after use.
        t.recycle();
        return list;
    }

    @Override
    public void show() {
        // Rebuilds the grid only when the report flow has replaced it; the listener and share
        // entity fields are kept.
        if (!showShareView) {
            initShareView();
        }
        super.show();
    }
}
