/*
 * Maps a Google Play services connection error code to one or two lines of user text. Codes
 * without their own case get a generic line that carries the number.
 */
package com.soldevex.basewear.errors;

import com.google.android.gms.common.ConnectionResult;

import java.util.Arrays;
import java.util.List;

/**
 * Names a ConnectionResult error in lines short enough for the face, one under another.
 */
public class ConnectionErrorReason {
    /**
     * The lists come from Arrays.asList, so they are fixed in size and callers cannot add or
     * remove lines.
     */
    public static List<String> getReason(int errorCode) {
        switch (errorCode) {
            case ConnectionResult.SERVICE_MISSING:
                return Arrays.asList("Google Play services", "are missing.");
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                return Arrays.asList("Google Play services", "need an update.");
            case ConnectionResult.SERVICE_DISABLED:
                return Arrays.asList("Google Play services", "are disabled.");
            case ConnectionResult.SERVICE_INVALID:
                return Arrays.asList("Google Play services", "are not genuine.");
            case ConnectionResult.SERVICE_UPDATING:
                return Arrays.asList("Google Play services", "are updating.");
            case ConnectionResult.API_UNAVAILABLE:
                return Arrays.asList("The Wearable API", "is not available.");
            case ConnectionResult.NETWORK_ERROR:
                // Short enough for the face, so this case and the timeout case each need only one
                // line.
                return Arrays.asList("Network error.");
            case ConnectionResult.TIMEOUT:
                return Arrays.asList("The connection timed out.");
            default:
                // An unmatched code such as 99 gives the single line "Connection error 99.".
                return Arrays.asList("Connection error " + errorCode + ".");
        }
    }
}
