/*
 * Feeds a grid or list with recipe cells. The constructor copies the given recipes into a private
 * list and sizes every thumbnail frame once from the screen width. getView then builds or recycles
 * a row, fills in the title and decoded image, and makes a tap on the thumbnail open the detail
 * screen with the recipe's id. getCount, getItem and getItemId all index that same private list,
 * so remove changes what they all report.
 */
package pure.hindi.story.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pure.hindi.story.helper.Recipe;
import pure.hindi.story.smartauratkokaisegaramkare.R;
import pure.hindi.story.smartauratkokaisegaramkare.RecipeDetailActivity;

public class RecipeAdapter extends BaseAdapter {

	/**
	 * Holds its own copy of the recipes, so later changes to the caller's list are not seen here.
	 */
	ArrayList<Recipe> data = new ArrayList<>();
	private LayoutInflater infalter;
	int width, height;
	int newwidth, newheight;
	String id;
	String bucket;
	private final Context mContext;


	public RecipeAdapter(Context c, List<Recipe> recipeList) {
	mContext = c;
	infalter = (LayoutInflater) c
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	data.addAll(recipeList);

	DisplayMetrics displayMetrics = mContext.getResources()
			.getDisplayMetrics();

	// each cell takes half the screen width, minus a margin
	int screen_width = displayMetrics.widthPixels;
	width = screen_width / 2;

	height = width;

	// On a 1080-pixel-wide screen, width and height are both 540 and the thumbnail frame becomes
	// 510 by 510.
	newwidth = width - 30;
	newheight = height - 30;
}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids of later items shift down by one when remove
		// drops an earlier item.
		return position;
	}

	void remove(int pos) {
		data.remove(pos);
	}

	private class ViewHolder {
		TextView tv;
		ImageView img;
		FrameLayout ivSpace;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView,
						ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Padding and frame sizing happen only for freshly inflated rows; recycled rows keep
			// the frame size set here.
			convertView = infalter.inflate(R.layout.recipe_row, null);
			convertView.setPadding(8, 8, 8, 8);
			holder = new ViewHolder();

			holder.tv = (TextView) convertView.findViewById(R.id.title);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.ivSpace = (FrameLayout) convertView.findViewById(R.id.flThumbContainer);

			holder.ivSpace.setLayoutParams(new LinearLayout.LayoutParams(newwidth, newheight));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv.setText(data.get(position).getTitle());
		byte[] blob = data.get(position).getBlob();
		// The bytes are decoded again on every bind, including for recycled rows; a null blob
		// throws at blob.length.
		Bitmap bitmap = BitmapFactory.decodeByteArray(blob, 0, blob.length);
		holder.img.setImageBitmap(bitmap);
		// A new listener replaces the old one on each bind, so a recycled row opens its current
		// recipe; the item is looked up when the tap happens.
		holder.ivSpace.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(mContext, RecipeDetailActivity.class);
				i.putExtra("id", data.get(position).getID());
				mContext.startActivity(i);
			}
		});
		return convertView;
	}
}
