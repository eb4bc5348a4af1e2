package com.soldevex.basewear.services.require;

import com.soldevex.base.weather.WeatherProvider;

/**
 * Its getValue() selects which weather instance handles a request.
 */
public interface IWeatherProvider {
    WeatherProvider getWeatherProvider();
}
