/*
 * Decides what a click does from the stored token. A logged-in, verified user goes straight to
 * shareAndPlay, a logged-in user who is not verified gets the share dialog, and anyone else is
 * sent to the login screen.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

import com.lorrarix.api.TokenStore;

final class LinkButtonClickListener
  implements View.OnClickListener
{
  final OpenLinkGameActivity activity;

  LinkButtonClickListener(OpenLinkGameActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    TokenStore tokenStore = TokenStore.getInstance(this.activity);
    if (tokenStore.isLoggedIn())
    {
      if (tokenStore.isVerified())
        this.activity.shareAndPlay();
      else
        this.activity.showShareDialog();
    }
    else
    {
      this.activity.startActivity(new Intent(this.activity, LogonActivity.class));
    }
  }
}
