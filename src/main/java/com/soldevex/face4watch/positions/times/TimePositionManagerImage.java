/*
 * Names the two hour digits, the two minute digits and the AM/PM slot.
 */
package com.soldevex.face4watch.positions.times;

public enum TimePositionManagerImage {

    HourFirstDigit,
    HourSecondDigit,

    MinuteFirstDigit,
    MinuteSecondDigit,

    AMOrPM

}
