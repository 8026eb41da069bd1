/*
 * Shows a single image ad in a dialog. show starts the image request; the response's path and link
 * are copied into mImageAd and the image download begins. When the drawable arrives, a message to
 * adImageHandler builds and shows the dialog, whose image opens the ad link and whose button
 * closes it. Request errors show nothing.
 */
package com.cyvanex.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyvanex.ad.data.ImageAd;
import com.cyvanex.ad.protocol.IGetImageAdInterface;
import com.cyvanex.ad.protocol.impl.GetImageAdConn;
import com.cyvanex.ad.util.AsyncDownLoadImage;
import com.cyvanex.cootangad.R;

public class AdImageView implements IGetImageAdInterface, AsyncDownLoadImage.ImageCallback {

	/**
	 * One ImageAd reused for each response; its fields are overwritten, not replaced.
	 */
	private ImageAd mImageAd = new ImageAd();
	private Context mContext;
	private AsyncDownLoadImage asyncDownLoadImage = new AsyncDownLoadImage();
	/**
	 * Set only once the dialog is shown; dismiss clears it.
	 */
	private AdImageDialog adImageDialog = null;

	public AdImageView(Context context) {
		this.mContext = context;
	}

	public void show() {
		new GetImageAdConn(this, "");
	}

	@Override
	public void getImageAdResponse(ImageAd imageAd) throws Exception {
		mImageAd.setImagePath(imageAd.getImagePath());
		mImageAd.setImageUrl(imageAd.getImageUrl());
		asyncDownLoadImage.loadDrawable("http://" + imageAd.getImagePath(), this);
	}

	@Override
	public void getImageAdErr(String pCode) {

	}

	@Override
	public void imageLoaded(Drawable imageDrawable, String imageUrl) {
		// Only one download is ever started per response, so the URL is not checked.
		mImageAd.setImage(imageDrawable);
		Message message = new Message();
		message.what = 0;
		adImageHandler.sendMessage(message);
	}

	protected Handler adImageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				// The AdImageDialog built here only supplies a context and screen size;
				// createDialog returns a second instance with the R.style.Dialog theme, and that
				// one is shown.
				adImageDialog = new AdImageDialog(mContext).createDialog();
				adImageDialog.show();
				break;
			}

			super.handleMessage(msg);
		}
	};

	public void dismiss() {
		// Calling dismiss before the dialog exists, or a second time, does nothing.
		if (adImageDialog != null) {
			adImageDialog.dismiss();
			adImageDialog = null;
		}
	}

	class AdImageDialog extends Dialog {

		public AdImageDialog(Context context) {
			super(context);
			dialogContext = context;
		}

		public AdImageDialog(Context context, int theme) {
			super(context, theme);
			dialogContext = context;
		}

		public Context dialogContext;

		protected int getWidth() {
			WindowManager wm = (WindowManager) dialogContext.getSystemService(Context.WINDOW_SERVICE);
			return wm.getDefaultDisplay().getWidth();
		}

		protected int getHeight() {
			WindowManager wm = (WindowManager) dialogContext.getSystemService(Context.WINDOW_SERVICE);
			return wm.getDefaultDisplay().getHeight();
		}

		public AdImageDialog createDialog() {

			LayoutInflater inflater = (LayoutInflater) dialogContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			final AdImageDialog dialog = new AdImageDialog(dialogContext, R.style.Dialog);

			View layout = inflater.inflate(R.layout.imagead, null);

			ImageView ivAd = layout.findViewById(R.id.iv_ad);
			// The image is a square as wide as the screen, e.g. 1080 px gives 1080 x 1080.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getWidth(), getWidth());
			ivAd.setLayoutParams(layoutParams);
			ivAd.setBackgroundDrawable(mImageAd.getImage());

			Button btnClose = layout.findViewById(R.id.btn_closeListad);
			// The close button is a tenth of the screen width, e.g. 108 px on a 1080 px screen,
			// placed at the right.
			FrameLayout.LayoutParams fLayoutParams = new FrameLayout.LayoutParams(getWidth() / 10, getWidth() / 10);
			fLayoutParams.gravity = Gravity.RIGHT;
			btnClose.setLayoutParams(fLayoutParams);

			btnClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			ivAd.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The dialog closes first, then the link opens.
					dialog.dismiss();
					// Unlike the banner and list ads, imageUrl is parsed as it stands, so it must
					// include its scheme.
					Uri marketUri = Uri.parse(mImageAd.getImageUrl());
					Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(marketUri);
					marketIntent.addCategory(Intent.CATEGORY_BROWSABLE);
					marketIntent.setComponent(null);
					marketIntent.setSelector(null);
					dialogContext.startActivity(marketIntent);
				}
			});

			dialog.setContentView(layout);

			return dialog;

		}

	}
}
