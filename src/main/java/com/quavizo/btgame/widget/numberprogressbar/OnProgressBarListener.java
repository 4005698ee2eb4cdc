/*
 * Callback reporting progress as a current value and its maximum.
 */
package com.quavizo.btgame.widget.numberprogressbar;

public interface OnProgressBarListener {
    void onProgressChange(int current, int max);
}
