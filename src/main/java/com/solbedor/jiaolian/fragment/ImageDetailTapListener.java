/*
 * Closes the hosting activity of an ImageDetailFragment on any tap on the photo; the tap
 * coordinates are ignored.
 */
package com.solbedor.jiaolian.fragment;

import android.view.View;

class ImageDetailTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {
    final ImageDetailFragment fragment;

    ImageDetailTapListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        this.fragment.getActivity().finish();
    }
}
