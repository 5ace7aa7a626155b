/*
 * Passes item clicks from a slide menu list to the AndroidClassFragment registered last, handing
 * it the clicked position through DisplayClasses. A single shared instance lets the tab pager
 * change that target as pages change.
 */
package com.melvevik.reference.androidclass;

import android.view.View;
import android.widget.AdapterView;

class SlideMenuClickListener implements AdapterView.OnItemClickListener

{
    static SlideMenuClickListener thisInstance;
    AndroidClassFragment mFragment;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // With no target registered, the click is ignored.
        if(mFragment != null)
            mFragment.DisplayClasses(position);


    }

    // Because this Listener will be Singleton
    public void setTabFragment(AndroidClassFragment f)
    {
        mFragment = f;

    }

    public static SlideMenuClickListener getInstance()
    {
        if(thisInstance == null)
            thisInstance = new SlideMenuClickListener();

        return thisInstance;
    }


}
