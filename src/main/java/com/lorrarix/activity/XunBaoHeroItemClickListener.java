/*
 * Opens a profile for the tapped row of the activity's heroes list. The current user's own row
 * goes to UserInfoActivity; any other user's row goes to HisUserInfoActivity, carrying that user's
 * id and the serialized User.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.User;
import com.lorrarix.bean.UserPrize;

final class XunBaoHeroItemClickListener implements AdapterView.OnItemClickListener {

	XunBaoHeroItemClickListener(final XunBaoHeroListActivity xunBaoHeroListActivity) {
		this.activity = xunBaoHeroListActivity;
	}
	final XunBaoHeroListActivity activity;
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
	  // The list index is the click position minus one, so position 1 reads heroes entry 0.
	  UserPrize prize = (UserPrize) activity.heroes.get(position-1);
	  User user = prize.getUser();
	  if (user != null && user.equals(YLYApplication.currentUser)) {
	    Intent intent = new Intent(activity,
				UserInfoActivity.class);
		activity.startActivity(intent);
	  } else if (user != null) {
		Intent intent = new Intent(activity,
                HisUserInfoActivity.class);
		// user is non-null on this branch; a row with no user opens nothing.
		intent.putExtra("userid", user.getId());	
		Bundle bundle = new Bundle();
		bundle.putSerializable("user", user);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	  }
	}
      
    }
