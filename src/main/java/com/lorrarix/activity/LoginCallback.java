/*
 * Relays a successful Weibo authorization to the posting screen by starting a BindAccountTask.
 * onError does nothing, so a failed login leaves the screen as it was.
 */
package com.lorrarix.activity;

import android.os.Bundle;

import com.lorrarix.data.config.WeiboAuthCallback;

final class LoginCallback implements WeiboAuthCallback {
    final PostMsgActivity activity;

    LoginCallback(PostMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Bundle bundle) {
        new BindAccountTask(this.activity, (byte) 0).execute(new Void[0]);
    }

    @Override
    public final void onError(int code) {
    }
}
