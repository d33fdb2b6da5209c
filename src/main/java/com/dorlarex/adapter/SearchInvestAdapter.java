/*
 * Renders investment product search results in item_fortune_ok rows. The constructor replaces the
 * public items field with the given list, and getView reads from that field through a holder
 * cached in each row's tag. For each item it sets a title icon chosen by product type, the repay
 * type, the minimum and total amounts, the rate and the term. It also sets a round progress bar
 * whose text and rotation depend on progress and status, a status badge, and the visibility of six
 * flag icons. Each branch sets both the shown and the hidden state, so a recycled row never
 * carries over the previous item's look.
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

@SuppressLint("NewApi")
public class SearchInvestAdapter extends BaseListAdapter<Entity_SearchInvest> {

    private Context context;
    /**
     * This public field shadows the inherited items field. Its initial empty ArrayList is
     * discarded when the constructor assigns the given list.
     */
    public List<Entity_SearchInvest> items = new ArrayList<Entity_SearchInvest>();
    /**
     * Passed to the progress bar's setType only for items at full progress.
     */
    private String progressType = "qyd";

    public SearchInvestAdapter(List<Entity_SearchInvest> list, Context context) {
        super(list, context);
        this.context = context;
        items = list;

    }

    public List<Entity_SearchInvest> getItems() {
        return items;
    }

    public void setItems(List<Entity_SearchInvest> items) {
        this.items = items;
    }

    static class SearchInvestViewHolder {
        TextView title;
        TextView amount;
        TextView interest;
        TextView term;
        ImageView fortuneIcon;
        View_roundProgressBar progressBar;
        TextView repayType,beginAmount;
        ImageView fortuneImage1, fortuneImage2, fortuneImage3, fortuneImage4, fortuneImage5, transferIcon;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SearchInvestViewHolder holder = null;
        if (convertView == null) {
            // View.inflate with a null root drops the XML root's layout_ attributes.
            convertView = View.inflate(context, R.layout.item_fortune_ok, null);
            holder = new SearchInvestViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.amount = (TextView) convertView.findViewById(R.id.tv_amount);
            holder.interest = (TextView) convertView.findViewById(R.id.tv_interest);
            holder.term = (TextView) convertView.findViewById(R.id.tv_term);
            holder.fortuneIcon = (ImageView) convertView.findViewById(R.id.iv_fortune);
            holder.progressBar = (View_roundProgressBar) convertView.findViewById(R.id.roundProgressBar);
            holder.repayType = (TextView) convertView.findViewById(R.id.tv_repaytype);
            holder.beginAmount = (TextView) convertView.findViewById(R.id.tv_beginamount);
            holder.fortuneImage1 = (ImageView) convertView.findViewById(R.id.img_fortune_1);
            holder.fortuneImage2 = (ImageView) convertView.findViewById(R.id.img_fortune_2);
            holder.fortuneImage3 = (ImageView) convertView.findViewById(R.id.img_fortune_3);
            holder.fortuneImage4 = (ImageView) convertView.findViewById(R.id.img_fortune_4);
            holder.fortuneImage5 = (ImageView) convertView.findViewById(R.id.img_fortune_5);
            holder.transferIcon = (ImageView) convertView.findViewById(R.id.img_fortune_6);
            convertView.setTag(holder);
        } else {
            holder = (SearchInvestViewHolder) convertView.getTag();
        }
        // producttype must not be null, because a String switch throws NullPointerException on
        // null. Types not listed clear the title drawable.
        switch (items.get(position).getProducttype()) {
            case "企业融资":
                // setCompoundDrawables draws a drawable only within bounds that are already set,
                // so each case sizes the drawable to its minimum width and height first.
                Drawable drawable = context.getResources().getDrawable(R.mipmap.qi_qyd);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.title.setCompoundDrawables(drawable, null, null, null);
                break;
            case "供应链金融":
                Drawable drawable2 = context.getResources().getDrawable(R.mipmap.gong);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                holder.title.setCompoundDrawables(drawable2, null, null, null);
                break;
            case "物流金融":
                Drawable drawable3 = context.getResources().getDrawable(R.mipmap.wu);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                holder.title.setCompoundDrawables(drawable3, null, null, null);
                break;
            case "保理金融":
                Drawable drawable4 = context.getResources().getDrawable(R.mipmap.bao_liebiao_xq);
                drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
                holder.title.setCompoundDrawables(drawable4, null, null, null);
                break;
            default:
                // Clears any icon left from a recycled row when the product type is not one of the
                // four listed.
                holder.title.setCompoundDrawables(null, null, null, null);
                break;
        }
        holder.title.setText(items.get(position).getTitle());

        final String status = items.get(position).getStatus();
        // A repay type containing 按期付息，到 is replaced by the fixed short text 按月付息，到…, and any
        // other value is shown as-is. A null repay type throws here.
        if (items.get(position).getRepaytype().contains("按期付息，到")){
            holder.repayType.setText("按月付息，到…");
        }else{
            holder.repayType.setText(items.get(position).getRepaytype());
        }
        holder.beginAmount.setText(AppUtils.formatInteger(items.get(position).getBeginamount())+"元起");
        // Every ".00" in the formatted amount is removed before 元 is appended; for example, a
        // formatted "5000.00" shows as "5000元".
        holder.amount.setText(AppUtils.formatAmountFloor(items.get(position).getAmount()).replace(".00", "") + "元");
        holder.interest.setText(items.get(position).getInterest() + "%");
        holder.term.setText(items.get(position).getTerm());

        // The float is compared exactly with 100 and with 0, so a value such as 99.99 takes the
        // partial branch.
        final float progress = items.get(position).getProgress();
        AppUtils.logInfo("zhangsan",progress+"");
        if (progress == 100) {
            // A null status is mapped to "" because a switch on a null String throws. At exactly
            // 100, one of the four listed statuses becomes the bar's text, and any other status
            // leaves the text unchanged. The bar is then greyed, given progressType and rotated
            // -30 degrees.
            switch (status == null ? "" : status) {
                case "已满标":
                    holder.progressBar.setText("已满标");
                    break;
                case "已还清":
                    holder.progressBar.setText("已还清");
                    break;
                case "还款中":
                    holder.progressBar.setText("还款中");
                    break;
                case "放款中":
                    holder.progressBar.setText("放款中");
                    break;
                default:
                    break;
            }
            holder.progressBar.setTextColor(Color.parseColor("#e2e2e2"));
            holder.progressBar.setType(progressType);
            holder.progressBar.setRotation(-30);
        } else if (progress == 0) {
            // Both the 0 and the partial branches reset the rotation to 0, so a recycled row that
            // was full does not stay tilted.
            holder.progressBar.setRotation(0);
            holder.progressBar.setTextColor(Color.parseColor("#e2e2e2"));
            holder.progressBar.setText("0%");
        } else {
            holder.progressBar.setRotation(0);
            holder.progressBar.setTextColor(Color.parseColor("#e2e2e2"));
            holder.progressBar.setText(AppUtils.formatAmountFloor(String.valueOf(progress)) + "%");
        }
        // The cast truncates, so progress 99.9 fills the bar to 99.
        holder.progressBar.setProgress((int) progress);

        AppUtils.logInfo("zhangsan", "标的状态为：" + status);
        // Empty status hides the badge, 未开始 shows the start image and 可投资 shows the
        // immediate_investment image. Every other status hides the badge again.
        if (AppUtils.isEmpty(status)) {
            holder.fortuneIcon.setVisibility(View.GONE);
        } else {
            holder.fortuneIcon.setVisibility(View.VISIBLE);
            if ("未开始".equals(status)) {
                holder.fortuneIcon.setImageResource(R.mipmap.start);
            } else if ("可投资".equals(status)) {
                holder.fortuneIcon.setImageResource(R.mipmap.immediate_investment);
            } else {
                holder.fortuneIcon.setVisibility(View.GONE);
            }
        }

        // "0" hides both icons, "1" shows only image 4, and "2" shows only image 5. Any other
        // value, null included, hides both.
        if ("0".equals(items.get(position).getIsAdvance())) {
            holder.fortuneImage4.setVisibility(View.GONE);
            holder.fortuneImage5.setVisibility(View.GONE);
        } else if ("1".equals(items.get(position).getIsAdvance())) {
            holder.fortuneImage4.setVisibility(View.VISIBLE);
            holder.fortuneImage5.setVisibility(View.GONE);
        } else if ("2".equals(items.get(position).getIsAdvance())) {
            holder.fortuneImage4.setVisibility(View.GONE);
            holder.fortuneImage5.setVisibility(View.VISIBLE);
        } else {
            holder.fortuneImage4.setVisibility(View.GONE);
            holder.fortuneImage5.setVisibility(View.GONE);
        }

        // The transfer icon is shown only when isTransfer is exactly "1"; null or any other value
        // hides it.
        if ("1".equals(items.get(position).getIsTransfer())){
            holder.transferIcon.setVisibility(View.VISIBLE);
        }else{
            holder.transferIcon.setVisibility(View.GONE);
        }
        // 红包图标
        if ("0".equals(items.get(position).getIsuserHB())) {
            holder.fortuneImage1.setVisibility(View.GONE);
        } else {
            holder.fortuneImage1.setVisibility(View.VISIBLE);
        }
        // 体验金图标
        if ("0".equals(items.get(position).getIsuserTYJ())) {
            holder.fortuneImage2.setVisibility(View.GONE);
        } else {
            holder.fortuneImage2.setVisibility(View.VISIBLE);
        }
        // 加息券图标
        if ("0".equals(items.get(position).getIsuserJXJ())) {
            holder.fortuneImage3.setVisibility(View.GONE);
        } else {
            holder.fortuneImage3.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

}
