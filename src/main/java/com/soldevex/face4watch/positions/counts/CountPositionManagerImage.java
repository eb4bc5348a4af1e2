/*
 * Names three digit slots each for the phone and watch battery counts.
 */
package com.soldevex.face4watch.positions.counts;

public enum CountPositionManagerImage {

    PhoneBatteryFirstDigit,
    PhoneBatterySecondDigit,
    PhoneBatteryThirdDigit,

    WatchBatteryFirstDigit,
    WatchBatterySecondDigit,
    WatchBatteryThirdDigit

}
