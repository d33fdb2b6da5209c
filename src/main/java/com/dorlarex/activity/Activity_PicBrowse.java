/*
 * Shows full-screen, zoomable images one per ViewPager page, taking a comma-separated list of
 * image URLs from the launching intent and opening on the page given by the "index" extra.
 * onCreate splits that string into imageUrls, and the inner adapter reads the array both for the
 * page count and for the URL each page loads. Tapping an image or pressing back closes the screen
 * with a fade transition.
 */
package com.dorlarex.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlarex.app.GlideHelper;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.views.HackyViewPager;
import com.dorlarex.views.photoview.PhotoView;
import com.dorlarex.views.photoview.PhotoViewAttacher;

/**
 * <pre>用于大图浏览，支持一组图的浏览</pre>
 */
public class Activity_PicBrowse extends JJSBaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, so it is null until that call has run.
     */
    @BindView(R.id.pic_browse_viewpager)
    HackyViewPager picViewPager;

    private PicViewPagerAdapter adapter;//zoom图 的viewpager

    /**
     * Must be set before the adapter is attached, because getCount and instantiateItem both read
     * it.
     */
    private String[] imageUrls;//连接收到的所有图片地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_pic_browse, HEAD_TYPE_NONE);
        ButterKnife.bind(this);

        // The "bigurl" extra must be present; for example "a.jpg,b.jpg" yields two entries and so
        // two pages.
        imageUrls = getIntent().getStringExtra("bigurl").split(",");
        adapter = new PicViewPagerAdapter();
        picViewPager.setAdapter(adapter);
        picViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called after setAdapter so there are pages to land on; ViewPager clamps an index past
        // the last page to the last page.
        picViewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }

    /**
     * Builds each page on demand as a PhotoView that loads imageUrls[position], and removes the
     * page's view when the pager discards it.
     */
    public class PicViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the PhotoView itself as the page key, so a page matches only
            // its own view.
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            //点击图片
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.PhotoTapListener() {

                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // Tapping anywhere on the photo closes the whole browser, not just the current
                    // page.
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });

            //具体加载图片
            GlideHelper.with(context).load(imageUrls[position]).placeholder(R.mipmap.ic_default).dontAnimate().into(photoView);

            // The view must be added to the container before it is returned, because ViewPager
            // expects instantiateItem to attach the page.
            container.addView(photoView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            return photoView;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        // Uses the same fade as tap-to-close, so both exits look alike.
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

}
