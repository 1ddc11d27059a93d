package com.telronix.android.views.dialogs.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.utils.DisplayUtils;

/**
 * The app's dialog: a full-window layer (tapping it cancels while cancelable) under a centred
 * panel that holds an optional title, the content container and an optional button bar. Content
 * comes from addView, a list from setItems, or addRootView for a view that brings its own panel.
 */
public class FishDialog extends Dialog {

    /** The root of the window. */
    public FrameLayout layoutParent;
    /** The dimming layer behind the panel. */
    public ImageView ivLayer;
    /** A close icon at the panel's top right corner, hidden until a dialog shows it. */
    public ImageView icancle;
    /** Whether a tap on the layer cancels; setCancelable also sets it. */
    public boolean cancelable = true;

    private FrameLayout box;
    private LinearLayout panel;
    private TextView tvTitle;
    private LinearLayout container;
    private LinearLayout buttonBar;
    private TextView btnCancel;
    private TextView btnPositive;

    public FishDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        build(context);
    }

    /**
     * A confirm dialog: the text shows as the title, and setPositiveButton adds the buttons.
     */
    public FishDialog(Context context, String title) {
        this(context);
        setTitle(title);
    }

    private void build(Context context) {
        layoutParent = new FrameLayout(context);

        ivLayer = new ImageView(context);
        ivLayer.setScaleType(ImageView.ScaleType.FIT_XY);
        ivLayer.setBackgroundColor(0x99000000);
        ivLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    cancel();
                }
            }
        });
        layoutParent.addView(ivLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable card = new GradientDrawable();
        card.setColor(Color.WHITE);
        card.setCornerRadius(dp(6));
        panel.setBackground(card);
        // Taps on the panel stay there instead of reaching the layer.
        panel.setClickable(true);

        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setTextColor(0xFF333333);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(dp(20), dp(20), dp(20), dp(16));
        tvTitle.setVisibility(View.GONE);
        panel.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        panel.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        buttonBar = new LinearLayout(context);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        buttonBar.setVisibility(View.GONE);
        btnCancel = createButton(context, 0xFF999999);
        btnPositive = createButton(context, 0xFF1E9BE9);
        buttonBar.addView(btnCancel, new LinearLayout.LayoutParams(0, dp(48), 1));
        buttonBar.addView(btnPositive, new LinearLayout.LayoutParams(0, dp(48), 1));
        panel.addView(buttonBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        box = new FrameLayout(context);
        box.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        icancle = new ImageView(context);
        icancle.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        icancle.setVisibility(View.GONE);
        icancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        box.addView(icancle, new FrameLayout.LayoutParams(dp(32), dp(32), Gravity.TOP | Gravity.RIGHT));

        // The panel takes 85% of the screen width, e.g. 918 px on a 1080 px wide screen.
        int width = context.getResources().getDisplayMetrics().widthPixels * 85 / 100;
        layoutParent.addView(box, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));

        setContentView(layoutParent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Lets an input inside the dialog stay above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private TextView createButton(Context context, int color) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        return button;
    }

    private int dp(float value) {
        return DisplayUtils.dip2px(getContext(), value);
    }

    /**
     * A null or empty title hides the title row.
     */
    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
    }

    /**
     * Sets the panel's background, e.g. a transparent one for content that draws its own card.
     */
    public void setBackground(int resId) {
        panel.setBackgroundResource(resId);
    }

    public void setLayerBackground(int resId) {
        ivLayer.setBackgroundResource(resId);
    }

    /**
     * Adds content to the panel at the panel's full width.
     */
    public void addView(View view) {
        container.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Adds content to the panel at its own width, centred.
     */
    public void addView1(View view) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        container.addView(view, params);
    }

    /**
     * Puts the view straight on the layer, centred, in place of the panel.
     */
    public void addRootView(View view) {
        box.setVisibility(View.GONE);
        layoutParent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public ViewGroup getContainer() {
        return container;
    }

    /**
     * Clears the content and hides the buttons, so the panel can be refilled.
     */
    public void removeAllViews() {
        container.removeAllViews();
        buttonBar.setVisibility(View.GONE);
    }

    /**
     * A list of titles; a tap reports the row and then closes the dialog.
     */
    public void setItems(String[] titles, AdapterView.OnItemClickListener listener) {
        setItems(titles, listener, true);
    }

    /**
     * A list of titles; with dismissOnClick false the dialog stays open after a tap.
     */
    public void setItems(String[] titles, final AdapterView.OnItemClickListener listener,
                         final boolean dismissOnClick) {
        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, titles) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextColor(0xFF333333);
                view.setGravity(Gravity.CENTER);
                return view;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
                if (dismissOnClick) {
                    dismiss();
                }
            }
        });
        container.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows a cancel button and this button; a tap on it runs the listener, then closes the dialog.
     */
    public void setPositiveButton(String text, final OnPositiveClickListener listener) {
        btnCancel.setText(R.string.cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        btnPositive.setText(text);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
                dismiss();
            }
        });
        buttonBar.setVisibility(View.VISIBLE);
    }

    public interface OnPositiveClickListener {
        void onClick();
    }

    public interface OnTwoButtonListener {
        void onSure();

        void onCancel();
    }
}
