/*
 * Sends requests to the connected node for configuration, phone battery level, current weather and
 * forecast through a shared GoogleApiConnector. Battery requests are throttled by UpdateDelays,
 * with separate checks for active and ambient mode. Weather requests are sent only while weather
 * is visible, and they go through CurrentWeather and ForecastWeather singletons selected by the
 * current provider value.
 */
package com.soldevex.basewear.services.require;

import com.soldevex.base.connectivity.GoogleApiConnector;
import com.soldevex.base.consts.RequireConsts;
import com.soldevex.basewear.calendar.CalendarService;
import com.soldevex.basewear.delays.UpdateDelays;
import com.soldevex.basewear.weather.CurrentWeather;
import com.soldevex.basewear.weather.ForecastWeather;

import java.util.Calendar;

public class RequireService {

    private final GoogleApiConnector googleApiConnector;
    private final IWeatherVisible iWeatherVisible;
    private final IWeatherProvider iWeatherProvider;

    public RequireService(GoogleApiConnector googleApiConnector, IWeatherVisible iWeatherVisible, IWeatherProvider iWeatherProvider) {
        this.googleApiConnector = googleApiConnector;
        this.iWeatherVisible = iWeatherVisible;
        this.iWeatherProvider = iWeatherProvider;
    }

    /**
     * Active and ambient mode use separate UpdateDelays checks, so each mode can throttle battery
     * requests at its own rate.
     */
    public void requirePhoneBatteryLevelOnActive() {
        if (UpdateDelays.shouldUpdateBatteryOnActive()) {
            requirePhoneBatteryLevel();
        }
    }

    public void requirePhoneBatteryLevelOnAmbient() {
        if (UpdateDelays.shouldUpdateBatteryOnAmbient()) {
            requirePhoneBatteryLevel();
        }
    }

    public void requireConfiguration() {
        // Request messages carry no payload; the path alone tells the receiver what is wanted.
        googleApiConnector.sendMessage(RequireConsts.PATH_REQUIRE_CONFIGURATION, null);
    }

    private void requirePhoneBatteryLevel() {
        googleApiConnector.sendMessage(RequireConsts.PATH_REQUIRE_BATTERY, null);
    }

    public void requireWeatherInfo() {
        if (iWeatherVisible.isWeatherVisible()) {
            // The provider value is passed to getInstance on every call, so the weather singleton
            // is looked up with the provider in effect at the time of the request.
            CurrentWeather.getInstance(iWeatherProvider.getWeatherProvider().getValue()).require(googleApiConnector);
        }
    }

    public void requireWeatherForecastInfo() {
        if (iWeatherVisible.isWeatherVisible()) {
            Calendar calendar = CalendarService.getCalendar();
            // The day of the month is handed to ForecastWeather.require along with the connector.
            int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
            ForecastWeather.getInstance(iWeatherProvider.getWeatherProvider().getValue()).require(googleApiConnector, currentDay);
        }
    }
}
