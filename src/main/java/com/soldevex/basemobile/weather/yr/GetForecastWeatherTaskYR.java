/*
 * Runs the same coordinate-to-XML chain as the current-weather task, but hands every time element
 * to YRWeatherParser.parseForecast and sends the multi-day forecast through WeatherApi. Any null
 * along the chain ends the task without sending.
 */
package com.soldevex.basemobile.weather.yr;

import android.content.Context;
import android.location.Address;
import android.os.AsyncTask;

import com.google.android.gms.common.api.GoogleApiClient;
import com.soldevex.basemobile.locations.AddressResolver;
import com.soldevex.basemobile.weather.WeatherApi;
import com.soldevex.basemobile.weather.base.ForecastWeatherResult;
import com.soldevex.basemobile.weather.parsers.YRWeatherParser;
import com.soldevex.basemobile.weather.utils.YRURL;
import com.soldevex.basemobile.xml.XMLDownloader;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class GetForecastWeatherTaskYR extends AsyncTask<Double, Void, Void> {
    private final WeatherApi weatherApi;
    private final AddressResolver addressResolver;

    public GetForecastWeatherTaskYR(Context context, GoogleApiClient apiClient) {
        weatherApi = new WeatherApi(apiClient);
        addressResolver = new AddressResolver(context);
    }

    @Override
    protected Void doInBackground(Double... params) {
        // Expects latitude at index 0 and longitude at index 1.
        if (params.length < 2)
            return null;

        double lat = params[0];
        double lon = params[1];

        Address address = addressResolver.getAddress(lat, lon);
        if (address == null)
            return null;

        String city = address.getLocality();

        String yrUrl = YRURL.getUrl(city);

        if (yrUrl == null)
            return null;

        Document document = XMLDownloader.getXMLFromUrl(yrUrl);

        if (document == null)
            return null;

        NodeList temperatureNodes = document.getElementsByTagName("time");
        // The full time list is passed because parseForecast searches it for tomorrow's first node
        // itself.
        ForecastWeatherResult weather = YRWeatherParser.parseForecast(temperatureNodes);

        weatherApi.sendForecastWeather(weather);

        return null;
    }
}
