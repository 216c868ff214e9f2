/*
 * Groups a fragment reference, which cannot be reassigned, with a changeable count and a start and
 * end ActivityStatus; the constructor stores the four given values without checks.
 */
package com.lorrarix.activity;

import com.lorrarix.bean.ActivityStatus;

final class ActivityStatusPair
	{
		final ActivityEventRealTimeFragment fragment;
		public int count;
		public ActivityStatus startStatus;
		public ActivityStatus endStatus;

		public ActivityStatusPair(
				final ActivityEventRealTimeFragment fragment,
				final int count,
				final ActivityStatus startStatus,
				final ActivityStatus endStatus)
		{
			this.fragment = fragment;
			this.count = count;
			this.startStatus = startStatus;
			this.endStatus = endStatus;
		}
	}
