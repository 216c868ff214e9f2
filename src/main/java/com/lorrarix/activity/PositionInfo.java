/*
 * Plain holder for a starting x/y position, a width and height, and a scale factor, with no
 * behavior of its own.
 */
package com.lorrarix.activity;

final class PositionInfo {

    PositionInfo() {
    }

    int startX;
    int startY;
    int width;
    int height;
    float scale;
}
