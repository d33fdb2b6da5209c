/*
 * Builds a screen container from a content layout, optionally topped by a header bar inflated from
 * R.layout.title_bar. When the header bar is added, ButterKnife binds its views to the public
 * fields. setHeaderText then fills the left, middle and right slots, and certain label strings
 * show an icon in place of the text. The content is added after the header and placed below the
 * view with id header_bar.
 */
package com.dorlarex.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlarex.app.R;
import com.dorlarex.util.AppUtils;

public class TitleLayout extends RelativeLayout {

    /**
     * This is the only headerStyle value that adds the header bar. With any other value, headerBar
     * and all bound fields stay null.
     */
    private static final int HEADER_BAR_STYLE = 1;
    public View headerBar;

    @BindView(R.id.tv_header_middle)
    public TextView tv_title_middle;
    @BindView(R.id.iv_title_middle)
    public ImageView iv_title_middle;
    @BindView(R.id.tv_header_left)
    public TextView tv_header_left;
    @BindView(R.id.tv_header_right)
    public TextView tv_header_right;
    @BindView(R.id.ll_header_left)
    public LinearLayout ll_head_left;
    @BindView(R.id.ll_header_right)
    public LinearLayout ll_head_right;
    @BindView(R.id.iv_title_left_headpic)
    public ImageView iv_header_left_headpic;
    @BindView(R.id.iv_title_left_call)
    public ImageView iv_header_left_call;
    @BindView(R.id.iv_title_right_notice)
    public ImageView iv_header_right_notice;
    @BindView(R.id.iv_title_right_share)
    public ImageView iv_header_right_share;
    @BindView(R.id.iv_title_right_calendar)
    public ImageView iv_header_right_calendar;

    /**
     * This constructor adds no children, so headerBar and the bound fields remain null.
     */
    public TitleLayout(Context context) {
        super(context);
    }

    public TitleLayout(Context context, int resource, int headerStyle) {

        super(context);
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        switch (headerStyle) {
            case HEADER_BAR_STYLE: {
                setHeaderBar(li);
                break;
            }
        }

        // The content is inflated without a parent, so the size is set only by the layout params
        // built here.
        View rootView = li.inflate(resource, null);
        LayoutParams rootLayoutParams = new LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        rootLayoutParams.addRule(RelativeLayout.BELOW, R.id.header_bar);
        addView(rootView, rootLayoutParams);
    }

    /**
     * ButterKnife.bind looks up every bound id inside headerBar and assigns it to this object's
     * fields. All of them must exist in title_bar, or binding fails before the bar is added.
     */
    protected void setHeaderBar(LayoutInflater li) {
        headerBar = li.inflate(R.layout.title_bar, null);
        ButterKnife.bind(this, headerBar);
        LayoutParams headerBarParams = new LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        headerBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(headerBar, headerBarParams);
    }

    /**
     * 设置标题--中间和右边
     */
    public void setTitle(String titleMiddle, String titleRight) {
        // The left slot gets an empty string, so its text view is hidden.
        setHeaderText("", titleMiddle, titleRight);
    }

    /**
     * @param titleLeft    左边
     * @param titleMiddle  中间
     * @param titleRight   右边
     */
    public void setHeaderText(String titleLeft, String titleMiddle, String titleRight) {
        // Bound fields are non-null only after setHeaderBar has run, so on a layout without a
        // header this call does nothing. Only tv_header_left is checked, on the assumption that
        // all fields are bound together.
        if (tv_header_left != null) {
            // An empty left title hides only the text view. ll_head_left and the left icons keep
            // whatever visibility they already had.
            if (AppUtils.isEmpty(titleLeft)) {
                tv_header_left.setVisibility(GONE);
            } else {
                ll_head_left.setVisibility(VISIBLE);
                tv_header_left.setVisibility(VISIBLE);
                tv_header_left.setText(titleLeft);
                // The account and phone labels still set the text, but they hide it and show the
                // matching icon instead.
                if (titleLeft.equals("账户")) {
                    tv_header_left.setVisibility(GONE);
                    iv_header_left_headpic.setVisibility(VISIBLE);
                }
                if (titleLeft.equals("电话")) {
                    tv_header_left.setVisibility(GONE);
                    iv_header_left_call.setVisibility(VISIBLE);
                }
            }
            // An empty middle title hides the text but leaves iv_title_middle as it was.
            if (AppUtils.isEmpty(titleMiddle)) {
                tv_title_middle.setVisibility(GONE);
            } else {
                tv_title_middle.setVisibility(VISIBLE);
                tv_title_middle.setText(titleMiddle);
                if (titleMiddle.equals("示例平台")) {
                    tv_title_middle.setVisibility(GONE);
                    iv_title_middle.setVisibility(VISIBLE);
                }
            }
            // Unlike the left slot, an empty right title hides the whole right container, icons
            // included.
            if (AppUtils.isEmpty(titleRight)) {
                ll_head_right.setVisibility(GONE);
            } else {
                ll_head_right.setVisibility(VISIBLE);
                tv_header_right.setVisibility(VISIBLE);
                tv_header_right.setText(titleRight);
                // Each of the notice, share and calendar labels shows only its own icon and hides
                // the text and the other two icons. Any other label shows the text and leaves the
                // icons unchanged.
                if (titleRight.equals("通知")) {
                    tv_header_right.setVisibility(GONE);
                    iv_header_right_share.setVisibility(GONE);
                    iv_header_right_calendar.setVisibility(GONE);
                    iv_header_right_notice.setVisibility(VISIBLE);
                }
                if (titleRight.equals("分享")) {
                    tv_header_right.setVisibility(GONE);
                    iv_header_right_notice.setVisibility(GONE);
                    iv_header_right_calendar.setVisibility(GONE);
                    iv_header_right_share.setVisibility(VISIBLE);
                }
                if (titleRight.equals("日历")) {
                    tv_header_right.setVisibility(GONE);
                    iv_header_right_notice.setVisibility(GONE);
                    iv_header_right_share.setVisibility(GONE);
                    iv_header_right_calendar.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * This needs the header bar to exist; if the layout was built without it, headerBar is null
     * and this throws NullPointerException.
     */
    public void hide(){
        headerBar.setVisibility(GONE);

    }


}
