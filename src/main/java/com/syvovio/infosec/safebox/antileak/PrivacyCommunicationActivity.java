package com.syvovio.infosec.safebox.antileak;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.a.TabPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 隐私通讯：私密联系人、私密短信、私密通话记录三个标签页
 */
public class PrivacyCommunicationActivity extends FragmentActivity {
	ViewPager viewPager;
	List fragments;

	public void ReturnOnClick(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_communication);
		fragments = new ArrayList();
		fragments.add(new PrivacyContactFragment());
		fragments.add(new PrivacySmsFragment());
		fragments.add(new PrivacyCallLogFragment());
		viewPager = (ViewPager) findViewById(R.id.vp_container);
		viewPager.setAdapter(new CommunicationPagerAdapter(this, getSupportFragmentManager()));

		View[] tabs = { findViewById(R.id.tab_contact), findViewById(R.id.tab_sms), findViewById(R.id.tab_call) };
		tabs[0].setOnClickListener(new FirstTabClickListener(this));
		tabs[1].setOnClickListener(new SecondTabClickListener(this));
		tabs[2].setOnClickListener(new ThirdTabClickListener(this));
		viewPager.setOnPageChangeListener(new TabPageChangeListener(tabs, 3, this));
	}
}
