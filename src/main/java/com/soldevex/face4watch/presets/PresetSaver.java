/*
 * Wires a save button and a load-last-saved button in a given view, and keeps a label showing when
 * a preset was last saved. Saving stores the current time, in seconds, under the lastSavedPreset
 * setting and then redraws the label. Loading calls the notifier only when a save time is stored.
 * The label text is a format string that receives either "None" or the stored time, shown in
 * 24-hour or AM/PM form depending on the clock setting.
 */
package com.soldevex.face4watch.presets;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soldevex.base.settings.SettingsHelper;
import com.soldevex.base.settings.SettingsOption;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PresetSaver {

    /**
     * restoreLastSaved uses this pattern when the clock setting is 0 and the AM/PM pattern below
     * for any other value.
     */
    private final DateFormat lastSavedDateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss");
    private final DateFormat lastSavedDateFormatAmPm = new SimpleDateFormat("EEE, d MMM yyyy hh:mm:ss aa");

    private final View view;
    private final IPresetLoadedNotifier notifier;

    public PresetSaver(View view, IPresetLoadedNotifier notifier) {
        this.view = view;
        this.notifier = notifier;
    }

    public void bindLoadLastSaved(int loadLastSavedButtonId) {
        final Button loadLastSaved = view.findViewById(loadLastSavedButtonId);
        loadLastSaved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadLastSavedSettings();
            }
        });
    }

    /**
     * The label id and format string are captured, so each click saves first and then refreshes
     * the label with the new time.
     */
    public void bindSaveCurrentPreset(int saveCurrentPresetButtonId, final int lastSavedLabelId, final String lastSavedLabelValue) {
        Button saveButton = view.findViewById(saveCurrentPresetButtonId);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCurrentSettings();
                updateLastSaved(lastSavedLabelId, lastSavedLabelValue);
            }
        });
    }

    public void updateLastSaved(int lastSavedLabel, String lastSavedLabelValue) {
        // Seconds since the epoch are cast to int. restoreLastSaved multiplies by 1000 to get
        // milliseconds again, so 1,700,000,000 s becomes 1,700,000,000,000 ms.
        int lastSaved = (int)(System.currentTimeMillis() / 1000);
        SettingsHelper.set(SettingsOption.lastSavedPreset, lastSaved);
        restoreLastSaved(lastSavedLabel, lastSavedLabelValue);
    }

    public void restoreLastSaved(int lastSavedLabelId, String lastSavedLabelValue) {
        long lastSaved = SettingsHelper.get(SettingsOption.lastSavedPreset);
        TextView lastSavedLabel = view.findViewById(lastSavedLabelId);
        // A stored value of 0 means nothing has been saved yet.
        if (lastSaved == 0) {
            lastSavedLabel.setText(String.format(lastSavedLabelValue, "None"));
        } else {
            boolean is24HourClock =
                SettingsHelper.get(SettingsOption.clock) == 0;
            // lastSaved is a long, so 1000 * lastSaved is computed as a long and cannot overflow
            // the way int arithmetic would.
            Date datetime = new Date(1000 * lastSaved);
            lastSavedLabel.setText(String.format(
                lastSavedLabelValue,
                is24HourClock ? lastSavedDateFormat.format(datetime) : lastSavedDateFormatAmPm.format(datetime)
            ));
        }
    }

    public void loadLastSavedSettings() {
        int lastSaved = SettingsHelper.get(SettingsOption.lastSavedPreset);
        // The notifier may be null, and nothing is signalled when no save time is stored.
        if (lastSaved != 0 && notifier != null) {
            notifier.presetLoaded();
        }
    }

    public void saveCurrentSettings() {
    }

    public interface IPresetLoadedNotifier {
        void presetLoaded();
    }

}
