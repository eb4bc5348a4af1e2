/*
 * Subscribes to both the ACL connected and the ACL disconnected broadcasts through
 * BroadcastHandler. Each broadcast becomes a true or false for an IBluetoothConnectionChanged
 * callback.
 */
package com.soldevex.basewear.broadcasts;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports when a Bluetooth link, such as the one to the phone, comes up or goes down.
 */
public class BluetoothConnectionBroadcastHandler extends BroadcastHandler {
    private final IBluetoothConnectionChanged connectionChanged;

    public BluetoothConnectionBroadcastHandler(Context context, IBluetoothConnectionChanged connectionChanged) {
        // The filter comes from a static helper because the super call must come first, before any
        // statement could add the second action.
        super(context, filter());
        this.connectionChanged = connectionChanged;
    }

    private static IntentFilter filter() {
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        return filter;
    }

    @Override
    protected void onReceive(Intent intent) {
        // Any action other than connected counts as disconnected. The device extra is not read, so
        // a link to any device reports a change.
        connectionChanged.changed(BluetoothDevice.ACTION_ACL_CONNECTED.equals(intent.getAction()));
    }

    public interface IBluetoothConnectionChanged {
        void changed(boolean isConnected);
    }
}
