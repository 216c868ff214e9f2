package com.lorrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.User;
import com.lorrarix.bean.UserMoney;

final class RankItemClickListener implements AdapterView.OnItemClickListener {
    final JiFenRankActivity activity;

    RankItemClickListener(JiFenRankActivity jifenrankactivity) {
        activity = jifenrankactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i,
            long l) {
        Intent intent;
        // The list has a header row, so positions are shifted by one
        User user = ((UserMoney) activity.rankList.get(i - 1))
                .getUser();
        if (user.equals(YLYApplication.currentUser)) {
            intent = new Intent(activity, UserInfoActivity.class);
        } else {
            intent = new Intent(activity, HisUserInfoActivity.class);
            String s = user.getId();
            intent.putExtra("userid", s);
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", user);
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }
}
