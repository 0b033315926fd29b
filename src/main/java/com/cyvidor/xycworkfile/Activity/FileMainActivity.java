/*
 * Hosts three tab fragments in one container and swaps them when a tab label is tapped. All three
 * fragments are built once in onCreate and reused. showFragment is the single path that both
 * recolours the tabs and replaces the container, so the highlighted tab always matches the
 * fragment shown. The home tab is shown first.
 */
package com.cyvidor.xycworkfile.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.cyvidor.xycworkfile.Fragment.HomeFragment;
import com.cyvidor.xycworkfile.Fragment.MarketFragment;
import com.cyvidor.xycworkfile.Fragment.SysFragment;
import com.cyvidor.xycworkfile.R;

/**
 * 主界面：我的文件、共享市场、设置三个页签
 */
public class FileMainActivity extends BaseActivity implements View.OnClickListener {

    private TextView mIdTabHome;
    private TextView mIdTabMarket;
    private TextView mIdTabSetting;
    private HomeFragment mHomeFragment;
    private MarketFragment mMarketFragment;
    private SysFragment mSysFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_main);
        mIdTabHome = findViewById(R.id.id_tab_home);
        mIdTabMarket = findViewById(R.id.id_tab_market);
        mIdTabSetting = findViewById(R.id.id_tab_setting);
        mIdTabHome.setOnClickListener(this);
        mIdTabMarket.setOnClickListener(this);
        mIdTabSetting.setOnClickListener(this);
        // Each fragment receives the activity as its context through the constructor. The same
        // instances are reused on every tab switch, so replace detaches and reattaches existing
        // fragments rather than creating new ones.
        mHomeFragment = new HomeFragment(this);
        mMarketFragment = new MarketFragment(this);
        mSysFragment = new SysFragment(this);
        showFragment(mHomeFragment, mIdTabHome);
    }

    /**
     * Resets all three labels to grey before colouring the chosen one, so exactly one tab is blue;
     * replace removes whatever fragment was in the container.
     */
    private void showFragment(Fragment fragment, TextView tab) {
        mIdTabHome.setTextColor(Color.GRAY);
        mIdTabMarket.setTextColor(Color.GRAY);
        mIdTabSetting.setTextColor(Color.GRAY);
        tab.setTextColor(Color.parseColor("#1E88E5"));
        getSupportFragmentManager().beginTransaction().replace(R.id.id_container, fragment).commit();
    }

    @Override
    public void onClick(View view) {
        // A view ID matching none of the three tabs falls through, and the current tab stays as it
        // is.
        switch (view.getId()) {
            case R.id.id_tab_home:
                showFragment(mHomeFragment, mIdTabHome);
                break;
            case R.id.id_tab_market:
                showFragment(mMarketFragment, mIdTabMarket);
                break;
            case R.id.id_tab_setting:
                showFragment(mSysFragment, mIdTabSetting);
                break;
        }
    }
}
