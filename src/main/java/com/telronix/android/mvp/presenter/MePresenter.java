/*
 * Drives the personal page. populateUi fills the menu list and the user header, and the callback
 * turns taps into navigation. Login state is read from LoginManager on every call rather than kept
 * here, so refresh can redraw the header after a login or logout. Most targets go through
 * startActivity, which checks checkIsLogin first when needLogin is true.
 */
package com.telronix.android.mvp.presenter;

import android.content.Context;

import com.beldania.android.mvp.Presenter;
import com.telronix.android.entity.User;
import com.telronix.android.modules.card.CardPackageActivity;
import com.telronix.android.modules.charge.CheckOutActivity;
import com.telronix.android.modules.favorite.FavoriteTabActivity;
import com.telronix.android.modules.main.FreeIntroActivity;
import com.telronix.android.modules.main.InviteActivity;
import com.telronix.android.modules.main.MessageActivity;
import com.telronix.android.modules.myspace.myspace.MySpaceActivity;
import com.telronix.android.modules.offline.OfflineActivity;
import com.telronix.android.modules.setting.SettingActivity;
import com.telronix.android.modules.user.ProfileActivity;
import com.telronix.android.mvp.model.MeModel;
import com.telronix.android.mvp.ui.MeUi;
import com.telronix.android.mvp.ui.callback.MeUiCallback;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.SkipUtils;

public class MePresenter extends Presenter<MeUi, MeUiCallback> {

    private Context mContext;

    /**
     * Used when populating the page and again from the callback, both times to fetch the
     * unread-message count.
     */
    MeModel mMeModel;

    public MePresenter(Context context, MeUi ui) {
        super(ui);
        this.mContext = context;
        mMeModel = new MeModel();
    }

    @Override
    protected void populateUi(MeUi ui) {
        ui.setItems(mMeModel.getMenuItems(mContext));
        showUser(ui);
    }

    private void showUser(MeUi ui) {
        // Both checks must pass. If isLogin is true but getUser returns null, the header is
        // cleared as if logged out.
        if (LoginManager.isLogin() && LoginManager.getUser() != null) {
            User mUser = LoginManager.getUser();
            ui.showUser(mUser);
            // The count lookup needs the user's id, so it runs only in the logged-in branch.
            mMeModel.getNewMessageTotal(mUser.get_id(), ui);
        } else {
            ui.clearUser();
        }
    }

    @Override
    protected MeUiCallback createUiCallback(final MeUi ui) {
        return new MeUiCallback() {
            @Override
            public void refresh() {
                showUser(ui);
            }

            @Override
            public void onItemClick(int position) {
                onMenuItemClick(position);
            }

            @Override
            public void showProfile() {
                startActivity(ProfileActivity.class, true);
            }

            @Override
            public void showCheckOut() {
                startActivity(CheckOutActivity.class, true);
            }

            @Override
            public void showFreeIntro() {
                startActivity(FreeIntroActivity.class, false);
            }

            @Override
            public void getMsgTotal() {
                // Unlike showUser, this checks only the user object and not isLogin. With no user
                // the call does nothing.
                if (LoginManager.getUser() != null)
                    mMeModel.getNewMessageTotal(LoginManager.getUser().get_id(), ui);
            }
        };
    }

    private void onMenuItemClick(int position) {
        // Positions are matched as raw indices, so reordering the items from getMenuItems means
        // updating these cases too. A position outside 0 to 7 does nothing.
        switch (position) {
            case 0: // login
                // The boolean result is ignored, so this row only triggers the login check.
                LoginManager.checkIsLogin(mContext);
                break;
            case 1:
                if (LoginManager.checkIsLogin(mContext)) {
                    // Has the same effect as startActivity(MySpaceActivity.class, true), written
                    // out inline.
                    SkipUtils.skipToActivity(mContext, MySpaceActivity.class);
                }
                break;
            case 2: // my favourite
                startActivity(FavoriteTabActivity.class, true);
                break;
            case 3: // offline
                startActivity(OfflineActivity.class, true);
                break;
            case 4: // card package
                startActivity(CardPackageActivity.class, true);
                break;
            case 5: // invite
                startActivity(InviteActivity.class, true);
                break;
            case 6: // message
                startActivity(MessageActivity.class, true);
                break;
            case 7: // setting
                startActivity(SettingActivity.class, false);
                break;
            default:
                break;
        }
    }

    /**
     * Because of short-circuit evaluation, checkIsLogin runs only when needLogin is true. For
     * example, showFreeIntro passes false and opens its screen with no check, while showProfile
     * passes true and opens only if the check returns true.
     */
    private void startActivity(Class<?> cls, boolean needLogin) {
        if (!needLogin || LoginManager.checkIsLogin(mContext)) {
            SkipUtils.skipToActivity(mContext, cls);
        }
    }

}
