/*
 * Shows a full-screen intro of four swipeable image pages and leaves through a single action
 * image. The Intent extra "more" sets moreFlag, which decides two things: what Back does, and
 * whether leaving starts Activity_Main or just closes and returns to the caller. In onCreate,
 * initData builds the page views and the adapter first, because initViewPager hands that adapter
 * to the ViewPager. The page listener shows the action image only on the last page.
 */
package com.dorlarex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.analytics.sdk.EventTracker;
import com.dorlarex.adapter.Adapter_Introduce;
import com.dorlarex.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class Activity_Introduce extends Activity{

    private ViewPager viewPager;//引导界面
    private List<View> pages;
    private Adapter_Introduce adapter;
    private String moreFlag = null;//不为空表示从更多进入引导页
    private ImageView introImage;//立即体验按钮

    /**
     * 点击返回键 如果是从更多进入 关闭引导页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Starts as true, so the Back key is always reported as handled. When moreFlag is null,
        // Back therefore does nothing, and the only way out is the action image.
        boolean isHandle=true;
        if(keyCode==KeyEvent.KEYCODE_BACK){
            if(moreFlag!=null){
                finish();// 退出
            }
        }else{
            isHandle=super.onKeyDown(keyCode, event);
        }
        return isHandle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this and the fullscreen
        // flags come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);

        introImage=(ImageView) findViewById(R.id.tv_intro);
        introImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitIntro();//进入首页或者返回到上一个页面
                EventTracker.trackEvent("Activity_Introduce", "欢迎页", "立即体验button", "");
            }
        });
        // Order matters: initData creates the adapter that initViewPager attaches.
        initData();
        initViewPager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage("Activity_Introduce", "欢迎页", "");
    }

    /**
     * 初始化变量
     */
    private void initData() {
        moreFlag = getIntent().getStringExtra("more");
        pages = createPages(this);
        adapter = new Adapter_Introduce(pages);
    }

    /**
     * 初始化 ViewPager
     */
    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.vp_introduct);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // The listener is attached after setCurrentItem(0), so it is not called for the first
        // page. The action image's starting visibility comes from the layout.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override
            public void onPageScrollStateChanged(int state) { }
            @Override
            public void onPageSelected(int position) {
                // Index 3 is the fourth and last view added in createPages. If pages are added or
                // removed, this index must change with them.
                if(position==3) {
                    introImage.setVisibility(View.VISIBLE);
                }else {
                    introImage.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 初始化引导界面
     */
    public List<View> createPages(Context context) {
        // Pages appear in the order they are added here, giving indexes 0 to 3.
        final List<View> pageList = new ArrayList<View>();

        pageList.add(createPageView(context, R.mipmap.ic_introduce_01));
        pageList.add(createPageView(context, R.mipmap.ic_introduce_02));
        pageList.add(createPageView(context, R.mipmap.ic_introduce_03));
        pageList.add(createPageView(context, R.mipmap.ic_introduce_04));

        return pageList;
    }

    /**
     * 创建引导界面的视图
     */
    private View createPageView(Context context, int imgId) {
        // Inflated with a null parent, so any layout params on the item's root element are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_introduce, null);
        ImageView imgPage = (ImageView) view.findViewById(R.id.imgPage);
        imgPage.setBackgroundDrawable(getResources().getDrawable(imgId));
        return view;
    }

    /**
     * 退出引导页
     * 进入首页或者返回上一个页面
     */
    public void exitIntro(){
        // Null means the "more" extra was absent: start Activity_Main, then close. Otherwise just
        // close and return to the screen that opened the intro. Both paths replace the transition
        // with the empty animation.
        if (moreFlag == null){
            startActivity(new Intent(this, Activity_Main.class));
            finish();
            overridePendingTransition(R.anim.empty, R.anim.empty);
        } else {
            finish();
            overridePendingTransition(R.anim.empty, R.anim.empty);
        }
    }

}
