/*
 * Lists the guide voices held by GuideVoiceManager and lets the user mark them for deletion
 * through each entry's mdelete flag. onCreate injects the views, builds the adapter over the
 * shared voices list and fills that list from the manager. It then wires the select-all toggle and
 * the clear button. The adapter, the select-all loop and the delete call all work on the one
 * voices list. The title is re-formatted with the marked count after each toggle and before a
 * delete closes the screen.
 */
package com.telronix.android.act;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telronix.android.R;
import com.telronix.android.act.base.BaseActivity;
import com.telronix.android.adapter.offline.GuideVoiceAdapter;
import com.telronix.android.entity.GuideVoices;
import com.telronix.android.utils.events.GuideVoicesEvent;
import com.telronix.android.utils.offline.GuideVoiceManager;
import b.a.a.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OfflinePackageDeleteActivity extends BaseActivity {
	@InjectView(R.id.selectAll)
	LinearLayout selectAll;

	@InjectView(R.id.clearBut)
	Button clearBut;
	@InjectView(R.id.allImage)
	ImageView allImage;

	private ListView listView;
	private final String selectedFormat = "已选择%d个";
	GuideVoiceAdapter voiceAdapter;
	/**
	 * Shared with the adapter and never reassigned; it is only cleared and refilled in place, so
	 * the adapter keeps seeing the same list.
	 */
	List<GuideVoices> voices = new ArrayList<>();

	private Context context;
	private LinearLayout emptyLayout;
	private ImageView tipImage;
	private TextView tipText;
	/**
	 * Starts false, so the first tap on select-all marks every voice.
	 */
	boolean allSelected=false;


	private void initViews() {
		tipText=(TextView) findViewById(R.id.tip_text);
		tipImage=(ImageView) findViewById(R.id.tip_image);
		tipText.setText(R.string.downTip);
		tipImage.setBackgroundResource(R.drawable.empty_download);

		emptyLayout=(LinearLayout) findViewById(R.id.empty_layout);
		listView = (ListView) findViewById(R.id.checked_listView);
		listView.setDividerHeight(0);
		voiceAdapter = new GuideVoiceAdapter(context, voices);

		listView.setAdapter(voiceAdapter);
		// Has to come after setAdapter, because loadVoices calls notifyDataSetChanged on
		// voiceAdapter, which is created just above.
		loadVoices();
	}

	private void updateEmptyView(){
		// The empty layout is only ever made visible here; the options menu is redrawn either way.
		if(voices.isEmpty()){
			emptyLayout.setVisibility(View.VISIBLE);
		}
		invalidateOptionsMenu();

	}
	final void deleteSelectedVoices() {
		// The manager gets the shared list with its marks. The list is then rebuilt from the
		// voices the manager holds afterwards.
		GuideVoiceManager.getInstance().deleteSelected(context,voices);
		List<GuideVoices> list=GuideVoiceManager.getInstance().getVoices();
		voices.clear();
		voices.addAll(list);
		voiceAdapter.notifyDataSetChanged();
		updateSelectedCount();
		finish();
	}
	public void loadVoices() {

	List<GuideVoices> list=GuideVoiceManager.getInstance().getVoices();
		// A null result leaves the current list and the empty view untouched.
		if(list!=null){
			voices.clear();
			voices.addAll(list);
			voiceAdapter.notifyDataSetChanged();
			updateEmptyView();
		}




	}


	public void updateSelectedCount() {
		int selected = 0;
		// Counts marked voices; e.g. three voices with two marked put 2 into the title.
		for (int i = 0; i < voices.size(); i++) {
			if(voices.get(i).mdelete)
				selected++;
		}

		setTitle(String.format(selectedFormat, selected));

	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offline_package_checked);
		ButterKnife.inject(this);
		context=this;
		initViews();
		// The check keeps this instance from being registered twice; onDestroy undoes it the same
		// way.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().a(this);
		}

		selectAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				allSelected = !allSelected;

				for (GuideVoices voice : voices) {
					voice.mdelete = allSelected;
				}
				allImage.setImageResource(allSelected ? R.drawable.ic_cb_checked : R.drawable.ic_cb_uncheck);
				voiceAdapter.notifyDataSetChanged();
				updateSelectedCount();
			}
		});
		clearBut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With nothing listed the button just closes the screen; otherwise the delete path
				// also ends with finish.
				if(voices.size()==0){
					finish();
				}else{
					deleteSelectedVoices();
				}

			}
		});
		// Starts the title at zero. In this class the count is only recomputed after select-all or
		// a delete.
		setTitle(String.format(selectedFormat, 0));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().c(this);
		}
	}

	/**
	 * Redraws the rows only; the voices are not reloaded from the manager here.
	 */
	public void onEvent(GuideVoicesEvent event) {
		voiceAdapter.notifyDataSetChanged();
	}


	@Override
	protected void onResume() {
		super.onResume();
	}
}
