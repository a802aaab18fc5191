/*
 * Turns an array of yuleBabyName into list rows built from list_selected, each showing a name and
 * its description. The two text views are cached in a holder tagged on each row, so recycled rows
 * skip findViewById.
 */
package com.soltalio.yulebabyname;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class yuleBabyAdapter extends ArrayAdapter<yuleBabyName> {

	private Context context;
	/**
	 * getCount and getItem read this array directly rather than the base class's list.
	 */
	private yuleBabyName[] babyNames = null;

	public yuleBabyAdapter(Context context, yuleBabyName[] listbabyNames) {
		super(context, R.layout.list_selected, listbabyNames);

		this.context = context;
		this.babyNames = listbabyNames;
	}

	static class BabyHolder {
		TextView txtName;
		TextView txtDesc;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		BabyHolder holder = null;

		// A row is inflated only when no recycled view is offered; context must be an Activity for
		// the inflater cast to succeed.
		if (row == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(R.layout.list_selected, parent, false);

			holder = new BabyHolder();
			holder.txtName = (TextView) row.findViewById(R.id.textViewSName);
			holder.txtDesc = (TextView) row.findViewById(R.id.textViewSDesc);

			row.setTag(holder);
		} else {
			holder = (BabyHolder) row.getTag();
		}

		yuleBabyName babyname = babyNames[position];
		holder.txtName.setText(babyname.getName());
		holder.txtDesc.setText(babyname.getDescription());

		return row;
	}

	@Override
	public int getCount() {
		return babyNames.length;
	}

	@Override
	public yuleBabyName getItem(int position) {
		return babyNames[position];
	}
}
