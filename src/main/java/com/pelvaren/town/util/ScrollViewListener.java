/*
 * Receives a PullableScrollView's new scroll offsets together with the previous ones.
 */
package com.pelvaren.town.util;

public interface ScrollViewListener {
    void onScrollChanged(PullableScrollView scrollView, int x, int y, int oldx, int oldy);
}
