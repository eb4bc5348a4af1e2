/*
 * Fetches current weather on a background thread. The coordinates become an address, its locality
 * becomes a forecast URL through YRURL, and the first time and sun elements of the downloaded XML
 * are parsed and handed to WeatherApi. Any lookup that yields null ends the task early, and
 * nothing is sent.
 */
package com.soldevex.basemobile.weather.yr;

import android.content.Context;
import android.location.Address;
import android.os.AsyncTask;

import com.google.android.gms.common.api.GoogleApiClient;
import com.soldevex.basemobile.locations.AddressResolver;
import com.soldevex.basemobile.weather.WeatherApi;
import com.soldevex.basemobile.weather.base.CurrentWeatherResult;
import com.soldevex.basemobile.weather.base.SunResult;
import com.soldevex.basemobile.weather.parsers.YRSunParser;
import com.soldevex.basemobile.weather.parsers.YRWeatherParser;
import com.soldevex.basemobile.weather.utils.YRURL;
import com.soldevex.basemobile.xml.XMLDownloader;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class GetCurrentWeatherTaskYR extends AsyncTask<Double, Void, Void> {

    private final WeatherApi weatherApi;
    private final AddressResolver addressResolver;

    public GetCurrentWeatherTaskYR(Context context, GoogleApiClient apiClient) {
        weatherApi = new WeatherApi(apiClient);
        addressResolver = new AddressResolver(context);
    }

    @Override
    protected Void doInBackground(Double... params) {
        // params must hold latitude then longitude; extra values are ignored.
        if (params.length < 2)
            return null;

        double lat = params[0];
        double lon = params[1];

        Address address = addressResolver.getAddress(lat, lon);
        if (address == null)
            return null;

        // getLocality can be null, which YRURL.getUrl turns into a null URL and so an early
        // return.
        String city = address.getLocality();

        String yrUrl = YRURL.getUrl(city);
        if (yrUrl == null)
            return null;

        Document document = XMLDownloader.getXMLFromUrl(yrUrl);
        if (document == null)
            return null;

        NodeList temperatureNodes = document.getElementsByTagName("time");
        NodeList sunNodes = document.getElementsByTagName("sun");

        // Only the first sun and time elements are read, and the first time element is taken as
        // the current conditions.
        SunResult sunResult = YRSunParser.parse(sunNodes.item(0));
        CurrentWeatherResult weather = YRWeatherParser.parseCurrent(temperatureNodes.item(0));

        // Temperature and condition go out together with the sunrise and sunset times in one call.
        weatherApi.sendCurrentWeather(weather, sunResult);

        return null;
    }

}
