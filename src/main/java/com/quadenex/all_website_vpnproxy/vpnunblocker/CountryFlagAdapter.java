/*
 * Supplies spinner rows that pair the flag drawable and the label at the same index, reusing
 * recycled rows through a holder kept in the view tag.
 */
package com.quadenex.all_website_vpnproxy.vpnunblocker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CountryFlagAdapter extends BaseAdapter{
	int[] flagIds;
	Context context;
	String[] labels;
	LayoutInflater inflater;
	public CountryFlagAdapter(Context context, int[] flagIds, String[] labels) {
		
		this.context=context;
		this.flagIds=flagIds;
		this.labels=labels;
	inflater =(LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		
		// The row count comes from flagIds, so labels must have at least as many entries.
		return flagIds.length;
	}

	@Override
	public Object getItem(int position) {
		
		// Items are not exposed; callers read the selection by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
	}
	
	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		 // A new holder is made on every call, but a recycled view replaces it with the one stored
		 // in its tag.
		 FlagViewHolder holder=new FlagViewHolder();
		if(view==null){
			view=inflater.inflate(R.layout.country_flag_row, null);
			holder.labelText=view.findViewById(R.id.textView);
			holder.flagImage=view.findViewById(R.id.imageView);
			view.setTag(holder);
		}
		else{
			holder=(FlagViewHolder)view.getTag();
		}
		
		holder.flagImage.setImageResource(flagIds[pos]);
		holder.labelText.setText(labels[pos]);
		return view;
	}
	public class FlagViewHolder{
		ImageView flagImage;
		TextView labelText;
		
	}

}
