package com.soldevex.basewear.broadcasts;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports when a Bluetooth link, such as the one to the phone, comes up or goes down.
 */
public class BluetoothConnectionBroadcastHandler {
    private final Context context;
    private final IBluetoothConnectionChanged connectionChanged;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            connectionChanged.changed(BluetoothDevice.ACTION_ACL_CONNECTED.equals(intent.getAction()));
        }
    };

    public BluetoothConnectionBroadcastHandler(Context context, IBluetoothConnectionChanged connectionChanged) {
        this.context = context;
        this.connectionChanged = connectionChanged;
    }

    public void register() {
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        context.registerReceiver(receiver, filter);
    }

    public void unregister() {
        context.unregisterReceiver(receiver);
    }

    public interface IBluetoothConnectionChanged {
        void changed(boolean isConnected);
    }
}
