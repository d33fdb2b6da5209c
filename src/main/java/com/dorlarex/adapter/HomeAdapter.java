/*
 * Shows recommended listings on the home screen. getView inflates item_fragment_home when no
 * recycled row is given, keeps the child views in a HomeViewHolder stored as the view's tag, and
 * fills them from the Entity_Recommend at that position. It first picks a title icon by product
 * type, then sets the amount and button label depending on whether the item is a debt transfer.
 * Next it maps the numeric status to the button label and colour, and finally formats the progress
 * ring text with one decimal rounded down. The debt-transfer label is applied a second time after
 * the status switch so that it wins over the status text.
 */
package com.dorlarex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlarex.app.R;
import com.dorlarex.entity.Entity_Recommend;
import com.dorlarex.util.AppUtils;
import com.dorlarex.views.View_roundProgressBar;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 投资首页  数据绑定类
 */
@SuppressLint("NewApi")
public class HomeAdapter extends BaseListAdapter<Entity_Recommend> {

    /**
     * Obtained from the context's system service in the constructor and used for every row
     * inflation.
     */
    private LayoutInflater inflater;

    private Context context;
    /**
     * Passed to the progress ring's setType only for the finished statuses 400, 450, 500 and 600.
     */
    private String type="home";

    /**
     * Sets items to the same list the base class received and builds the inflater, so getView
     * needs nothing else before its first call.
     */
    public HomeAdapter(List<Entity_Recommend> list, Context context) {
        super(list, context);
        this.items=list;
        this.context=context;
        inflater=(LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @SuppressLint("NewApi")
    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        HomeViewHolder holder;
        if(convertView==null){
            holder = new HomeViewHolder();
            // Passing the parent with attachToRoot false lets the row's root layout parameters
            // apply while the list itself attaches the row.
            convertView=inflater.inflate(R.layout.item_fragment_home, viewGroup, false);
            holder.titleView=(TextView)convertView.findViewById(R.id.tv_title);
            holder.interestView=(TextView)convertView.findViewById(R.id.tv_interest);
            holder.termView=(TextView)convertView.findViewById(R.id.tv_termcount);
            holder.amountView=(TextView)convertView.findViewById(R.id.tv_amount);
            holder.stateView=(TextView)convertView.findViewById(R.id.tv_investstate);
            holder.progressView=(View_roundProgressBar)convertView.findViewById(R.id.roundProgressBar);
            holder.newHandView=(ImageView)convertView.findViewById(R.id.img_newhand);
            holder.jiaxiView=(ImageView)convertView.findViewById(R.id.iv_jiaxi);
            convertView.setTag(holder);
        } else {
            holder = (HomeViewHolder) convertView.getTag();
        }
        holder.titleView.setText(items.get(i).getTitle());
        // The codes "1" to "6" each select one title icon; any other code leaves the title
        // drawable unchanged. Each drawable needs setBounds because setCompoundDrawables draws it
        // at its bounds.
        switch (items.get(i).getProducttype()){  //产品类型
            case "1":
                Drawable drawableSe = context.getResources().getDrawable(R.mipmap.yuan_unlogin);
                drawableSe.setBounds(0, 0, drawableSe.getMinimumWidth(), drawableSe.getMinimumHeight());
                holder.titleView.setCompoundDrawables(drawableSe, null, null, null);
                break;
            case "2":
                Drawable drawableGong = context.getResources().getDrawable(R.mipmap.gong);
                drawableGong.setBounds(0, 0, drawableGong.getMinimumWidth(), drawableGong.getMinimumHeight());
                holder.titleView.setCompoundDrawables(drawableGong, null, null, null);
                break;
            case "3":
                Drawable drawableQi = context.getResources().getDrawable(R.mipmap.qi_qyd);
                drawableQi.setBounds(0, 0, drawableQi.getMinimumWidth(), drawableQi.getMinimumHeight());
                holder.titleView.setCompoundDrawables(drawableQi, null, null, null);
                break;
            case "4":
                Drawable drawableZi = context.getResources().getDrawable(R.mipmap.bao_liebiao_xq);
                drawableZi.setBounds(0, 0, drawableZi.getMinimumWidth(), drawableZi.getMinimumHeight());
                holder.titleView.setCompoundDrawables(drawableZi, null, null, null);
                break;
            case "5":
                Drawable drawableHu = context.getResources().getDrawable(R.mipmap.wu);
                drawableHu.setBounds(0, 0, drawableHu.getMinimumWidth(), drawableHu.getMinimumHeight());
                holder.titleView.setCompoundDrawables(drawableHu, null, null, null);
                break;
            case "6":
                Drawable drawableJiao = context.getResources().getDrawable(R.mipmap.xue);
                drawableJiao.setBounds(0, 0, drawableJiao.getMinimumWidth(), drawableJiao.getMinimumHeight());
                holder.titleView.setCompoundDrawables(drawableJiao, null, null, null);
                break;
        }
        // Only the exact value "1" shows the rate-boost icon. INVISIBLE keeps the icon's space, so
        // the row layout does not shift between items.
        if ("1".equals(items.get(i).getIsuserJXJ())){  //是否用加息券 1=用加息券，0=不用加息券
            holder.jiaxiView.setVisibility(View.VISIBLE);
        }else {
            holder.jiaxiView.setVisibility(View.INVISIBLE);
        }

        // A debt-transfer item replaces the product icon set above, because this call runs later.
        // The "元" suffix is stripped before formatting and added back, so "5000元" goes in as
        // "5000". Debt items use formatAmountFloor; other items use formatInteger.
        if ("1".equals(items.get(i).getIsDebt())) {  //是否是债转标
            //金额
            Drawable drawableDebt = context.getResources().getDrawable(R.mipmap.biaoji_zuan);
            drawableDebt.setBounds(0, 0, drawableDebt.getMinimumWidth(), drawableDebt.getMinimumHeight());
            holder.titleView.setCompoundDrawables(drawableDebt,null,null,null);
            holder.amountView.setText(AppUtils.formatAmountFloor(items.get(i).getAmount().replace("元",""))+"元");
            holder.stateView.setText("立即购买");
            holder.stateView.setTextColor(Color.parseColor("#ff6c00"));
        }else{
            holder.amountView.setText(AppUtils.formatInteger(items.get(i).getAmount().replace("元",""))+"元"); //金额
        }

        holder.interestView.setText(items.get(i).getInterest()); //利率
        holder.termView.setText(items.get(i).getTermcount());//期限
        // Only "0" hides the new-user badge; null or any other value shows it.
        if ("0".equals(items.get(i).getClassify())) {  //是否是新手标
            holder.newHandView.setVisibility(View.GONE);
        } else {
            holder.newHandView.setVisibility(View.VISIBLE);
        }
        // Resets the label to grey so that statuses 400 to 600 and unknown codes stay grey on a
        // recycled row; only 300 and 301 change the colour below.
        holder.stateView.setTextColor(Color.parseColor("#e2e2e2"));

        // The status must be numeric text; otherwise Integer.parseInt throws
        // NumberFormatException. Unlisted codes leave the label text unchanged.
        switch (Integer.parseInt(items.get(i).getStatus())) {  //标的状态：300 立即投资 301 即将开始 400 已满标 450 放款中 500 还款中 600 已还清
            case (300):
                holder.stateView.setText("立即投资");
                holder.stateView.setTextColor(Color.parseColor("#ff6c00"));
                break;
            case (301):
                holder.stateView.setText("即将开始");
                holder.stateView.setTextColor(Color.parseColor("#00abec"));
                break;
            case (400):
                holder.progressView.setType(type);
                holder.stateView.setText("已满标");
                break;
            case (450):
                holder.progressView.setType(type);
                holder.stateView.setText("放款中");
                break;
            case (500):
                holder.progressView.setType(type);
                holder.stateView.setText("还款中");
                break;
            case (600):
                holder.progressView.setType(type);
                holder.stateView.setText("已还清");
                break;
            default:
                break;
        }


        // Repeated after the status switch because that switch overwrote the label and colour set
        // in the debt branch above.
        if ("1".equals(items.get(i).getIsDebt())) { //如果是债转投资，则按钮显示立即购买
            holder.stateView.setText("立即购买");
            holder.stateView.setTextColor(Color.parseColor("#ff6c00"));
        }
        final double progressCircle = items.get(i).getProgressCircle();  //进度
        // The pattern has no required integer digit, and FLOOR rounds down. So 37.56 becomes
        // "37.5", but 0.56 becomes ".5", which the next branch prefixes with "0" to give "0.5".
        final DecimalFormat df = new DecimalFormat("###.0");
        df.setRoundingMode(RoundingMode.FLOOR);
        String result;
        if ((progressCircle < 1) && (progressCircle > 0)) {
            result = "0" + df.format(progressCircle);
        } else {
            result = df.format(progressCircle);
        }
        // Uses exact comparison, so 99.95 is not full; it takes the last branch and shows "99.9%".
        if (progressCircle == 100d) {
            holder.progressView.setTextColor(Color.parseColor("#e2e2e2"));
            holder.progressView.setText("100%");
        } else if (progressCircle == 0d) {
            /*进度为0时：状态为301（即将开始）显示0%，其他状态显示0.0%*/
            if (Integer.parseInt(items.get(i).getStatus()) == 301){
                holder.progressView.setTextColor(Color.parseColor("#e2e2e2"));
                holder.progressView.setText("0%");
            }else{
                holder.progressView.setTextColor(Color.parseColor("#ff6c00"));
                holder.progressView.setText("0.0%");
            }
        } else {
            holder.progressView.setTextColor(Color.parseColor("#ff6c00"));
            holder.progressView.setText(result + "%");
        }
        // The cast truncates, so a progress of 0.5 draws an empty ring even though the text reads
        // "0.5%".
        holder.progressView.setProgress((int) progressCircle);

        return convertView;
    }


    /**
     * A non-static inner class, so each holder also keeps a reference to its adapter; it caches
     * the row's child views found at inflation.
     */
    class HomeViewHolder {  //首页适配器
        TextView titleView;
        TextView amountView;
        TextView interestView;
        TextView termView;
        View_roundProgressBar progressView;
        TextView stateView;
        ImageView newHandView;
        ImageView jiaxiView;
    }

}
