/*
 * Feeds a ViewPager one full-screen guide page for each drawable in a fixed array of three images.
 * Each page is inflated fresh in instantiateItem and removed in destroyItem, and the page view
 * itself serves as the page key. Only the last page shows an animated start button. Its click
 * records that the guide is done, opens the main screen and closes the guide activity.
 */
package com.telrorex.health.app.main.guide;

import android.animation.ObjectAnimator;
import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrorex.common.manager.AppManager;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.health.R;
import com.telrorex.health.app.main.GuideActivity;
import com.telrorex.health.app.main.MainActivity;
import com.telrorex.health.app.user.preference.UserPrefs;

public class GuideAdapter extends PagerAdapter {

    private int[] guideImages = new int[]{R.drawable.bg_guide_one, R.drawable.bg_guide_two, R.drawable.bg_guide_three};
    private Context context;

    public GuideAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return guideImages.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // Inflated with a null parent, so the page gets its size from the MATCH_PARENT params
        // passed to addView below.
        View view = inflater.inflate(R.layout.layout_app_guide, null, false);
        RelativeLayout rlImage = (RelativeLayout) view.findViewById(R.id.rl_bg_splash);
        TextView tvStartApp = (TextView) view.findViewById(R.id.tv_start_app);
        rlImage.setBackgroundResource(guideImages[position]);
        // The last index is length - 1, so with three images only position 2 shows the button; the
        // other pages hide it with GONE.
        if (position == guideImages.length - 1) {
            tvStartApp.setVisibility(View.VISIBLE);
            // Slides the button up from 300 px below its resting place to 0 over 600 ms, each time
            // this page is instantiated.
            ObjectAnimator textAnimator = ObjectAnimator.ofFloat(tvStartApp, "translationY", 300, 0);
            textAnimator.setDuration(600);
            textAnimator.start();
            tvStartApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //更新状态
                    UserPrefs.getInstance().markFirstAppDone();
                    //跳转主页
                    ActivityNavigator.start(context, MainActivity.class);
                    // Starts the main screen with the context given to the constructor first, then
                    // finishes the guide activity through AppManager.
                    AppManager.getInstance().finishActivity(GuideActivity.class);
                }
            });
        } else {
            tvStartApp.setVisibility(View.GONE);
        }
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so an identity comparison matches a
        // page to its view.
        return view == object;
    }

}
