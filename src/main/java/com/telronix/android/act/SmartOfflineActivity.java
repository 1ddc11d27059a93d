/*
 * Lets the user pick voices of one scenic for offline download, then pays for them and queues
 * them. The voice list and the initialized flag are static, so a fetched recommendation list and
 * its selections outlive the activity until reset clears them. selectedCount, allSelected and each
 * voice's smartSelected flag must be kept in step on every selection path. A purchase first
 * gathers the selected, approved and not yet downloaded voices into pendingVoices and sums the
 * length still unbought. It then shows a purchase dialog or goes straight to finishPurchase, which
 * queues the downloads and closes the screen.
 */
package com.telronix.android.act;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.telronix.android.R;
import com.telronix.android.act.base.BaseActivity;
import com.telronix.android.adapter.VoiceAdapter;
import com.telronix.android.entity.Scenic;
import com.telronix.android.entity.Voice;
import com.telronix.android.entity.VoiceList;
import com.telronix.android.task.VoiceLoadTask;
import com.telronix.android.utils.ApiUrls;
import com.telronix.android.utils.DownloadTask;
import com.telronix.android.utils.NetworkUtil;
import com.telronix.android.utils.PlayStatsReporter;
import com.telronix.android.utils.PurchaseUtils;
import com.telronix.android.utils.VoiceStore;
import com.telronix.android.utils.dialog.ConfirmDialogs;
import com.telronix.android.utils.http.HttpClient;
import com.telronix.android.utils.http.JsonRequestParams;
import com.telronix.android.utils.http.ResponseHandler;
import com.telronix.android.utils.trace.TraceSettings;
import com.telronix.android.views.CompoundTextView;
import com.telronix.android.views.dialogs.BatchPurchaseDialog;
import com.telronix.android.views.dialogs.PurchaseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartOfflineActivity extends BaseActivity implements View.OnClickListener{


    /**
     * Static, so it survives new instances. It is set true once the first fetch starts, and back
     * to false on a failed fetch or in reset.
     */
    private static boolean initialized = false;
    private Scenic scenic;

    /** 所有景点及其地点的语音列表 */
    static List<Voice> voices = new ArrayList<Voice>();
    Context context;

    ListView listView;

    ProgressBar progressBar;
    private Button purchaseButton;
    private SmartOfflineViewHolder viewHolder;

    private BatchPurchaseDialog downloadDialog;
    VoiceAdapter adapter;

    /**
     * Only the purchase button is handled. Without a connection the click just records the action
     * in statParams; with nothing selected it stops before purchase.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                statParams.put("user_action", "purchase");
                purchaseRequested = false;
                if (NetworkUtil.isConnected(this)) {
                    if (selectedCount == 0) {
                        com.beldania.common.b.j.a(getApplicationContext(), R.string.txt_pls_select_voice);
                    } else {
                        purchase();
                    }
                }
                break;
        }
    }
    boolean allSelected = false;
    /**
     * Counts the voices whose smartSelected flag is set, as shown in the title. Item clicks move
     * it by one, while selectAll, countSelected and sortByRecommend set it outright.
     */
    int selectedCount = 0;
    boolean purchaseRequested = true;
    Map<String, String> statParams = new HashMap<String, String>();
    Dialog loadingDialog;


    private PurchaseDialog purchaseDialog;

    /**
     * 展示购买对话框
     *
     * @param unboughtLength
     *            未购买语音的总长度
     */
    private void showPurchaseDialog(int unboughtLength) {
        // PurchaseUtils.isSinglePurchase chooses between the two dialogs from the unbought length
        // alone.
        if (PurchaseUtils.isSinglePurchase(unboughtLength)) {
            showSinglePurchaseDialog(unboughtLength);
        } else {
            showBatchPurchaseDialog(unboughtLength);
        }
    }

    /**
     * Refilled by collectSelectedToDownload on each purchase, then read by the dialogs,
     * sumUnboughtLength and joinUnboughtIds.
     */
    private List<Voice> pendingVoices = new ArrayList<Voice>();

    private void initViews() {
        viewHolder = new SmartOfflineViewHolder(this);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        purchaseButton = (Button) findViewById(R.id.btn_submit);
        purchaseButton.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.list_view);
        listView.addHeaderView(viewHolder.getRootView());
        // The adapter is given the shared static voices list, and each change to that list here is
        // followed by notifyDataSetChanged.
        adapter = new VoiceAdapter(getApplication(), voices);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Negative ids, such as the header row's, are skipped. Downloaded voices cannot be
                // toggled either, so only selectable rows change the count.
                if (id >= 0) {
                    Voice voice = adapter.getVoice((int) id);
                    if (!voice.download) {
                        voice.smartSelected = !voice.smartSelected;
                        if (voice.smartSelected) {
                            // The count moves by one per toggle: 3 selected plus a click on an
                            // unselected row gives 4. updateSelectAllState then refreshes the
                            // checkbox and the title.
                            selectedCount++;
                        } else {
                            selectedCount--;
                        }
                        adapter.notifyDataSetChanged();
                        updateSelectAllState();
                    }
                }
            }
        });
    }

    private void selectAll(boolean checked) {
        // Checking all sets the count to the full list size and sets every flag, downloaded voices
        // included; unchecking zeroes both. The checkbox itself is refreshed by the caller, not
        // here.
        selectedCount = checked ? voices.size() : 0;
        for (Voice voice : voices) {
            voice.smartSelected = checked;
        }
        adapter.notifyDataSetChanged();
        updateTitle();
    }

    /**
     * 更新选中个数显示
     */
    final void updateTitle() {
        com.beldania.framework.a.c_2.a("udpateTitle");
        // The title is formatted from the current selectedCount, so callers must update the count
        // first.
        setTitle(getString(R.string.act_main_disposable_download_tip, selectedCount));
    }

    /**
     * 更新全选状态及标题
     */
    final void updateSelectAllState() {
        // allSelected ends up true only when every voice is selected. An empty list therefore also
        // counts as all selected, and the header shows the cancel text.
        allSelected = true;
        for (Voice voice : voices) {
            if (!voice.smartSelected) {
                allSelected = false;
                break;
            }
        }
        viewHolder.refreshCheckBox();
        updateTitle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_offline);
        setTitle(R.string.txt_smart_offline);
        context = this;
        // initViews must run before loadIntentData, because loading touches the list, progress
        // bar, adapter and view holder it creates.
        initViews();
        loadIntentData();

    }

    /**
     * 加载从上一页面带来的参数
     */
    private void loadIntentData() {
        Bundle intent = getIntent().getExtras();

        if (intent != null && intent.containsKey("EXTRA_SCENIC")) {
            scenic = (Scenic) intent.getParcelable("EXTRA_SCENIC");
        }
        // Later openings skip the fetch and reuse the static list with the selections left from
        // before.
        if (!initialized) {//只在首次进入时加载推荐列表
            loadRecommendVoices();
            initialized = true;
        }
        // This runs right after the fetch is only started, so it reflects the list as it stands
        // now. sortByRecommend calls it again when the response arrives.
        updateSelectAllState();//初始化标题和checkbox
        loadVoices(voices);
        // Recomputes the count from the flags, which matters when the static list was kept from an
        // earlier visit.
        countSelected();
    }

    private void loadVoices(List<Voice> voices) {
        new VoiceLoadTask(voices, new VoiceLoadTask.Callback() {
            @Override
            public void onFinish(List<Voice> voices) {
                adapter.notifyDataSetChanged();
            }
        }).execute();
    }

    private void countSelected() {
        selectedCount = 0;
        for (Voice voice : voices) {
            if (voice.smartSelected) {
                selectedCount++;
            }
        }
        updateTitle();
    }

    private void purchase() {
        collectSelectedToDownload();
        // collectSelectedToDownload keeps only voices that are not yet downloaded, so this returns
        // true exactly when pendingVoices is empty. In that case the screen finishes before any
        // dialog appears.
        if (checkAllDownloaded()) {
            return;
        }
        int unboughtLength = sumUnboughtLength();

        if (pendingVoices.isEmpty()) {
            com.beldania.common.b.j.a(getApplicationContext(), R.string.txt_pls_select_voice);
        } else if (unboughtLength > 0) { // 计算有多少钱
            TraceSettings.source = "batch_download";

            showPurchaseDialog(unboughtLength);
        } else { // 如果计算的列表长度=0,说明全部购买了,直接下载
            finishPurchase();
        }
    }

    /**
     * 显示单次购买提示对话框
     *
     * @param amount
     *            待购买的金额
     */
    private void showSinglePurchaseDialog(int amount) {
        // The dialog is reused. If it is already showing, its amount and count are left as they
        // were.
        if (purchaseDialog == null) {
            purchaseDialog = new PurchaseDialog(this);
        }
        if (!purchaseDialog.isDialogShowing()) {
            purchaseDialog.setAmount(amount);
            purchaseDialog.setCount(pendingVoices.size());
            purchaseDialog.showDialog();
        }
    }



    /**
     * 操作 支付成功或交易流水号已经保存,则进行下一步下载操作
     */
    final void finishPurchase() {
        // Works over the whole list, not pendingVoices. Each selected and approved voice is marked
        // bought, deselected and passed to VoiceStore.addDownload, and then the activity closes.
        for (Voice voice : voices) {
            if (voice.smartSelected) {
                if (voice.isApproved()) {
                    voice.setIsBought(true);
                    voice.smartSelected = false;//智能导航 取消勾选
                    VoiceStore.addDownload(getApplicationContext(), voice);
                }
            }
        }
        PlayStatsReporter.report(voices.size());
        com.beldania.common.b.j.a(getApplicationContext(), getString(R.string.txt_download_start));
        finish();
    }

    /**
     * 显示批量支付提示对话框
     *
     * @param batchPurchasePrice
     *            待支付的金额
     */
    private void showBatchPurchaseDialog(int batchPurchasePrice) {
        // 批量购买
        statParams.put("purchase_time", String.valueOf(batchPurchasePrice));
        statParams.put("__ct__", String.valueOf(batchPurchasePrice));

        // The OK listener is set once, when the dialog is built. The cancel listener, which does
        // nothing, is replaced on every call.
        if (downloadDialog == null) {
            downloadDialog = new BatchPurchaseDialog(this);

            downloadDialog.setOnDownloadClickListener(new BatchPurchaseDialog.OnDownloadClickListener() {
                @Override
                public void onOKClick() {
                    download();
                }
            });
        }
        downloadDialog.setOnCancelListener(new BatchPurchaseDialog.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
            }
        });
        downloadDialog.setAmount(batchPurchasePrice);
        downloadDialog.setCount(pendingVoices.size());
        downloadDialog.showDialog();
    }

    final void download() {
        if (loadingDialog == null) {
            loadingDialog = ConfirmDialogs.createProgressDialog(this);
        }
        loadingDialog.show();
        // Only unbought ids are sent. On success finishPurchase queues the downloads; on failure
        // the progress dialog just closes and the selection stays.
        DownloadTask.start(getApplicationContext(), joinUnboughtIds(), new DownloadTask.Callback() {
                    @Override
                    public void onFinish(boolean success) {
                        loadingDialog.dismiss();
                        if (success) {
                            finishPurchase();
                        }
                    }
                }
                , 0);
    }

    /**
     * 计算购买列表长度
     */
    private int sumUnboughtLength() {
        int unboughtLength = 0;
        for (Voice voice : pendingVoices) {
            // Bought voices add 0: pending lengths 30 (bought), 20 and 15 sum to 35.
            unboughtLength += voice.isBought() ? 0 : voice.length;
        }
        return unboughtLength;
    }

    /**
     * 把选中的、已审核且未下载的语音放到pendingVoices中
     */
    private List<Voice> collectSelectedToDownload() {
        pendingVoices.clear();
        for (Voice voice : voices) {
            // A voice must be selected, approved and not downloaded all at once, so a selected
            // voice that is already downloaded is left out.
            if (voice.smartSelected && voice.isApproved() && !voice.download) {
                pendingVoices.add(voice);
            }
        }
        return pendingVoices;
    }

    /**
     * 如果所有语音都已下载,出现toast提示
     */
    private boolean checkAllDownloaded() {
        // Returns false at the first voice that is not downloaded. With an empty list the loop
        // finds none, so this reports and finishes.
        for (Voice voice : pendingVoices) {
            if (!voice.download) {
                return false;
            }
        }
        com.beldania.common.b.j.a(getApplicationContext(), getString(R.string.txt_have_already_download));
        finish();
        return true;
    }

    /**
     * 获取没购买的voiceId,第一个不用加逗号
     */
    private String joinUnboughtIds() {
        StringBuilder ids = new StringBuilder();
        for (Voice voice : pendingVoices) {
            // Bought voices are skipped, so only ids that still need paying are joined.
            if (!voice.isBought()) {
                if (com.beldania.common.b.h.a(ids.toString())) {
                    ids.append(voice.getId());
                } else {
                    ids.append(",");
                    ids.append(voice.getId());
                }
            }
        }
        return ids.toString();
    }

    /**
     * Holds the select-all header row. It reads and flips the activity's allSelected flag and
     * calls back into selectAll, so it shares that state with the activity.
     */
    public static class SmartOfflineViewHolder {


        final SmartOfflineActivity activity;
        @InjectView(R.id.tv_checkbox)
        CompoundTextView tvCheckBox;
        private View rootView;

        public View getRootView() {
            return rootView;
        }

        public SmartOfflineViewHolder(SmartOfflineActivity activity) {
            this.activity = activity;
            // Inflated with a null parent, because the list adds it as a header itself, and then
            // bound by inject on the inflated root.
            rootView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.list_header_offline_select_all, null);
            ButterKnife.inject(this, rootView);
        }

        public void refreshCheckBox() {
            if (activity.allSelected) {
                tvCheckBox.setText(R.string.act_offline_cancel_all_select);
                tvCheckBox.setDrawable(R.drawable.ic_checkbox_on);
            } else {
                tvCheckBox.setText(R.string.act_offline_select_all);
                tvCheckBox.setDrawable(R.drawable.ic_checkbox_off);
            }
        }

        @OnClick(R.id.tv_checkbox)
        public void onClickSelectAll() {

            // The flag flips first, so refreshCheckBox and selectAll both see the new value.
            // selectAll then updates every voice, the count and the title.
            activity.allSelected = !activity.allSelected;
            refreshCheckBox();
            activity.selectAll(activity.allSelected);
        }
    }

    public void loadRecommendVoices() {
        // The list stays hidden while loading and is shown again by both response handlers.
        progressBar.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        String url = ApiUrls.getRecommendVoicesUrl();
        JsonRequestParams params = new JsonRequestParams();
        params.initPage();
        // Asks for up to 1000 voices in a single page, filtered by the id of the scenic read from
        // the intent.
        params.setLimit(1000);
        params.put("scenics_id", scenic.get_id());
        Log.v("=====recommend", "一个景区未下载的语音列表");

        HttpClient.get(getApplicationContext(), url, params, new ResponseHandler(VoiceList.class) {

            @Override
            protected void onResponseSuccess(Object data) {
                progressBar.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                // The old list is cleared before filling, and allSelected is preset to true.
                // sortByRecommend recomputes it, so it stays true only when the response holds no
                // voices.
                voices.clear();
                VoiceList voiceList = (VoiceList) data;
                allSelected = true; //默认全选
                if (voiceList.getVoices() != null && !voiceList.getVoices().isEmpty()) {

                    voices.addAll(voiceList.getVoices());
                    sortByRecommend(voices);
                }
            }

            // On failure the progress bar is hidden, the list shown, and the next opening fetches again.
            @Override
            protected void onResponseFailed(int code) {
                progressBar.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                initialized = false;
            }
        });
    }

    /**根据字段recommend排序,推荐的语音排在前面并默认选中
     *
     * @param voices
     *            待排序的语音列表
     */
    private void sortByRecommend(List<Voice> voices) {
        // Each recommended voice is inserted at index selectedCount, which keeps the recommended
        // ones in order at the front. With A(0), B(1), C(1): A gives [A], B at 0 gives [B,A], C at
        // 1 gives [B,C,A], and the count ends at 2.
        List<Voice> temp = new ArrayList<Voice>();
        selectedCount = 0;
        for (Voice voice : voices) {
            if (voice.is_recommend == 1) {
                voice.smartSelected = true;
                temp.add(selectedCount,voice);
                selectedCount++;

            } else {
                temp.add(voice);
            }
        }
        // The parameter and this.voices are the same list here, so it can only be cleared after
        // the loop has copied it into temp.
        this.voices.clear();
        this.voices.addAll(temp);//每次要清除, 因为reset的时候清除了;
        adapter.notifyDataSetChanged();
        updateSelectAllState();

    }

    /**
     * 重置原来的推荐状态,需要重新从服务器获取数据.
     */
    public static void reset() {
        // Clearing both makes the next opening fetch the recommendation list again.
        voices.clear();
        initialized = false;
    }
}
