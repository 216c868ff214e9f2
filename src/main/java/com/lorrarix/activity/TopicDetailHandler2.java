package com.lorrarix.activity;

import android.os.Handler;

/**
 * Handler tied to the looper of the thread that creates it, holding the detail activity; it
 * overrides no message handling.
 */
final class TopicDetailHandler2 extends Handler
{
    final TopicDetailActivity activity;
    
	TopicDetailHandler2(TopicDetailActivity activity)
	{
	    super();
	    this.activity = activity;
	}
}
