/*
 * Shows the app's name and version name, both read at runtime from the installed package through
 * AppUtils, with the version prefixed by "版本 ".
 */
package com.telratro.scanbox.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.AppUtils;
import com.szxsx.aiscaner.R;

/**
 * About: the app's name and version.
 */
@Route(path = "/base/about")
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.tv_app_name)).setText(AppUtils.getAppName());
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + AppUtils.getAppVersionName());
    }
}
