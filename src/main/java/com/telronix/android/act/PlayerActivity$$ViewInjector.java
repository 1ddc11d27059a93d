/*
 * Binds the PlayerActivity layout's views to the activity's view fields, and clears those fields
 * again. inject looks up each view by resource id in the source object through the finder, casts
 * it to the field's declared type and stores it on the activity. reset sets the same 24 fields
 * back to null. The pair belongs together: inject runs once the layout is set, and reset releases
 * the references.
 */
package com.telronix.android.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telronix.android.views.CardView;
import com.telronix.android.views.CompoundTextView;
import com.beldania.progressbar.CircleProgressBar;

/**
 * The bound T extends PlayerActivity lets one injector serve PlayerActivity and its subclasses.
 * The injector writes the package-private fields directly, which works because it is in the same
 * package.
 */
public class PlayerActivity$$ViewInjector<T extends PlayerActivity>
    implements ButterKnife.Injector<T>
{

    @Override
    public void inject(ButterKnife.Finder finder, T playeractivity, Object obj)
    {
        // Each line passes the same numeric id and description to findRequiredView and castView,
        // so an error from either the lookup or the cast names both the id and the field.
        playeractivity.tvVoiceTitle = (TextView)finder.castView((View)finder.findRequiredView(obj, 2131624206, "field 'tvVoiceTitle'"), 2131624206, "field 'tvVoiceTitle'");
        playeractivity.tvVoiceUserName = (TextView)finder.castView((View)finder.findRequiredView(obj, 2131624207, "field 'tvVoiceUserName'"), 2131624207, "field 'tvVoiceUserName'");
        // tvCommentTotal and tvScenic are declared as CompoundTextView, so the layout must hold
        // that class at these ids or castView fails.
        playeractivity.tvCommentTotal = (CompoundTextView)finder.castView((View)finder.findRequiredView(obj, 2131624209, "field 'tvCommentTotal'"), 2131624209, "field 'tvCommentTotal'");
        playeractivity.tvScenic = (CompoundTextView)finder.castView((View)finder.findRequiredView(obj, 2131624071, "field 'tvScenic'"), 2131624071, "field 'tvScenic'");
        playeractivity.ivVoiceCover = (ImageView)finder.castView((View)finder.findRequiredView(obj, 2131624205, "field 'ivVoiceCover'"), 2131624205, "field 'ivVoiceCover'");
        playeractivity.ivBackLayer = (ImageView)finder.castView((View)finder.findRequiredView(obj, 2131624056, "field 'ivBackLayer'"), 2131624056, "field 'ivBackLayer'");
        playeractivity.ivAddLayer = (ImageView)finder.castView((View)finder.findRequiredView(obj, 2131624210, "field 'ivAddLayer'"), 2131624210, "field 'ivAddLayer'");
        playeractivity.ivBack = (ImageView)finder.castView((View)finder.findRequiredView(obj, 2131624106, "field 'ivBack'"), 2131624106, "field 'ivBack'");
        playeractivity.ivShare = (ImageView)finder.castView((View)finder.findRequiredView(obj, 2131624068, "field 'ivShare'"), 2131624068, "field 'ivShare'");
        playeractivity.ivPlay = (ImageView)finder.castView((View)finder.findRequiredView(obj, 2131624121, "field 'ivPlay'"), 2131624121, "field 'ivPlay'");
        playeractivity.ivPlayIcon = (ImageView)finder.castView((View)finder.findRequiredView(obj, 2131624075, "field 'ivPlayIcon'"), 2131624075, "field 'ivPlayIcon'");
        playeractivity.layoutCommentContainer = (LinearLayout)finder.castView((View)finder.findRequiredView(obj, 2131624057, "field 'layoutCommentContainer'"), 2131624057, "field 'layoutCommentContainer'");
        playeractivity.layoutAddComment = (LinearLayout)finder.castView((View)finder.findRequiredView(obj, 2131624211, "field 'layoutAddComment'"), 2131624211, "field 'layoutAddComment'");
        playeractivity.ivAvatar = (ImageView)finder.castView((View)finder.findRequiredView(obj, 2131624144, "field 'ivAvatar'"), 2131624144, "field 'ivAvatar'");
        playeractivity.ivVerified = (ImageView)finder.castView((View)finder.findRequiredView(obj, 2131624208, "field 'ivVerified'"), 2131624208, "field 'ivVerified'");
        playeractivity.layoutFav = (RelativeLayout)finder.castView((View)finder.findRequiredView(obj, 2131624539, "field 'layoutFav'"), 2131624539, "field 'layoutFav'");
        playeractivity.layoutDownload = (RelativeLayout)finder.castView((View)finder.findRequiredView(obj, 2131624541, "field 'layoutDownload'"), 2131624541, "field 'layoutDownload'");
        playeractivity.ivFav = (ImageView)finder.castView((View)finder.findRequiredView(obj, 2131624540, "field 'ivFav'"), 2131624540, "field 'ivFav'");
        playeractivity.ivDownload = (ImageView)finder.castView((View)finder.findRequiredView(obj, 2131624402, "field 'ivDownload'"), 2131624402, "field 'ivDownload'");
        playeractivity.ivDownloadStatus = (ImageView)finder.castView((View)finder.findRequiredView(obj, 2131624542, "field 'ivDownloadStatus'"), 2131624542, "field 'ivDownloadStatus'");
        // The circular progress view comes from the progress bar library, and the activity drives
        // it through setMax and setProgress.
        playeractivity.circleProgressBar = (CircleProgressBar)finder.castView((View)finder.findRequiredView(obj, 2131624073, "field 'circleProgressBar'"), 2131624073, "field 'circleProgressBar'");
        playeractivity.pbPlayLoading = (ProgressBar)finder.castView((View)finder.findRequiredView(obj, 2131624076, "field 'pbPlayLoading'"), 2131624076, "field 'pbPlayLoading'");
        playeractivity.tvVoiceProgress = (TextView)finder.castView((View)finder.findRequiredView(obj, 2131624538, "field 'tvVoiceProgress'"), 2131624538, "field 'tvVoiceProgress'");
        // mCardView is bound last, but order does not matter here because each lookup is
        // independent of the others.
        playeractivity.mCardView = (CardView)finder.castView((View)finder.findRequiredView(obj, 2131624212, "field 'mCardView'"), 2131624212, "field 'mCardView'");
    }

    @Override
    public void reset(T playeractivity)
    {
        playeractivity.tvVoiceTitle = null;
        playeractivity.tvVoiceUserName = null;
        playeractivity.tvCommentTotal = null;
        playeractivity.tvScenic = null;
        playeractivity.ivVoiceCover = null;
        playeractivity.ivBackLayer = null;
        playeractivity.ivAddLayer = null;
        playeractivity.ivBack = null;
        playeractivity.ivShare = null;
        playeractivity.ivPlay = null;
        playeractivity.ivPlayIcon = null;
        playeractivity.layoutCommentContainer = null;
        playeractivity.layoutAddComment = null;
        playeractivity.ivAvatar = null;
        playeractivity.ivVerified = null;
        playeractivity.layoutFav = null;
        playeractivity.layoutDownload = null;
        playeractivity.ivFav = null;
        playeractivity.ivDownload = null;
        playeractivity.ivDownloadStatus = null;
        playeractivity.circleProgressBar = null;
        playeractivity.pbPlayLoading = null;
        playeractivity.tvVoiceProgress = null;
        playeractivity.mCardView = null;
    }
}
