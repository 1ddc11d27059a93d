/*
 * Developer screen that shows the selected server and lets the user switch hostnames. onCreate
 * sets the layout and then runs attachPresenter, which finds versionView and envButton, wires the
 * button and shows the stored hostname. After that it runs initPresenter, which overwrites both
 * texts with a label chosen from a stored value. Clicking the button opens a ClearCacheDialog of
 * AppConfig hostnames; picking one stores it and rewrites versionView through showHostname.
 */
package com.telronix.android.act;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.act.base.BaseActivity;
import com.telronix.android.util.AppConfig;
import com.telronix.android.views.dialogs.common.ClearCacheDialog;

public class DevActivity extends BaseActivity {

    TextView versionView;
    TextView envButton;
    private ClearCacheDialog serverDialog;

    private void initPresenter() {
    	// TEST, DEBUG, RELEASE and TESTA each map to a label; any other value gets the same label
    	// as DEBUG.
    	String server = com.beldania.common.b.g.a(this, "FISH_SAYING", "HOSTNAME");
    	if(server.equals("TEST")){
			envButton.setText("测试环境1");
			versionView.setText("测试环境1");
    	}else if(server.equals("DEBUG")){
    		envButton.setText("开发环境");
			versionView.setText("开发环境");
    	}else if(server.equals("RELEASE")){
    		envButton.setText("正式环境");
			versionView.setText("正式环境");
    	}else if(server.equals("TESTA")){
			envButton.setText("测试环境2");
			versionView.setText("测试环境2");
    	}else{
			envButton.setText("开发环境");
			versionView.setText("开发环境");
    	}

    }

    /**
     * Has to run before initPresenter, since it assigns versionView and envButton.
     */
    private void attachPresenter() {
        versionView = (TextView) findViewById(R.id.app_version);
        envButton = (TextView) findViewById(R.id.dev_environment);
        envButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerExitReceiver();
            }
        });

        showHostname();
    }

    /**
     * The dialog and its hostname array are built on the first click only; later clicks reuse
     * both, so the list reflects AppConfig at that first click.
     */
    final void registerExitReceiver() {
        if (serverDialog == null) {
            serverDialog = new ClearCacheDialog(this);
            final String[] servers = AppConfig.getHostnames(getApplicationContext());
            serverDialog.setItems(servers, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // position indexes the same servers array that filled the dialog.
                    AppConfig.setHostname(getApplicationContext(), servers[position]);
                    showHostname();
                    serverDialog.dismiss();
                }
            });
        }
        serverDialog.showDialog();
    }

    private void showHostname() {
        String hostName = AppConfig.getHostname(getApplicationContext());
        if (!com.beldania.common.b.h.a(hostName)) {
            versionView.setText(hostName);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev);
        attachPresenter();
        setTitle(R.string.dev);

        initPresenter();
    }
}
