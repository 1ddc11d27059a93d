/*
 * Binds the twenty views of the author list header into a HeaderViewHolder: the avatar background,
 * name and description, the fan count and like button, the voice count and sort label, and the
 * three sort tabs with their selection markers. It sets no listeners; the holder attaches its own
 * in its constructor right after calling inject. reset clears the same twenty fields.
 */
package com.telronix.android.modules.author.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telronix.android.R;

public class AuthorNewFragment$HeaderViewHolder$$ViewInjector<T extends AuthorNewFragment.HeaderViewHolder> implements ButterKnife.Injector<T> {
    /**
     * Each lookup is required, so the inflated header layout must contain every id here. The first
     * missing one throws, and the fields after it stay unset.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_avatar_bg, "field 'ivAvatarBg'");
        target.ivAvatarBg = finder.castView(view, R.id.iv_avatar_bg, "field 'ivAvatarBg'");
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
        target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
        view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
        target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
        // The tvVoiceCount field is bound to the tv_division id. The voice total the fragment
        // shows goes through voicecount, which is bound to tv_voice_count further down.
        view = finder.findRequiredView(source, R.id.tv_division, "field 'tvVoiceCount'");
        target.tvVoiceCount = finder.castView(view, R.id.tv_division, "field 'tvVoiceCount'");
        view = finder.findRequiredView(source, R.id.layout_division, "field 'divisionLayout'");
        target.divisionLayout = finder.castView(view, R.id.layout_division, "field 'divisionLayout'");
        // likecount is bound to the outher_like_count id. The holder shows it on the signed-in
        // user's own page and hides it once the like button is shown.
        view = finder.findRequiredView(source, R.id.outher_like_count, "field 'likecount'");
        target.likecount = finder.castView(view, R.id.outher_like_count, "field 'likecount'");
        view = finder.findRequiredView(source, R.id.voice_count_layout, "field 'voicecountlayout'");
        target.voicecountlayout = finder.castView(view, R.id.voice_count_layout, "field 'voicecountlayout'");
        view = finder.findRequiredView(source, R.id.tv_voice_count, "field 'voicecount'");
        target.voicecount = finder.castView(view, R.id.tv_voice_count, "field 'voicecount'");
        view = finder.findRequiredView(source, R.id.tv_voice_order, "field 'voiceorder'");
        target.voiceorder = finder.castView(view, R.id.tv_voice_order, "field 'voiceorder'");
        // tablayout wraps the three sort tabs. A tap on the sort label toggles this layout's
        // visibility between GONE and VISIBLE.
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'tablayout'");
        target.tablayout = finder.castView(view, R.id.tab_layout, "field 'tablayout'");
        view = finder.findRequiredView(source, R.id.tab_second, "field 'tabsecond'");
        target.tabsecond = finder.castView(view, R.id.tab_second, "field 'tabsecond'");
        view = finder.findRequiredView(source, R.id.tab_third, "field 'tabthird'");
        target.tabthird = finder.castView(view, R.id.tab_third, "field 'tabthird'");
        // There are three selection markers, one per tab. SetTab hides all of them and then shows
        // only the marker for the current sort type.
        view = finder.findRequiredView(source, R.id.tab_first_select, "field 'tabfirstselect'");
        target.tabfirstselect = finder.castView(view, R.id.tab_first_select, "field 'tabfirstselect'");
        view = finder.findRequiredView(source, R.id.tab_second_select, "field 'tabsecondselect'");
        target.tabsecondselect = finder.castView(view, R.id.tab_second_select, "field 'tabsecondselect'");
        view = finder.findRequiredView(source, R.id.tab_third_select, "field 'tabthirdselect'");
        target.tabthirdselect = finder.castView(view, R.id.tab_third_select, "field 'tabthirdselect'");
        view = finder.findRequiredView(source, R.id.tab_first, "field 'tabfirst'");
        target.tabfirst = finder.castView(view, R.id.tab_first, "field 'tabfirst'");
        view = finder.findRequiredView(source, R.id.order_arrow, "field 'orderarrow'");
        target.orderarrow = finder.castView(view, R.id.order_arrow, "field 'orderarrow'");
        // outherlikebut is the tappable like container; outherlikeicon and outherliketext inside
        // it are swapped between the liked and not-liked looks.
        view = finder.findRequiredView(source, R.id.outher_like_but, "field 'outherlikebut'");
        target.outherlikebut = finder.castView(view, R.id.outher_like_but, "field 'outherlikebut'");
        view = finder.findRequiredView(source, R.id.outher_like_icon, "field 'outherlikeicon'");
        target.outherlikeicon = finder.castView(view, R.id.outher_like_icon, "field 'outherlikeicon'");
        view = finder.findRequiredView(source, R.id.outher_like_text, "field 'outherliketext'");
        target.outherliketext = finder.castView(view, R.id.outher_like_text, "field 'outherliketext'");
    }

    /**
     * Clears all twenty fields in the same order inject assigned them. The holder's own click
     * listeners stay attached to the views.
     */
    @Override public void reset(T target) {
        target.ivAvatarBg = null;
        target.tvUserName = null;
        target.tvDesc = null;
        target.tvVoiceCount = null;
        target.divisionLayout = null;
        target.likecount = null;
        target.voicecountlayout = null;
        target.voicecount = null;
        target.voiceorder = null;
        target.tablayout = null;
        target.tabsecond = null;
        target.tabthird = null;
        target.tabfirstselect = null;
        target.tabsecondselect = null;
        target.tabthirdselect = null;
        target.tabfirst = null;
        target.orderarrow = null;
        target.outherlikebut = null;
        target.outherlikeicon = null;
        target.outherliketext = null;
    }
}
