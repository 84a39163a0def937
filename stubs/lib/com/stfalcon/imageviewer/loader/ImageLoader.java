/*
 * Stand-in for StfalconImageViewer (com.stfalcon.imageviewer), which no registry serves: see
 * StfalconImageViewer.
 */
package com.stfalcon.imageviewer.loader;

import android.widget.ImageView;

public interface ImageLoader<T> {
    void loadImage(ImageView imageView, T image);
}
