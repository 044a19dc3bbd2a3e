/*
 * Shows a photo fitted in the view and routes each finger lift: over the drawn photo it fires the
 * view's click, elsewhere the outside-tap listener, if set. isOnPhoto rebuilds the photo's
 * on-screen rectangle from the drawable, image matrix and padding.
 */
package com.tencent.grobot.ui.dialog.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a photo fitted to the view. A tap on the photo goes to the click listener, a tap outside
 * it to the OnOutsidePhotoTapListener.
 */
public class PhotoView extends ImageView {
    private OnOutsidePhotoTapListener outsidePhotoTapListener;

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setOnOutsidePhotoTapListener(OnOutsidePhotoTapListener listener) {
        outsidePhotoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (isOnPhoto(event.getX(), event.getY())) {
                performClick();
            } else if (outsidePhotoTapListener != null) {
                outsidePhotoTapListener.onOutsidePhotoTap(this);
            }
        }
        // Every event is claimed, so the view keeps getting the gesture through to ACTION_UP.
        return true;
    }

    private boolean isOnPhoto(float x, float y) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return false;
        }
        RectF rect = new RectF(drawable.getBounds());
        // The image matrix maps drawable coordinates into the content area, and the padding offset
        // then turns them into view coordinates.
        getImageMatrix().mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect.contains(x, y);
    }
}
