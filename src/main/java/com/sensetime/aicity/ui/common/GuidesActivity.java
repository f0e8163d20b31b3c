/*
 * First-launch guide screen: a pager of three full-screen images with a row of dot indicators, and
 * a button that opens the main activity, records in the user session that the guide was shown, and
 * closes itself. onCreate builds the image views and the dots in one loop, so there is one dot per
 * entry in guideImages. It then wires the adapter and a GuidePageListener that receives this
 * activity. It also reports app start to the Umeng push agent.
 */
package com.sensetime.aicity.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.sensetime.aicity.R;
import com.umeng.message.PushAgent;

import util.graphics.DensityUtils;
import com.gyf.immersionbar.ImmersionBar;
import app.common.listener.GuidePagerAdapter;
import app.common.listener.GuidePageListener;
import app.prefs.delegate.UserSession;

import java.util.ArrayList;

public class GuidesActivity extends AppCompatActivity {
    public ViewPager viewPager;
    public LinearLayout indicatorLayout;
    public Button enterButton;
    public Button skipButton;
    public int[] guideImages = {R.drawable.guide_image_1, R.drawable.guide_image_2, R.drawable.guide_image_3};
    public int currentPage = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guides);
        ImmersionBar.with(this).init();
        viewPager = this.findViewById(R.id.viewPager);
        indicatorLayout = this.findViewById(R.id.indicatorLayout);
        skipButton = this.findViewById(R.id.skipBtn);
        enterButton = this.findViewById(R.id.skipBtn);

        ArrayList<ImageView> guideImageViews = new ArrayList<>();
        // Each index yields one CENTER_CROP image filling the page and one 5dp dot; only the first
        // dot is enabled. With three images the row is 5+5+5 dp of dots plus two 5dp gaps, 25dp in
        // all.
        for (int i = 0; i < guideImages.length; i++) {
            ImageView guideImageView = new ImageView(this);
            guideImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            guideImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            guideImageView.setImageResource(guideImages[i]);
            guideImageViews.add(guideImageView);

            View pointView = new View(this);
            pointView.setBackgroundResource(R.drawable.selector_icon_bg);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    DensityUtils.dpToPx(5.0F), DensityUtils.dpToPx(5.0F));
            if (i == 0) {
                pointView.setEnabled(true);
            } else {
                // The left margin is set only from the second dot on, so spacing falls between
                // dots and not before the first.
                layoutParams.leftMargin = DensityUtils.dpToPx(5.0F);
                pointView.setEnabled(false);
            }
            indicatorLayout.addView(pointView, layoutParams);
        }

        GuidePagerAdapter guidePagerAdapter = new GuidePagerAdapter(guideImageViews);
        viewPager.setAdapter(guidePagerAdapter);
        viewPager.setOnPageChangeListener(new GuidePageListener(this));

        // Starting MainActivity, marking the guide shown and finishing mean that back navigation
        // does not return to the guide.
        enterButton.setOnClickListener((v) ->  {
            Intent startIntent = new Intent(GuidesActivity.this, MainActivity.class);
            startActivity(startIntent);

            UserSession userSession = UserSession.getInstance();
            userSession.setGuideShown(true);

            finish();
        });

        PushAgent.getInstance(this).onAppStart();
    }
}
