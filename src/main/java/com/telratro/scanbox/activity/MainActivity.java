/*
 * Hosts two tab pages, MainFragment then MineFragment, in a ViewPager whose tabs TabLayout builds
 * from the pager, and passes activity results on to the fragments.
 */
package com.telratro.scanbox.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.szxsx.aiscaner.R;
import com.telratro.scanbox.adapter.MainPagerAdapter;
import com.telratro.scanbox.fragment.MainFragment;
import com.telratro.scanbox.fragment.MineFragment;

import java.util.Arrays;

/**
 * The main screen: the documents tab and the "me" tab.
 */
@Route(path = "/scanbox/main")
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager pager = findViewById(R.id.vp_main);
        // Page order follows the list: index 0 is MainFragment and index 1 is MineFragment.
        pager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager(),
                Arrays.<Fragment>asList(new MainFragment(), new MineFragment())));
        ((TabLayout) findViewById(R.id.tab_main)).setupWithViewPager(pager);
    }

    /**
     * The fragments navigate with navigation(getActivity(), requestCode), so their results arrive
     * here and are handed on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Every fragment the manager holds gets every result, so each must check the request
            // code itself to ignore results meant for another.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
