/*
 * Item-click handler for the fragment's answer list that opens a profile screen for the user of
 * the tapped entry. The row position indexes answerList directly, and each entry is read as a
 * RewardRecord. The own profile opens when that user equals the application's current user, and
 * another user's profile opens otherwise.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.RewardRecord;
import com.lorrarix.bean.User;

final class CircleQuestionItemClickListener implements AdapterView.OnItemClickListener {
    final CircleQuestionActivityFragment fragment;

    CircleQuestionItemClickListener(final CircleQuestionActivityFragment fragment) {
        super();
        this.fragment = fragment;

    }

    @Override
    public final void onItemClick(final AdapterView parent, final View view,
                                  final int position, final long id) {
        // Position maps straight to answerList with no header offset, so the list adapter must
        // hold exactly answerList in the same order.
        final User user = ((RewardRecord) this.fragment.answerList.get(position)).getUser();
        final Intent intent;
        // Matching the logged-in user sends the tap to UserInfoActivity with no extras, since that
        // screen needs no identity passed in.
        if (user.equals(YLYApplication.currentUser)) {
            intent = new Intent(
                    this.fragment.getActivity(),
                    UserInfoActivity.class);
        } else {
            intent = new Intent(
                    this.fragment.getActivity(),
                    HisUserInfoActivity.class);
            // HisUserInfoActivity gets the id under "userid" and the whole User as a Serializable
            // under "user".
            intent.putExtra("userid", user.getId());

            final Bundle bundle = new Bundle();
            bundle.putSerializable("user", user);
            intent.putExtras(bundle);
        }
        this.fragment.getActivity()
                .startActivity(intent);
    }
}
