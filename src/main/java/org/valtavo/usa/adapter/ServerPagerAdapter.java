/*
 * Holds the server list's pages and their tab titles as two parallel lists. addFragment appends to
 * both, and the pager reads page i and title i from the same index. Pages must be added before the
 * adapter is handed to a pager.
 */
package org.valtavo.usa.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages and tab titles of the server list. A state adapter, so that an adapter set in place
 * of an earlier one shows its own fragments rather than the earlier ones.
 */
public class ServerPagerAdapter extends FragmentStatePagerAdapter {
    private final List<String> titles = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    public ServerPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Keeps titles and fragments in step; the i-th title labels the i-th fragment.
     */
    public void addFragment(String title, Fragment fragment) {
        titles.add(title);
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance; no fragment is created here.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
