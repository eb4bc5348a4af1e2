/*
 * Supplies the fragments for the tab pager. The tab count comes from the caller, and getItem
 * builds a new fragment each time the pager asks for a position.
 */
package com.soldevex.face4watch.tabs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.soldevex.basemobile.tabs.OurWatchFacesFragment;

/**
 * Page 0 is the settings tab and page 1 the our-watch-faces tab, in the order the tabs are added.
 */
public class PagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Fixed at construction and returned unchanged by getCount.
     */
    private final int numberOfTabs;

    public PagerAdapter(FragmentManager fragmentManager, int numberOfTabs) {
        super(fragmentManager);
        this.numberOfTabs = numberOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new SettingsFragment();
            case 1:
                return new OurWatchFacesFragment();
            default:
                // Only positions 0 and 1 have fragments, so numberOfTabs is expected to be at most
                // 2.
                return null;
        }
    }

    @Override
    public int getCount() {
        return numberOfTabs;
    }
}
