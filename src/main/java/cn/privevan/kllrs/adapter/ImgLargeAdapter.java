/*
 * Pages through full-screen images given by URL, one page per list entry. Each page is inflated
 * from the preview layout, and its PhotoView gets a Glide load sized to the screen dimensions
 * given to the constructor. Tapping an image closes the hosting activity.
 */
package cn.privevan.kllrs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.finalteam.rxgalleryfinal.ui.adapter.RecyclingPagerAdapter;
import cn.privevan.kllrs.R;
import cn.privevan.kllrs.ui.BaseActivity;

import com.bumptech.glide.Glide;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImgLargeAdapter extends RecyclingPagerAdapter{

	private Context mContext;

	private List<String> mImgUrls;

	/**
	 * These are passed to Glide's override, so each image is decoded at this size rather than at
	 * the view's measured size.
	 */
	private int mScreenWidth;
	private int mScreenHeight;

	public ImgLargeAdapter(Context context, int screenWidth, int screenHeight, List<String> imgUrls) {
		super();
		this.mContext = context;
		this.mScreenWidth = screenWidth;
		this.mScreenHeight = screenHeight;

		this.mImgUrls = imgUrls;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		final View view = LayoutInflater.from(mContext).inflate(R.layout.gallery_media_image_preview_item, null);
		PhotoView ivImage = (PhotoView) view.findViewById(R.id.iv_media_image);
		// A tap anywhere on the image finishes the activity. This needs mContext to be a
		// BaseActivity, or the cast throws on tap.
		ivImage.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			@Override
			public void onViewTap(View view, float x, float y) {
				((BaseActivity) mContext).finish();
			}
		});
		// The grey default image shows while loading and also stays in place if the load fails.
		Glide.with(mContext)
				.load(mImgUrls.get(position))
				.placeholder(R.mipmap.ic_defaultgray)
				.error(R.mipmap.ic_defaultgray)
				.override(mScreenWidth,mScreenHeight)
				.into(ivImage);
		return view;
	}

	@Override
	public int getCount() {
		// One page per URL; an empty list gives no pages.
		return mImgUrls.size();
	}
}
