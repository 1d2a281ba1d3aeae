/*
 * Lists installed apps that a subclass selects through getPackageList, and lets the user start
 * them, mark favorites and filter them by name. onCreateView builds the list and calls refresh,
 * which runs getApps on a new thread. getApps builds an Applications object, whose constructor
 * scans packages through createPackageList, then posts returnRes to the UI thread. returnRes
 * re-applies filterText through addFilter, which rebuilds currentList from packageList and
 * installs a fresh adapter in updateListUI. packageList, currentList and allPacksInfo are written
 * on the loader thread and read on the UI thread.
 */
package com.minevex.mpointslauncherapp;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.minevex.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FragmentDeviceBase extends Fragment {

	public static int REQCODE_UNINSTALL = 1001;
	LinearLayout rootView = null;
	/**
	 * Set only by the constructor; when true, onCreateView opens the search box once the views
	 * exist.
	 */
	boolean showSearchAtStartup = false;
	
   	ApplicationAdapter appAdapter = null;
   	
	LibMainAppActivity local;
	ListView lv;
	
	ProgressDialog progressDialog = null;
	Runnable viewApps = null;
	/**
	 * packageList holds every scanned app; currentList is what the adapter shows, either
	 * packageList itself or a filtered copy of it.
	 */
	ArrayList<AppInfo> packageList = null;
	ArrayList<AppInfo> currentList = null;
	
	FragmentDeviceBase(boolean showSearch)
	{
		super();
		showSearchAtStartup = showSearch;
	}
	
	FragmentDeviceBase()
	{
		this(false);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflate the layout for this fragment
    	local = (LibMainAppActivity) getActivity();
		rootView = (LinearLayout)inflater.inflate(
		R.layout.fragment_base,
		container, false);
		
		lv = (ListView) rootView.findViewById(R.id.listview);
		
		// On recreation from saved state the cached package list is dropped, so subclasses that
		// reuse allPacksInfo scan the device again.
		if (savedInstanceState != null) {
			allPacksInfo = null;
		}
		
		packageList = new ArrayList<FragmentDeviceBase.AppInfo>();
		currentList = new ArrayList<FragmentDeviceBase.AppInfo>();
        appAdapter = new ApplicationAdapter(local, R.layout.applauncherrow, currentList);
        lv.setAdapter(appAdapter);
    	
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				// The counter goes up before the start is tried, so failed starts are counted too.
				local.incrementAppsStarted();
				try {
					AppInfo rowClicked = (AppInfo) a.getItemAtPosition(position);
					Intent startApp = new Intent();
					
					// The class name comes from the package's launch intent in createPackageList,
					// so this starts the app's launcher activity in a new task.
					ComponentName component = new ComponentName(rowClicked.getPackageName(), rowClicked.getClassName());
					startApp.setComponent(component);
					startApp.setAction(Intent.ACTION_MAIN);
					startApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(startApp);
						
				} catch (Exception e) {
					// Any failure to start, such as a package that is no longer installed, ends
					// here with a dialog instead of a crash.
					e.printStackTrace();
					Utils.showDialogBoxMsg(local, "Error", "Could not start App. It might been uninstalled. Please press the green refresh button at the top to refresh the list");
				}
			}
		});
		
		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> a, View v, int position, long id) {
				final AppInfo rowClicked = (AppInfo) a.getItemAtPosition(position);
				Utils.showToastMessageAtCenter(local, "This will launch " + rowClicked.getAppName(), Toast.LENGTH_SHORT);
			    
			    // Returning false reports the long press as not consumed.
			    return false;
			}
		});
		
		 View emptyView = getEmptyListView();
		((ViewGroup) lv.getParent()).addView(emptyView);
		// The empty view is added to the list's parent first so that it is in the layout; the
		// ListView then switches to it whenever the adapter has no rows.
		lv.setEmptyView(emptyView);		
		
		// returnRes is posted to the UI thread that is running this method, so it runs only after
		// onCreateView returns and initSearchView has finished.
		refresh();
		initSearchView();
		
		if (showSearchAtStartup) {
			addSearchBox();
		}
		
		return rootView;
	}
	
	/**
	 * Builds a hidden text view that fills the list area and centres getEmptyListMessage in black
	 * 20sp text until the ListView shows it.
	 */
	private View getEmptyListView()
	{
	      
	    TextView emptyView = new TextView(local.getApplicationContext());
	    emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	    emptyView.setText(getEmptyListMessage());
	    emptyView.setTextColor(Color.BLACK);
	    emptyView.setTextSize(20);
	    emptyView.setVisibility(View.GONE);
	    emptyView.setGravity(Gravity.CENTER);
	    
	    return emptyView;
	}
	
	/**
	 * Subclasses override this to explain an empty list.
	 */
	protected String getEmptyListMessage()
	{
		return "No Items";
	}

	/**
	 * Each call starts a new loader thread. The dialog is created after the start, but returnRes
	 * can only run once this UI-thread method has returned, so progressDialog is already set when
	 * returnRes reads it.
	 */
	protected void refresh()
	{
	    viewApps = new Runnable(){
	    	    @Override
				public void run() {
	    	        getApps();
	    	    }
	    	};
	    	    		
	    Thread appLoaderThread =  new Thread(null, viewApps, "AppLoaderThread");
	    appLoaderThread.start();  
	    progressDialog = getProgressDialog();
	}
	
	/**
	 * The base shows no dialog; returnRes skips the dismiss when this returns null.
	 */
	ProgressDialog getProgressDialog() {
		return null;
	}
	
	/**
	 * Holds the last PackageInfo list that createPackageList obtained; FragmentInstalled returns
	 * it instead of scanning again while it is non-null.
	 */
	List<PackageInfo> allPacksInfo = null;
	/**
	 * The base returns an empty list, so it shows the empty view; subclasses return the packages
	 * to list.
	 */
	List<PackageInfo> getPackageList(boolean getSysPackages) {
		return new ArrayList<PackageInfo>();
	}

	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Runs on the loader thread. If the scan throws, packageList keeps its earlier value.
	 * returnRes is posted both after success and after a caught failure, so the dialog is
	 * dismissed either way.
	 */
	private void getApps() {
		try {
			myApps = new Applications(this);
			packageList = myApps.getPackageList();
			currentList = packageList;
        } catch (Exception e) {
            Log.e("BACKGROUND PROC:", e.getMessage());
        } catch (OutOfMemoryError e){
            Log.e("BACKGROUND PROC:", e.getMessage());
        }
        local.runOnUiThread(returnRes);
	}

      /**
       * Runs on the UI thread after each scan; filtering again with the stored filterText keeps an
       * active search applied to the freshly loaded list.
       */
      private Runnable returnRes = new Runnable() {
          public void run() {
        	  try{
        		  // Applies the search filter, if any, to the list that just loaded.
        		  addFilter(filterText);
				}catch(Exception e){
					Log.e("PROC:", e.getMessage());
				}catch(OutOfMemoryError e){
					Log.e("PROC:", e.getMessage());
				}
          	if (progressDialog != null) {
          		progressDialog.dismiss();
          	}
          }
      };
      
      /**
       * A new adapter is set because addFilter and removeFilter replace currentList with another
       * list object, which the old adapter would not see.
       */
      void updateListUI() {
          appAdapter = new ApplicationAdapter(local, R.layout.applauncherrow, currentList);
          lv.setAdapter(appAdapter);
      }
	
	/**
	 * Fields start as empty strings and zero; createPackageList fills them, and className stays
	 * empty until a launch intent is found.
	 */
	public class AppInfo {
		private String appName = "";
		private String packageName = "";
		private String className = "";
		private String versionName = "";
		private Integer versionCode = 0;
		private Drawable icon = null;

		public String getAppName() { return appName; }
		public String getPackageName() { return packageName; }
		public String getClassName() { return className; }
		public String getVersionName() { return versionName; }
		public Integer getVersionCode() { return versionCode; }
		public Drawable getIcon() { return icon; }
	}
	
	/**
	 * Constructing this runs the package scan at once on the calling thread; getApps creates it on
	 * the loader thread.
	 */
	public class Applications {
		private ArrayList<AppInfo> packageList = null;
		private FragmentDeviceBase fragment;
		
		public Applications(FragmentDeviceBase f) {
			this.fragment = f;
			packageList = createPackageList(false);
		}
		
		public int getPackageCount() {
			return packageList != null ? packageList.size(): 0;
		}
		
		public ArrayList<AppInfo> getPackageList() {
			return packageList;
		}
		
		/**
		 * Builds the launchable app list from fragment.getPackageList and stores that raw list in
		 * allPacksInfo. Packages without a versionName are skipped unless system packages are
		 * requested, and this app's own package is always skipped.
		 */
		private ArrayList<AppInfo> createPackageList(boolean getSysPackages) {
    		ArrayList<AppInfo> pList = new ArrayList<AppInfo>();

			try{
				allPacksInfo = fragment.getPackageList(getSysPackages);
				List<PackageInfo> packs = allPacksInfo;
				boolean stopIt = false;
				for(int i=0;i<packs.size();i++) {
					PackageInfo p = packs.get(i);
					if( !getSysPackages && p.versionName == null) continue;
					if( p.packageName.equalsIgnoreCase(local.getPackageName()) ) continue; 
					
					AppInfo newInfo = new AppInfo();
					newInfo.appName = p.applicationInfo.loadLabel(local.getPackageManager()).toString();
					newInfo.packageName = p.packageName;
					newInfo.versionName = p.versionName;
					newInfo.versionCode = p.versionCode;
					// An icon load failure sets stopIt. The scan then breaks at the next
					// launchable package without adding it, so the list keeps only the apps found
					// before that point.
					try { 
						newInfo.icon = p.applicationInfo.loadIcon(local.getPackageManager());
					} catch (Exception e) {
						Log.e("PROC:", "Exception: " + e.getMessage());
						stopIt = true;
					} catch (OutOfMemoryError e) {
						Log.e("PROC:", "Out of Memory: " + e.getMessage());
						stopIt = true;
					}
					
					// Packages with no launch intent are left out, because a row click needs their
					// launcher class.
					Intent launchIntent = local.getPackageManager().getLaunchIntentForPackage(newInfo.getPackageName());
					
					if (launchIntent != null) {
						String className = launchIntent.getComponent().getClassName();
						newInfo.className = className;
						
						if (stopIt) {
							break;
						}
						pList.add(newInfo);
					}
				}
			}catch(Exception e){
				// A failure partway through keeps the entries collected so far and tells the user
				// through toastException, since this runs off the UI thread.
				Log.e("PROC:", e.getMessage());
				toastException(e);
			}catch(OutOfMemoryError e){
				Log.e("PROC:", e.getMessage());
				toastException(e);
			}
			
			// Sorted by label in case-sensitive String order, so "Zeta" is placed before "alpha".
			Collections.sort(pList, new Comparator<AppInfo>(){
	            @Override
				public int compare(AppInfo appInfo1, AppInfo appInfo2) {
	                return appInfo1.appName.compareTo(appInfo2.appName);
	            }
	        });
    		
    		return pList;
		}
	}
	/**
	 * The package scan runs on the loader thread, so its error toast is shown on the UI thread.
	 */
	void toastException(final Throwable e) {
		local.runOnUiThread(new Runnable() { public void run() {
			Toast.makeText(local, "Encountered Exception " + e.getMessage(), Toast.LENGTH_LONG).show();
		}});
	}

	public class ApplicationAdapter extends ArrayAdapter<AppInfo> {

        private ArrayList<AppInfo> items;

        public ApplicationAdapter(Context context, int textViewResourceId, ArrayList items) {
                super(context, textViewResourceId, items);
                this.items = items;
        }

        @SuppressLint("InflateParams") 
		@Override
        public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView;
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater)local.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.applauncherrow, null);
                }
                AppInfo appInfo = items.get(position);
                if (appInfo != null) {
                        TextView appName = (TextView)v.findViewById(R.id.applauncherrow_appname);

                        ImageView appIcon = (ImageView)v.findViewById(R.id.applauncherrow_icon);

                        final ImageView appFav = (ImageView)v.findViewById(R.id.applauncherrow_fav);

                        final String pkgName = appInfo.getPackageName();

                        if(appName!=null){
                                appName.setText(appInfo.getAppName());
                        }

                        if(appIcon != null){
                         	appIcon.setImageDrawable(appInfo.getIcon());
                        }

                        // The heart shows whether this package is in the stored favorite set at
                        // bind time.
                        if (appFav != null) {
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(local);
                            Set<String> storedFavs = prefs.getStringSet(LibConstants.FAVORITE_APPS, new HashSet<String>());

                            if (storedFavs.contains(pkgName)) {
                                appFav.setBackgroundResource(R.drawable.heart_full);
                            } else {
                                appFav.setBackgroundResource(R.drawable.heart_empty);
                            }

                            // A new listener is set on every bind because a recycled row can show
                            // another package; it captures this row's pkgName and heart view.
                            appFav.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Preferences are read again at click time, so toggles made
                                    // from other rows since binding are included.
                                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(local);

                                    Set<String> storedFavs = prefs.getStringSet(LibConstants.FAVORITE_APPS, new HashSet<String>());

                                    // Create a copy
                                    Set<String> favs = new HashSet<String>(storedFavs);

                                    // The set returned by getStringSet is only read, and a changed
                                    // copy is written back, because that returned set must not be
                                    // modified in place.
                                    if (storedFavs.contains(pkgName)) {
                                        favs.remove(pkgName);
                                        appFav.setBackgroundResource(R.drawable.heart_empty);
                                    } else {
                                        favs.add(pkgName);
                                        appFav.setBackgroundResource(R.drawable.heart_full);
                                    }

                                    SharedPreferences.Editor e = prefs.edit();
                                    e.putStringSet(LibConstants.FAVORITE_APPS, favs);
                                    // commit writes synchronously; FragmentFavorites reads this
                                    // set on its next refresh.
                                    e.commit();
                                }
                            });
                        }
                }
                return v;
        	}
	}
	
    EditText searchText;
    Button searchButton;
    LinearLayout searchLayout;
    boolean bSearchOn = false;
    
	/**
	 * Builds the search row but does not attach it; addSearchBox inserts it. The text field has
	 * width 0 and weight 1, so it takes whatever width the fixed-width button leaves.
	 */
	public void initSearchView() {
		// prepare a linear layout to automatically insert at top
		searchLayout = new LinearLayout(local);
		searchLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lp;
		
		int height = Utils.dpToPixel(40, local);
		lp = new LinearLayout.LayoutParams(
				0,
				height);
	  
		lp.weight = 1;
		lp.gravity = Gravity.CENTER;

		searchText = new EditText(local);
		searchText.setGravity(Gravity.LEFT);
		searchText.setHint("Search for apps");

		searchText.setBackgroundColor(getResources().getColor(R.color.lightyellow));
		
		searchText.setOnKeyListener(new EditText.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the Enter key-down starts a search and is consumed; the key-up and all
				// other keys pass through to the field.
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
					handleUserSearch();
					return true;
				}
				return false;
			}
		});

		searchText.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        searchText.setBackgroundResource(R.drawable.mysearchtextbackground);
		searchLayout.addView(searchText, lp);

		searchButton = new Button(local);
		searchButton.setText("Search");
		searchButton.setTextSize(10);
		searchButton.setPadding(0, 0, 0, 0);
		searchButton.setGravity(Gravity.RIGHT);
		searchButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_purple));

		searchButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleUserSearch();
			}
		});
		
		lp = new LinearLayout.LayoutParams(
			  Utils.dpToPixel(40, local),
			  height);
		lp.gravity = Gravity.RIGHT;

		searchLayout.addView(searchButton, lp);
	}
	
	public boolean isSearchBoxOn()
	{
		return bSearchOn;
	}
	
	/**
	 * Must not be called while the box is already shown, because searchLayout would still have a
	 * parent and addView would throw. Index 0 puts it above the list.
	 */
	public void addSearchBox() {
		// insert into main view
		bSearchOn = true;
		rootView.addView(searchLayout, 0);
		searchText.requestFocus();
	}
	
	/**
	 * Hiding the box also drops the filter and shows the full list again.
	 */
	public void removeSearchBox() {
		bSearchOn = false;
		rootView.removeView(searchLayout);
		removeFilter();
	}
	
	String filterText = null;
	/**
	 * Blank or whitespace-only input clears the filter. Otherwise a label matches if it contains
	 * the untrimmed filter, ignoring case: "map" keeps "Google Maps", while " map" with a leading
	 * space does not keep "Maps".
	 */
	public void addFilter(String filter) {
		filterText = null;
		if (filter != null && !filter.trim().isEmpty()) {
			filterText = filter;
		}
		// A new list is built each time, so filtering never modifies packageList.
		currentList = new ArrayList<FragmentDeviceBase.AppInfo>();
		for( AppInfo a : packageList ) {
			if (a == null) {
				continue;
			}
			if (filterText == null || a.appName.toLowerCase().contains(filterText.toLowerCase()) ) {
				currentList.add(a);
			}
		}
		updateListUI();
	}
	
	public void removeFilter()
	{
		hideKeyboard();
		filterText = null;
		// Without a filter, currentList is packageList itself, not a copy.
		currentList = packageList;
		updateListUI();
	}
	
	public void showKeyBoard() {
		InputMethodManager imm = (InputMethodManager) local.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(searchText, 0);
	}

	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) local.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
	}

	public void handleUserSearch()
	{
		// Searches only while the box is shown.
		if ( bSearchOn ) {
			addFilter(searchText.getText().toString());
			hideKeyboard();
		}
	}
	
	/**
	 * Keeps the last Applications object built by getApps.
	 */
	Applications myApps = null;
}
