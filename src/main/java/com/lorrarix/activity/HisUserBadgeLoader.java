/*
 * Runnable that reads the district list from the local database for the activity and copies each
 * entry's name into a string array.
 */
package com.lorrarix.activity;

import com.lorrarix.bean.VoteStat;
import com.lorrarix.database.DistrictDatabase;

import java.util.List;

final class HisUserBadgeLoader implements Runnable {

    HisUserBadgeLoader(HisUserInfoActivity hisuserinfoactivity) {
        activity = hisuserinfoactivity;
    }

    @Override
    public final void run() {
        userList = DistrictDatabase.getDistricts(activity, 0);
        String as[] = new String[userList.size()];
        // The array is sized from the list, so an empty list gives an empty array. Each entry is
        // cast to VoteStat, and any other type throws ClassCastException.
        for (int i = 0; i < userList.size(); i++)
            as[i] = ((VoteStat) userList.get(i)).getName();

    }

    final HisUserInfoActivity activity;
    private List userList;
}
