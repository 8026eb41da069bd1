/*
 * Shows a rotating banner of ads in an AdBannerView. create starts the banner request; the
 * response list is kept and one image download is started per ad. Each finished download is
 * matched back to its ad by path, and when the count of downloads reaches the ad count a message
 * to adBannerHandler fills the view with one GalleryView page per ad. A Timer then posts a step
 * message every four seconds until the view leaves its window. Request errors are ignored, leaving
 * the banner empty.
 */
package com.cyvanex.ad.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyvanex.ad.data.BannerAd;
import com.cyvanex.ad.protocol.IGetBannerAdInterface;
import com.cyvanex.ad.protocol.impl.GetBannerAdConn;
import com.cyvanex.ad.util.AsyncDownLoadImage;
import com.cyvanex.cootangad.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AdBanner implements IGetBannerAdInterface, AsyncDownLoadImage.ImageCallback {

	private AdBannerView mAdBannerView;
	private Context mContext;
	private RelativeLayout adImgLayout;
	private List<BannerAd> mBannerAds = new ArrayList<BannerAd>();
	/**
	 * Only the length of this array is used, capping the adapter at three pages.
	 */
	public String[] mLabelArray = new String[] { "1", "2", "3" };
	private AsyncDownLoadImage asyncDownLoadImage = new AsyncDownLoadImage();
	/**
	 * Number of ads in the last response; imageLoaded compares its counter with it.
	 */
	private int adSize = 0;
	private int downloadAd = 0;
	private int index = 0;

	public AdBanner(Context context) {
		this.mContext = context;
	}

	public AdBannerView create() {
		mAdBannerView = new AdBannerView(this.mContext);
		mAdBannerView.setPaddingWidth(3);
		mAdBannerView.setIsGalleryCircular(true);
		// The connection starts itself in its constructor; the view returned next stays empty
		// until all images have loaded.
		new GetBannerAdConn(this, "");
		return mAdBannerView;
	}

	@Override
	public void getBannerAdErr(String pCode) {
	}

	public class GalleryView extends RelativeLayout {

		public GalleryView(Context context, final int position) {
			super(context);
			this.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			// Each page overwrites this shared field with its own inflated layout.
			adImgLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.ad_img, null);
			ImageView adImg = adImgLayout.findViewById(R.id.iv);
			WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			// The image is one eighth of the screen height, e.g. 1920 px gives 240 px.
			LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, wm.getDefaultDisplay().getHeight() / 8);
			adImg.setLayoutParams(layoutParams);
			adImg.setBackgroundDrawable(mBannerAds.get(position).getImage());
			// The tag carries the position so the click handler can find the ad again.
			adImg.setTag(position);
			adImg.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Integer index = (Integer) v.getTag();
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri contentUrl = Uri.parse("http://" + mBannerAds.get(index).getImageUrl());
					intent.setData(contentUrl);
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setComponent(null);
					intent.setSelector(null);
					mContext.startActivity(intent);
				}
			});
			addView(adImgLayout);
		}
	}

	@Override
	public void imageLoaded(Drawable imageDrawable, String imageUrl) {
		downloadAd++;
		for (int i = 0; i < mBannerAds.size(); i++) {
			BannerAd bannerAd = mBannerAds.get(i);
			if (imageUrl.contains(bannerAd.getImagePath())) {
				mBannerAds.get(i).setImage(imageDrawable);
			}
		}
		// Fires only when every download has reported; with zero ads it never fires and the banner
		// stays blank.
		if (downloadAd == adSize) {
			Message message = new Message();
			message.what = 0;
			adBannerHandler.sendMessage(message);
		}
	}

	@Override
	public void getBannerAdResponse(List<BannerAd> bannerAds) throws Exception {
		// adSize is set before any download starts so imageLoaded has a target to compare against.
		adSize = bannerAds.size();
		mBannerAds = bannerAds;
		for (int i = 0; i < adSize; i++) {
			BannerAd bannerAd = bannerAds.get(i);
			asyncDownLoadImage.loadDrawable("http://" + bannerAd.getImagePath(), this);
		}
	}

	/**
	 * A Handler built this way binds to the Looper of the thread creating the AdBanner, so it must
	 * be created on the UI thread; messages from the Timer thread are then handled there.
	 */
	private Handler adBannerHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// all images loaded: fill the banner and start rotating it
			case 0:
				mAdBannerView.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, mLabelArray) {
					@Override
					public int getCount() {
						// Pages are capped at three: five ads give 3 pages, two ads give 2.
						return Math.min(super.getCount(), mBannerAds.size());
					}

					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						// A new page is built on every call; convertView is not reused.
						return new GalleryView(mContext, position);
					}
				});

				final Timer time = new Timer();
				// The first step comes 4 seconds after the images load, then one every 4 seconds.
				time.schedule(task, 4000L, 4000L);
				// the screen closes: stop rotating
				mAdBannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
					@Override
					public void onViewAttachedToWindow(View v) {
					}

					@Override
					public void onViewDetachedFromWindow(View v) {
						time.cancel();
					}
				});

				break;
			// move to the next banner
			case 1:
				// Selects the page after the current one, e.g. position 2 moves to 3; what happens
				// past the end is left to AdBannerView, set circular in create.
				index = mAdBannerView.getCurrentPosition();
				index += 1;
				mAdBannerView.setSelected(index);
				break;
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * Runs on the Timer's own thread, so it only posts a message and leaves the view work to the
	 * handler.
	 */
	private TimerTask task = new TimerTask() {
		public void run() {
			Message message = new Message();
			message.what = 1;
			adBannerHandler.sendMessage(message);
		}
	};
}
