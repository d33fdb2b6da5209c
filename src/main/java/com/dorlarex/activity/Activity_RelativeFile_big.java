/*
 * Shows one image full screen. The image URL comes from the "bigurl" intent extra and is loaded
 * with a default placeholder. Tapping the image records an analytics event and closes the screen
 * with a fade animation.
 */
package com.dorlarex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlarex.app.GlideHelper;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;

public class Activity_RelativeFile_big extends JJSBaseActivity {

    @BindView(R.id.iv_tupiao_big)
    ImageView iv_tupiao_big;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_xiangguanwenjian_big, HEAD_TYPE_NONE);
        ButterKnife.bind(this);

        String bigurl = getIntent().getStringExtra("bigurl");
        GlideHelper.with(context).load(bigurl).placeholder(R.mipmap.ic_default).into(iv_tupiao_big);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page view is reported on every resume, not only when the screen is first created.
        com.analytics.sdk.EventTracker.trackPage("Activity_RelativeFile_big", "相关文件-大图", "");
    }

    @OnClick({R.id.iv_tupiao_big})
    public void onClick(View view) {
        com.analytics.sdk.EventTracker.trackEvent("Activity_RelativeFile_big", "相关文件-大图", "大图", "");
        // Tapping the image goes through onBackPressed, so it closes the screen the same way as
        // the back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        //返回
        super.onBackPressed();
        finish();
        // overridePendingTransition only applies right after finish, so it comes last to replace
        // the default exit animation with a fade in and fade out.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


}
