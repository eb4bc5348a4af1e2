/*
 * Holds one process-wide settings object, set once through init, and passes each update on to
 * registered receivers. Subclasses supply storage through updateValue and starting values through
 * setDefaults; update writes first, then calls every receiver with the changed key in registration
 * order.
 */
package com.soldevex.basewear.settings;

import java.util.ArrayList;
import java.util.List;

public abstract class GlobalSettings {
    private static class GlobalSettingsLoader
    {
        private static GlobalSettings instance;
    }

    public abstract void updateValue(String key, int value);
    public void update(String key, int value)
    {
        updateValue(key, value);
        notifyReceivers(key);
    }
    private void notifyReceivers(String key)
    {
        for (ISettingsChangedReceiver receiver : receivers)
        {
            receiver.update(key);
        }
    }
    /**
     * Field initializers run before the constructor body, so receivers already exists here, but a
     * subclass's own field initializers have not run yet when setDefaults is called.
     */
    protected GlobalSettings()
    {
        setDefaults();
    }

    private final List<ISettingsChangedReceiver> receivers = new ArrayList<>();

    protected abstract void setDefaults();
    /**
     * Requires init to have run first; before that getInstance returns null.
     */
    public static void register(ISettingsChangedReceiver receiver)
    {
        getInstance().receivers.add(receiver);
    }
    public static <SettingsType extends GlobalSettings > SettingsType getInstance()
    {
        // Unchecked cast, so the subtype the caller expects must match the object passed to init.
        return (SettingsType)GlobalSettingsLoader.instance;
    }
    public static void init(GlobalSettings settings)
    {
        // Only the first call takes effect; later calls are ignored, even with a different object.
        if(GlobalSettingsLoader.instance == null)
        {
            GlobalSettingsLoader.instance = settings;
        }
    }
}
