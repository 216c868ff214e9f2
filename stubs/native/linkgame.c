/*
 * Stand-in for liblinkgame.so, the native Cocos2d-x link game that LinkGameActivity loads in its
 * static block. The engine and the game are not rebuilt: this library is empty, so the activity's
 * class loads and org.cocos2dx.lib.Cocos2dxActivity (a Java stand-in) shows its placeholder.
 */
