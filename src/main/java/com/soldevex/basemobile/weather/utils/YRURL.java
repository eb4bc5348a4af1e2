/*
 * Turns a city name into a forecast XML address. It queries the search endpoint with the
 * URL-encoded city, takes the path from the first match, rewrites it, and wraps it with the base
 * address and file name.
 */
package com.soldevex.basemobile.weather.utils;

import com.soldevex.basemobile.json.JSONDownloader;

import java.io.IOException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;

public class YRURL {
    private static String baseSearchUrl = "http://www.yr.no/_/websvc/jsonforslagsboks.aspx?s=";
    private static String baseApiUrl = "http://www.yr.no";
    private static String baseApiFile = "forecast.xml";

    /**
     * Returns null for a null city, on any download or JSON error, or when the response does not
     * have the expected shape.
     */
    public static String getUrl(String city){
        String result = null;
        if (city == null)
            return result;
        try {
            // The UnsupportedEncodingException that encode can throw is an IOException, so it
            // falls into the same catch and yields null.
            String urlGetCityCode = baseSearchUrl + URLEncoder.encode(city, "UTF-8");
            JSONArray response = JSONDownloader.readJSONFromUrl(urlGetCityCode);
            // Expects a two-element array whose second item is the list of matches; item 1 of the
            // first match is the path.
            if (response.length() == 2) {
                JSONArray citiesArray = response.getJSONArray(1);
                if (citiesArray.length() != 0) {
                    JSONArray bestResultArray = citiesArray.getJSONArray(0);
                    if (bestResultArray.length() != 0) {
                        String code = bestResultArray.getString(1);
                        // No separator is added. A path "/sted/a/b/" becomes baseApiUrl +
                        // "/place/a/b/" + "forecast.xml", and replace rewrites every "sted" in the
                        // path.
                        if (code != null && code.length() != 0)
                            result = baseApiUrl +
                                    code.replace("sted", "place") +
                                    baseApiFile;
                    }
                }
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
