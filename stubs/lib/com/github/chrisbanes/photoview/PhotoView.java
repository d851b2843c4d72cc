/*
 * Stand-in for com.github.chrisbanes.photoview.PhotoView (library PhotoView by Chris Banes),
 * which is not served here. Written from the app's callers: they only inflate it from XML, find it
 * by id, set its visibility and load an image into it, so it is a plain ImageView without zoom.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
