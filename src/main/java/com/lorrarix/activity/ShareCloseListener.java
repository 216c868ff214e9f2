/*
 * Click handler that shares a screenshot with a message built from a fixed prefix, the groupInfo
 * topic name, the current user's nickname between fixed text parts, and a fixed ending. The topic
 * name is also passed as the separate title.
 */
package com.lorrarix.activity;

import android.view.View;

import com.lorrarix.app.YLYApplication;

final class ShareCloseListener
    implements android.view.View.OnClickListener
{

    final PlainQuestionActivityFragment fragment;

    ShareCloseListener(PlainQuestionActivityFragment plainquestionactivityfragment)
    {
        super();
        fragment = plainquestionactivityfragment;
    }

    @Override
    public final void onClick(View view)
    {
        StringBuilder stringbuilder = new StringBuilder("\u6211\u53C2\u52A0\u4E86*\u793a\u4f8b\u5e94\u7528* @\u793a\u4f8b\u5e94\u7528\u5B98\u65B9\u8D26\u53F7 #");
        // YLYApplication.currentUser must be non-null here, or getNickname throws
        // NullPointerException.
        fragment.shareScreenshot(view, stringbuilder.append(fragment.groupInfo.getTopicNameText()).append("#\u6D3B\u52A8\uFF0C\u5FEB\u7528\u671B\u8FDC\u955C\u6765\u770B\u770B\u6211(").append(YLYApplication.currentUser.getNickname()).append(")\u6392\u5728\u4EC0\u4E48\u4F4D\u7F6E\u4E86\uFF5E").toString(), fragment.groupInfo.getTopicNameText());
    }
}
