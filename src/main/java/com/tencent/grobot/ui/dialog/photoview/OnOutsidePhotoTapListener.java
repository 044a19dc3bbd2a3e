package com.tencent.grobot.ui.dialog.photoview;

import android.widget.ImageView;

/**
 * Told of a tap on a PhotoView outside the photo that it draws.
 */
public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
}
