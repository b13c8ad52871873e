/*
 * Shows a grid of apps that OtherServicesURL lists but that are not installed on the device, each
 * with an icon and a name, and opens the store page of the one tapped. onCreateView either reuses
 * the lists already cached in Utils or, when online, starts GetImagebennerIcon. That task fetches
 * the package and name arrays in the background, drops installed packages, stores the results in
 * Utils and then attaches SimpleAdapter to the grid. SimpleAdapter reads those Utils lists on
 * every call, so they must be filled before the adapter is set. The header icon toggles the
 * activity's drawer through the static MainActivity.flag.
 */
package pure.hindi.story.smartauratkokaisegaramkare;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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

import pure.hindi.story.helper.Utils;
import pure.hindi.story.services.OtherServicesClick;
import pure.hindi.story.services.OtherServicesConstData;
import pure.hindi.story.services.OtherServicesStatus;
import pure.hindi.story.services.OtherServicesURL;

@SuppressLint("NewApi")
public class TraddingFragment extends Fragment{
	/**
	 * Shown by the loader task while it runs, and also dismissed in onDestroyView so the dialog
	 * does not outlive the view.
	 */
	ProgressDialog pd;
	GridView othergv;
	SimpleAdapter adapter;
    ImageLoader imgLoader;
    DisplayImageOptions imgoptions;
    ImageView icon;
    /**
     * Assigned in onPreExecute and read by checkPackageExist on the background thread, so the task
     * must set it before any package check runs.
     */
    PackageManager pm;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View mCustomView =inflater.inflate(R.layout.fragment_tradding, container, false);
		icon=(ImageView)mCustomView.findViewById(R.id.iconmain);
		othergv=(GridView)mCustomView.findViewById(R.id.traddinggrid);
		
		icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The flag records whether this icon last opened (1) or closed (0) the drawer; it
				// is flipped on each tap rather than read from the drawer's own state.
				if(MainActivity.flag==0)
				{
					MainActivity.mDrawerLayout.openDrawer(Gravity.LEFT);
					MainActivity.flag=1;
				}
				else
				{
					MainActivity.mDrawerLayout.closeDrawer(Gravity.LEFT);
					MainActivity.flag=0;
				}
			}
		});
		// A fetch runs only when both cached lists are still null; otherwise the lists left in
		// Utils by an earlier load are shown at once. When offline with nothing cached, only a
		// toast appears and the grid stays empty.
		if(Utils.traddingpackArr==null&&Utils.traddingnamearr==null)
		{
		if(OtherServicesStatus.getInstance(getActivity()).isOnline(getActivity())){
			
    		try{
    				// The image loader is set up before the task starts so that the adapter can
    				// display icons once it is attached in onPostExecute.
    				initImageLoader(getActivity());
    			  new GetImagebennerIcon().execute();
    		}catch(Exception e){}
    	}
    	else{
    		Toast.makeText(getActivity(), "Please connect to Internet", Toast.LENGTH_SHORT).show();
    	}
		}
		else
		{
			initImageLoader(getActivity());
			adapter = new SimpleAdapter();
			 othergv.setAdapter(adapter);
		}
		
		return mCustomView;
	}
	/**
	 * getPackageInfo throws when the package is not installed, and any exception here counts as
	 * not found.
	 */
	private boolean checkPackageExist(String uri){
	   	boolean found;
	   	try{
	   		pm.getPackageInfo(uri, PackageManager.GET_META_DATA);
	   		found=true;
	   	}catch(Exception e){
	   		found=false;
	   	}
	   	return found;
	   }
	/**
	 * Configures the shared ImageLoader singleton with lowered thread priority, one cached size
	 * per image in memory, MD5-named disc cache files, and last-in-first-out loading so the most
	 * recently requested cells load first.
	 */
	public  void initImageLoader(Context context) {
	    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
	        .threadPriority(Thread.NORM_PRIORITY - 2)
	        .denyCacheImageMultipleSizesInMemory()
	        .discCacheFileNameGenerator(new Md5FileNameGenerator())
	        .tasksProcessingOrder(QueueProcessingType.LIFO)
	        .build();
	 // Initialize ImageLoader with configuration.
	    imgLoader=ImageLoader.getInstance();
	    imgLoader.init(config);
	}
	
	public class GetImagebennerIcon extends AsyncTask<Void, Void, Boolean>{
		ArrayList<String> traddingnamearr, traddingpackArr;
		@SuppressLint("InlinedApi")
		@Override 
		protected void onPreExecute()
		{
			pd=new ProgressDialog(getActivity(),ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
			pd.setTitle("Loading data");
			pd.setCancelable(false);
			pd.show();
			// Sets the package name that the service helpers use, from a string resource, before
			// doInBackground makes its requests.
			OtherServicesConstData.PACKAGE_NAME=getResources().getString(R.string.traddingpackagename);
			pm=getActivity().getPackageManager();
		}


		@Override
		public Boolean doInBackground(Void... arg0) {

			OtherServicesURL ourlsearch =new OtherServicesURL();
			OtherServicesConstData.apppackagtenamelistbenner = ourlsearch.get_app_packagename_listbanner_icon();
			OtherServicesConstData.appnamelistbanner = ourlsearch.get_app_packagename_listbanner();

			traddingnamearr=new ArrayList<String>();
			traddingpackArr=new ArrayList<String>();

			// Both arrays must be present and equal in length, because index i of the package
			// array is paired with index i of the name array.
			if(OtherServicesConstData.apppackagtenamelistbenner!=null&&OtherServicesConstData.appnamelistbanner!=null
					&&OtherServicesConstData.appnamelistbanner.length==OtherServicesConstData.apppackagtenamelistbenner.length){

				for(int i=0;i<OtherServicesConstData.apppackagtenamelistbenner.length;i++)
				{
					if(!checkPackageExist(OtherServicesConstData.apppackagtenamelistbenner[i]))
					  {
						traddingpackArr.add(OtherServicesConstData.apppackagtenamelistbenner[i]);
					  }

				}
				// This loop tests the same package array as the first loop, so a name is kept
				// exactly when its package is kept and the two lists stay index-aligned. For
				// example, packages [a,b,c] with b installed give packages [a,c] and names
				// [nameA,nameC].
				for(int i=0;i<OtherServicesConstData.appnamelistbanner.length;i++)
				{
					if(!checkPackageExist(OtherServicesConstData.apppackagtenamelistbenner[i]))
					  {
						traddingnamearr.add(OtherServicesConstData.appnamelistbanner[i]);
					  }

				}
				// Success means at least one uninstalled app remains; an empty result returns
				// false.
				if(traddingpackArr!=null&&traddingpackArr.size()>0)
				{
					return true;
				}
				else
				{
					return false;
				}

			}
			else{
				return false;
			}

		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Lists are cached only on success, so a failed load leaves them null and the next
			// onCreateView tries again.
			Utils.traddingpackageisLoad=result;
			if(result){
				Utils.traddingnamearr=traddingnamearr;
				Utils.traddingpackArr=traddingpackArr;
			}
			// isAdded keeps the task from touching the grid after the fragment was detached while
			// it ran.
			if(result&&isAdded()){
				adapter = new SimpleAdapter();
				 othergv.setAdapter(adapter);
			}
			pd.dismiss();
        }
	}
	@Override
	public void onDestroyView() {
		if(pd!=null) pd.dismiss();
		super.onDestroyView();
	}
	/**
	 * Builds each cell from Utils.traddingpackArr and Utils.traddingnamearr by position, so both
	 * lists must be non-null and of equal length.
	 */
	class SimpleAdapter extends BaseAdapter
	{
	   int width;
	   int height;
	   int newwidth;
	   int newheight;	

	private class ViewHolder{
		FrameLayout ivSpace;
	    TextView tvTitle;
	    ImageView img;
	}
	 private SimpleAdapter()
	 {
		 imgoptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(android.R.color.transparent)
		.cacheInMemory()
		.cacheOnDisc()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
			
			
		    // Each cell is half the screen width, square, then reduced by 30 px. For example, a
		    // 1080 px screen gives 540, so the frame is 510x510 and the centred icon set in
		    // getView is 255x255.
		    DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
			int screen_width = displayMetrics.widthPixels;
			width = screen_width/2;
			
			height = width;
			newwidth = width-30;
			newheight = height-30;
			
			
			
	 }
	public int getCount() {
		return Utils.traddingpackArr.size();
	}

	public Object getItem(int position) {
		return Utils.traddingpackArr.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);

		ViewHolder holder;
		// New rows get their sizes and holder once; recycled rows reuse the holder from the tag
		// and only rebind the image, title and click.
		if(convertView==null)
		{
		convertView = mInflater.inflate(R.layout.other_app_row, null);
		holder = new ViewHolder();
		convertView.setPadding(8, 8, 8, 8);
		holder.img=(ImageView)convertView.findViewById(R.id.logo);
		holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
		holder.ivSpace = (FrameLayout) convertView.findViewById(R.id.flThumbContainer);			
		holder.ivSpace.setLayoutParams(new LinearLayout.LayoutParams(newwidth, newheight));
	    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(newwidth/2,newheight/2);
	    rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    holder.img.setLayoutParams(rlp);
	    convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// The icon URL is a prefix from resources, then the package name, then ".png".
		String url1=getResources().getString(R.string.addUrl1icon)+Utils.traddingpackArr.get(position)+".png";
		imgLoader.displayImage(url1, holder.img, imgoptions);
		Log.d("url", url1);
		holder.tvTitle.setText(""+Utils.traddingnamearr.get(position));
		// The handler captures position and rereads the cached list. It reports the click through
		// OtherServicesClick, then opens the store details page via a market URI. Any failure,
		// such as no app handling that URI, is silently ignored.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setData(Uri.parse("market://details?id=" + Utils.traddingpackArr.get(position)));
					new OtherServicesClick(Utils.traddingpackArr.get(position),getActivity().getPackageName(),"icon").execute();
					startActivity(intent);
				} catch (Exception e) {
				}
			}
		});
		return convertView;
	}
	}
	
	
}
