/*
 * Shows a grid of picked Bitmaps followed by an add tile while fewer than nine are held. Tapping a
 * photo hands the list and its position to PreViewImageActivity through IntentCacheHelper. Tapping
 * its cancel icon asks for confirmation and, on confirm, removes the bitmap, reports the index to
 * the remove listener and refreshes through notifiyCall, which also reports the new size. Tapping
 * the add tile asks PhotoRequest for as many photos as remain up to nine. Both listeners must be
 * set before a deletion is confirmed, since they are called without null checks.
 */
package com.telronix.android.modules.footprint.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telronix.android.R;
import com.telronix.android.entity.BitmapList;
import com.telronix.android.modules.main.PreViewImageActivity;
import com.telronix.android.modules.myspace.Util.PhotoUtil.PhotoRequest;
import com.telronix.android.utils.DisplayUtils;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.IntentCacheHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class UpdatePhotoAdapter extends RecyclerView.Adapter {
    /**
     * Request code passed to PhotoRequest.getPhoto by the add tile, so the result can be matched
     * to this request.
     */
    public static final int REQUEST_CODE = 110;
    /**
     * After the constructor this is the caller's list itself; delete removes from it directly, so
     * the caller sees the removal too.
     */
    private List<Bitmap> mData = new ArrayList<>();
    private Activity mActivity;
    private DisplayImageOptions options;
    private final int PHOTO = 0;
    private final int ADD = 1;

    public UpdatePhotoAdapter(Activity activity, List<Bitmap> mData) {
        this.mActivity = activity;
        this.mData = mData;

    }
    public interface OnNotifiyListener {
        void notifiy(int count);
    }
    public interface OnRemoveListener {
        void remove(int position);
    }
    private OnRemoveListener onRemovelistener;

    public void setOnRemovelistener(OnRemoveListener onRemovelistener) {
    this.onRemovelistener=onRemovelistener;
    }
    public void setListener(OnNotifiyListener listener) {
        this.listener = listener;
    }

    private OnNotifiyListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Any unknown view type falls back to the photo layout.
        switch (viewType) {
            case PHOTO:
                viewHolder = new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_photo, parent, false));
                break;
            case ADD:
                viewHolder = new AddViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_photo, parent, false));
                break;
            default:
                viewHolder = new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_photo, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PhotoViewHolder) {
            // A null list or a null slot leaves the holder without new content or listeners.
            if (mData == null || mData.get(position)==null) {
                return;
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Intent carries no extras; the list and the tapped position reach the
                    // preview through the IntentCacheHelper entry stored under BitmapList.
                    IntentCacheHelper.getInstance(BitmapList.class).setObject(BitmapList.getInstance(mData,position));

                   mActivity.startActivity(new Intent(mActivity, PreViewImageActivity.class));

                }
            });
            if (options == null) {
                options = ImageLoaderUtils.createOptionsDeaful(R.drawable.img_defult);
            }
            PhotoViewHolder photoViewHolder = ((PhotoViewHolder) holder);
            initView(photoViewHolder.ivPhoto,position);
            Bitmap bitmap = mData.get(position);
            photoViewHolder.ivPhoto.setImageBitmap(bitmap);
            // The captured bind-time position is the index deleted; notifiyCall rebinds every row
            // afterwards, so the captured values are refreshed after each deletion.
            photoViewHolder.ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delete(position);
                }
            });
        }
        if (holder instanceof AddViewHolder) {
            AddViewHolder addViewHolder = (AddViewHolder) holder;
            initView(addViewHolder.ivPhoto,position);
            addViewHolder.ivPhoto.setImageResource(R.drawable.icon_add);
            addViewHolder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for 9 minus the current count: with 3 photos held, up to 6 more.
                    PhotoRequest.getInstance(mActivity).setCount(9 - mData.size()).getPhoto(REQUEST_CODE);

                }
            });
        }
    }

    /**
     * Rebinds every row so positions captured in click listeners match the list again, then
     * reports the new size; listener must be set before this runs.
     */
    public void notifiyCall() {
        notifyDataSetChanged();
        listener.notifiy(mData.size());
    }
    private void  delete(final int position){
        AlertDialog.Builder builder=new AlertDialog.Builder(mActivity);
        builder.setTitle(R.string.delete_photo);
        builder.setMessage(R.string.delete_photo_sure);
        builder.setCancelable(true);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.delete_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The bitmap is removed before the remove listener runs, so the listener is given
                // the index of the entry already taken out of the shared list.
                mData.remove(position);
                onRemovelistener.remove(position);
                notifiyCall();
            }
        });
        builder.create();
        builder.show();
    }
    /**
     * Sizes a tile to a square of half the screen width; even positions keep no left margin and
     * 1dp right, odd ones the reverse, so two neighbours are split by 2dp. The view's parent must
     * give RelativeLayout params or the cast fails.
     */
    private void initView(View view,int postion){
        int margin= DisplayUtils.dip2px(mActivity,1);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.width = DisplayUtils.getWidth(mActivity)/2;
        lp.height = DisplayUtils.getWidth(mActivity)/2;
        if(postion%2==0) {
            lp.setMargins(0, margin, margin, margin);
        }
        else{
            lp.setMargins(margin, margin, 0, margin);
        }
    }

    @Override
    public int getItemCount() {
        // Adds the add tile only below nine photos: 3 bitmaps give 4 items with the tile at 3, 9
        // bitmaps give 9 items with no tile.
        return mData.size() < 9 ? mData.size() + 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The slot just past the last bitmap is the add tile; with nine bitmaps no position
        // reaches 9, so every slot is a photo.
        return position == mData.size() ? ADD : PHOTO;
    }
    class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPhoto;
        private ImageView ivCancel;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            this.ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            this.ivCancel = (ImageView) itemView.findViewById(R.id.iv_cancel);

        }
    }

    class AddViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPhoto;

        public AddViewHolder(View itemView) {
            super(itemView);
            this.ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
        }
    }
}
