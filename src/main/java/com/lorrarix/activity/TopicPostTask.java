/*
 * Posts a status with a picture in the background, using five caller-supplied parameters plus a
 * fixed string and the activity's name. The second parameter is passed through without a cast,
 * while the others are cast to String. On a RESTException it records the status code and returns
 * null.
 */
package com.lorrarix.activity;

import android.os.AsyncTask;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.welrozo.restclient.RESTException;

final class TopicPostTask
			extends AsyncTask {

        private int errorCode;
        final GetPrizeActivity activity;

		private TopicPostTask
				(GetPrizeActivity activity) {
			super();

            this.activity = activity;

		}

        /**
         * The byte argument is ignored; this constructor gives the package a way to reach the
         * private one.
         */
        TopicPostTask(GetPrizeActivity activity, byte unused) {
			this(activity);
		}

        private Topic submitTopic(
                Object params[])
        {
            Topic topic;
            try
            {
                topic = (new ApiClient(activity)).addStatusWithPic(((String)params[0]),
                        params[1], (String)params[2],
                        (String)params[3], (String)params[4], "\u6447\u4e50\u6447\u201c\u5bfb\u5b9d\u884c\u52a8\u201d", activity.activityName);
            }
            catch (RESTException e)
            {
                e.printStackTrace();
                errorCode = e.getStatusCode();
                topic = null;
            }
            return topic;
        }

		public final Object doInBackground(Object params[]) {
			return submitTopic(params);
		}
	}
