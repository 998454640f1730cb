/*
 * Supplies spinner rows that each show one site name from the given array, reusing recycled rows
 * through a holder kept in the view tag.
 */
package com.quadenex.all_website_vpnproxy.vpnunblocker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class SiteListAdapter extends BaseAdapter{
	Context context;
	String[] sites;
	LayoutInflater inflater;
	public SiteListAdapter(Context context, String[] sites) {
		this.context=context;
		this.sites=sites;
	inflater =(LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		
		// Positions map directly into sites, one row per entry.
		return sites.length;
	}

	@Override
	public Object getItem(int position) {
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
	}
	
	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		 SiteViewHolder holder=new SiteViewHolder();
		if(view==null){
			view=inflater.inflate(R.layout.site_row, null);
			holder.siteName=view.findViewById(R.id.textView);
			view.setTag(holder);
		}
		else{
			// A recycled row already carries the holder stored when it was first inflated.
			holder=(SiteViewHolder)view.getTag();
		}
		
		
		holder.siteName.setText(sites[pos]);
		return view;
	}
	public class SiteViewHolder{
		TextView siteName;
		
	}

}
