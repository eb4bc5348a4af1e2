package com.soldevex.basewear.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.soldevex.testing.DataLayer;
import com.soldevex.testing.TestState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 17: the watch republishes the phone's battery and weather messages as data items.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DataLayer.ShadowPutDataMapRequest.class)
public class ReceiversTest {

    @Before
    public void setUp() throws Exception {
        TestState.reset();
    }

    static MessageEvent message(final String path, final DataMap data) {
        return new MessageEvent() {
            public int getRequestId() { return 1; }
            public String getPath() { return path; }
            public byte[] getData() { return data.toByteArray(); }
            public String getSourceNodeId() { return "phone"; }
        };
    }

    @Test
    public void batteryMessageBecomesDataItemAtSamePath() throws Exception {
        final PhoneBatteryLevelReceiverService service = Robolectric.setupService(PhoneBatteryLevelReceiverService.class);
        DataMap battery = new DataMap();
        battery.putInt("BatteryLevel", 64);
        final MessageEvent event = message("/PhoneBatteryLevelService/BatteryInfo", battery);
        TestState.offMainThread(() -> service.onMessageReceived(event), () -> !DataLayer.dataItems.isEmpty());

        assertEquals(64, DataLayer.lastDataItem("/PhoneBatteryLevelService/BatteryInfo").getInt("BatteryLevel"));
    }
}
