/*
 * Shows a help screen of frequently asked questions as an expandable list, where each question is
 * a group with one answer row beneath it. initData fills an ordered question list and a map from
 * question text to answers, and the inner adapter reads both by group position. A per-group click
 * counter is shared by the click listener, the expand listener and the adapter, and it decides
 * whether a row's state icon points up or down. The expand listener collapses every other group,
 * so at most one stays open. The counters are written to the saved-instance bundle and read back
 * when the activity is recreated.
 */
package com.dorlarex.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.sdk.EventTracker;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.util.AppUtils;
import com.dorlarex.views.ExpandableListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.x;
import org.xutils.view.annotation.ViewInject;

/**
 * 功能描述:帮助中心
 */
public class Activity_AssistCenter extends JJSBaseActivity {

    /**
     * Filled by initData: index 0 is the collapsed (down) icon and index 1 the expanded (up) icon.
     * Both the adapter and the expand listener rely on that order in their odd/even checks.
     */
    private int[] groupIcons;
    /**
     * Holds the state icon of whichever group row getGroupView built last, because each call
     * reassigns it. The expand listener changes that one view, not a row picked by position.
     */
    private ImageView groupStateIcon;
    /**
     * The order of this list defines group positions, so index i here is the same i used by
     * clickCounts and the adapter.
     */
    private ArrayList<String> questions;
    /**
     * Keyed by the exact question string. Every entry in questions needs an identical key;
     * otherwise answers.get returns null and the adapter throws when it calls size() or get() on
     * the result.
     */
    private HashMap<String, List<String>> answers;
    // 定义一个数组记录每个Group点击的次数
    private int[] clickCounts = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Set by the xUtils view injection in onCreate and null until that call has run.
     */
    @ViewInject(R.id.main_expandablelistview)
    ExpandableListViewForScrollView expandableListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity is being recreated. Restoring the counters here,
        // before the adapter exists, lets the first drawing of the rows show the saved up/down
        // icons.
        if (savedInstanceState != null) {
            int[] savedCounts = savedInstanceState.getIntArray("clickCounts");
            if (savedCounts != null) {
                clickCounts = savedCounts;
            }
        }
        // Sets the content view. This must come before the view injection below, which finds the
        // list inside this layout.
        setLayout(R.layout.activity_assist_center, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "帮助中心", "");
        // Must run before the adapter is attached, because the adapter reads questions and answers
        // directly with no null checks.
        initData();
        x.view().inject(this);

        // Removes the list's built-in group arrow, so the icon inside each row layout is the only
        // open/closed marker.
        expandableListView.setGroupIndicator(null);

        final AssistCenterAdapter adapter = new AssistCenterAdapter();
        expandableListView.setAdapter(adapter);

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Sends an analytics event on every group tap, before the counter changes.
                EventTracker.trackEvent("Activity_AssistCenter", "关于我们", "父itembutton", "");
                // The list calls this listener before it toggles the group, so the count is
                // already updated when onGroupExpand runs. Example: a first tap on group 4 sets
                // clickCounts[4] to 1 (odd, up icon); a second tap sets it to 2 (even, down icon)
                // as the group collapses.
                clickCounts[groupPosition] = clickCounts[groupPosition] + 1;

                AppUtils.logInfo("liming", "这是第几个：" + groupPosition);

                // Makes the list rebuild its group rows, so getGroupView reads the new count.
                // Without it, a row keeps its old icon direction until it is redrawn for some
                // other reason.
                adapter.notifyDataSetChanged();
                // Returning false leaves the click unconsumed, so the list still does its own
                // expand or collapse. Returning true would block that.
                return false;
            }
        });

        /**
         * ExpandableListViewExpand 展开监听控制只展开一项
         */
        expandableListView
                .setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                    @Override
                    public void onGroupExpand(int groupPosition) {
                        // Uses the adapter's count, which equals the number of questions, so the
                        // loop visits every group position once.
                        int count = adapter.getGroupCount();
                        for (int i = 0; i < count; i++) {

                            // Collapsing every other group and zeroing its counter resets that
                            // group, so the next tap on it makes its count 1 again and shows the
                            // up icon. Example: group 2 is open with count 1 and group 5 is
                            // tapped; clickCounts[5] becomes 1, group 2 collapses and
                            // clickCounts[2] becomes 0.
                            if (groupPosition != i) {// 展开的不是i，关闭。如果是i，继续展开
                                expandableListView.collapseGroup(i);
                                clickCounts[i] = 0;
                            }

                            // These icon updates all act on groupStateIcon, the last row built,
                            // and they run once per group in the loop. The last iteration decides
                            // what that view finally shows.
                            if (clickCounts[i] % 2 == 1) {
                                groupStateIcon.setBackgroundResource(groupIcons[1]);
                            } else {
                                for (int clickCount : clickCounts) {
                                    // clickCount == 0 already satisfies clickCount % 2 == 0; the two tests
                                    // accept the same values.
                                    if (clickCount == 0 || clickCount % 2 == 0) {
                                        groupStateIcon.setBackgroundResource(groupIcons[0]);
                                    }
                                }
                            }
                        }

                    }
                });


    }

    public void initData() {
        groupIcons = new int[]{R.mipmap.group_down, R.mipmap.group_up};

        // Each add appends a group in display order. Inserting or removing a question shifts every
        // later position, and clickCounts must still have an entry for each position, or a tap on
        // a late group indexes past its end.
        questions = new ArrayList<String>();
        questions.add("如何成为示例平台的注册用户？");

        questions.add("注册时，手机收不到验证码怎么办？");

        questions.add("登录时，忘记登录密码怎么办？");

        questions.add("为什么要实名认证？如何进行实名认证？");

        questions.add("为什么要开立银行存管账户？");

        questions.add("已经开立第三方托管账户的老用户如何开通银行存管账户？原托管账户如何处理？");

        questions.add("忘记银行存管账户的交易密码怎么办？");

        questions.add("忘记第三方托管账户的快付通支付密码怎么办？");

        questions.add("如何进行银行存管账户充值？");

        questions.add("如何进行第三方托管账户充值？");

        questions.add("平台充值、提现是否收取手续费？");

        questions.add("投资成功后，什么时候开始计息？");

        questions.add("满标之后多久可以放款？");

        questions.add("如何在App进行提现？");

        questions.add("投资人的本金和收益如何得到保障？");

        questions.add("什么情况下账户会被锁定？账户锁定怎么办？");

        questions.add("示例平台是如何保护用户隐私和资料安全的？");

        questions.add("电子合同受法律保护吗？");

        questions.add("投资人通过平台获得的理财收益是否合法？");

        questions.add("所有人都可以在示例平台申请借款吗？");

        questions.add("如何在App上开通借款权限？");

        questions.add("如何在App申请借款？");

        questions.add("借款成功后放款到哪里？");

        questions.add("如何在APP上查询借款记录？");

        questions.add("借款人如何在App还款？");

        questions.add("投资项目常见的还款方式有哪些？");

        questions.add("什么是提前还款？");

        questions.add("什么是示例币？");

        questions.add("什么是投资红包？");

        questions.add("什么是体验金？");

        questions.add("什么是加息券？");

        questions.add("如何在App提出意见和建议？");

        questions.add("如何查看我的App客户端版本号？");

        // Every question below gets a one-element list, so every group has exactly one child. Each
        // put key must match its question text character for character.
        answers = new HashMap<String, List<String>>();

        List<String> tp1 = new ArrayList<String>();
        tp1.add("1.进入App首页，点击右上角“登录/注册”按钮，进入注册页面；\n2.根据提示，填写用户名、手机号、验证码等信息，点击“注册”按钮即可成为示例平台注册用户。");
        answers.put("如何成为示例平台的注册用户？", tp1);

        List<String> tp2 = new ArrayList<String>();
        tp2.add("1.请确认手机是否安装短信拦截或过滤软件；\n2.请确认手机是否能够正常接收短信（信号问题、欠费、停机等）；\n3.短信发送过程中可能会存在延迟，请耐心等待，验证码10分钟内均有效；\n4.60秒后可点击，重新获取验证码；\n5.联系客服（400-555-0100），寻求帮助。");
        answers.put("注册时，手机收不到验证码怎么办？", tp2);

        List<String> tp3 = new ArrayList<String>();
        tp3.add("进入App登录页面并点击“忘记密码”按钮，通过注册时的绑定手机验证找回。若您无法通过上述方法找回，请联系客服（400-555-0100），寻求帮助。");
        answers.put("登录时，忘记登录密码怎么办？", tp3);

        List<String> tp4 = new ArrayList<String>();
        tp4.add("1.为了保障用户资金的安全和合同的有效，示例平台要求所有注册用户必须通过实名认证。实名认证在用户开通江西银行存管账户时同步完成，示例平台对用户所有资料都将严格保密。\n2.进入App点击底部LOGO主菜单的【我的账户】-【账户管理】按提示开通江西银行存管账户。");
        answers.put("为什么要实名认证？如何进行实名认证？", tp4);

        List<String> tp5 = new ArrayList<String>();
        tp5.add("根据现行的互联网金融管理办法，互联网金融平台应将资金存管至银行机构。示例平台与江西银行战略合作，将用户资金存管至江西银行电子账户中。故用户需要开通江西银行存管账户，用于示例平台平台的充值、投资、提现等与资金有关的交易。");
        answers.put("为什么要开立银行存管账户？", tp5);

        List<String> tp6 = new ArrayList<String>();
        tp6.add("已经开立过第三方托管账户的老用户，可以通过【账户总览】页面引导重新开立银行存管账户。\n您的原第三方支付公司托管户不能再用于投资或申请新的借款了，但：\n1.您所投资的还款中的标的可继续收到回款；\n2.您所申请的未还清的借款可继续充值还款。\n建议您在投资回款全部入账后全部提现，借款全部还清后不再使用托管账户，示例平台将在一段时间后，对符合条件的已结清托管户进行关闭。");
        answers.put("已经开立第三方托管账户的老用户如何开通银行存管账户？原托管账户如何处理？", tp6);

        List<String> tp7 = new ArrayList<String>();
        tp7.add("您可在示例平台【我的账户】-【账户管理】栏目，点击存管账户的“修改/找回交易密码”菜单，根据提示进行找回。若您无法通过上述方法找回，请联系客服寻求帮助（客服电话：400-555-0100）。");
        answers.put("忘记银行存管账户的交易密码怎么办？", tp7);

        List<String> tp8 = new ArrayList<String>();
        tp8.add("目前，示例平台App暂不支持找回快付通支付密码功能。您可以登录示例平台网站Web端的【我的账户】栏目，进入【账户管理】-【账户设置】，点击【托管账户】一栏的“查看”，在打开的快付通页面 上点击“找回支付密码”，根据提示进行找回。若您无法在Web端正常找回，请联系客服寻求帮助（客服电话：400-555-0100）。");
        answers.put("忘记第三方托管账户的快付通支付密码怎么办？", tp8);

        List<String> tp9 = new ArrayList<String>();
        tp9.add("存管账户充值有三种途径：线上快捷支付充值、支付宝转账和线下跨行转账。\n1.线上快捷支付充值：可进入【我的账户】-【银行存管充值】页面操作。输入充值金额，进入江西银行的快捷支付页面，银行卡认证通过后，充值成功。\n2.支付宝转账：通过支付宝平台将充值金额转账到江西银行的存管账户中，具体转账银行账户见【银行存管充值-支付宝转账】页面说明。\n3.线下跨行转账：通过您的银行卡所在银行的各种渠道（柜台、网银、手机App），将充值金额转账到江西银行的存管账户中，具体转账银行账户见【银行存管充值-跨行转账】页面说明。");
        answers.put("如何进行银行存管账户充值？", tp9);

        List<String> tp10 = new ArrayList<String>();
        tp10.add("借款人对托管账户的标的操作还款时，需进行第三方托管账户充值。可进入到【我的账户】-【我的借款】-【借款记录】中点击对应借款记录的“我要还款”按钮，在【还款】页面点击充值按钮，可完成托管账户充值操作。");
        answers.put("如何进行第三方托管账户充值？", tp10);

        List<String> tp11 = new ArrayList<String>();
        tp11.add("1.存管账户收费情况：\n（1）在示例平台平台通过快捷支付渠道充值不收取用户充值手续费，由示例平台平台垫付。支付宝转账手续费以支付宝规则为准，线下跨行转账手续费收取规则由使用的渠道规则为准。\n（2）在示例平台平台按笔收取提现手续费，实际手续费金额按提现页面展示为准。\n2.托管账户收费情况：在示例平台平台对托管账户操作充值和提现均不收取手续费。");
        answers.put("平台充值、提现是否收取手续费？", tp11);

        List<String> tp12 = new ArrayList<String>();
        tp12.add("购买标的满标放款后，按标的的预期年化收益率计算利息。");
        answers.put("投资成功后，什么时候开始计息？", tp12);

        List<String> tp13 = new ArrayList<String>();
        tp13.add("1.存管账户的标的放款：借款项目在工作日15:00前满标，当天放款；工作日15:00后满标的，第二个工作日放款。\n2.托管账户的标的放款：在借款项目满标后的第二个工作日放款。");
        answers.put("满标之后多久可以放款？", tp13);

        List<String> tp14 = new ArrayList<String>();
        tp14.add("1.存管账户提现：\n（1）登录后进入【我的账户】栏目，点击【存管提现】按钮即可进入【银行存管提现】页面；\n（2）输入提现金额后，若提现金额小于等于20万（工行及中行为5万），则跳转到江西银行页面输入交易密码即可；若提现金额大于20万（工行及中行为5万），则还需填写存管账户绑定银行卡的开户行联行行号（可拨打绑卡银行客服电话咨询或在www.lianhanghao.com页面查询），填写完成后跳转到江西银行页面输入交易密码即可。\n（3）到账时间：一般情况下，小额提现（工行和中行为5万（含）以下，其他银行20万（含）以下）当天到账；大额提现仅在工作日9:00-16:30可提现，一般1-2个工作日到账，遇节假日顺延。\n2.托管账户提现：\n（1）登录后进入【我的账户】栏目，点击【托管提现】按钮即可进入【第三方托管提现】页面；\n（2）输入提现金额及托管账户支付密码，确认无误后提交即可。\n（3）到账时间：一般情况下，1-2个工作日内到账，遇节假日顺延。");
        answers.put("如何在App进行提现？", tp14);

        List<String> tp15 = new ArrayList<String>();
        tp15.add("1.银行存管：示例平台与江西银行战略合作，投资人的理财资金由江西银行进行全程监管，平台不触碰资金。\n2.信息透明：投资人在示例平台平台上所投资的项目都能够进行实时追踪，包括项目目前进度、还款情况等会做定期的信息披露，确保平台信息透明。\n3.本息保障：为了给投资人营造安全的投资环境，示例平台建立了完善的担保机制，引入第三方担保公司，保护投资人权益。一旦平台借款项目出现逾期或违约，将有担保公司全额代偿项目本息，确保投资人的本息安全。");
        answers.put("投资人的本金和收益如何得到保障？", tp15);

        List<String> tp16 = new ArrayList<String>();
        tp16.add("登录密码连续输错6次，账户将被锁定；账户锁定2小时后会自动解锁；您也可以通过忘记登录密码的找回功能进行密码重置，重置后账户自动解锁。");
        answers.put("什么情况下账户会被锁定？账户锁定怎么办？", tp16);

        List<String> tp17 = new ArrayList<String>();
        tp17.add("数据安全：示例平台采用与银行级别相同的数据安全保障体系，架设了三层防火墙隔离系统，保障用户及交易数据安全。隐私安全：示例平台网站上所有的隐私信息都采取了MD5安全加密处理，防止任何人获取用户信息，示例平台在与第三方机构合作时，要求其遵守相关协议，保证用户隐私不受侵犯。");
        answers.put("示例平台是如何保护用户隐私和资料安全的？", tp17);

        List<String> tp18 = new ArrayList<String>();
        tp18.add("《合同法》规定：电子合同是双方或多方当事人之间通过电子信息网络以电子的形式达成的设立、变更、终止财产性民事权利义务关系的协议。电子合同是合同订立形式之一。\n《合同法》第一百九十七条规定：借款合同采用书面形式，但自然人之间借款另有约定的除外。\n《合同法》第十一条规定：书面形式是指合同书、信件和数据电文（包括电报、电传、传真、电子数据交换和电子邮件）等可以有形地表现所载内容的形式。\n《电子签名法》第四条规定：能够有形地表现所载内容，并可以随时调取查用的数据电文，视为符合法律、法规要求的书面形式。\n综上，电子合同亦属书面形式，因此电子合同可用于民间借贷。");
        answers.put("电子合同受法律保护吗？", tp18);

        List<String> tp19 = new ArrayList<String>();
        tp19.add("《关于人民法院审理借贷案件的若干意见》第6条规定：民间借贷的利率可以适当高于银行的利率，各地人民法院可以根据本地区的实际情况具体掌握，但最高不得超过银行同类贷款利率的四倍。超出此限度的，超出部分的利息不予保护。示例平台平台上发布项目的利率均符合上述规定。\n《合同法》第二百零五条规定：借款人应当按照约定的期限支付利息。\n《合同法》第二百零七条规定：借款人未按照约定的期限返还借款的，应当按照约定或者国家有关规定支付逾期利息。");
        answers.put("投资人通过平台获得的理财收益是否合法？", tp19);

        List<String> tp20 = new ArrayList<String>();
        tp20.add("目前示例平台仅向与示例平台签署了员工贷协议的企业员工提供借款服务。");
        answers.put("所有人都可以在示例平台申请借款吗？", tp20);

        List<String> tp21 = new ArrayList<String>();
        tp21.add("开通银行存管账户后，在App【我的账户】栏目点击头像右侧的“借”图标，选择您所在的企业并正确输入企业识别码等信息，即可自助开通借款权限。");
        answers.put("如何在App上开通借款权限？", tp21);

        List<String> tp22 = new ArrayList<String>();
        tp22.add("开通借款权限后，在【我的账户-我的借款】栏目中将展现您可申请的借款产品种类，您可按需申请闪电贷、职员贷、福利贷、高管贷或自动贷，对于您当前不可申请的借款产品将不会展现在您的页面中。\n注：您可自行完成闪电贷和职员贷的借款额度试算，福利贷和高管贷的借款详情需要联系您所在企业的相关负责人进行了解，自动贷的借款详情需要联系示例平台个贷产品经理进行了解。");
        answers.put("如何在App申请借款？", tp22);

        List<String> tp23 = new ArrayList<String>();
        tp23.add("1.存管账户借款标的：借款成功后，平台将放款至借款人的银行存管电子账户中。借款人需登录示例平台平台自行提现，若有大额提现请在工作日9:00-16:30之间操作。\n2.托管账户借款标的：存管系统上线后，托管账户遗留的借款标的满标后，平台将放款至借款人绑定的银行账户中。");
        answers.put("借款成功后放款到哪里？", tp23);

        List<String> tp24 = new ArrayList<String>();
        tp24.add("成功提交借款申请后，在【我的账户】点击十宫格中“我的借款”栏目，点击下方的“借款记录”即可查看。");
        answers.put("如何在APP上查询借款记录？", tp24);

        List<String> tp25 = new ArrayList<String>();
        tp25.add("1.登录后，在【我的借款】栏目中的“借款记录-偿还中”页面点击“我要还款”按钮。\n2.进入还款页面后，查看当期还款详情并点击“确认还款”按钮，即可轻松偿还当期本息。");
        answers.put("借款人如何在App还款？", tp25);

        List<String> tp26 = new ArrayList<String>();
        tp26.add("一次性还本付息：在还款日一次性偿还全部本息。\n按月付息，到期还本：每月还款日仅需偿还利息，最后一期的还款日偿还本金+当期利息。\n等额本息：将全部应还本息按期等分，每期偿还的本息合计金额相等。\n等额本金：将全部应还本金按期等分，每期偿还同等数额的本金和剩余贷款在该月所产生的利息，随着时间推移，后面的每期还款金额将逐步递减。\n注：投资人可在每个标的详情页的左下角进入计算器进行收益试算。");
        answers.put("投资项目常见的还款方式有哪些？", tp26);

        List<String> tp27 = new ArrayList<String>();
        tp27.add("如您投资的标的带有“可能提前还款标志”，则该标的可能发生提前还款。提前还款不影响投资人的回收本金总额，但会影响后续各期回款金额，且还会根据提前还款时间点，给投资人金额不等的补偿金。\n注：如您投资的标的不带有“可能提前还款标志”，那么借款人早于还款日还款时，投资人的应收本息也不会受到任何影响。");
        answers.put("什么是提前还款？", tp27);

        List<String> tp28 = new ArrayList<String>();
        tp28.add("您可通过在网站和App的交易操作或完成金粉任务来赚取示例币，可在【我的账户】中的【我的示例币】栏目查看余额和明细。示例币可用于兑换投资红包、各类卡券和实物礼品。");
        answers.put("什么是示例币？", tp28);

        List<String> tp29 = new ArrayList<String>();
        tp29.add("1.投资红包是示例平台发放给注册客户用以投资的一种奖励。您可通过在示例平台完成注册并投资、邀请好友、或参与各类活动的方式获得投资红包奖励。您可在【我的账户-我的奖励】栏目查询您已获得的红包奖励。\n2.您可使用红包投资“可用奖励”包含“红包”的标的，使用时需要符合红包的起投金额及使用渠道条件，每笔投资仅能使用1个红包，且红包与体验金、加息券不可同时使用，每个红包随一笔投资使用完毕、不能拆分或结转。\n3.使用红包进行投资后，红包本金（在投资支付时抵扣券面金额）及其利息收益均归用户所有。");
        answers.put("什么是投资红包？", tp29);

        List<String> tp30 = new ArrayList<String>();
        tp30.add("1.体验金是示例平台发放给注册客户用以投资的虚拟投资本金。您可通过参加各类活动赚取体验金奖励。您可在【我的账户-我的奖励】栏目查看您已获得的体验金奖励。\n2.您可使用体验金投资“可用奖励”包含“体验金”的标的，使用时需要符合体验金的起投金额及使用渠道条件，每笔投资仅能使用1个体验金，且体验金与红包、加息券不可同时使用。\n3.使用体验金进行投资后，体验金收益归用户所有，体验金本金（券面金额）由示例平台收回。体验金收益是根据使用体验金所投资标的的利率、期限、还款方式及体验金本金计算得出的，体验金收益将在该标的满标放款后发放至您的账户。");
        answers.put("什么是体验金？", tp30);

        List<String> tp31 = new ArrayList<String>();
        tp31.add("1.加息券是示例平台发放给注册客户用以投资的一种奖励。您可通过参加各类活动赚取加息券奖励。您可在【我的账户-我的奖励】栏目查看您已获得的加息券奖励。\n2.您可使用加息券投资“可用奖励”包含“加息券”的标的，使用时需要符合加息券的起投金额及使用渠道条件，每笔投资仅能使用1个加息券，且加息券与红包、体验金不可同时使用。\n3.使用加息券进行投资后，加息券收益归用户所有。加息券收益是根据使用加息券所投资标的的期限、还款方式、您的投资金额及加息券券面利率计算得出的，加息券收益将随标的每期还款发放至您的账户。");
        answers.put("什么是加息券？", tp31);

        List<String> tp32 = new ArrayList<String>();
        tp32.add("如您对示例平台有任何的意见、建议或操作中遇到的困难和疑问，登录后可在【我的账户】页面点击右上角的设置按钮，进入“系统设置”页面后可在“意见反馈”栏目填写，我们会及时处理并向您反馈。");
        answers.put("如何在App提出意见和建议？", tp32);

        List<String> tp33 = new ArrayList<String>();
        tp33.add("您可在【我的账户】页面点击右上角的设置按钮，进入“系统设置”页面后即可看到“当前版本”的版本号信息。");
        answers.put("如何查看我的App客户端版本号？", tp33);


    }

    /**
     * Keeps no copy of the data: every call reads the outer questions and answers fields. Group i
     * shows questions.get(i), and its only child is the single answer stored under that text.
     */
    public class AssistCenterAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return questions.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A question with no map entry makes this throw a NullPointerException rather than
            // return 0.
            return answers.get(questions.get(groupPosition)).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return questions.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return answers.get(questions.get(groupPosition)).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Positions serve as ids. They stay fixed because the shown code fills the lists once
            // in initData and never changes them, which is what the true from hasStableIds below
            // relies on.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored. With a null root,
            // View.inflate returns the layout's root view without attaching it to the parent.
            View view = View
                    .inflate(Activity_AssistCenter.this, R.layout.item_assist_center_fu,
                            null);
            TextView tv = (TextView) view.findViewById(R.id.parent_textview);
            tv.setText(questions.get(groupPosition));

            // Reassigned on every group row build, so after a redraw it refers to the last group
            // row the list drew.
            groupStateIcon = (ImageView) view.findViewById(R.id.group_state);

            // 图标 展开：上  收缩：下
            if (clickCounts[groupPosition] % 2 == 1) {// 奇数次点击：向上
                groupStateIcon.setBackgroundResource(groupIcons[1]);
            } else {// 偶数次点击，还原成原图
                // Reached when this group's count is even, including 0. The loop sets the down
                // icon once for each even counter anywhere in the array. If every counter is odd,
                // nothing is set and the row keeps the background from its layout. Example:
                // clickCounts[3] is 2 and the rest are 0, so the row shows the down icon.
                for (int clickCount : clickCounts) {
                    if (clickCount == 0 || clickCount % 2 == 0) {
                        groupStateIcon.setBackgroundResource(groupIcons[0]);
                    }
                }
            }

            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            // Looks the answer up by question text, the same path getChild and getChildrenCount
            // use.
            String group = questions.get(groupPosition);
            String child = answers.get(group).get(childPosition);

            // Built fresh on every call, like the group rows, with convertView unused.
            View view = View
                    .inflate(Activity_AssistCenter.this, R.layout.item_assist_center_zi,
                            null);
            TextView textView = (TextView) view.findViewById(R.id.second_textview);
            textView.setText(child);

            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true makes answer rows selectable; no child click listener is set in this
            // activity.
            return true;
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads back, so the counters behind the up/down
        // icons survive when the activity is recreated.
        outState.putIntArray("clickCounts", clickCounts);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view with the analytics tracker each time the screen comes back to the
        // foreground, not only when it is first created.
        EventTracker.trackPage("Activity_AssistCenter", "关于我们", "");
    }
}
