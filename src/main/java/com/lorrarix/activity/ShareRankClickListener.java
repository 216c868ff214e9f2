package com.lorrarix.activity;

import android.view.View;

import com.lorrarix.app.YLYApplication;

/**
 * Shares the user's rank for this activity, naming the topic and the current user's nickname.
 */
final class ShareRankClickListener implements View.OnClickListener {
    final CircleQuestionActivityFragment fragment;

    ShareRankClickListener(final CircleQuestionActivityFragment fragment) {
        super();
        this.fragment = fragment;

    }

    @Override
    public final void onClick(final View view) {
        // Needs groupInfo and a signed-in currentUser; either being null throws here.
        CircleQuestionActivityFragment.shareScreenshot(
                this.fragment,
                view,
                "\u6211\u53c2\u52a0\u4e86*\u793a\u4f8b\u5e94\u7528* @\u793a\u4f8b\u7528\u6237 #"
                        + this.fragment.groupInfo
                        .getTopicNameText()
                        + "#\u6d3b\u52a8\uff0c\u5feb\u7528\u671b\u8fdc\u955c\u6765\u770b\u770b\u6211("
                        + YLYApplication.currentUser.getNickname()
                        + ")\u6392\u5728\u4ec0\u4e48\u4f4d\u7f6e\u4e86\uFF5E",
                this.fragment.groupInfo
                        .getTopicNameText());
    }
}
