/*
 * Shows list ads in a dialog. show starts the list request; the response becomes one ListAdItem
 * per ad, and an icon download starts for each. Each finished download is matched to its item by
 * path, and when the count reaches the ad count a message to adListHandler builds the dialog with
 * a ListAdAdapter over the items. Tapping an item opens its ad link; request errors show nothing.
 */
package com.cyvanex.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cyvanex.ad.data.ListAd;
import com.cyvanex.ad.data.ListAdItem;
import com.cyvanex.ad.protocol.IGetListAdInterface;
import com.cyvanex.ad.protocol.impl.GetListAdConn;
import com.cyvanex.ad.util.AsyncDownLoadImage;
import com.cyvanex.ad.view.adapter.ListAdAdapter;
import com.cyvanex.cootangad.R;

import java.util.ArrayList;
import java.util.List;

public class AdListView implements IGetListAdInterface, AsyncDownLoadImage.ImageCallback {

	private List<ListAdItem> listAdItems = new ArrayList<ListAdItem>();
	/**
	 * Assigned in createDialog and read by the item click listener to find the tapped item.
	 */
	private ListAdAdapter adAdapter;
	private AsyncDownLoadImage asyncDownLoadImage = new AsyncDownLoadImage();
	private Context mContext;
	private int adSize = 0;
	/**
	 * Counts finished icon downloads against adSize; reset on each response.
	 */
	private int downloadAd = 0;
	/**
	 * Set only once the dialog is shown; dismiss clears it.
	 */
	private AdListDialog adListDialog = null;

	public AdListView(Context context) {
		this.mContext = context;
	}

	public void show() {
		new GetListAdConn(this, "");
	}

	@Override
	public void getListAdErr(String pCode) {
	}

	@Override
	public void getListAdResponse(List<ListAd> listAds) throws Exception {
		adSize = listAds.size();
		downloadAd = 0;
		// A fresh list replaces the old items, so imageLoaded only matches items from this
		// response.
		listAdItems = new ArrayList<ListAdItem>();
		for (int i = 0; i < adSize; i++) {
			ListAd listAd = listAds.get(i);
			ListAdItem listAdItem = new ListAdItem();
			listAdItem.setImagePath(listAd.getImagePath());
			listAdItem.setIcoName(listAd.getAdName());
			listAdItem.setAdUrl(listAd.getAdUrl());
			listAdItems.add(listAdItem);
			// The item is added before its download starts, so it is already in the list when
			// imageLoaded searches for it.
			asyncDownLoadImage.loadDrawable("http://" + listAd.getImagePath(), this);
		}
	}

	@Override
	public void imageLoaded(Drawable imageDrawable, String imageUrl) {
		downloadAd++;
		for (int i = 0; i < listAdItems.size(); i++) {
			ListAdItem listAdItem = listAdItems.get(i);
			if (imageUrl.contains(listAdItem.getImagePath())) {
				listAdItems.get(i).setIcoDrawable(imageDrawable);
			}
		}
		// Fires only when every download has reported; an empty response never shows the dialog.
		if (downloadAd == adSize) {
			Message message = new Message();
			message.what = 0;
			adListHandler.sendMessage(message);
		}
	}

	/**
	 * Bound to the Looper of the thread creating the AdListView, so showing the dialog happens on
	 * that thread.
	 */
	protected Handler adListHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				// The AdListDialog built here only supplies a context and screen size;
				// createDialog returns a second instance with the R.style.Dialog theme, and that
				// one is shown.
				adListDialog = new AdListDialog(mContext).createDialog();
				adListDialog.show();
				break;
			}

			super.handleMessage(msg);
		}
	};

	public void dismiss() {
		// Calling dismiss before the dialog exists, or a second time, does nothing.
		if (adListDialog != null) {
			adListDialog.dismiss();
			adListDialog = null;
		}
	}

	class AdListDialog extends Dialog {

		public AdListDialog(Context context) {
			super(context);
			dialogContext = context;
		}

		public AdListDialog(Context context, int theme) {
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

		public AdListDialog createDialog() {

			LayoutInflater inflater = (LayoutInflater) dialogContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			final AdListDialog dialog = new AdListDialog(dialogContext, R.style.Dialog);

			View layout = inflater.inflate(R.layout.listad, null);

			// The adapter wraps the items as they stand when the last download finished.
			adAdapter = new ListAdAdapter(dialogContext, listAdItems);
			ListView listView = layout.findViewById(R.id.lv_listad);
			// The list is 10 px narrower than the screen and two thirds of its height, e.g. 1920
			// px gives 1280 px.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getWidth() - 10, getHeight() * 2 / 3);
			listView.setLayoutParams(layoutParams);
			listView.setDivider(null); // 去掉ListView上的横线
			listView.setAdapter(adAdapter);

			Button btnClose = layout.findViewById(R.id.btn_closeListad);

			btnClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					dialog.dismiss();
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri contentUrl = Uri.parse("http://" + adAdapter.getItem(position).getAdUrl());
					intent.setData(contentUrl);
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setComponent(null);
					intent.setSelector(null);
					dialogContext.startActivity(intent);
				}

			});

			dialog.setContentView(layout);

			return dialog;

		}

	}
}
