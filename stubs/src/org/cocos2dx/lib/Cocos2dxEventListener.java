package org.cocos2dx.lib;

/**
 * Stand-in for the Cocos2d-x game engine's event listener (as extended for these games): the
 * native game reports its start and its result.
 */
public interface Cocos2dxEventListener {
	void onGameStart();

	void onGameFinish(Object result);
}
