/*
 * Hosts a scrollable four-tab pager whose pages are AndroidClassFragment instances titled Class
 * View, Package View, BookMarks and History. The adapter creates each page on demand and records
 * it in mClassFragment by position. On each page change, the shared SlideMenuClickListener is
 * pointed at that page's fragment, and the fragment is refreshed. Refresh lets the host refresh
 * the selected tab. The pager and tab strip are kept in static fields, so they refer to the view
 * created most recently.
 */
package com.melvevik.reference.androidclass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class TabFragment extends Fragment
{
    public static ViewPager viewPager;
    public static TabLayout tabLayout;


    private boolean mIsPremium=false;

    private AndroidClassFragment[] mClassFragment;
    /**
     * Page count; the adapter's count, the slot array size and the switch cases in getItem and
     * getPageTitle all assume four.
     */
    public static int int_items = 4 ;


    public TabFragment()
    {
        if(getArguments()!=null)
            mIsPremium = getArguments().getBoolean("Premium");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view =  inflater.inflate(R.layout.tab_layout,null);
        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewpager);

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
        // Holds one slot per page. A slot stays null until getItem creates that page.
        mClassFragment = new AndroidClassFragment[int_items];

        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The slot may still be null if its page has not been created, which leaves menu
                // clicks with no target until it is.
                SlideMenuClickListener.getInstance().setTabFragment(mClassFragment[position]);
                if(mClassFragment[position]!=null)
                    mClassFragment[position].Refresh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Repeats the link on a later turn of the tab strip's message queue, after the current
        // view setup has finished.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
            }
        });

        return view;
    }


    class MyAdapter extends FragmentPagerAdapter{

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            // Each case stores the new page in its slot before returning it, so onPageSelected and
            // Refresh can find it; a position outside 0..3 returns null.
            switch (position){
                case 0 : {
                    mClassFragment[position] =  AndroidClassFragment.newInstance(position, mIsPremium);
                    return mClassFragment[position];
                }
                case 1 : {
                    mClassFragment[position] = AndroidClassFragment.newInstance(position, mIsPremium);
                    return mClassFragment[position];
                }
                case 2 : {
                    mClassFragment[position] = AndroidClassFragment.newInstance(position, mIsPremium);
                    return mClassFragment[position];
                }
                case 3 : {
                    mClassFragment[position] = AndroidClassFragment.newInstance(position, mIsPremium);
                    return mClassFragment[position];

                }

            }
            return null;
        }

        @Override
        public int getCount() {

            // Also the number of slots in mClassFragment.
            return int_items;

        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Positions outside 0..3 get no title.
            switch (position){
                case 0 :
                    return "Class View";
                case 1 :
                    return "Package View";
                case 2 :
                    return "BookMarks";
                case 3 :
                    return "History";

            }
            return null;
        }
    }

    public void Refresh()
    {
        // Uses the tab strip's selected position as the slot index; a page not yet created is
        // skipped.
        int pos = tabLayout.getSelectedTabPosition();
        AndroidClassFragment cfrag =mClassFragment[pos];
        if(cfrag==null)
            return;

        cfrag.Refresh();
    }


}
