/*
 * Linkify transform that replaces each matched link with only its first capture group; the full
 * match text and the held activity are not used.
 */
package com.lorrarix.activity;

import android.text.util.Linkify;

import java.util.regex.Matcher;

final class TopicLinkTransformFilter implements Linkify.TransformFilter {

    TopicLinkTransformFilter(final TopicDetailActivity topicdetailactivity) {
        activity = topicdetailactivity;
    }

    public final String transformUrl(Matcher matcher, String s) {
        return matcher.group(1);
    }

    final TopicDetailActivity activity;
}
