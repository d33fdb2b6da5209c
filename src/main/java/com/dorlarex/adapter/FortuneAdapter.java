/*
 * Shows investment listings in list rows. getView inflates item_fortune_ok only when no recycled
 * row is given, caches its child views in a FortuneViewHolder stored as the view's tag, and reuses
 * that holder for later rows. It then fills the title, repay type, minimum amount, total amount,
 * rate, term, a round progress ring and several flag icons from the Entity_SearchInvest at that
 * position. The data is the list passed to the constructor, which is the same object the base
 * class holds. The ring's rotation is set on every path, so a reused row never keeps a tilt from
 * an earlier item.
 */
package com.dorlarex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_SearchInvest;
import com.dorlarex.util.AppUtils;
import com.dorlarex.views.View_roundProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 标的列表  数据绑定类
 */
@SuppressLint("NewApi")
public class FortuneAdapter extends BaseListAdapter<Entity_SearchInvest> {
    /**
     * The same list object as the inherited items (both come from the constructor), so clear and
     * addData on the base show here. getView, getList and setList use this one.
     */
    public List<Entity_SearchInvest> list = new ArrayList<>();
    /**
     * Used to inflate rows and to load drawables in getView.
     */
    private Context context;

    private String statusInvest = "300";   //标的状态  300 可投资
    private String statusUpcoming = "301";//标的状态  301 即将开始
    private String statusFull = "400";  //标的状态  400 已满标
    private String statusRepaying = "500";  //标的状态  500 还款中
    private String statusRepaid = "600";  //标的状态  600 已还清
    private String statusCode700 = "700";//标的状态  700
    /**
     * The same list goes to the base class and to this.list, so both fields start out pointing at
     * one object.
     */
    public FortuneAdapter(List<Entity_SearchInvest> list, Context context) {
        super(list, context);
        this.context=context;
        this.list=list;
    }

    public List<Entity_SearchInvest> getList() {
        return list;
    }

    /**
     * Reassigns only this class's own list field; the inherited items are not changed here, and no
     * data-change notification is sent.
     */
    public void setList(List<Entity_SearchInvest> list) {
        this.list = list;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        FortuneViewHolder holder;
        if(convertView==null){
            // Inflates with no parent, so the row is built once here and then reused through the
            // tag on later calls.
            convertView=View.inflate(context, R.layout.item_fortune_ok, null);
            holder = new FortuneViewHolder();
            holder.titleView=(TextView) convertView.findViewById(R.id.tv_title);
            holder.amountView=(TextView) convertView.findViewById(R.id.tv_amount);
            holder.interestView=(TextView) convertView.findViewById(R.id.tv_interest);
            holder.termView=(TextView) convertView.findViewById(R.id.tv_term);
            holder.leftIconView =(ImageView) convertView.findViewById(R.id.iv_fortune);
            holder.rightIconView =(ImageView) convertView.findViewById(R.id.iv_fortune);
            holder.progressView =(View_roundProgressBar)convertView.findViewById(R.id.roundProgressBar);
            holder.repayTypeView=(TextView)convertView.findViewById(R.id.tv_repaytype);   //还款方式
            holder.beginAmountView=(TextView)convertView.findViewById(R.id.tv_beginamount);  //起购金额
            holder.hbIconView =(ImageView) convertView.findViewById(R.id.img_fortune_1); //是否使用红包
            holder.tyjIconView =(ImageView) convertView.findViewById(R.id.img_fortune_2); //是否使用体验金
            holder.jxjIconView =(ImageView) convertView.findViewById(R.id.img_fortune_3); //是否使用加息券
            holder.advanceIconView =(ImageView) convertView.findViewById(R.id.img_fortune_4);//是否垫付单
            holder.advanceIconView2 =(ImageView) convertView.findViewById(R.id.img_fortune_5);//是否垫付单
            holder.transferIconView =(ImageView) convertView.findViewById(R.id.img_fortune_6);//是否转让单
            convertView.setTag(holder);
        } else {
            holder = (FortuneViewHolder) convertView.getTag();
        }
        // Only the exact product type "学员贷" gets the xue icon; every other value, including null,
        // gets the default icon. setBounds is needed because setCompoundDrawables draws the
        // drawable at its bounds, which are empty until set.
        if ("学员贷".equals(list.get(i).getProducttype())){   //标的类型
            Drawable drawableXue = context.getResources().getDrawable(R.mipmap.xue);
            drawableXue.setBounds(0, 0, drawableXue.getMinimumWidth(), drawableXue.getMinimumHeight());
            holder.titleView.setCompoundDrawables(drawableXue, null, null, null);
        }else{
            Drawable drawableSe = context.getResources().getDrawable(R.mipmap.yuan_unlogin);
            drawableSe.setBounds(0, 0, drawableSe.getMinimumWidth(), drawableSe.getMinimumHeight());
            holder.titleView.setCompoundDrawables(drawableSe, null, null, null);
        }

        holder.titleView.setText(list.get(i).getTitle());  //标的名称
        // Any repay type that contains this phrase is replaced by a fixed shortened label, so long
        // text fits the row; other values are shown as they are.
        if (list.get(i).getRepaytype().contains("按期付息，到")){
            holder.repayTypeView.setText("按月付息，到…");
        }else{
            holder.repayTypeView.setText(list.get(i).getRepaytype());  //还款方式
        }
        holder.beginAmountView.setText(AppUtils.formatInteger(list.get(i).getBeginamount())+"元起");  //起购金额
        String money = AppUtils.formatAmountFloor(list.get(i).getAmount());
        // Every ".00" is removed from the formatted amount, so a value formatted as 5000.00 shows
        // as 5000元.
        holder.amountView.setText(money.replace(".00", "")+"元");  //总金额

        String status=list.get(i).getStatus();  //投资状态
        holder.interestView.setText(list.get(i).getInterest()+"%");  //利率
        holder.termView.setText(list.get(i).getTerm());    //期限

        //钝化显示进度-----------------------start
        float progress  =list.get(i).getProgress();
        AppUtils.logInfo("tracer", progress+"");
        // Uses exact float equality, so only a progress of exactly 100 counts as full; 99.99 takes
        // the last branch and shows a percentage instead.
        if (progress == 100.0f) {
            // A null status is mapped to "" because a switch on a null String throws
            // NullPointerException. This switch matches the text labels of the status, not numeric
            // codes.
            switch (status == null ? "" : status) {
                case "已满标":
                    holder.progressView.setText("已满标");
                    break;
                case "已还清":
                    holder.progressView.setText("已还清");
                    break;
                case "还款中":
                    holder.progressView.setText("还款中");
                    break;
                case "放款中":
                    holder.progressView.setText("放款中");
                    break;
            }
            holder.progressView.setTextColor(Color.parseColor("#e2e2e2"));
            // A full listing tilts the ring's text by -30 degrees. The other two branches reset
            // the rotation to 0, which matters because a recycled row may have been tilted.
            holder.progressView.setRotation(-30f);
        } else if (progress == 0) {  //进度为0时
            holder.progressView.setRotation(0f);
            holder.progressView.setTextColor(Color.parseColor("#e2e2e2"));
            holder.progressView.setText("0%");
        } else {   //其他
            holder.progressView.setRotation(0f);
            holder.progressView.setTextColor(Color.parseColor("#e2e2e2"));
            holder.progressView.setText(AppUtils.formatAmountFloor(progress+"")+"%");
        }
        // The cast truncates, so a progress of 99.9 draws the ring at 99.
        holder.progressView.setProgress((int) progress); //圆环
        //钝化显示进度-----------------------end

        AppUtils.logInfo("tracer", "标的状态为：" + status);
        // The icon is shown only for the statuses "未开始" and "可投资", each with its own image. It is
        // hidden for an empty status and for any other status.
        if (AppUtils.isEmpty(status)) {
            holder.rightIconView.setVisibility(View.GONE);
        } else {
            holder.rightIconView.setVisibility(View.VISIBLE);
            if ("未开始".equals(status)) {//投资状态
                holder.rightIconView.setImageResource(R.mipmap.start);
            } else if ("可投资".equals(status)) {
                holder.rightIconView.setImageResource(R.mipmap.immediate_investment);
            } else {
                holder.rightIconView.setVisibility(View.GONE);
            }
        }

        // The value "1" shows the first advance icon, "2" shows the second, and "0" hides both; at
        // most one of the two is visible after these branches.
        if ("0".equals(list.get(i).getIsAdvance())) {  //0 不是垫付单
            holder.advanceIconView.setVisibility(View.GONE);
            holder.advanceIconView2.setVisibility(View.GONE);
        } else if ("1".equals(list.get(i).getIsAdvance())) {
            holder.advanceIconView.setVisibility(View.VISIBLE);
            holder.advanceIconView2.setVisibility(View.GONE);
        } else if ("2".equals(list.get(i).getIsAdvance())) {
            holder.advanceIconView.setVisibility(View.GONE);
            holder.advanceIconView2.setVisibility(View.VISIBLE);
        }

        // Only the exact value "1" shows the transfer icon; null or any other value hides it.
        if ("1".equals(list.get(i).getIsTransfer())){  //1 转让  0，不转让
            holder.transferIconView.setVisibility(View.VISIBLE);
        }else{
            holder.transferIconView.setVisibility(View.GONE);
        }


        // The test is for "0", so null or any value other than "0" shows the icon. The same rule
        // applies to the next two flags.
        if ("0".equals(list.get(i).getIsuserHB())){  //是否用红包 1 用  0 不用红包
            holder.hbIconView.setVisibility(View.GONE);
        }else{
            holder.hbIconView.setVisibility(View.VISIBLE);
        }

        if ("0".equals(list.get(i).getIsuserTYJ())){  //是否用体验金 1 用体验金  0 不用体验金
            holder.tyjIconView.setVisibility(View.GONE);
        }else{
            holder.tyjIconView.setVisibility(View.VISIBLE);
        }

        if ("0".equals(list.get(i).getIsuserJXJ())){  //是否用加息券 1 用加息券  0 不用加息券
            holder.jxjIconView.setVisibility(View.GONE);
        }else{
            holder.jxjIconView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Holds the child views found once per inflated row so getView can skip findViewById on
     * recycled rows.
     */
    static class FortuneViewHolder {  //标的列表
        TextView titleView;
        TextView amountView;
        TextView interestView;
        TextView termView;
        ImageView leftIconView;
        ImageView rightIconView;
        TextView repayTypeView;
        TextView beginAmountView;
        View_roundProgressBar progressView;

        ImageView hbIconView;  //红包
        ImageView tyjIconView;  //体验金
        ImageView jxjIconView;  //加息券
        /**
         * Shown for an isAdvance value of "1" (advanceIconView) and "2" (advanceIconView2)
         * respectively.
         */
        ImageView advanceIconView;
        ImageView advanceIconView2;

        ImageView transferIconView;


    }


}
