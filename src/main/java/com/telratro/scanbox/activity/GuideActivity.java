/*
 * Shows a first-run guide of four full-screen images in a ViewPager with a page indicator. A next
 * button advances one page. On the last page it clears the isfirstenter preference, routes to the
 * main screen when ServerApi reports an active session or to the VIP guide otherwise, then closes
 * itself. Selecting any page moves the indicator and makes the next button visible.
 */
package com.telratro.scanbox.activity;

import android.animation.AnimatorSet;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rd.PageIndicatorView;
import com.telratro.scanbox.common.util.PrefStore;
import com.telratro.scanbox.account.ServerApi;
import com.szxsx.aiscaner.R;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/scanbox/guide")
public final class GuideActivity extends AppCompatActivity {

    /**
     * Background images in page order; the array's length also decides which page counts as the
     * last.
     */
    private final int[] pageImages;
    private final ViewPager.OnPageChangeListener pageChangeListener;
    public ArrayList<ImageView> pageViews;
    private AnimatorSet animator;

    {
        // The instance initializer runs before onCreate, so the images, listener, page list and
        // animator all exist by the time setupPager uses them.
        pageImages = new int[]{
                R.mipmap.bg_1,
                R.mipmap.bg_2,
                R.mipmap.bg_3,
                R.mipmap.bg_4
        };
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ((PageIndicatorView) findViewById(R.id.pageIndicatorView)).setSelection(position);
                findViewById(R.id.btn_guide_next).setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        // The adapter keeps this same list object, so the views added in setupPager are the pages
        // it serves.
        pageViews = new ArrayList<>();
        animator = new AnimatorSet();
    }

    public final AnimatorSet getAnimator() {
        return animator;
    }

    /**
     * Clearing first means a repeated call rebuilds the four pages instead of appending
     * duplicates.
     */
    public void setupPager() {
        pageViews.clear();
        for (int pageImage : pageImages) {
            ImageView pageView = new ImageView(this);
            pageView.setBackgroundResource(pageImage);
            pageViews.add(pageView);
        }

        ((ViewPager) findViewById(R.id.vp_guide_viewpager)).setAdapter(
                new GuidePagerAdapter(pageViews));

        ((ViewPager) findViewById(R.id.vp_guide_viewpager)).setOnPageChangeListener(
                pageChangeListener);
        findViewById(R.id.btn_guide_next).setOnClickListener(v -> {

            ViewPager vpGuideViewPager = findViewById(R.id.vp_guide_viewpager);
            // With four images the last index is 3; a tap there leaves the guide, while a tap on
            // any earlier page moves forward one page.
            if (vpGuideViewPager.getCurrentItem() == pageImages.length - 1) {
                PrefStore.putBoolean("isfirstenter", false);

                String routePath;
                if (ServerApi.getInstance().isSessionActive()) {
                    routePath = "/scanbox/main";
                } else {
                    routePath = "/scanbox/guideVip";
                }
                ARouter.getInstance().build(routePath).navigation();
                finish();
            } else {
                vpGuideViewPager.setCurrentItem(vpGuideViewPager.getCurrentItem() + 1);
            }
        });
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.fitsSystemWindows(true);
        statusBar.statusBarColor(android.R.color.white);
        statusBar.statusBarDarkFont(true);
        statusBar.navigationBarColor(android.R.color.white);
        statusBar.navigationBarDarkIcon(true);
        statusBar.init();
        setupPager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getAnimator().cancel();
        ((ViewPager) findViewById(R.id.vp_guide_viewpager)).setOnPageChangeListener(null);
    }

    /**
     * Serves prebuilt ImageViews. instantiateItem adds the view at that position to the container
     * and returns the view itself as the page key, which is why isViewFromObject compares by
     * identity. destroyItem removes the view again, which lets the same view be added when the
     * page comes back, since a View can have only one parent.
     */
    public static class GuidePagerAdapter extends PagerAdapter {

        private List<ImageView> pages;

        public GuidePagerAdapter(List<ImageView> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = pages.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }
}
