/*
 * Builds a two-tab screen: one grid of recipes read from the local database, and one grid of other
 * apps fetched over the network. The selected tab is kept in the static MainActivity.topic_flag,
 * so it survives a rebuild of the view. Both data sets are cached in static Utils fields. The app
 * list is fetched by GetImagebennerIcon only while that cache is empty. The fetch keeps only
 * packages not installed on the device, stores them in the cache, and binds SimpleAdapter.
 * SimpleAdapter reads the cached lists and loads each icon through ImageLoader, so initImageLoader
 * runs before every adapter is created.
 */
package pure.hindi.story.smartauratkokaisegaramkare;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

import pure.hindi.story.adapter.RecipeAdapter;
import pure.hindi.story.helper.Recipe;
import pure.hindi.story.helper.SqlLiteDbHelper;
import pure.hindi.story.helper.Utils;
import pure.hindi.story.services.OtherServicesClick;
import pure.hindi.story.services.OtherServicesConstData;
import pure.hindi.story.services.OtherServicesStatus;
import pure.hindi.story.services.OtherServicesURL;

public class RecipeFragment extends Fragment {

	ImageView icon;
	/**
	 * Static, so other classes can reach the grids of the most recently created view.
	 */
	public static GridView gv,othergv;
	RelativeLayout recipelay, otherlay;
	LinearLayout tab;
	TextView title;

	Recipe recipe;
	SqlLiteDbHelper dbHelper;
	List<Recipe> recipeList=new ArrayList<Recipe>();
	RecipeAdapter recipeAdapter;
	SimpleAdapter adapter;
	ImageLoader imgLoader;
	DisplayImageOptions imgoptions;
	ProgressDialog pd ;
	/**
	 * Set in onPreExecute; checkPackageExist depends on it being assigned before the background
	 * work runs.
	 */
	PackageManager packageManager;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View mCustomView = inflater.inflate(R.layout.fragment_recipe, container,
				false);
		
		icon=(ImageView)mCustomView.findViewById(R.id.iconmain);
		gv=(GridView)mCustomView.findViewById(R.id.gridView1);
		othergv=(GridView)mCustomView.findViewById(R.id.othrgrid);
		
		recipelay=(RelativeLayout)mCustomView.findViewById(R.id.recipe);
		otherlay=(RelativeLayout)mCustomView.findViewById(R.id.other);
		
		tab=(LinearLayout)mCustomView.findViewById(R.id.tab);
		
		title=(TextView)mCustomView.findViewById(R.id.title);
		Typeface font=Typeface.createFromAsset(getActivity().getAssets(),"fonts/Gotham-Book.otf");
		title.setTypeface(font);
		
		
		icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				// MainActivity.flag records whether this icon last opened the drawer: 0 opens it
				// and sets 1, 1 closes it and sets 0.
				if(MainActivity.flag==0){
					MainActivity.mDrawerLayout.openDrawer(Gravity.LEFT);
					MainActivity.flag=1;
					
				}else{
					MainActivity.mDrawerLayout.closeDrawer(Gravity.LEFT);
					MainActivity.flag=0;
				}
			}
		});
		
		
		if(MainActivity.topic_flag){
			
			tab.setBackgroundResource(R.drawable.topic_presed);
			gv.setVisibility(View.VISIBLE);
			othergv.setVisibility(View.GONE);
			
			// The database is read only on the first visit; later views reuse the list cached in
			// Utils.final_recipeList.
			if(Utils.final_recipeList==null){
				
				dbHelper=new SqlLiteDbHelper(getActivity().getApplicationContext());
				dbHelper.openDataBase();
				recipe=new Recipe();
				recipeList=dbHelper.getAllRecipe();
				dbHelper.close();
				
				Utils.final_recipeList=recipeList;
				
				recipeAdapter=new RecipeAdapter(getActivity(), Utils.final_recipeList);
				gv.setAdapter(recipeAdapter);
				
				
			}else{
				recipeAdapter=new RecipeAdapter(getActivity(), Utils.final_recipeList);
				gv.setAdapter(recipeAdapter);
			}
			
		}else{
			
			tab.setBackgroundResource(R.drawable.other_tpoic_presed);
			gv.setVisibility(View.GONE);
			othergv.setVisibility(View.VISIBLE);
			
			
			// The network fetch runs only while both cached lists are null. onPostExecute sets
			// them together, and only on success, so a failed or empty fetch is tried again on the
			// next visit.
			if (Utils.packArr == null && Utils.namearr==null) {
				
				if (OtherServicesStatus.getInstance(getActivity()).isOnline(
						getActivity())) {
					try {
						
						initImageLoader(getActivity());
						new GetImagebennerIcon().execute();
					}catch (Exception e) {
						
					}
				} else {
					Toast.makeText(getActivity(), "Please connect to Internet", Toast.LENGTH_SHORT).show();
				}
				
			} else {
				initImageLoader(getActivity());
				adapter = new SimpleAdapter();
				othergv.setAdapter(adapter);
				
			}
		}
		
		// Whatever tab is selected, the recipe grid ends up bound to a list freshly read here,
		// replacing any adapter set above.
		dbHelper=new SqlLiteDbHelper(getActivity().getApplicationContext());
		dbHelper.openDataBase();
		recipe=new Recipe();
		recipeList=dbHelper.getAllRecipe();
		dbHelper.close();
		recipeAdapter=new RecipeAdapter(getActivity(), recipeList);
		gv.setAdapter(recipeAdapter);
		
		
		recipelay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Switching tabs only flips visibility and records the choice; the recipe grid
				// keeps its adapter.
				MainActivity.topic_flag=true;
				tab.setBackgroundResource(R.drawable.topic_presed);
				
				gv.setVisibility(View.VISIBLE);
				othergv.setVisibility(View.GONE);
				
			}
		});
		
	
		otherlay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				MainActivity.topic_flag=false;
				tab.setBackgroundResource(R.drawable.other_tpoic_presed);
				
				gv.setVisibility(View.GONE);
				othergv.setVisibility(View.VISIBLE);
				
				// Same cache-or-fetch rule as the initial setup, so the app list is fetched the
				// first time this tab is opened.
				if (Utils.packArr == null && Utils.namearr==null) {
					
					if (OtherServicesStatus.getInstance(getActivity()).isOnline(
							getActivity())) {
						try {
							
							initImageLoader(getActivity());
							new GetImagebennerIcon().execute();
						}catch (Exception e) {
							
						}
					} else {
						Toast.makeText(getActivity(), "Please connect to Internet", Toast.LENGTH_SHORT).show();
					}
					
				} else {
					initImageLoader(getActivity());
					adapter = new SimpleAdapter();
					othergv.setAdapter(adapter);
					
				}
				
			}
		});
		
		
		return mCustomView;

	}
	
	
	/**
	 * Any exception from the lookup, such as the name-not-found case, counts as not installed.
	 */
	private boolean checkPackageExist(String packagename) {
		boolean app_installed = false;
		try {
			packageManager.getPackageInfo(packagename,
					PackageManager.GET_META_DATA);
			app_installed = true;
		} catch (Exception e) {
			app_installed = false;
		}
		return app_installed;
	}
	
	/**
	 * Configures the shared ImageLoader singleton; the callers run this before binding
	 * SimpleAdapter, whose getView uses imgLoader.
	 */
	public void initImageLoader(Context context) {
		// This configuration tuning is custom. You can tune every option, you
		// may tune some of them,
		// or you can create default configuration by
		// ImageLoaderConfiguration.createDefault(this);
		// method.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		// Initialize ImageLoader with configuration.
		imgLoader = ImageLoader.getInstance();
		imgLoader.init(config);
	}
	
	public class GetImagebennerIcon extends AsyncTask<Void, Void, Boolean> {
		/**
		 * Filled on the background thread and read in onPostExecute, which publishes them to Utils
		 * only when the fetch succeeds.
		 */
		ArrayList<String> namearr, packArr;
		@SuppressLint("InlinedApi")
		@Override
		protected void onPreExecute() {
			// Not cancelable, so the user waits until onPostExecute or onDestroyView dismisses it.
			pd = new ProgressDialog(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			pd.setTitle("Loading data");
			pd.setCancelable(false);
			pd.show();
			// Set in onPreExecute, which runs on the UI thread and finishes before doInBackground
			// starts.
			OtherServicesConstData.PACKAGE_NAME=getResources().getString(R.string.otherpackagename);
			packageManager = getActivity().getPackageManager();
		}
		
		@Override
		public Boolean doInBackground(Void... params) {
			OtherServicesURL ourlsearch = new OtherServicesURL();
			OtherServicesConstData.apppackagtenamelistbenner = ourlsearch
					.get_app_packagename_listbanner_icon();
			OtherServicesConstData.appnamelistbanner = ourlsearch.get_app_packagename_listbanner();
			namearr = new ArrayList<String>();
			packArr = new ArrayList<String>();
			// The two arrays are used only if both exist and have equal length, because index i in
			// one must describe index i in the other.
			if (OtherServicesConstData.apppackagtenamelistbenner != null && OtherServicesConstData.appnamelistbanner != null
					&& OtherServicesConstData.appnamelistbanner.length == OtherServicesConstData.apppackagtenamelistbenner.length) {
				for (int i = 0; i < OtherServicesConstData.apppackagtenamelistbenner.length; i++) {
					if (!checkPackageExist(OtherServicesConstData.apppackagtenamelistbenner[i])) {
						packArr
								.add(OtherServicesConstData.apppackagtenamelistbenner[i]);
					}

				}
				for (int i = 0; i < OtherServicesConstData.appnamelistbanner.length; i++) {
					// Tests the package array, not the name array, at each index, so a name is
					// dropped exactly when its package is. With packages [a, b, c], names [A, B,
					// C] and b installed, the result is packArr [a, c] and namearr [A, C].
					if (!checkPackageExist(OtherServicesConstData.apppackagtenamelistbenner[i])) {
						namearr
								.add(OtherServicesConstData.appnamelistbanner[i]);
					}

				}

				// Succeeds only if at least one app is left to show; an all-installed list returns
				// false and is not cached.
				if (packArr.size() > 0) {
					return true;
				} else {
					return false;
				}
			}

			return false;

		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Records the outcome whether or not it succeeded; the lists are published only on
			// success.
			Utils.packageisLoad = result;
			if (result) {
				Utils.namearr = namearr;
				Utils.packArr = packArr;
			}
			// isAdded guards the adapter, whose constructor calls getActivity, against a fragment
			// that has been detached during the fetch.
			if (result && isAdded()) {
				adapter = new SimpleAdapter();
				othergv.setAdapter(adapter);

			}

			// Dismissed on every outcome, so the blocking dialog never stays up after the task
			// ends.
			pd.dismiss();
		}
	}

	@Override
	public void onDestroyView() {
		// pd is null until a fetch has started, so the check covers views that never fetched.
		if (pd != null) {
			pd.dismiss();
		}
		super.onDestroyView();
	}
	
	/**
	 * Lays out the app grid from Utils.packArr and Utils.namearr, which it reads at the same
	 * positions, so both must be set and aligned whenever this adapter is bound.
	 */
	class SimpleAdapter extends BaseAdapter {
		
		int width;
		int newwidth;
		int height;
		int newheight;

		@SuppressWarnings("deprecation")
		private SimpleAdapter() {
			imgoptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(android.R.color.transparent)
			.cacheInMemory().cacheOnDisc()
			.bitmapConfig(Bitmap.Config.RGB_565).build();
			DisplayMetrics displayMetrics = getActivity().getResources()
					.getDisplayMetrics();

			int screen_width = displayMetrics.widthPixels;
			// Square cells half the screen wide, shrunk by 30 px. On a 1080 px screen: width 540,
			// cell 510 x 510, icon 255 x 255.
			width = screen_width / 2;
			height = width;

			newwidth = width - 30;
			newheight = height - 30;

		}

		public int getCount() {
			// Safe only while Utils.packArr is set; every place that builds this adapter runs
			// after it has been filled.
			return Utils.packArr.size();
		}

		public Object getItem(int position) {
			return Utils.packArr.get(position);

		}

		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LayoutInflater mInflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ViewHolder holder;

			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.other_app_row, null);
				holder = new ViewHolder();
				// Padding and layout sizes are applied only when a row is inflated; recycled rows
				// keep them through the holder.
				convertView.setPadding(8, 8, 8, 8);

				holder.img = (ImageView) convertView.findViewById(R.id.logo);
				holder.tvTitle = (TextView) convertView
						.findViewById(R.id.title);

				holder.ivSpace = (FrameLayout) convertView
						.findViewById(R.id.flThumbContainer);
				holder.ivSpace.setLayoutParams(new LinearLayout.LayoutParams(
						newwidth, newheight));
				RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
						newwidth / 2, newheight / 2);
				rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
				holder.img.setLayoutParams(rlp);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The icon URL is the configured base string, then the package name, then ".png".
			String url1 = getResources().getString(R.string.addUrl1icon)
					+ Utils.packArr.get(position) + ".png";

			imgLoader.displayImage(url1, holder.img, imgoptions);

			Log.d("url", url1);
			holder.tvTitle.setText("" + Utils.namearr.get(position));

			// A new listener is set on every bind, so a recycled row opens the app now at its
			// position.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reports the click through OtherServicesClick, then opens the store page
					// through a market URI. Any exception, such as no app able to handle that URI,
					// is swallowed and the click does nothing.
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setData(Uri.parse("market://details?id="
								+ Utils.packArr.get(position)));
						new OtherServicesClick(Utils.packArr.get(position),
								getActivity().getPackageName(),"icon").execute();
						startActivity(intent);
					} catch (Exception e) {

					}
				}
			});

			return convertView;
		}

		private class ViewHolder {
			ImageView img;
			TextView tvTitle;

			FrameLayout ivSpace;

		}

	}

}
