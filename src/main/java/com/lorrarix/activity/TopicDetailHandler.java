/*
 * A Handler that holds a TopicDetailActivity reference and overrides none of the Handler methods.
 */
package com.lorrarix.activity;

import android.os.Handler;

final class TopicDetailHandler extends Handler
{
    final TopicDetailActivity activity;
    
    TopicDetailHandler(TopicDetailActivity topicdetailactivity){
    	activity = topicdetailactivity;
    }
}
