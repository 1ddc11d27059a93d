/*
 * Relays system Bluetooth adapter state broadcasts to one optional listener. The constructor
 * registers an inner receiver for ACTION_STATE_CHANGED on the plugin's context, and onDestroy
 * unregisters that same instance, so each plugin must be destroyed exactly once. The receiver maps
 * the four adapter states to onOpen, onClose, or onTurning with the direction.
 */
package com.telronix.android.plugins;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.telronix.android.plugins.base.BasePlugin;

public class BluetoothPlugin extends BasePlugin {
    private OnBluetoothStateChangeListener mListener;
    private final BluetoothReceiver mReceiver = new BluetoothReceiver();

    public BluetoothPlugin(Activity activity) {
        super(activity);
        getContext().registerReceiver(mReceiver,
                new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    /**
     * Called through PluginsManager when the activity that registered this plugin is destroyed.
     */
    @Override
    public void onDestroy() {
        getContext().unregisterReceiver(mReceiver);
    }

    public void setOnBluetoothStateChangeListener(OnBluetoothStateChangeListener listener) {
        this.mListener = listener;
    }

    public interface OnBluetoothStateChangeListener {
        void onOpen();

        void onClose();

        void onTurning(boolean isOpen);
    }

    /**
     * Because it is an inner class, the receiver reads the plugin's current mListener on each
     * broadcast.
     */
    public class BluetoothReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // Broadcasts that arrive before a listener is set are dropped, not replayed later.
                if (mListener == null) return;
                // A missing extra gives 0, which matches no case below, so no callback fires.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        mListener.onClose();
                        break;

                    case BluetoothAdapter.STATE_ON:
                        mListener.onOpen();
                        break;

                    case BluetoothAdapter.STATE_TURNING_OFF:
                        mListener.onTurning(false);
                        break;

                    case BluetoothAdapter.STATE_TURNING_ON:
                        mListener.onTurning(true);
                        break;
                }
            }
        }
    }

}
