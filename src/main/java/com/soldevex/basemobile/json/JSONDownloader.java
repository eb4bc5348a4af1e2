/*
 * Fetches a URL and parses its whole body as one JSON array. The body is read in 4096-byte chunks
 * into memory before any decoding.
 */
package com.soldevex.basemobile.json;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class JSONDownloader {
    public static JSONArray readJSONFromUrl(String url) throws IOException, JSONException {
        try (InputStream input = new URL(url).openStream()) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = input.read(buffer)) != -1; ) {
                text.write(buffer, 0, read);
            }
            // Decoding once after the loop keeps any UTF-8 character that spans a chunk boundary
            // whole.
            return new JSONArray(text.toString("UTF-8"));
        }
    }
}
