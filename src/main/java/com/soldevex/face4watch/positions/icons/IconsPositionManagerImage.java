/*
 * Names the three status icons that have fixed positions.
 */
package com.soldevex.face4watch.positions.icons;

public enum IconsPositionManagerImage {

    PhoneBattery,
    Bluetooth,
    WatchBattery

}
