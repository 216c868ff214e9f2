/*
 * Relays a successful QQ authorization to the posting screen by starting a BindAccountTask for it.
 * Errors are ignored, so the screen stays as it was.
 */
package com.lorrarix.activity;

import android.os.Bundle;

import com.lorrarix.data.account.QqAuthCallback;

final class AuthCallback implements QqAuthCallback {
    final PostMsgActivity activity;

    AuthCallback(PostMsgActivity postMsgActivity) {
        this.activity = postMsgActivity;
    }

    @Override
    public final void onComplete(Bundle values) {
        new BindAccountTask(this.activity, (byte) 0).execute(new Void[0]);
    }

    @Override
    public final void onError(int code) {
    }
}
