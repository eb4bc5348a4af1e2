/*
 * Inflates the settings layout and passes the new view to the host activity through
 * ISettingsTabCreated, so the host can bind its controls. onAttach casts the host context to that
 * callback and rethrows a ClassCastException with a clearer message if the host does not implement
 * it.
 */
package com.soldevex.face4watch.tabs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldevex.face4watch.R;

public class SettingsFragment extends Fragment {

    private ISettingsTabCreated settingsTabCreatedCallback;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.settings, container, false);
        // onAttach runs before onCreateView in the fragment lifecycle, so the callback is normally
        // already set here.
        if (settingsTabCreatedCallback != null) {
            settingsTabCreatedCallback.settingsTabCreated(view);
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            settingsTabCreatedCallback = (ISettingsTabCreated) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ISettingsTabCreated");
        }
    }

}
