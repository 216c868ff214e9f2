package com.lorrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.RewardRecord;
import com.lorrarix.bean.User;

final class RankItemClickListener implements AdapterView.OnItemClickListener {
    final CAICAICAIRankActivity activity;

    RankItemClickListener(final CAICAICAIRankActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView parent, final View view, final int position,
                                  final long id) {
        // The position is shifted by one because the list view's first row is taken by a header,
        // so row 1 maps to items[0].
        final User user = ((RewardRecord) this.activity.items.get(position - 1))
                .getUser();

        final Intent intent;
        // The signed-in user opens their own profile screen with no extras; anyone else gets the
        // other-user screen carrying both the id and the serialized user.
        if (user.equals(YLYApplication.currentUser)) {
            intent = new Intent(this.activity, UserInfoActivity.class);
        } else {
            intent = new Intent(this.activity, HisUserInfoActivity.class);
            intent.putExtra("userid", user.getId());
            final Bundle bundle = new Bundle();
            bundle.putSerializable("user", user);
            intent.putExtras(bundle);
        }

        this.activity.startActivity(intent);
    }
}
