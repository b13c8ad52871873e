/*
 * Shows one recipe from the local database and lets the user step to the previous or next id,
 * share the text, or go back. The id comes from the launching intent. The database helper opened
 * in onCreate stays open for every prev/next lookup and is closed in onDestroy. The ad SDK is
 * initialised before the layout is set, follows the activity's resume and pause, and is asked for
 * an ad after sharing and when leaving.
 */
package pure.hindi.story.smartauratkokaisegaramkare;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.VideoListener;

import java.util.ArrayList;
import java.util.List;

import pure.hindi.story.adapter.RecipeAdapter;
import pure.hindi.story.helper.Recipe;
import pure.hindi.story.helper.SqlLiteDbHelper;

public class RecipeDetailActivity extends Activity {

	TextView title,discription,titl;
	ImageView pre,next,share,back;
	/**
	 * Holds the result of the latest lookup; each prev/next click replaces it.
	 */
	List<Recipe> recipeList=new ArrayList<Recipe>();
	SqlLiteDbHelper dbHelper;
	/**
	 * Id of the recipe on screen; it changes only after a lookup for the new id returns a non-null
	 * list.
	 */
	int id;

	RecipeAdapter recipeAdapter;

	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, getResources().getString(R.string.Pure_Hindi_Story_Scode), false);
		startAppAd.setVideoListener(new VideoListener() {
		@Override
		public void onVideoCompleted() {
		}
		});
		setContentView(R.layout.activity_recipe_detail);
		
		title=(TextView)findViewById(R.id.title);
		discription=(TextView)findViewById(R.id.disc);
		pre=(ImageView)findViewById(R.id.pre);
		next=(ImageView)findViewById(R.id.next);
		share=(ImageView)findViewById(R.id.share);
		back=(ImageView)findViewById(R.id.back);
		titl=(TextView)findViewById(R.id.titl);
		
		Typeface font=Typeface.createFromAsset(this.getAssets(),"fonts/Gotham-Book.otf");
		
		titl.setTypeface(font);
		
		
		// Falls back to id 1 when the intent carries no "id" extra.
		id=getIntent().getIntExtra("id", 1);
		
		dbHelper=new SqlLiteDbHelper(getApplicationContext());
		dbHelper.openDataBase();
		
		recipeList=dbHelper.getRecipe(id);
		
		title.setText(recipeList.get(0).getTitle());
		discription.setText(recipeList.get(0).getDiscription());
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		pre.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// With id 5 on screen this looks up 4. A null result leaves id at 5 and shows the
				// toast, so the user stays on the current recipe.
				int preid=id-1;
				recipeList=dbHelper.getRecipe(preid);
					
				if(recipeList!=null){
					id=preid;
					title.setText(recipeList.get(0).getTitle());
					discription.setText(recipeList.get(0).getDiscription());
				}else{
					Toast.makeText(getApplicationContext(), "No More Data", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Mirrors the previous-button handler with id + 1, under the same null rule.
				int preid=id+1;
				recipeList=dbHelper.getRecipe(preid);
					
				if(recipeList!=null){
					id=preid;
					title.setText(recipeList.get(0).getTitle());
					discription.setText(recipeList.get(0).getDiscription());
				}else{
					Toast.makeText(getApplicationContext(), "No More Data", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		
		share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"Hindi Recipe");
				// Shares the title and body exactly as shown on screen, separated by a blank line.
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, title.getText().toString()+" \n\n"+discription.getText().toString());
				startActivity(Intent.createChooser(sharingIntent, "Share Recipe"));
				startAppAd.showAd();
				
			}
		});
		
	}
	
	@Override
	protected void onResume() {
	super.onResume();
	startAppAd.onResume();
	}

	@Override
	protected void onPause() {
	super.onPause();
	startAppAd.onPause();
	}

	@Override
	protected void onDestroy() {
	// Closes the helper opened in onCreate, which stayed open for the lookups, before the
	// superclass teardown.
	dbHelper.close();
	super.onDestroy();
	}

	@Override
	public void onBackPressed() {
	// Finishes directly rather than calling super, then asks the ad SDK to show an ad.
	finish();
	startAppAd.showAd();
	}
}
