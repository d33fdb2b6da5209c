/*
 * Shows an ad's content page with a title bar that can close the screen or share the ad. onCreate
 * inflates the layout and binds the back, title and share views. It then has the parent class
 * initialise its content, and only after that wires the handlers, because setupViews reads the
 * title, URL and images from that content. The share payload is built once during setup, so a tap
 * on share always sends the values read at that moment, through the ShareHelper registered under
 * NewsSdk.contentKey.
 */
package com.belratix.newssdk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belratix.adagent.activitys.ContentAdActivity;
import com.belratix.newssdk.NewsSdk;
import com.belratix.newssdk.R;
import com.belratix.newssdk.share.ShareHelper;
import com.belratix.newssdk.util.ResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告内容界面
 * <p/>
 * 提供广告内容的标题显示、返回和分享交互。
 */
public class AdShareActivity  extends ContentAdActivity {

    private RelativeLayout backLayout,shareLayout;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When buildMode matches expectedMode the generated R constants are used; otherwise the
        // layout is looked up by name at run time through ResourceUtil, so the name string must
        // match the layout file exactly.
        if (NewsSdk.buildMode.equals(NewsSdk.expectedMode)){
            setContentView(R.layout.belratix_activity_ad_share);
        }else{
            setContentView(ResourceUtil.getIdentifier(this, "layout", "belratix_activity_ad_share"));
        }
        // findViews must run first, since setupViews dereferences all three views it assigns.
        findViews();
        // The parent's content has to be initialised before setupViews calls getTitle, getUrl and
        // getImages.
        super.initContent();
        setupViews();
    }

    private void setupViews() {
        // 点击返回，关闭当前Activity
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setText(getTitle());
        // A JSONException is only logged, so the payload keeps whichever keys were put before the
        // failing one.
        final JSONObject json = new JSONObject();
        try {
            json.put("title", getTitle());
            json.put("url", getUrl());
            json.put("_IMAGES", getImages());
            json.put("type","ad");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler registered under contentKey is cast to ShareHelper, so any other
                // type registered there throws ClassCastException on tap.
                ShareHelper shareHelper = (ShareHelper) NewsSdk.getShareHandlers().get(NewsSdk.contentKey);
                shareHelper.share(json.toString(), AdShareActivity.this);
            }
        });

    }

    /**
     * Each view is resolved either by R id or by name lookup, following the same buildMode test as
     * the layout.
     */
    private void findViews() {
        if (NewsSdk.buildMode.equals(NewsSdk.expectedMode)){
            backLayout = (RelativeLayout) findViewById(R.id.rl_clickback);
        }else{
            backLayout = (RelativeLayout) findViewById(ResourceUtil.getIdentifier(this,"id","rl_clickback"));
        }
        if (NewsSdk.buildMode.equals(NewsSdk.expectedMode)){
            titleView = (TextView) findViewById(R.id.tv_title);
        }else{
            titleView = (TextView) findViewById(ResourceUtil.getIdentifier(this,"id","tv_title"));
        }
        if (NewsSdk.buildMode.equals(NewsSdk.expectedMode)){
            shareLayout = (RelativeLayout) findViewById(R.id.rl_clickshare);
        }else{
            shareLayout = (RelativeLayout) findViewById(ResourceUtil.getIdentifier(this,"id","rl_clickshare"));
        }
    }

}
