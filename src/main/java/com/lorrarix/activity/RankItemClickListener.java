/*
 * Item-click handler for rank lists in either CAICAICAIRankActivity or JiFenRankActivity that
 * opens the profile of the tapped entry's user. Exactly one owner is set, by whichever constructor
 * was used, and that owner serves both as the data source and as the Context for the Intent. The
 * list position is shifted down by one before indexing the owner's data. The own profile opens for
 * the current user, and another user's profile opens otherwise.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.RewardRecord;
import com.lorrarix.bean.User;
import com.lorrarix.bean.UserMoney;

final class RankItemClickListener implements AdapterView.OnItemClickListener {
    final CAICAICAIRankActivity activity;
    final JiFenRankActivity rankActivity;

    /**
     * Used for CAICAICAIRankActivity, whose items hold RewardRecord entries.
     */
    RankItemClickListener(final CAICAICAIRankActivity activity) {
        super();
        this.activity = activity;
        this.rankActivity = null;
    }

    /**
     * Used for JiFenRankActivity, whose rankList holds UserMoney entries.
     */
    RankItemClickListener(JiFenRankActivity jifenrankactivity) {
        this.activity = null;
        this.rankActivity = jifenrankactivity;
    }

    @Override
    public final void onItemClick(final AdapterView parent, final View view, final int position,
                                  final long id) {
        // position - 1 skips one leading row, so position 1 maps to index 0; a tap on position 0
        // would index -1.
        final User user = this.rankActivity != null
                ? ((UserMoney) this.rankActivity.rankList.get(position - 1)).getUser()
                : ((RewardRecord) this.activity.items.get(position - 1)).getUser();
        // The non-null owner is both the Context for the Intent and the activity that starts it.
        final android.app.Activity activity = this.rankActivity != null ? this.rankActivity : this.activity;

        final Intent intent;
        // The current user goes to UserInfoActivity with no extras; anyone else goes to
        // HisUserInfoActivity with "userid" and the Serializable "user".
        if (user.equals(YLYApplication.currentUser)) {
            intent = new Intent(activity, UserInfoActivity.class);
        } else {
            intent = new Intent(activity, HisUserInfoActivity.class);
            intent.putExtra("userid", user.getId());
            final Bundle bundle = new Bundle();
            bundle.putSerializable("user", user);
            intent.putExtras(bundle);
        }

        activity.startActivity(intent);
    }
}
