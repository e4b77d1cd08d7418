/*
 * Callback reporting that an item moved between two positions.
 */
package org.gartalor.ui.view;

/**
 * 回调接口
 */

public interface OnRearrangeListener {
    public void onRearrange(int from, int to);
}
