/*
 * Shows one ad image in a fragment. onCreateView inflates the layout and keeps its ImageView, then
 * initData2, which AdFragment.onActivityCreated calls after the view exists, picks a URL and hands
 * it to Glide. When a URL array was passed in, its first entry is used and saved under "url" in
 * the private "URL2" preferences, so a later instance built without an array shows the last saved
 * image.
 */
package com.belratix.adagent.fragment;

import android.app.Activity;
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
import com.belratix.adagent.util.Logger2;
import com.belratix.adagent.util.ResourceHelper;

import org.json.JSONArray;
import org.json.JSONException;

public class ContentFragment extends AdFragment {
    /**
     * Null when the no-argument constructor is used; initData2 then reads the saved URL instead.
     */
    private JSONArray urlArray;
    private ImageView imageView;

    public ContentFragment() {
    }

    public ContentFragment(JSONArray urlArray) {
        this.urlArray = urlArray;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view=null;
        // Equal AdAgent tags select the generated R ids; otherwise layout and id are looked up by
        // name through ResourceHelper, which relies on context already being set by onCreate.
        if (AdAgent.ADAGENT_DEBUG_TAG_fagong_module_two.equals(AdAgent.ADAGENT_DEBUG_TAG_fagong_module_one)){
            view = inflater.inflate(R.layout.belratix_contentfragment_layout, null);
            imageView = (ImageView) view.findViewById(R.id.iv_welcome_image);

        }else {
            view = inflater.inflate(ResourceHelper.getResourceId(context, "layout", "belratix_contentfragment_layout"), null);
            imageView = (ImageView) view.findViewById(ResourceHelper.getResourceId(context, "id", "iv_welcome_image"));
        }

        return view;
    }

    @Override
    public void initData2() {
        String url = null;
        try {
            if (urlArray != null) {
                // Only index 0 is read; an empty array throws JSONException, which is caught, so
                // url stays null when passed to Glide.
                url = urlArray.getString(0);
                SharedPreferences preferences = context.getSharedPreferences("URL2", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();// 获取编辑器
                editor.putString("url", url);
                // commit writes synchronously, so the URL is persisted before the load starts.
                editor.commit();// 提交修改
            } else {
                SharedPreferences preferences = context.getSharedPreferences("URL2", Activity.MODE_PRIVATE);
                url = preferences.getString("url", "");


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger2.log("请求完成了,code_type" );

        // DATA keeps the fetched source bytes in Glide's disk cache and the memory cache stays on.
        Glide.with(context)
                .load(url)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);

    }

}
