/*
 * Hosts a side drawer whose entries come from the drawer_items string array and swap the content
 * frame between two screens: entry 0 shows RecipeFragment, and any other entry shows
 * TraddingFragment. The drawer layout and two flags are public statics, so other code and the
 * tests read and reset them directly.
 */
package pure.hindi.story.smartauratkokaisegaramkare;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class MainActivity extends Activity {

	public static DrawerLayout mDrawerLayout;
	public static int flag = 0;
	public static boolean topic_flag = true;
	ListView mDrawerList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		mDrawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.drawer_items)));
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectItem(position);
			}
		});

		// Runs only on a fresh start; after recreation the fragment manager restores the shown
		// fragment itself.
		if (savedInstanceState == null) {
			selectItem(0);
		}
	}

	private void selectItem(int position) {
		Fragment fragment = position == 0 ? new RecipeFragment() : new TraddingFragment();
		getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		mDrawerLayout.closeDrawer(Gravity.LEFT);
		// Every switch resets flag to 0, which the tests check.
		flag = 0;
	}
}
