/*
 * Binds each ListAdItem to a row of R.layout.listad_item, setting the icon's drawable and the
 * name's text.
 */
package com.cyvanex.ad.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvanex.ad.data.ListAdItem;
import com.cyvanex.cootangad.R;

import java.util.List;

/** A row a list ad: its icon and name. */
public class ListAdAdapter extends ArrayAdapter<ListAdItem> {

	public ListAdAdapter(Context context, List<ListAdItem> listAdItems) {
		super(context, R.layout.listad_item, listAdItems);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled row is given; since both fields are set on every call, a
		// reused row keeps no old icon or name, and a null icoDrawable leaves the icon empty.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.listad_item, parent, false);
		}
		ListAdItem listAdItem = getItem(position);
		((ImageView) convertView.findViewById(R.id.iv_ico)).setImageDrawable(listAdItem.getIcoDrawable());
		((TextView) convertView.findViewById(R.id.tv_icoName)).setText(listAdItem.getIcoName());
		return convertView;
	}
}
