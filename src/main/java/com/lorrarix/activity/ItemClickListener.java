/*
 * List click handler that looks up the tapped reward record's user and opens a profile screen. It
 * opens UserInfoActivity when that user equals YLYApplication.currentUser; otherwise it opens
 * HisUserInfoActivity, passing the user's id and the serialized User as extras.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.RewardRecord;
import com.lorrarix.bean.User;

final class ItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final PlainQuestionActivityFragment fragment;

    ItemClickListener(PlainQuestionActivityFragment plainquestionactivityfragment)
    {
        super();
        fragment = plainquestionactivityfragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The row position i is used directly as the index into fragment.rewardRecords, so the list must
        // match the adapter rows.
        User user = ((RewardRecord)fragment.rewardRecords.get(i)).getUser();
        Intent intent;
        if(user.equals(YLYApplication.currentUser))
        {
            intent = new Intent(fragment.getActivity(), UserInfoActivity.class);
        } else
        {
            intent = new Intent(fragment.getActivity(), HisUserInfoActivity.class);
            // The id travels twice, as a plain "userid" extra and inside the User serialized under
            // "user".
            intent.putExtra("userid", user.getId());
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", user);
            intent.putExtras(bundle);
        }
        // The activity is started through the hosting activity, so getActivity() must be non-null
        // when the tap arrives.
        fragment.getActivity().startActivity(intent);
    }
}
