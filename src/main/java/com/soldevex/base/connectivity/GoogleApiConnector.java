/*
 * Sends Wearable messages and data items over one shared GoogleApiClient without blocking the
 * caller. Each send starts its own AsyncTask whose background step connects the client if needed,
 * waits on the Wearable call, and logs whether it succeeded. Nothing is returned to the caller.
 * The client stays connected between sends until disconnect is called.
 */
package com.soldevex.base.connectivity;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import java.util.Collection;
import java.util.concurrent.TimeUnit;

public class GoogleApiConnector {

    /**
     * Log tag for the success and failure lines written after each send.
     */
    private String TAG = GoogleApiConnector.class.getSimpleName();

    private GoogleApiClient googleApiClient;

    public GoogleApiConnector(GoogleApiClient googleApiClient){
        this.googleApiClient = googleApiClient;
    }

    /**
     * Blocks the calling thread for up to 30 seconds, so only the tasks' doInBackground calls it.
     * It returns false on timeout or on any failed connection, and the caller then skips the send.
     */
    private boolean connect() {
        ConnectionResult result =
                googleApiClient.blockingConnect(30, TimeUnit.SECONDS);

        return result.isSuccess();
    }

    /**
     * Disconnects only a client that exists and is connected, so calling this twice or before any
     * send does nothing.
     */
    public void disconnect(){
        if (googleApiClient != null && googleApiClient.isConnected()){
            googleApiClient.disconnect();
        }
    }

    /**
     * The task reads its arguments by position, with path as objects[0] and byteArray as
     * objects[1], and casts them. Changing the order here would throw ClassCastException in the
     * background thread.
     */
    public void sendMessage(String path, byte[] byteArray){
        new GoogleApiMessagerTask().execute(path, byteArray);
    }

    public void sendDataItems(PutDataRequest request){
        new GoogleApiDataItemsTask().execute(request);
    }

    /**
     * await() blocks until the send completes, which is why this runs only inside a background
     * task. A failed send is logged and not retried.
     */
    private void propagateMessageToNode(String node, String path, byte[] data){
        MessageApi.SendMessageResult result = Wearable.MessageApi.sendMessage(googleApiClient, node, path, data).await();

        if (result.getStatus().isSuccess()){
            Log.d(TAG, "Sending message success");
        }else{
            Log.d(TAG, "Sending message failed");
        }
    }

    private class GoogleApiMessagerTask extends AsyncTask<Object, Void, Object> {
        @Override
        protected Object doInBackground(Object... objects) {
            // Short-circuit evaluation means connect() runs only when the client is not already
            // connected.
            boolean connected = googleApiClient.isConnected() || connect();

            if (connected){
                String path = (String) objects[0];
                byte[] byteArray = (byte[]) objects[1];

                // Sends to each node returned, one after another. An empty collection sends
                // nothing and logs nothing.
                Collection<String> nodes = NodesHelper.getNodes(googleApiClient);

                for (String node : nodes){
                    propagateMessageToNode(node, path, byteArray);
                }
            }

            return null;
        }
    }

    private class GoogleApiDataItemsTask extends AsyncTask<Object, Void, Object> {
        @Override
        protected Object doInBackground(Object... objects) {
            boolean connected = googleApiClient.isConnected() || connect();

            if (connected){
                PutDataRequest request = (PutDataRequest) objects[0];

                // Unlike messages, a data item is put once, without a node loop.
                DataApi.DataItemResult result = Wearable.DataApi.putDataItem(googleApiClient, request).await();

                if (result.getStatus().isSuccess()){
                    Log.d(TAG, "Sending data items success");
                }else{
                    Log.d(TAG, "Sending data items failed");
                }
            }

            return null;
        }
    }

}
