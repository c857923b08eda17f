/*
 * Hosts a ViewPager in an activity whose status bar is painted black, with one page holding a
 * Recharge_Bill_Fragment titled "Login". onCreate reads a "title" extra and builds the pager
 * through setupviewpager. It then sets the window flags and colour. On back press it rewrites the
 * action bar's title and back icon before the normal back handling runs.
 */
package vwi.phonepaymoney.com.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.fragment.Recharge_Bill_Fragment;
import vwi.phonepaymoney.com.helper.BaseActivity;

public class Action_Bar_Activity extends BaseActivity {

	TextView title_text;
	ImageButton imageButton;
	String title;
	public static SharedPreferences colorPreferences;
	public static final String MyPREFERENCES = "MyPrefs";
	Action_Bar_Pageradapter action_bar_pageradapter;
	/**
	 * This is not the instance placed in the pager, since setupviewpager creates its own.
	 * onBackPressed uses it only as a holder for the action bar views it finds.
	 */
	Recharge_Bill_Fragment rechargeBillFragment = new Recharge_Bill_Fragment();
	RelativeLayout relativeLayout;
	ViewPager viewPager;

	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_action__bar);
		title = getIntent().getStringExtra( "title");
		viewPager = (ViewPager) findViewById(R.id.action_view_pager);
		setupviewpager(viewPager);

		Window window = getWindow();
		// Translucent status must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added for
		// setStatusBarColor to take effect. That call needs API 21, which the NewApi suppression
		// covers.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(getResources().getColor(R.color.Color_black));


	}
	private void setupviewpager(ViewPager upViewPager) {
		action_bar_pageradapter = new Action_Bar_Pageradapter(getSupportFragmentManager());
		action_bar_pageradapter.addFrag(new Recharge_Bill_Fragment(), "Login");
		upViewPager.setAdapter(action_bar_pageradapter);
	}

	public class Action_Bar_Pageradapter extends FragmentPagerAdapter {

		/**
		 * Fragments and titles are kept in two parallel lists that addFrag fills together, so
		 * index i of one matches index i of the other.
		 */
		private final ArrayList<Fragment> FragList = new ArrayList<Fragment>();
		private final ArrayList<String> TitleList = new ArrayList<String>();
		public Action_Bar_Pageradapter(FragmentManager fm) {
			super(fm);
		}

		public void addFrag(Fragment fragment, String title){
			FragList.add(fragment);
			TitleList.add(title);
		}

		@Override
		public Fragment getItem(int position) {
			return FragList.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TitleList.get(position);
		}

		/**
		 * Reports a fixed count of one page whatever addFrag has added, so the pager only asks for
		 * index 0.
		 */
		@Override
		public int getCount() {
			return 1;
		}
	}

	@Override
	public void onBackPressed() {
		rechargeBillFragment.title_text = (TextView) findViewById(R.id.action_bar_title);
		rechargeBillFragment.title_text.setText("Select Operator");
		rechargeBillFragment.imageButton = (ImageButton) findViewById(R.id.action_bar_back);
		rechargeBillFragment.imageButton.setImageResource(R.drawable.ic_launcher_back_white);
		super.onBackPressed();
	}
}
