/*
 * Binds a list of borrower proof entries to list rows, each showing a material name and its date.
 * The constructor keeps the list and gets a LayoutInflater from the context. getView inflates a
 * row only when no recycled view is passed in, caches its two TextViews in a BorrowerProveHolder
 * stored as the view's tag, and on recycled views only rebinds the text.
 */
package com.dorlarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_Borrower_ImagesList;

import java.util.List;

public class BorrowerProveAdapter extends BaseListAdapter<Entity_Borrower_ImagesList>{
	private LayoutInflater inflater;
	private Context context;
	public BorrowerProveAdapter(List<Entity_Borrower_ImagesList> items,
			Context context) {
		super(items, context);
		this.items = items;
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BorrowerProveHolder bHolder;
		if (convertView == null){
			bHolder = new BorrowerProveHolder();
			// Passing parent with attachToRoot false lets the row get its layout params from the
			// list without being added to it, since the adapter view adds rows itself.
			convertView = inflater.inflate(R.layout.item_borrower_prove, parent, false);
			bHolder.typeText = (TextView) convertView.findViewById(R.id.tv_item_provetype);
			bHolder.dateText = (TextView) convertView.findViewById(R.id.tv_item_passdate);
			convertView.setTag(bHolder);
		}else {
			bHolder = (BorrowerProveHolder) convertView.getTag();
		}
		bHolder.typeText.setText(items.get(position).getMaterial());
		bHolder.dateText.setText(items.get(position).getMaterialDate());
		return convertView;
	}
	/**
	 * 
	 * ViewHolder
	 *
	 */
	class BorrowerProveHolder{
		 TextView typeText,dateText;
	}
}
