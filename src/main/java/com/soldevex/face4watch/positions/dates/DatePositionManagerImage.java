/*
 * Names the four date digit slots and the dot between them.
 */
package com.soldevex.face4watch.positions.dates;

public enum DatePositionManagerImage {
    DateFirstDigit,
    DateSecondDigit,
    DateThirdDigit,
    DateFourthDigit,
    Dot
}
