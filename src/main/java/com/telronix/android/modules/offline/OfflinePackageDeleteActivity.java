/*
 * Shows the downloaded offline packages as a checklist in which the user marks packages and
 * deletes them. One list is filled from the offline manager and shared with the delete adapter.
 * Both the select-all row here and the per-row toggles in the adapter write each item's delete
 * flag, and settitles recounts the flags into the title. Deleting passes the whole list to the
 * manager, reloads it and closes the screen, while a download event only redraws the rows.
 */
package com.telronix.android.modules.offline;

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
import com.telronix.android.base.BaseActivity;
import com.telronix.android.entity.GuideVoices;
import com.telronix.android.modules.offline.adapter.OfflinePackagedeleteAdapter;
import com.telronix.android.mvp.ui.callback.OfflineUiCallback;
import com.telronix.android.utils.event.DownloadGuideEvent;
import com.telronix.android.utils.offline.OfflineManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OfflinePackageDeleteActivity extends BaseActivity {
	
	private static final int ACTION_DELETE = 0;
	
	private final String select = "已选择%d个";
	
	@InjectView(R.id.select_all)
	LinearLayout selectAll;//全选框
	
	@InjectView(R.id.clear_but)
	Button clearBut;//清除按钮
	
	@InjectView(R.id.all_image)
	ImageView allImage;//全选框中图片
	
	private ListView listView;
	private OfflinePackagedeleteAdapter adapter;
	private List<GuideVoices> data = new ArrayList<GuideVoices>();
	private Context mContext;
	private OfflineUiCallback mCallback;
	private TextView tvEmpty;
	private ImageView ivEmpty;
	private LinearLayout layoutEmpty;
	/**
	 * Select-all state, flipped by each tap on the select-all row and copied into every item.
	 */
	private boolean mall = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offline_package_dele);
		
		// Binding must come before the listeners below, which use selectAll and clearBut.
		ButterKnife.inject(this);
        
        // Set before initViews, which builds the adapter with this context.
        mContext = this;
		initViews();
		// Guarded because registering the same subscriber twice throws in EventBus.
		if(!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		
		selectAll.setOnClickListener(new View.OnClickListener() {//全选
			
			@Override
			public void onClick(View v) {
				if(mall){
					mall = false;
					allImage.setBackgroundResource(R.drawable.ic_smart_offline_checkbox_n);
				}else{
					mall = true;
					allImage.setBackgroundResource(R.drawable.ic_smart_offline_checkout_s);
				}
				for(int i=0; i<data.size(); i++){
					data.get(i).mdelete = mall;
				}
				adapter.notifyDataSetChanged();
				settitles();
			}
		});
		
		clearBut.setOnClickListener(new View.OnClickListener() {//删除
			
			@Override
			public void onClick(View v) {
				// Deletion only runs when at least one item is flagged; with none flagged the tap
				// does nothing.
				if(data != null && !data.isEmpty()){
					boolean ishave = false;
					for(GuideVoices item : data){
						if(item.mdelete){
							ishave = true;
						}
					}
					if(ishave){
						Deletedata();
					}
				}
			}
		});
		
		setTitle(String.format(select, 0));
		}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(EventBus.getDefault().isRegistered(this)){
    		EventBus.getDefault().unregister(this);
    	}
		
	}
	
	private void initViews() {
		tvEmpty = (TextView) this.findViewById(R.id.tv_empty);
		ivEmpty = (ImageView) this.findViewById(R.id.iv_empty);
		tvEmpty.setText(R.string.empty_offfline_package);
		ivEmpty.setBackgroundResource(R.drawable.empty_offline);
		layoutEmpty = (LinearLayout) findViewById(R.id.layout_empty);
		listView = (ListView) findViewById(R.id.listview_offline);
		listView.setDividerHeight(0);
		adapter = new OfflinePackagedeleteAdapter(mContext, data);
		listView.setAdapter(adapter);
		getOfflines();
	}

	public void getOfflines() {
		// A null result leaves the current list and the empty view unchanged.
		List<GuideVoices> list = OfflineManager.getInstance().getAllPackage();
		if (list != null) {
			data.clear();
			data.addAll(list);
			adapter.notifyDataSetChanged();
			checkEmpty();
		}
	}

	private void checkEmpty() {
		// This only ever shows the empty layout; nothing here hides it again.
		if (data.isEmpty()) {
			layoutEmpty.setVisibility(View.VISIBLE);
		}
		invalidateOptionsMenu();
	}
	
	private void Deletedata(){//删除离线包
		// The whole list is passed along with its flags, and afterwards the list is rebuilt from
		// what the manager still holds.
		OfflineManager.getInstance().deletepackage(mContext,data);
		
		List<GuideVoices> list = OfflineManager.getInstance().getAllPackage();
		data.clear();
		data.addAll(list);
		adapter.notifyDataSetChanged();
		settitles();
		this.finish();
	}
	
	public void settitles(){
		int num = 0;
		for(int i=0; i<data.size(); i++){
			if(data.get(i).mdelete){
				num = num +1;
			}
		}
		setTitle(String.format(select, num));
	}
	
	/**
	 * Called by EventBus for each posted DownloadGuideEvent; redrawing makes every visible row
	 * read its status and progress again.
	 */
	public void onEvent(DownloadGuideEvent event) {
		adapter.notifyDataSetChanged();
	}

}
