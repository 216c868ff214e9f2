/*
 * A Linkify transform filter that builds each link target from the pattern's first capture group
 * and ignores the default URL text passed in.
 */
package com.lorrarix.activity;

import android.text.util.Linkify;

import java.util.regex.Matcher;

final class TopicLinkFilter implements Linkify.TransformFilter
{
    final TopicDetailActivity activity;

    TopicLinkFilter(TopicDetailActivity topicdetailactivity){
    	activity = topicdetailactivity;
    }

    @Override
    public String transformUrl(Matcher matcher, String s)
    {
        return matcher.group(1);
    }
}
