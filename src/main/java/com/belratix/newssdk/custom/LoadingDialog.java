/*
 * Shows a loading dialog whose only content is an image playing a looping frame animation. The
 * constructor takes the dialog theme by name lookup and then, depending on NewsSdk.resourceMode,
 * inflates the layout and loads eleven drawables either through compiled R ids or through names
 * resolved at runtime. Both branches add the same frames, 00003 to 00013, in the same order at 100
 * ms each, so one loop lasts 1.1 seconds. The animation is attached and started inside the
 * constructor, so it is already running when the dialog is shown; showing and dismissing are left
 * to Dialog's own methods.
 */
package com.belratix.newssdk.custom;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.belratix.newssdk.NewsSdk;
import com.belratix.newssdk.R;
import com.belratix.newssdk.util.ResourceUtil;

public class LoadingDialog extends Dialog {
    private View loadingView;
    private ImageView loadingImage;
    private AnimationDrawable frameAnimation;

    /**
     * View.setBackground below exists only from API 16, and the annotation suppresses the lint
     * warning for that call.
     */
    @SuppressLint("NewApi")
    public LoadingDialog(Context context) {
        // The theme is looked up by name in both resource modes, unlike the layout and frames, so
        // a style named LoadDialog must exist.
        super(context, ResourceUtil.getIdentifier(context, "style", "LoadDialog"));
        // Direct mode uses compiled R ids; the other branch must find the layout, image id and
        // every frame by exactly the same names, or the lookups fail.
        if (NewsSdk.resourceMode.equals(NewsSdk.directResourceMode)) {
            loadingView = LayoutInflater.from(context).inflate(R.layout.belratix_loading_process_dialog, null);

            loadingImage = (ImageView) loadingView.findViewById(R.id.belratix_iv_loading);
            // A new AnimationDrawable is built per dialog, so each instance has its own frame list
            // and running state.
            frameAnimation = new AnimationDrawable();
            frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_00003), 100);
            frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_00004), 100);
            frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_00005), 100);
            frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_00006), 100);
            frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_00007), 100);
            frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_00008), 100);
            frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_00009), 100);
            frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_00010), 100);
            frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_00011), 100);
            frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_00012), 100);
            frameAnimation.addFrame(getContext().getResources().getDrawable(R.drawable.loading_00013), 100);

        }else {
            loadingView = LayoutInflater.from(context).inflate(ResourceUtil.getIdentifier(context,"layout","belratix_loading_process_dialog"), null);

            loadingImage = (ImageView) loadingView.findViewById(ResourceUtil.getIdentifier(context,"id","belratix_iv_loading"));
            frameAnimation = new AnimationDrawable();
            frameAnimation.addFrame(getContext().getResources().getDrawable(ResourceUtil.getIdentifier(context,"drawable","loading_00003")), 100);
            frameAnimation.addFrame(getContext().getResources().getDrawable(ResourceUtil.getIdentifier(context,"drawable","loading_00004")), 100);
            frameAnimation.addFrame(getContext().getResources().getDrawable(ResourceUtil.getIdentifier(context,"drawable","loading_00005")), 100);
            frameAnimation.addFrame(getContext().getResources().getDrawable(ResourceUtil.getIdentifier(context,"drawable","loading_00006")), 100);
            frameAnimation.addFrame(getContext().getResources().getDrawable(ResourceUtil.getIdentifier(context,"drawable","loading_00007")), 100);
            frameAnimation.addFrame(getContext().getResources().getDrawable(ResourceUtil.getIdentifier(context,"drawable","loading_00008")), 100);
            frameAnimation.addFrame(getContext().getResources().getDrawable(ResourceUtil.getIdentifier(context,"drawable","loading_00009")), 100);
            frameAnimation.addFrame(getContext().getResources().getDrawable(ResourceUtil.getIdentifier(context,"drawable","loading_00010")), 100);
            frameAnimation.addFrame(getContext().getResources().getDrawable(ResourceUtil.getIdentifier(context,"drawable","loading_00011")), 100);
            frameAnimation.addFrame(getContext().getResources().getDrawable(ResourceUtil.getIdentifier(context,"drawable","loading_00012")), 100);
            frameAnimation.addFrame(getContext().getResources().getDrawable(ResourceUtil.getIdentifier(context,"drawable","loading_00013")), 100);
        }

        // Not one-shot, so after the last frame it starts again from the first and keeps looping
        // as long as it runs.
        frameAnimation.setOneShot(false);

        // Set as the background rather than the image source; the animation then draws behind
        // whatever source the layout gives the view.
        loadingImage.setBackground(frameAnimation);
        // A freshly built drawable is not running yet, so this starts it before the content view
        // is set.
        if (frameAnimation != null && !frameAnimation.isRunning()) {
            frameAnimation.start();
        }
        setContentView(loadingView);
    }
}
