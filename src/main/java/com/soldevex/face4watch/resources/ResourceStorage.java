/*
 * Maps drawable resource ids: single images by ResourceType, and digits 0 to 9 (weekdays 1 to 7)
 * to their images through fixed lookup tables. Time digits come in three styles, chosen by
 * AmbientFillType. Each getter returns an int, so a missing key does not give null but fails.
 */
package com.soldevex.face4watch.resources;

import com.soldevex.face4watch.R;
import com.soldevex.face4watch.settings.AmbientFillType;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public class ResourceStorage {

    /**
     * Ids come from the generated R class and are set when the object is built; getResource reads
     * them.
     */
    private int am = R.drawable.am;
    private int pm = R.drawable.pm;
    private int dot = R.drawable.dot;
    private int phone = R.drawable.phone;
    private int bluetooth = R.drawable.bluetooth;
    private int watch = R.drawable.watch;
    private int destruction = R.drawable.destruction;
    private int background = R.drawable.background;

    /**
     * Double-brace initialization makes an anonymous HashMap subclass whose instance block fills
     * keys 0 to 9.
     */
    private Map<Integer, Integer> filledTime = new HashMap<Integer, Integer>() {
        {
            put(0, R.drawable.time_0);
            put(1, R.drawable.time_1);
            put(2, R.drawable.time_2);
            put(3, R.drawable.time_3);
            put(4, R.drawable.time_4);
            put(5, R.drawable.time_5);
            put(6, R.drawable.time_6);
            put(7, R.drawable.time_7);
            put(8, R.drawable.time_8);
            put(9, R.drawable.time_9);
        }
    };

    /**
     * Same keys as filledTime, pointing at the medium outline images.
     */
    private Map<Integer, Integer> mediumOutlineTime = new HashMap<Integer, Integer>() {
        {
            put(0, R.drawable.time_0_medium_outline);
            put(1, R.drawable.time_1_medium_outline);
            put(2, R.drawable.time_2_medium_outline);
            put(3, R.drawable.time_3_medium_outline);
            put(4, R.drawable.time_4_medium_outline);
            put(5, R.drawable.time_5_medium_outline);
            put(6, R.drawable.time_6_medium_outline);
            put(7, R.drawable.time_7_medium_outline);
            put(8, R.drawable.time_8_medium_outline);
            put(9, R.drawable.time_9_medium_outline);
        }
    };

    private Map<Integer, Integer> thinOutlineTime = new HashMap<Integer, Integer>() {
        {
            put(0, R.drawable.time_0_thin_outline);
            put(1, R.drawable.time_1_thin_outline);
            put(2, R.drawable.time_2_thin_outline);
            put(3, R.drawable.time_3_thin_outline);
            put(4, R.drawable.time_4_thin_outline);
            put(5, R.drawable.time_5_thin_outline);
            put(6, R.drawable.time_6_thin_outline);
            put(7, R.drawable.time_7_thin_outline);
            put(8, R.drawable.time_8_thin_outline);
            put(9, R.drawable.time_9_thin_outline);
        }
    };

    /**
     * Keys 1 to 7 match java.util.Calendar DAY_OF_WEEK values, where SUNDAY is 1 and SATURDAY is
     * 7; there is no key 0.
     */
    private Map<Integer, Integer> daysOfWeek = new HashMap<Integer, Integer>() {
        {
            put(1, R.drawable.sunday);
            put(2, R.drawable.monday);
            put(3, R.drawable.tuesday);
            put(4, R.drawable.wednesday);
            put(5, R.drawable.thursday);
            put(6, R.drawable.friday);
            put(7, R.drawable.saturday);
        }
    };

    /**
     * Date digit images, keyed 0 to 9.
     */
    private Map<Integer, Integer> date = new HashMap<Integer, Integer>() {
        {
            put(0, R.drawable.data_0);
            put(1, R.drawable.data_1);
            put(2, R.drawable.data_2);
            put(3, R.drawable.data_3);
            put(4, R.drawable.data_4);
            put(5, R.drawable.data_5);
            put(6, R.drawable.data_6);
            put(7, R.drawable.data_7);
            put(8, R.drawable.data_8);
            put(9, R.drawable.data_9);
        }
    };

    /**
     * Digit images keyed 0 to 9, read by getDigit.
     */
    private Map<Integer, Integer> digits = new HashMap<Integer, Integer>() {
        {
            put(0, R.drawable.digit_0);
            put(1, R.drawable.digit_1);
            put(2, R.drawable.digit_2);
            put(3, R.drawable.digit_3);
            put(4, R.drawable.digit_4);
            put(5, R.drawable.digit_5);
            put(6, R.drawable.digit_6);
            put(7, R.drawable.digit_7);
            put(8, R.drawable.digit_8);
            put(9, R.drawable.digit_9);
        }
    };

    /**
     * Every ResourceType constant has a case, so -1 only comes back for a constant added without
     * one; a null type throws NullPointerException.
     */
    public int getResource(ResourceType type){
        int drawableId = -1;

        switch (type){
            case am:
                drawableId = this.am;
                break;

            case pm:
                drawableId = this.pm;
                break;

            case phone:
                drawableId = this.phone;
                break;

            case destruction:
                drawableId = this.destruction;
                break;

            case background:
                drawableId = this.background;
                break;

            case watch:
                drawableId = this.watch;
                break;

            case dot:
                drawableId = this.dot;
                break;

            case bluetooth:
                drawableId = this.bluetooth;
                break;
        }

        return drawableId;
    }

    /**
     * Always uses the filled style; get returns null for keys outside 0 to 9, and unboxing that to
     * int throws NullPointerException, so getTime(10) fails.
     */
    public int getTime(int number){
        return filledTime.get(number);
    }

    /**
     * Filled, MediumOutline and ThinOutline each pick their own table, and any other constant
     * falls back to filled; for example, getTime(3, ThinOutline) gives the id of
     * time_3_thin_outline. A null fill type throws at the switch.
     */
    public int getTime(int number, AmbientFillType ambientFillType){
        switch (ambientFillType){
            case Filled:
                return filledTime.get(number);

            case MediumOutline: {
                return mediumOutlineTime.get(number);
            }

            case ThinOutline: {
                return thinOutlineTime.get(number);
            }

            default:
                return filledTime.get(number);

        }
    }

    /**
     * Takes one digit, 0 to 9; any other key throws on unboxing.
     */
    public int getDate(int number){
        return date.get(number);
    }

    /**
     * Expects 1 to 7; getDayOfWeek(0) throws NullPointerException.
     */
    public int getDayOfWeek(int number){
        return daysOfWeek.get(number);
    }

    /**
     * Same 0 to 9 range as getDate, but reads the digits table.
     */
    public int getDigit(int digit){
        return digits.get(digit);
    }

}
