/*
 * Base for activities that registers each instance with MyApp when it is created and removes it
 * when it is destroyed, so the application-level list holds only live activities.
 */
package com.cyvidor.xycworkfile.Activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.cyvidor.xycworkfile.AD.MyApp;

/**
 * 基类：登记到 MyApp，以便 exit 时统一关闭
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApp.getInstance().removeActivity(this);
    }
}
