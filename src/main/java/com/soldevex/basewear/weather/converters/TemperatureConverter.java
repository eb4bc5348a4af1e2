/*
 * Converts whole-degree temperatures between Celsius and Fahrenheit, rounding the double result to
 * the nearest int.
 */
package com.soldevex.basewear.weather.converters;

public class TemperatureConverter
{
	public static int celsiusToFahrenheit( int temperature )
	{
		return (int)Math.round( temperature * 9 / 5.0  + 32 );
	}
	
	public static int fahrenheitToCelsius( int temperature )
	{
		return (int)Math.round( ( temperature - 32 ) * ( 5 / 9.0 ) );
	}	
}
