/*
 * Broadcast receiver that trims the left menu's fragment cache. For each tag in fragmentClasses it
 * finds the matching fragment and queues its removal unless it is currentFragment. It then commits
 * in a finally block and asks for garbage collection.
 */
package com.lorrarix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import java.util.Set;

final class LeftMenuCleanReceiver extends BroadcastReceiver
{
    final LeftMenuFragment fragment;

    LeftMenuCleanReceiver(LeftMenuFragment leftmenufragment)
    {
        super();
        fragment = leftmenufragment;
    }

    // Removes every cached menu fragment except the one currently shown.
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        FragmentTransaction fragmenttransaction = fragment.getFragmentManager().beginTransaction();
        try
        {
            for(String s : (Set<String>)fragment.fragmentClasses.keySet())
            {
                Fragment fragment1 = fragment.getFragmentManager().findFragmentByTag(s);
                // Tags with no fragment in the manager return null and are skipped.
                if(fragment1 != null && fragment1 != fragment.currentFragment)
                    fragmenttransaction.remove(fragment1);
            }
        }
        finally
        {
            // This commits even after state was saved, and the finally block commits whatever
            // removals were queued before an exception.
            fragmenttransaction.commitAllowingStateLoss();
        }
        System.gc();
    }
}
