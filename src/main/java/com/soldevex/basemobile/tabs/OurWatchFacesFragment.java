/*
 * Shows a tab listing three watch faces, binding each download button in the inflated layout to
 * its matching application id through UIBinder.
 */
package com.soldevex.basemobile.tabs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldevex.basemobile.R;
import com.soldevex.basemobile.ui.binders.UIBinder;

public class OurWatchFacesFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.our_watch_faces, container, false);
        // Binding is skipped if inflation returned null, and the view is still returned.
        if(view != null) {
            UIBinder uiBinder = new UIBinder(view, getContext());
            // Each button id is paired with one application id; adding a face needs a new button
            // in the layout and a line here.
            uiBinder.bindButtonToPackage(R.id.download_rugged, "com.soldevex.rugged");
            uiBinder.bindButtonToPackage(R.id.download_rugged2, "com.soldevex.rugged2");
            uiBinder.bindButtonToPackage(R.id.download_rugged2pro, "com.soldevex.rugged2pro");
        }
        return view;
    }
}
