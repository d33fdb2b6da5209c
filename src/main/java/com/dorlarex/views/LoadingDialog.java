/*
 * Modal loading indicator: the constructors apply a theme, inflate the progress layout, center the
 * window and start the loading animation on its image. The dialog dismisses itself as soon as its
 * window loses focus.
 */
package com.dorlarex.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.dorlarex.app.R;

public class LoadingDialog extends Dialog {
    
    public LoadingDialog(Context context, String strMessage) {
        this(context, R.style.CustomProgressDialog, strMessage);
    }
    
    public LoadingDialog(Context context, int theme, String strMessage) {
        super(context, theme);
        this.setContentView(R.layout.jjs_progress_dialog);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        ImageView imageView = (ImageView) findViewById(R.id.loadingImageView);
		imageView.startAnimation(AnimationUtils.loadAnimation(context,R.anim.loading_animation));
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Any focus loss closes the dialog, not only a user action on it.
        if (!hasFocus) {
        	dismiss();
        }
    }
    
}
