package com.soldevex.basewear.services.require;

/**
 * When this returns false, RequireService sends no weather or forecast requests.
 */
public interface IWeatherVisible {
    boolean isWeatherVisible();
}
