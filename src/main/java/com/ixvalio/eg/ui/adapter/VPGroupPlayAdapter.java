package com.ixvalio.eg.ui.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixvalio.eg.ui.fragmnet.GroupPlayListFragment;

/**
 * The room list pages 推荐 / 热门 / 最新. getItem returns the page already made for a position,
 * so a caller can refresh the page that is shown.
 */
public class VPGroupPlayAdapter extends FragmentPagerAdapter {

    private final String[] titles = {"推荐", "热门", "最新"};
    private final SparseArray<Fragment> mFragments = new SparseArray<>();

    public VPGroupPlayAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mFragments.get(position);
        if (fragment == null) {
            fragment = GroupPlayListFragment.newInstance(position);
            mFragments.put(position, fragment);
        }
        return fragment;
    }

    /**
     * A page the fragment manager still holds is used instead of a new one; it is kept as well.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
