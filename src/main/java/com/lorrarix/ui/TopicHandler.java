/*
 * Handler tied to a TopicAdapter2; it overrides no message handling.
 */
package com.lorrarix.ui;

import android.os.Handler;

final class TopicHandler extends Handler {
    final TopicAdapter2 adapter;

    TopicHandler(TopicAdapter2 adapter) {
        super();
        this.adapter = adapter;
    }
}
