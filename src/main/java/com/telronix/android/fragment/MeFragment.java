/*
 * Drives the user profile screen: a separately inflated header (avatar, cover, balance, points)
 * sits as the list header above a menu list. The MePresenter from createPresenter pushes data in
 * through the MeUi methods (setItems, showUser, clearUser, showMsgTotal). User actions go out
 * through the MeUiCallback set by setUiCallback. onCreateView inflates the layout, and
 * onActivityCreated must build the header before the menu because initMenu attaches headerView.
 * Each onResume asks the callback to refresh and re-fetches the user over HTTP, and
 * UserInfoCallback handles the reply.
 */
package com.telronix.android.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.d.a.b.d_2;
import com.d.a.b.g_2;
import com.telronix.android.R;
import com.telronix.android.adapter.MenuAdapter;
import com.telronix.android.entity.MenuItem;
import com.telronix.android.entity.User;
import com.telronix.android.fragment.base.BaseFragment;
import com.telronix.android.mvp.presenter.MePresenter;
import com.telronix.android.mvp.ui.MeUi;
import com.telronix.android.mvp.ui.callback.MeUiCallback;
import com.telronix.android.util.ApiUrls;
import com.telronix.android.util.DimenUtils;
import com.telronix.android.util.ImageOptionsFactory;
import com.telronix.android.util.NetworkUtil;
import com.telronix.android.util.PurchaseUtils;
import com.telronix.android.util.http.HttpClient;
import com.telronix.android.views.CompoundTextView;
import com.beldania.android.mvp.Presenter;

import java.util.ArrayList;
import java.util.List;

public class MeFragment extends BaseFragment implements MeUi, View.OnClickListener {

    private View headerView;
    private ImageView avatarView;
    ImageView coverView;
    private CompoundTextView moneyView;
    private TextView pointsView;

    private ListView menuListView;
    private MenuAdapter menuAdapter;
    /**
     * Backing list shared with MenuAdapter. It is mutated in place so the adapter's reference
     * stays valid, and index 5 carries the message badge count.
     */
    private List<MenuItem> menuItems = new ArrayList<>();

    /**
     * Stays null until setUiCallback runs; item clicks and loadMsgTotal skip their work while it
     * is null.
     */
    MeUiCallback callback;

    private void initHeader() {
        // Inflated without a parent because initMenu adds it to the ListView as a header instead
        // of attaching it here.
        headerView = LayoutInflater.from(getActivity()).inflate(2130968691, null);
        avatarView = (ImageView) headerView.findViewById(R.id.iv_avatar);
        coverView = (ImageView) headerView.findViewById(R.id.iv_bg);
        moneyView = (CompoundTextView) headerView.findViewById(R.id.tv_total_money);
        pointsView = (TextView) headerView.findViewById(R.id.tv_points);

        moneyView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        pointsView.setOnClickListener(this);
    }

    private void initMenu() {
        // getView() is only available after onCreateView has returned, which is why this runs from
        // onActivityCreated.
        menuListView = (ListView) getView().findViewById(R.id.lv_menu);
        // The header is added before setAdapter, since older platform versions reject headers
        // added after an adapter is set.
        menuListView.addHeaderView(headerView);

        menuAdapter = new MenuAdapter(getActivity(), menuItems);
        menuListView.setAdapter(menuAdapter);
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (callback != null) {
                    // Positions count the header, so getItemAtPosition goes through the list's
                    // wrapping adapter: position 1 maps to menuItems[0].
                    MenuItem item = (MenuItem) parent.getItemAtPosition(position);
                    callback.selectMenuItem(item);
                }
            }
        });
    }

    @Override
    public Presenter createPresenter() {
        return new MePresenter(getActivity(), this);
    }

    @Override
    public void setUiCallback(Object obj) {
        // Any object that is not a MeUiCallback fails here with a ClassCastException.
        setCallback((MeUiCallback) obj);
    }

    public void setCallback(MeUiCallback callback) {
        this.callback = callback;
    }


    public void loadUser() {

        // When logged out or without a stored user, no request is made and the header keeps
        // whatever it currently shows.
        if (!NetworkUtil.isLogin() || NetworkUtil.getUser() == null)
            return ;

        String userId = NetworkUtil.getUser().get_id();

        String url = ApiUrls.getUserUrl(userId);

        Log.v("=====restUser", " 用户信息");

        // No query parameters are sent; the response is parsed as User and delivered to
        // UserInfoCallback, which holds this fragment.
        HttpClient.get(url, null, new UserInfoCallback(this, User.class));
    }

    @Override
    public void clearUser() {
        // Restores the logged-out look: placeholder images, a plain balance label with a different
        // right drawable, and points hidden.
        avatarView.setImageResource(2130837571);
        coverView.setImageResource(2130837566);

        moneyView.setText(2131165504);
        moneyView.setDrawableRight(2130837882);

        pointsView.setVisibility(View.INVISIBLE);

        // Zeroes the badge on menu entry 5; this reads index 5 directly, so setItems must already
        // have supplied at least six items.
        menuItems.get(5).messageTotal = 0;
        menuAdapter.notifyDataSetChanged();
    }

    @Override
    public void showUser(User user) {

        // The reply can arrive after the fragment is detached, when getString and getActivity
        // would no longer work.
        if(!isAdded())
            return ;
        // Fills the resource's format template with the balance formatted by
        // PurchaseUtils.formatPrice.
        String moneyText = String.format(getString(2131165318), PurchaseUtils.formatPrice(user.money));
        moneyView.setText(moneyText);
        moneyView.setDrawableRight(2130837690);

        String pointsText = String.format(getString(2131165324), PurchaseUtils.formatPrice(user.extra_point));
        pointsView.setText(pointsText);
        pointsView.setVisibility(View.VISIBLE);

        if (user.avatar != null) {
            // The rounded options reuse the logged-out placeholder avatar, with a 300 dp radius
            // converted to pixels for the current screen.
            d_2 options = ImageOptionsFactory.createRounded(2130837571, DimenUtils.dp2px(getActivity(), 300F));
            g_2.a().a(user.avatar.getX180(), avatarView, options, new AvatarLoadingListener(this));
        }
    }


    @Override
    public void showMsgTotal(int msgTotal) {
        // Unlike clearUser, this skips the update when the menu has fewer than six entries.
        if (5 < menuItems.size()) {
            menuItems.get(5).messageTotal = msgTotal;
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setItems(List<MenuItem> items) {

        // The list is copied into the existing one rather than replaced, because MenuAdapter holds
        // this exact list.
        menuItems.clear();
        menuItems.addAll(items);
        menuAdapter.notifyDataSetChanged();
    }

    public void loadMsgTotal() {
        if (callback != null && NetworkUtil.isLogin()) {
            callback.getMsgTotal();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initMenu adds headerView, which initHeader creates.
        initHeader();
        initMenu();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(2130968681, container, false);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume refreshes through the presenter first, then reloads the user.
        if (callback != null) {
            callback.refresh();
        }

        loadUser();
    }

    @Override
    public void onClick(View v) {
        // These ids belong to the header views registered with this listener in initHeader.
        switch (v.getId()) {
            case R.id.tv_total_money:
                callback.showCheckOut();
                break;
            case R.id.tv_points:
                callback.showFreeIntro();
                break;
            case R.id.iv_avatar:
                callback.showProfile();
                break;

            default:
                break;
        }
    }
}
