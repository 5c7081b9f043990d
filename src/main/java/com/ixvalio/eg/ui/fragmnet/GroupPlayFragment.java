/*
 * Builds a tabbed pager screen with a pop-up action menu. The pager's adapter supplies the pages
 * and, through setupWithViewPager, the tabs. Each tab gets a custom view with an icon chosen by
 * its index, and that icon is shown while the tab is selected and hidden when it is not. Switching
 * pages asks the page to refresh when it is a GroupPlayListFragment. Menu entries are matched by
 * their localized title to open room creation, show a toast, or open search.
 */
package com.ixvalio.eg.ui.fragmnet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixvalio.eg.R;
import com.ixvalio.eg.base.BaseFragment;
import com.ixvalio.eg.ui.activity.CreateGameRoomActivity;
import com.ixvalio.eg.ui.activity.SearchActivity;
import com.ixvalio.eg.ui.adapter.VPGroupPlayAdapter;
import com.ixvalio.eg.ui.helper.Menu;
import com.ixvalio.eg.utils.AppUtils;
import com.ixvalio.eg.utils.ToastUtils;
import com.google.android.material.tabs.TabLayout;

public class GroupPlayFragment extends BaseFragment {
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.image_right)
    ImageView mImageRight;
    private Menu mMenu;


    private VPGroupPlayAdapter vpGroupPlayAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_pley;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The root is padded down by the status bar height so the tabs and the right image start
        // below the status bar.
        int statusHeight = AppUtils.getStatusHeight(mContext);
        mLlRoot.setPadding(0, statusHeight, 0, 0);


        // The pager's fragments are managed by this fragment's child fragment manager.
        vpGroupPlayAdapter = new VPGroupPlayAdapter(getChildFragmentManager());

        // The adapter must be set before setupWithViewPager, since the tabs are created from the
        // adapter's pages; the icon loop below only finds tabs after this call.
        mVp.setAdapter(vpGroupPlayAdapter);
        mTab.setupWithViewPager(mVp);
        initTitleAction();
        // Index 0 gets the recommend icon, index 1 the hot icon, and every later index the new
        // icon; with three pages, for example, tabs 0, 1 and 2 get one icon each.
        for (int i = 0; i < mTab.getTabCount(); i++) {
            TabLayout.Tab tab = mTab.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.custom_tab_layout);
                if (tab.getCustomView() != null) {
                    ImageView imageView = tab.getCustomView().findViewById(R.id.iv_icon);
                    if (i == 0) {
                        imageView.setImageResource(R.mipmap.play_top_icon_recommend);
                    } else if (i == 1) {
                        imageView.setImageResource(R.mipmap.play_top_icon_hot);
                    } else {
                        imageView.setImageResource(R.mipmap.play_top_icon_new);
                    }
                }
            }

        }

        // Added after the tabs are created, so the initial selection made during setup does not
        // pass through it; icons keep the custom layout's visibility until the first tab change.
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab ) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    ImageView imageView = customView.findViewById(R.id.iv_icon);
                    imageView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    ImageView imageView = customView.findViewById(R.id.iv_icon);
                    imageView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only pages that are GroupPlayListFragment instances are refreshed on selection;
                // any other page type is left alone.
                Fragment item =  vpGroupPlayAdapter.getItem(position);
                if(item instanceof GroupPlayListFragment){
                    ((GroupPlayListFragment) item).onRefresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTitleAction() {

        // The menu is anchored to the right image, and each tap on that image toggles it between
        // shown and hidden.
        mMenu = new Menu(getActivity(), mImageRight, 3);
        mImageRight.setOnClickListener(v -> {
            if (mMenu.isShowing()) {
                mMenu.hide();
            } else {
                mMenu.show();
            }
        });

        mMenu.setOnItemClickListener(new Menu.onItemClickListener() {
            @Override
            public void onItemClick(String title) {
                // Titles are compared with localized strings, so the menu's entries must use
                // exactly these string resources; a title matching none of them does nothing.
                if (TextUtils.equals(title, getString(R.string.create_chat_game))) {
                    startNewActivity(CreateGameRoomActivity.class);
                } else if (TextUtils.equals(title, getString(R.string.create_chat_voice))) {
                    // Choosing the voice entry only shows a short toast and opens no screen.
                    ToastUtils.showShort("暂未开放");
                } else if (TextUtils.equals(title, getString(R.string.search))) {
                    Bundle bundle = new Bundle();
                    // SearchActivity is opened with key_type set to 0.
                    bundle.putInt("key_type", 0);
                    startNewActivity(SearchActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Adds nothing to the base behaviour; the pages are refreshed on page selection, not on
        // resume.
        super.onResume();
    }
}
