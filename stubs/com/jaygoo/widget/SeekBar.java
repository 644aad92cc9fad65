// Stand-in for RangeSeekBar's thumb (com.github.Jay-Goo:RangeSeekBar): one thumb of a RangeSeekBar and its value.
package com.jaygoo.widget;

public class SeekBar {

    private final RangeSeekBar rangeSeekBar;

    SeekBar(RangeSeekBar rangeSeekBar) {
        this.rangeSeekBar = rangeSeekBar;
    }

    /** The thumb's value between the bar's min and max. */
    public float getProgress() {
        return rangeSeekBar.getProgressValue();
    }
}
