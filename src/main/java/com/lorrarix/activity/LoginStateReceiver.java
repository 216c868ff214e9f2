/*
 * On a broadcast, unregisters the activity's loginReceiver. It then starts the game if the token
 * store now shows a logged-in user, or finishes the activity otherwise.
 */
package com.lorrarix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorrarix.api.TokenStore;

final class LoginStateReceiver extends BroadcastReceiver
{
  final OpenLinkGameActivity activity;

  LoginStateReceiver(OpenLinkGameActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    // Unregistering first limits the receiver to one reaction.
    this.activity.unregisterReceiver(this.activity.loginReceiver);
    if (TokenStore.getInstance(this.activity).isLoggedIn())
      this.activity.startGame();
    else
      this.activity.finish();
  }
}
