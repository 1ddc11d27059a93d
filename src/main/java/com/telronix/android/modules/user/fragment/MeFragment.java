/*
 * Builds the "Me" tab: a ListView whose inflated header shows the avatar, a blurred copy of it as
 * background and the balance, and whose menu rows come from the presenter through setItems. Taps
 * on the avatar, the balance and the menu rows are forwarded to the MeUiCallback stored by
 * setUiCallback. Each resume asks that callback to refresh and, when logged in, fetches the
 * current user, saves it through LoginManager and redraws the header with showUser. The menu list
 * is shared by reference with the adapter, so changing an item and calling notifyDataSetChanged
 * updates the rows; index 5 holds the message count.
 */
package com.telronix.android.modules.user.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.telronix.android.R;
import com.telronix.android.base.fragment.BaseFragment;
import com.beldania.android.mvp.Presenter;
import com.telronix.android.common.async.AsyncBlurTask;
import com.telronix.android.entity.MenuItem;
import com.telronix.android.entity.User;
import com.telronix.android.modules.user.adapter.MeMenuAdapter;
import com.telronix.android.mvp.presenter.MePresenter;
import com.telronix.android.mvp.ui.MeUi;
import com.telronix.android.mvp.ui.callback.MeUiCallback;
import com.telronix.android.utils.AccountUtils;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.DisplayUtils;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.JsonResponseHandler;
import com.telronix.android.views.CompoundTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class MeFragment extends BaseFragment implements MeUi, View.OnClickListener {


    /**
     * Must match the position 5 that MeMenuAdapter checks when deciding to draw the message badge.
     */
    private static final int MESSAGE_POSITION = 5;

    private ListView listView;
    private MeMenuAdapter adapter;
    private ImageView ivAvatar, ivAvatarBg;
    private CompoundTextView tvMoney;

    private View header;
    private MeUiCallback mCallBack;

    /**
     * The adapter holds this same list object, so it is only ever cleared and refilled, never
     * replaced.
     */
    private List<MenuItem> menuItemList = new ArrayList<MenuItem>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header has to exist before initViews adds it to the list.
        initHeader();
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The callback may not be stored yet on the first resume, hence the check; restUser does
        // not depend on it.
        if (mCallBack != null) {
            mCallBack.refresh();
        }
        restUser();

    }

    public void restUser() {
        // Nothing is requested when logged out; otherwise the stored user's id selects the user
        // resource to fetch.
        if (LoginManager.isLogin() && LoginManager.getUser() != null) {

            String url = ApiBuilderNew.getApiUser(LoginManager.getUser().get_id());
            Log.v("=====restUser", " 用户信息");
            FHttpClient.get(url, null, new JsonResponseHandler<User>(User.class) {
                @Override
                public void onSuccess(User result) {
                    // A null result keeps the stored user and the header as they were.
                    if (result != null) {
                        LoginManager.setUser(getActivity(), result);
                        showUser(result);
                    }
                }
            });
        }

    }

    @Override
    public Presenter setPresenter() {
        return new MePresenter(getActivity(), this);
    }

    @Override
    public void setUiCallback(MeUiCallback callback) {
        mCallBack = callback;

    }

    @Override
    public void onClick(View v) {
        // Only the avatar and the balance get this listener in initHeader, so other ids fall
        // through to default.
        switch (v.getId()) {

            case R.id.iv_avatar:

                mCallBack.showProfile();

                break;

            case R.id.tv_money:

                mCallBack.showCheckOut();

                break;

            default:

                break;

        }

    }


    private void initHeader() {

        header = LayoutInflater.from(getActivity()).inflate(R.layout.header_me, null);

        ivAvatar = (ImageView) header.findViewById(R.id.iv_avatar);

        ivAvatarBg = (ImageView) header.findViewById(R.id.iv_avatar_bg);

        tvMoney = (CompoundTextView) header.findViewById(R.id.tv_money);
        tvMoney.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);

    }


    private void initViews() {
        // getView is available here because onActivityCreated runs after onCreateView has returned
        // the inflated layout.
        listView = (ListView) getView().findViewById(R.id.listview_me_menu);
        // The header is added before setAdapter, which older Android versions require for header
        // views.
        listView.addHeaderView(header);
        adapter = new MeMenuAdapter(getActivity(), menuItemList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position counts the header row, so the header arrives as 0 and the first
                // menu item as 1.
                mCallBack.onItemClick(position);
            }
        });

    }

    //设置我的页面中间的menu项
    @Override
    public void setItems(List<MenuItem> list) {
        // Clearing and adding in place keeps the adapter's reference valid; the caller's list is
        // copied in, not kept.
        menuItemList.clear();
        menuItemList.addAll(list);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void clearUser() {

        ivAvatar.setImageResource(R.drawable.avatar_default_round);

        ivAvatarBg.setImageResource(R.drawable.alpha_bg);

        tvMoney.setText(R.string.un_login);

        tvMoney.drawableRight(R.drawable.transparent_bg);

        // Requires at least six menu items; with fewer, get(5) throws IndexOutOfBoundsException.
        menuItemList.get(MESSAGE_POSITION).messageTotal = 0;
        adapter.notifyDataSetChanged();

    }

    @Override
    public void showUser(final User user) {

        // showUser is also reached from the HTTP callback in restUser, which can complete after
        // the fragment has left its activity, when getString and getActivity are not usable.
        if (isAdded()) {

            // The amount is formatted by AccountUtils.showMoney and inserted into the
            // format_my_money string.
            tvMoney.setText(String.format(getString(R.string.format_my_money), AccountUtils.showMoney(user.money)));

            tvMoney.drawableRight(R.drawable.ic_arrow_checkout);

            // Without an avatar the current images stay, so a logged-out default remains until one
            // is loaded.
            if (user.avatar != null) {

                // The round default avatar is the placeholder; 300 dp is converted to pixels for
                // the current screen density.
                DisplayImageOptions options = ImageLoaderUtils.createOptions(R.drawable.avatar_default_round,
                        DisplayUtils.dip2px(getActivity(), 300));

                ImageLoader.getInstance().displayImage(user.avatar.getX180(), ivAvatar, options, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {

                        // The blur runs as an async task on the loaded bitmap and only the
                        // background image is replaced with its result.
                        new AsyncBlurTask(getActivity(), new AsyncBlurTask.OnBlurListener() {

                            @Override
                            public void onSuccess(Bitmap bm) {

                                ivAvatarBg.setImageBitmap(bm);

                            }

                        }).execute(loadedImage);

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }

                });

            }

            // Rebinds the rows so row 0 shows the article count of the user just stored.
            adapter.notifyDataSetChanged();

        }

    }

    @Override
    public void showMsgTotal(int total) {
        // Counts that arrive before the menu has six items are dropped instead of stored.
        if(MESSAGE_POSITION<menuItemList.size()){
            menuItemList.get(MESSAGE_POSITION).messageTotal = total;
            adapter.notifyDataSetChanged();
        }
    }

    //调用它，得到通知总数
    public void getNewMessageTotal() {
        // Asks the callback for the count only when one is set and a user is logged in; the result
        // comes back through showMsgTotal.
        if (mCallBack != null && LoginManager.isLogin()) {
            mCallBack.getMsgTotal();
        }
    }

}
