package com.lorrarix.helper;

/**
 * Told by BottleHelper when the phone has been shaken.
 */
public interface ChannelListener {
	/**
	 * Called at most once per second, and only while BottleHelper is started.
	 */
	void loadChannelScreenshots();
}
