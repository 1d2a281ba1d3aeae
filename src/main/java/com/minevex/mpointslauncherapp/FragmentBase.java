/*
 * Shows a list of house apps whose content comes from a named HouseAdsConfig. setupConfig hands
 * this fragment, as the HouseAdsConfigInterface, and cfgName to HouseAdsConfig. setupApps fills
 * the list. onCreateView builds the ListView and an adapter over an empty apps list. setupApps
 * then sorts or shuffles the incoming list and appends its entries to that adapter. Tapping a row
 * counts the check on the activity and opens the app's page through Utils.showApp.
 */
package com.minevex.mpointslauncherapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.minevex.libads.HouseAdsConfig;
import com.minevex.libads.HouseAdsConfigInterface;
import com.minevex.libads.HouseAppInfo;
import com.minevex.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FragmentBase extends Fragment implements HouseAdsConfigInterface {

	ApplicationAdapter appAdapter = null;
	LibMainAppActivity local;
	ListView lv;
	ArrayList<HouseAppInfo> apps = null;
	ProgressDialog progressDialog = null;
	String cfgName = null;
	
	protected boolean sortResults = false;
	
	/**
	 * Subclasses pass a fixed name, and a null or empty one becomes "all", so HouseAdsConfig
	 * always gets a name.
	 */
	public FragmentBase(String cfg)
	{
		super();
		cfgName = cfg;
		if (cfgName == null || cfgName.isEmpty()) {
			cfgName = "all";
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
    	local = (LibMainAppActivity) getActivity();
		View rootView = inflater.inflate(R.layout.fragment_base,
				container, false);
		
		lv = (ListView) rootView.findViewById(R.id.listview);
		
		setupConfig();

    	apps = new ArrayList<HouseAppInfo>();
        // ArrayAdapter keeps this list as its backing store, so the add calls in setupApps append
        // here rather than to the list passed in.
        appAdapter = new ApplicationAdapter(local, R.layout.applauncherrow, apps);
        lv.setAdapter(appAdapter);
        
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				local.incrementAppsChecked();
				HouseAppInfo app = (HouseAppInfo) a.getItemAtPosition(position);
				Utils.showApp(LibConstants.AMAZON_BUILD, local, app.pkgName);
			}
		});
        
		return rootView;
	}
	
	private void setupConfig()
	{
        HouseAdsConfig cfg = new HouseAdsConfig(this, cfgName);
        cfg.fetchApplyConfigAndSetupAds();
	}
	
	public void setTitle(String title)
	{
	}
	
	public void setupAds(boolean showIt)
	{
	}
	
	/**
	 * A null or empty list is ignored and the current rows stay. Otherwise the caller's list is
	 * sorted or shuffled in place, and each entry is appended, so a second call adds its rows
	 * after the first call's rows.
	 */
	public void setupApps(ArrayList<HouseAppInfo> applist)
	{
		if (applist != null && applist.size() > 0) {
			apps = applist;
			
			if ( sortResults ) {
				if (apps != null){
					// This is case-sensitive String order, so "Zoo" comes before "apple".
					Collections.sort(apps, new Comparator<HouseAppInfo>() {
			            @Override
						public int compare(HouseAppInfo object1, HouseAppInfo object2) {
			                return object1.appName.compareTo(object2.appName);
			            }
			        });
				}		
			} else {
				Collections.shuffle(apps);
			}
			
			if(apps != null && apps.size() > 0){
				for(int i=0;i<apps.size();i++){
					appAdapter.add(apps.get(i));
				}
			}
			
			appAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Holds the same list ArrayAdapter adds to, so getView can index it by position.
	 */
	public class ApplicationAdapter extends ArrayAdapter<HouseAppInfo> {
		private ArrayList<HouseAppInfo> items;
		
		public ApplicationAdapter(Context context, int textViewResourceId, ArrayList<HouseAppInfo> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater)local.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.baselauncherrow, null);
			}
			HouseAppInfo appInfo = items.get(position);
			
			if (appInfo != null) {
				TextView appName = (TextView)v.findViewById(R.id.applauncherrow_appname);

                ImageView appIcon = (ImageView)v.findViewById(R.id.applauncherrow_icon);
				
				if(appName!=null){
					appName.setText(appInfo.appName);
				}
				
				if(appIcon != null){
					// Picasso loads the icon URL asynchronously and shows default_icon while
					// loading and if the load fails.
					Picasso.with(local)
						.load(appInfo.iconUrl)
						.placeholder(R.drawable.default_icon)
						.error(R.drawable.default_icon)
						.into(appIcon);
				}
			}
			return v;
		}
	}
	
}
