/*
 * Holds every view the adapter makes as a ViewAnimator child, built all at once by setAdapter and
 * shown one at a time; setSelected wraps or clamps an index past the end.
 */
package com.cyvanex.ad.view;

import android.content.Context;
import android.widget.Adapter;
import android.widget.ViewAnimator;

/** Shows the adapter's views one at a time. */
public class AdBannerView extends ViewAnimator {

	private boolean mIsGalleryCircular = false;

	public AdBannerView(Context context) {
		super(context);
	}

	/** The gap between banners: the banner shown is inset by it on both sides. */
	public void setPaddingWidth(int paddingWidth) {
		setPadding(paddingWidth, 0, paddingWidth, 0);
	}

	/** Whether the first banner comes again after the last. */
	public void setIsGalleryCircular(boolean isGalleryCircular) {
		mIsGalleryCircular = isGalleryCircular;
	}

	public void setAdapter(Adapter adapter) {
		// Clears old children first, so a second call replaces the banners instead of adding to
		// them.
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
	}

	public void setSelected(int position) {
		if (position >= getChildCount()) {
			// With 3 children, position 3 becomes 0 when circular and 2 otherwise.
			position = mIsGalleryCircular ? 0 : getChildCount() - 1;
		}
		setDisplayedChild(position);
	}

	public int getCurrentPosition() {
		return getDisplayedChild();
	}
}
