/*
 * Lists the ids of the wearable nodes now connected to the data layer. It waits on the NodeApi
 * query and copies each node's id into a new list.
 */
package com.soldevex.base.connectivity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import java.util.ArrayList;
import java.util.Collection;

public class NodesHelper {
    /**
     * Blocks until the data layer answers, so it must run off the main thread.
     */
    public static Collection<String> getNodes(GoogleApiClient googleApiClient) {
        // With no connected node, the loop adds nothing and the list comes back empty.
        Collection<String> nodes = new ArrayList<>();
        NodeApi.GetConnectedNodesResult result = Wearable.NodeApi.getConnectedNodes(googleApiClient).await();
        for (Node node : result.getNodes()) {
            nodes.add(node.getId());
        }
        return nodes;
    }
}
