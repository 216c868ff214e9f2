/*
 * Turns a mention match into the link id: with TopicAdapter2's pattern @(\w+), the text "@bob"
 * yields "bob", which Linkify appends to the profile scheme prefix.
 */
package com.lorrarix.ui;

import android.text.util.Linkify;

import java.util.regex.Matcher;

final class MentionTransformFilter implements Linkify.TransformFilter {
    final TopicAdapter2 adapter;

    MentionTransformFilter(TopicAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override  // android.text.util.Linkify.TransformFilter
    public final String transformUrl(Matcher matcher, String url) {
        return matcher.group(1);
    }
}
