/*
 * Reads the rise and set attributes of a sun element into a SunResult, parsing each with
 * DateTimeParser; an absent attribute leaves that field at the SunResult default.
 */
package com.soldevex.basemobile.weather.parsers;

import com.soldevex.basemobile.weather.base.SunResult;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class YRSunParser {
    public static SunResult parse(Node sunNode){
        SunResult result = new SunResult();
        NamedNodeMap attributesMap = sunNode.getAttributes();

        // getNamedItem returns null for a missing attribute, so each time is checked before it is
        // parsed.
        Node rise = attributesMap.getNamedItem("rise");
        if (rise != null)
            result.setRise(DateTimeParser.parse(rise.getNodeValue()));
        Node set = attributesMap.getNamedItem("set");
        if (set != null)
            result.setSet(DateTimeParser.parse(set.getNodeValue()));

        return result;
    }
}
