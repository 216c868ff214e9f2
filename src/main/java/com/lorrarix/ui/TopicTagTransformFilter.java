/*
 * Supplies the link id for a topic tag: with TopicAdapter2's pattern #([^#]*)#, the text "#news#"
 * yields "news", which Linkify appends to the topic scheme prefix.
 */
package com.lorrarix.ui;

import android.text.util.Linkify;

import java.util.regex.Matcher;

final class TopicTagTransformFilter implements Linkify.TransformFilter {
    final TopicAdapter2 adapter;

    TopicTagTransformFilter(TopicAdapter2 topicAdapter2) {
        adapter = topicAdapter2;
    }

    @Override // android.text.util.Linkify.TransformFilter
    public final String transformUrl(Matcher matcher, String url) {
        return matcher.group(1);
    }
}
