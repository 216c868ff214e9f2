/*
 * Opens a user profile when a row of the reward list is tapped. The row position indexes
 * fragment.rewardRecords, and the record's user decides which screen starts.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.RewardRecord;
import com.lorrarix.bean.User;

final class UserItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityEventRealTimeFragment fragment;
    UserItemClickListener(ActivityEventRealTimeFragment fragment)
    { this.fragment = fragment; }
    
	public final void onItemClick(AdapterView parent, View itemView, int pos, long id) {
        // pos is used directly as the index, so rewardRecords must be in the same order as the
        // list rows.
        User user = ((RewardRecord)fragment.rewardRecords.get(pos)).getUser();
        Intent intent;
        // The signed-in user, matched with equals, gets UserInfoActivity with no extras. Anyone
        // else gets HisUserInfoActivity, with the id under "userid" and the whole User object
        // under "user".
        if(user.equals(YLYApplication.currentUser))
            intent = new Intent(fragment.getActivity(), UserInfoActivity.class);
        else
        {
            intent = new Intent(fragment.getActivity(), HisUserInfoActivity.class);
            intent.putExtra("userid", user.getId());
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", user);
            intent.putExtras(bundle);
        }
        fragment.getActivity().startActivity(intent);
	}
	
}
