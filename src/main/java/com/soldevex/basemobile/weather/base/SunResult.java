package com.soldevex.basemobile.weather.base;

import java.util.Date;

/**
 * Today's sunrise and sunset; each stays null until set.
 */
public class SunResult {
    private Date rise;
    private Date set;

    public Date getRise() {
        return rise;
    }

    public void setRise(Date rise) {
        this.rise = rise;
    }

    public Date getSet() {
        return set;
    }

    public void setSet(Date set) {
        this.set = set;
    }
}
