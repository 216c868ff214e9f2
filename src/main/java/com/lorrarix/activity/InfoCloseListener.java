/*
 * Click handler that builds a share message from a fixed prefix, the groupInfo topic name and a
 * fixed suffix, then passes the tapped view, that message and the topic name to
 * fragment.shareScreenshot.
 */
package com.lorrarix.activity;

import android.view.View;

final class InfoCloseListener
    implements android.view.View.OnClickListener
{

    final PlainQuestionActivityFragment fragment;

    InfoCloseListener(PlainQuestionActivityFragment plainquestionactivityfragment)
    {
        super();
        fragment = plainquestionactivityfragment;
    }

    @Override
    public final void onClick(View view)
    {
        StringBuilder stringbuilder = new StringBuilder("\u6211\u53C2\u52A0\u4E86*\u793a\u4f8b\u5e94\u7528* @\u793a\u4f8b\u5e94\u7528\u5B98\u65B9\u8D26\u53F7 #");
        // The topic name is read twice: once inside the message and once as the separate title
        // argument.
        fragment.shareScreenshot(view, stringbuilder.append(fragment.groupInfo.getTopicNameText()).append("#\u6D3B\u52A8\uFF0C\u5BFB\u627E\u6BD4\u6211\u66F4\u5F3A\u7684\u7B54\u9898\u738B\uFF0C\u4F60\u6562\u6311\u6218\u5417\uFF1F\uFF5E").toString(), fragment.groupInfo.getTopicNameText());
    }
}
