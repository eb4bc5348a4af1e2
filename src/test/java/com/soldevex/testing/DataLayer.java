/*
 * Records what the app hands the Wearable data layer instead of sending it. The shadowed
 * GoogleApiConnector.sendMessage appends each path and payload to two parallel lists, and the
 * shadowed PutDataMapRequest.asPutDataRequest keeps every request it builds. Tests read the newest
 * entry back as a DataMap. clear, which TestState.reset calls, empties all three lists between
 * tests.
 */
package com.soldevex.testing;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.soldevex.base.connectivity.GoogleApiConnector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The boundary with the Wearable data layer, which is not here: what the code hands it is kept.
 */
public class DataLayer {
    /**
     * Copy-on-write lists, because the code under test appends from its own threads while the test
     * thread polls them. Entry i of messagePaths belongs with entry i of messageData.
     */
    public static final List<String> messagePaths = new CopyOnWriteArrayList<>();
    public static final List<byte[]> messageData = new CopyOnWriteArrayList<>();
    public static final List<PutDataRequest> dataItems = new CopyOnWriteArrayList<>();

    public static void clear() {
        messagePaths.clear();
        messageData.clear();
        dataItems.clear();
    }

    /** The data map of the last message sent on the path, or null. */
    public static DataMap lastMessage(String path) {
        int index = messagePaths.lastIndexOf(path);
        return index < 0 ? null : DataMap.fromByteArray(messageData.get(index));
    }

    /** The data map of the last data item published at the path, or null. */
    public static DataMap lastDataItem(String path) {
        // Walks back from the newest item, so the latest one at the path wins; only the URI's path
        // is compared.
        for (int i = dataItems.size() - 1; i >= 0; i--) {
            if (path.equals(dataItems.get(i).getUri().getPath())) {
                return DataMap.fromByteArray(dataItems.get(i).getData());
            }
        }
        return null;
    }

    @Implements(GoogleApiConnector.class)
    public static class ShadowGoogleApiConnector {
        @Implementation
        protected void sendMessage(String path, byte[] byteArray) {
            messagePaths.add(path);
            // A null payload is kept as an empty array, so both lists stay the same length and
            // their indices stay paired.
            messageData.add(byteArray == null ? new byte[0] : byteArray);
        }

        /** Kept by asPutDataRequest below. */
        @Implementation
        protected void sendDataItems(PutDataRequest request) {
        }
    }

    @Implements(PutDataMapRequest.class)
    public static class ShadowPutDataMapRequest {
        @RealObject
        private PutDataMapRequest real;

        @Implementation
        protected PutDataRequest asPutDataRequest() {
            // The @Direct reflector calls the real asPutDataRequest rather than this shadow again,
            // so there is no recursion. Recording here catches every data item that is built,
            // whether or not it is sent.
            PutDataRequest request = reflector(PutDataMapRequestReflector.class, real).asPutDataRequest();
            dataItems.add(request);
            return request;
        }
    }

    @ForType(PutDataMapRequest.class)
    interface PutDataMapRequestReflector {
        @Direct
        PutDataRequest asPutDataRequest();
    }
}
