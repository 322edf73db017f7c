package com.melmebex.shanchaexpress.fragment;

import android.support.v4.app.Fragment;

/**
 * A fragment that is asked first when back is pressed in its activity.
 */
public abstract class BackHandleFragment extends Fragment {

    /**
     * @return true when the fragment handled back, false to let the activity close as usual.
     */
    public abstract boolean onBackPressed();
}
