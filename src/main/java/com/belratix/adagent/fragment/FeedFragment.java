/*
 * Shows a list of ads. onCreateView inflates the list layout and keeps its ListView, and
 * initData2, run by AdFragment.onActivityCreated after the view exists, attaches an AdListAdapter
 * built from context. That order matters because listView is only assigned in onCreateView.
 */
package com.belratix.adagent.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belratix.adagent.AdAgent;
import com.belratix.adagent.R;
import com.belratix.adagent.adapter.AdListAdapter;
import com.belratix.adagent.util.Logger2;
import com.belratix.adagent.util.ResourceHelper;

public class FeedFragment extends AdFragment {
    private ListView listView;

    @Override
    public void initData2() {
        Logger2.log("FeedFragment ..===");

        Logger2.log("FeedFragment initData()..............");
        listView.setAdapter(new AdListAdapter(context));
    }

    //构造方法
    public FeedFragment(Context context) {
        Logger2.log("FeedFragment..............==");
        // If onCreate runs, it replaces this value with getContext().
        this.context=context;
    }

    /**
     * Used when the framework recreates the fragment; context is then set only by onCreate.
     */
    public FeedFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view=null;
        // Here equal tags select name lookup through ResourceHelper and unequal tags the generated
        // R ids, the reverse of the choice made in ContentFragment and ScreamFragment.
        if (AdAgent.ADAGENT_DEBUG_TAG_fagong_module_two.equals(AdAgent.ADAGENT_DEBUG_TAG_fagong_module_one)){
             view = inflater.inflate(ResourceHelper.getResourceId(context, "layout", "belratix_listview_layout"), null);
             listView = (ListView) view.findViewById(ResourceHelper.getResourceId(context, "id", "lv_listview"));

        }else {
             view = inflater.inflate(R.layout.belratix_listview_layout, null);
             listView = (ListView) view.findViewById(R.id.lv_listview);
        }


        Logger2.log("FeedFragment......onCreateView.............");



        return view;
    }

}
