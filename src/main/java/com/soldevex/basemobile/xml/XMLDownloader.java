/*
 * Downloads a URL and parses the response body into a DOM document with the platform's default XML
 * parser.
 */
package com.soldevex.basemobile.xml;

import android.util.Log;

import org.w3c.dom.Document;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

public class XMLDownloader {
    /**
     * Returns null when the download or the parse fails.
     */
    public static Document getXMLFromUrl(String url) {
        try (InputStream input = new URL(url).openStream()) {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input);
        } catch (Exception e) {
            // The failure goes only to the debug log, so callers have nothing but the null to go
            // by.
            Log.d(XMLDownloader.class.getSimpleName(), e.toString());
            return null;
        }
    }
}
