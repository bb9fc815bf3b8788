/*
 * A FragmentPagerAdapter over the given manager whose getCount returns 0, so a ViewPager using it
 * shows no pages and never asks getItem for one.
 */
package tech.melsavio.quanlydothithuduc.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class StatisticPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<String> titles;
    public StatisticPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }
}
