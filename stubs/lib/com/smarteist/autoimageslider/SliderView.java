/*
 * Stand-in for com.smarteist.autoimageslider.SliderView (library autoimageslider by smarteist), which
 * is not served here. Written from the app's callers: HomeFrag only declares a field of this type
 * and the layout inflates it, so it is a plain, empty FrameLayout.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SliderView extends FrameLayout {

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
