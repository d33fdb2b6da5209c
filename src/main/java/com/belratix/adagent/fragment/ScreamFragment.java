/*
 * Shows an ad image and, when allowed, opens an ad content screen on tap. initData2 runs after
 * onCreateView has found the ImageView. It takes the first image URL from adInfo and saves it
 * under "url" in the private "URL1" preferences, or reads that saved URL back when adInfo or its
 * URL array is null, then loads it with Glide. It then copies link and title from adInfo and may
 * attach a click listener that reports the click to AdAgent and starts the activity registered
 * under activityId.
 */
package com.belratix.adagent.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belratix.adagent.AdAgent;
import com.belratix.adagent.R;
import com.belratix.adagent.activitys.ContentAdActivity;
import com.belratix.adagent.bean.AdInfo;
import com.belratix.adagent.util.Logger2;
import com.belratix.adagent.util.ResourceHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreamFragment extends AdFragment {
    private AdInfo adInfo;
    private ImageView imageView;
    /**
     * linkUrl and title stay null without adInfo and are then put into the intent as null extras.
     */
    private String linkUrl = null;
    private String title;
    /**
     * Key into AdAgent.getContentActivities() choosing which ContentAdActivity class a click
     * opens.
     */
    private String activityId;

    /**
     * After re-creation through this constructor adInfo is null, so the image comes from
     * preferences and only AdAgent.custIsClick_Open_ADactivity can make it clickable.
     */
    public ScreamFragment() {
    }

    //构造方法
    public ScreamFragment(AdInfo adInfo, Context context, String key) {
        // AdFragment.onCreate later overwrites this with getContext().
        this.adInfo = adInfo;
        this.context = context;
        this.activityId = key;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = null;
        // Equal AdAgent tags use generated R ids; otherwise ids are resolved by name through
        // ResourceHelper.
        if (AdAgent.ADAGENT_DEBUG_TAG_fagong_module_two.equals(AdAgent.ADAGENT_DEBUG_TAG_fagong_module_one)) {
            view = inflater.inflate(R.layout.belratix_welcomefragment_layout, null);
            imageView = (ImageView) view.findViewById(R.id.iv_welcome_image);

        } else {
            view = inflater.inflate(ResourceHelper.getResourceId(context, "layout", "belratix_welcomefragment_layout"), null);
            imageView = (ImageView) view.findViewById(ResourceHelper.getResourceId(context, "id", "iv_welcome_image"));
        }

        return view;
    }

    @Override
    public void initData2() {

        String url = null;
        try {
            if (adInfo == null) {
                SharedPreferences preferences = context.getSharedPreferences("URL1", Activity.MODE_PRIVATE);
                url = preferences.getString("url", "");
            } else {
                if (adInfo.getImageUrls() != null) {
                    // An empty array throws JSONException, which is caught, leaving url null for
                    // Glide.
                    url = adInfo.getImageUrls().getString(0);
                    SharedPreferences preferences = context.getSharedPreferences("URL1", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();// 获取编辑器
                    editor.putString("url", url);
                    editor.commit();// 提交修改
                } else {
                    SharedPreferences preferences = context.getSharedPreferences("URL1", Activity.MODE_PRIVATE);
                    url = preferences.getString("url", "");


                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger2.log("请求完成了,code_type");

        Glide.with(context)
                .load(url)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);

        // Stays null without adInfo, so the default check below cannot match.
        String is_default = null;

        if (adInfo != null) {
            Logger2.log("ScreamFragment==linkUrl==" + adInfo.getLinkUrl());
            linkUrl = adInfo.getLinkUrl();
            title = adInfo.getTitle();
            is_default = adInfo.getIsDefault();
        }

        Logger2.log("ScreamFragment==IS_DEFAULT==" + is_default + "   IS_CLICKABLE====" + AdAgent.custIsClick_Open_ADactivity);

        // Calling equals on the constant keeps a null is_default from throwing; for example,
        // adInfo null and the AdAgent flag false means no listener and a non-clickable image.
        if (AdAgent.ADAGENT_NATIVE_ISDEFAULT_TRUE.equals(is_default) || AdAgent.custIsClick_Open_ADactivity) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    JSONObject jsonObject=new JSONObject();
                    // Without adInfo no click event is reported, but the activity is still
                    // started.
                    if (adInfo != null) {
                        try {
                            jsonObject.put("uuid",AdAgent.getUuid());
                            jsonObject.put("ad_id",adInfo.getAdId());
                            jsonObject.put("order_id",adInfo.getOrderId());
                            jsonObject.put("code_id", AdAgent.adSlot);
                            jsonObject.put("material_id",adInfo.getMaterialId());
                            jsonObject.put("ad_type",adInfo.getAdType());
                            jsonObject.put("is_default",adInfo.getIsDefault());
                            jsonObject.put("group_id",adInfo.getGroupId());
                            jsonObject.put("plan_id",adInfo.getPlanId());
                            jsonObject.put("originality_id",adInfo.getOriginalityId());
                            jsonObject.put("media_id",adInfo.getMediaId());
                            jsonObject.put("platform_type",adInfo.getPlatformType());
                            // Click time in milliseconds since the epoch.
                            jsonObject.put("timestamp", System.currentTimeMillis());

                            AdAgent.onAdClick(context,jsonObject.toString());
                            Logger2.log("ScreamFragment=onAdClickEvent==="+jsonObject.toString());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    // Only getClass() of the registered activity is used, so the intent is
                    // explicit and launches a new instance of that class.
                    Intent intent =new Intent(context,((ContentAdActivity) AdAgent.getContentActivities().get(activityId)).getClass());
                    // Starting an activity from a context that may not be an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("linkUrl", linkUrl);
                    intent.putExtra("title", title);
                    context.startActivity(intent);

                }
            });
        }

    }

}
