/*
 * Callback for QQ authorisation that, on success, shares the rank activity's title with a fixed
 * summary through QqLoginManager.shareToQq. The returned bundle supplies the image through its
 * "photourl" entry, and the remaining fields are fixed strings or come from the activity.
 */
package com.lorrarix.activity;

import android.os.Bundle;

import com.lorrarix.data.account.QqAuthCallback;
import com.lorrarix.data.account.QqLoginManager;

final class RankShareListener implements QqAuthCallback {
    final CAICAICAIRankActivity activity;

    RankShareListener(final CAICAICAIRankActivity activity, final String summary) {
        super();
        this.activity = activity;
        this.summary = summary;
    }

    /**
     * Errors are ignored, so a failed authorisation shares nothing and shows nothing.
     */
    @Override
    public final void onError(final int errorCode) {
    }

    @Override
    public final void onComplete(final Bundle bundle) {
        // Keys are the ones shareToQq reads. The title is the activity's nickname as set by
        // LoadActivityInfoTask, and the summary is the text given to the constructor.
        final Bundle params = new Bundle();
        params.putString("title", this.activity.nickname);
        // The share image is taken from the auth result's "photourl" entry, not from the activity.
        params.putString("imageUrl", bundle.getString("photourl"));
        params.putString("targetUrl",
                "http://download.example/download?utm_medium=qq&utm_source=btv1&utm_campaign=v2");
        params.putString("summary", this.summary);
        params.putString("site",
                "http://download.example/download?utm_medium=qq&utm_source=btv1&utm_campaign=v2");
        params.putString("appName", "\u793a\u4f8b\u5e94\u7528");
        // A new QqLoginManager is built for each share, bound to the rank activity.
        final QqLoginManager qqLoginManager = new QqLoginManager(
                this.activity);
        qqLoginManager.shareToQq(params);
    }

    final String summary;
}
