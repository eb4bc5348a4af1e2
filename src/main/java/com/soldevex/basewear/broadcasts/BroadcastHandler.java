/*
 * Base for the broadcast listeners: a subclass passes its filter to the constructor and implements
 * onReceive, and callers pair register with unregister.
 */
package com.soldevex.basewear.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Registers one receiver for the filter's broadcasts and hands each of them to onReceive.
 */
abstract class BroadcastHandler {
    private final Context context;
    private final IntentFilter filter;

    /**
     * One receiver is kept for the handler's lifetime, so unregister removes the same object that
     * register added.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Forwards to the subclass's onReceive and drops the receiver's context.
            BroadcastHandler.this.onReceive(intent);
        }
    };

    protected BroadcastHandler(Context context, IntentFilter filter) {
        this.context = context;
        this.filter = filter;
    }

    protected abstract void onReceive(Intent intent);

    public void register() {
        context.registerReceiver(receiver, filter);
    }

    /**
     * Must follow register; unregistering a receiver that is not registered makes the platform
     * throw IllegalArgumentException.
     */
    public void unregister() {
        context.unregisterReceiver(receiver);
    }
}
