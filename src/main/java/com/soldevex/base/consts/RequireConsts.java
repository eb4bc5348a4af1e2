/*
 * Holds string constants for the paths used to request battery level and configuration, the path
 * for battery info, and the key for the battery level value.
 */
package com.soldevex.base.consts;

public class RequireConsts {

    //------------------------------------
    //Battery
    //------------------------------------
    public static final String PATH_REQUIRE_BATTERY = "/PhoneBatteryLevelService/Require";
    public static final String PATH_BATTERY_INFO = "/PhoneBatteryLevelService/BatteryInfo";

    /**
     * This is the key of the battery level value, while the entries above are paths.
     */
    public static final String KEY_BATTERY_LEVEL = "BatteryLevel";

    //------------------------------------
    //Configuration
    //------------------------------------
    public static final String PATH_REQUIRE_CONFIGURATION = "/ConfigurationService/Require";

}
