/*
 * Shows one zoomable image from the url argument. newInstance stores the url in the arguments and
 * onCreate reads it back. onCreateView inflates the layout and attaches PhotoViewAttacher to the
 * image, and onActivityCreated starts the load once the views exist. The progress bar hides when
 * loading ends either way, and tapping the photo finishes the host activity.
 */
package com.solbedor.jiaolian.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.solbedor.jiaolian.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import uk.co.senab.photoview.PhotoViewAttacher;
import uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener;

/**
 * 单个图片展示
 */
public class ImageDetailFragment extends Fragment {
	private String url;
	private ImageView imageView;
	PhotoViewAttacher attacher;
	ProgressBar progressBar;

	public static ImageDetailFragment newInstance(String imageUrl) {
		final ImageDetailFragment f = new ImageDetailFragment();

		final Bundle args = new Bundle();
		args.putString("url", imageUrl);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		ImageLoader.getInstance().displayImage(url, imageView, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				progressBar.setVisibility(View.GONE);
				// The attacher is updated after the bitmap arrives so its zoom and bounds match
				// the new drawable.
				attacher.update();
			}
		});

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The framework keeps arguments when it re-creates the fragment, so the url is read from
		// them. A fragment built without newInstance gets a null url.
		url = getArguments() != null ? getArguments().getString("url") : null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_image_detail, container, false);
		imageView = (ImageView) view.findViewById(R.id.image);
		attacher = new PhotoViewAttacher(imageView);
		attacher.setOnPhotoTapListener(new OnPhotoTapListener() {

			@Override
			public void onPhotoTap(View view, float x, float y) {
				getActivity().finish();
			}
		});

		progressBar = (ProgressBar) view.findViewById(R.id.loading);

		return view;
	}

}
