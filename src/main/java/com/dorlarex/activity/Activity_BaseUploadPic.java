/*
 * Lets the user view, add, delete and preview loan document photos in nine categories, numbered 0
 * to 8. Types 0 to 2 sit on a required tab and 3 to 8 on an optional tab. Each category keeps a
 * list whose last element is a shared placeholder, and a PicGridAdapter shows that list in its
 * grid. The lists are filled from the server when the screen opens, grow through camera or gallery
 * picks, and shrink through server-confirmed deletes. An added photo flows from the add listener
 * (which records pendingPicType) through onActivityResult, uploadLocalFile and submitPicRecord,
 * and that last step writes the server id back onto the item just before the placeholder. Two lock
 * flags decide whether each tab's grids can be edited; the commit buttons toggle them, while tab
 * switches, the title bar and the back key lock them again.
 */
package com.dorlarex.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dorlarex.adapter.PicGridAdapter;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.callback.TwoWayListener;
import com.dorlarex.entity.Entity_CommonPics;
import com.dorlarex.entity.Entity_UploadPic;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.BitmapScaler;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.FileUploadTask;
import com.dorlarex.util.ImageUtils;
import com.dorlarex.util.IntentUtil;
import com.dorlarex.util.RequestManager;
import com.dorlarex.views.GridViewForScrollView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 上传资料
 */
public class Activity_BaseUploadPic extends JJSBaseActivity implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Tab selector: child 0 is the required tab button and child 1 the optional one. Several
     * methods fetch them by index with getChildAt and cast them to RadioButton, so the child order
     * in the layout must stay that way.
     */
    @BindView(R.id.rg_bup_tab)
    RadioGroup radioGroupTab;
    /**
     * Grids for the nine categories. initAdapters ties each one to a fixed type: identity 0,
     * credit 1, income 2, house 3, residence 4, car 5, marriage 6, education 7, other 8.
     */
    @BindView(R.id.gv_bup_identity)
    GridViewForScrollView gv_identity;
    @BindView(R.id.gv_bup_credit)
    GridViewForScrollView gv_credit;
    @BindView(R.id.gv_bup_income)
    GridViewForScrollView gv_income;
    @BindView(R.id.gv_bup_house)
    GridViewForScrollView gv_house;
    @BindView(R.id.gv_bup_residence)
    GridViewForScrollView gv_residence;
    @BindView(R.id.gv_bup_car)
    GridViewForScrollView gv_car;
    @BindView(R.id.gv_bup_marriage)
    GridViewForScrollView gv_marriage;
    @BindView(R.id.gv_bup_education)
    GridViewForScrollView gv_education;
    @BindView(R.id.gv_bup_other)
    GridViewForScrollView gv_other;

    /**
     * Info labels for the categories. Tapping one, through OnClick, opens a dialog that lists the
     * documents that category accepts.
     */
    @BindView(R.id.tv_bup_credit)
    TextView tv_credit;
    @BindView(R.id.tv_bup_income)
    TextView tv_income;

    @BindView(R.id.tv_bup_house)
    TextView tv_house;
    @BindView(R.id.tv_bup_residence)
    TextView tv_residence;

    @BindView(R.id.tv_bup_car)
    TextView tv_car;
    @BindView(R.id.tv_bup_marriage)
    TextView tv_marriage;

    @BindView(R.id.tv_bup_education)
    TextView tv_education;
    @BindView(R.id.tv_bup_other)
    TextView tv_other;

    /**
     * Hint shown while either tab is in edit mode and hidden again whenever that mode ends.
     */
    @BindView(R.id.tv_bup_tips)
    TextView tv_tips;

    /**
     * Containers for the required and optional panels. onCheckedChanged shows exactly one of them,
     * depending on which tab is checked.
     */
    @BindView(R.id.ll_bup_required)
    LinearLayout ll_required;
    @BindView(R.id.ll_bup_choice)
    LinearLayout ll_choice;
    /**
     * Commit buttons for the optional and required tabs. Their label switches between "提交" while
     * editing and "修改" while locked.
     */
    @BindView(R.id.btn_bup_commit_choice)
    Button btn_choice;
    @BindView(R.id.btn_bup_commit_required)
    Button btn_required;

    /**
     * One adapter per category, built in initAdapters around the matching list below. Later
     * setItems calls pass that same list object back in.
     */
    private PicGridAdapter adapterIdentity;
    private PicGridAdapter adapterCredit;
    private PicGridAdapter adapterIncome;
    private PicGridAdapter adapterHouse;
    private PicGridAdapter adapterResidence;
    private PicGridAdapter adapterCar;
    private PicGridAdapter adapterMarriage;
    private PicGridAdapter adapterEducation;
    private PicGridAdapter adapterOther;
    /**
     * Per-category picture lists. After initLists each list ends with placeholderPic, and every
     * insert goes at size() - 1 so the placeholder stays last. The real pictures are therefore the
     * entries before the last index, and several index sums elsewhere subtract one per list for
     * that reason.
     */
    private List<Entity_UploadPic> picsIdentity = new ArrayList<>();
    private List<Entity_UploadPic> picsCredit = new ArrayList<>();
    private List<Entity_UploadPic> picsIncome = new ArrayList<>();
    private List<Entity_UploadPic> picsHouse = new ArrayList<>();
    private List<Entity_UploadPic> picsResidence = new ArrayList<>();
    private List<Entity_UploadPic> picsCar = new ArrayList<>();
    private List<Entity_UploadPic> picsMarriage = new ArrayList<>();
    private List<Entity_UploadPic> picsEducation = new ArrayList<>();
    private List<Entity_UploadPic> picsOther = new ArrayList<>();
    /**
     * Holds the list returned by the most recent successful fetch. loadUploadPics replaces it and
     * then copies its entries into the category lists by their pictype.
     */
    private List<Entity_UploadPic> picsFetched = new ArrayList<>();
    /**
     * A single shared instance that initLists appends to all nine lists as their trailing element.
     * The delete loop stops one short of the end so that this entry is never compared or removed.
     */
    private Entity_UploadPic placeholderPic = new Entity_UploadPic("");

    /**
     * Camera target file. A new one is created on every add click, and onActivityResult overwrites
     * it with the rotated, recompressed image. When it is null, the camera option only shows a
     * toast about the sd card.
     */
    private File cameraFile;
    /**
     * Path of the picture being handled. Both result branches of onActivityResult rewrite it, so
     * it is only meaningful for the latest result.
     */
    private String picPath;
    /**
     * Category of the most recent add click, read when the camera or gallery result returns.
     * Because there is only one such field, the last add tap decides which list the returned
     * picture joins.
     */
    private int pendingPicType;
    /**
     * Gate for the add listener: while it is false, add taps only record the type and open no
     * chooser. Nothing in this class assigns it after initialization.
     */
    private boolean canTakePhoto = true;
    /**
     * True means the tab's grids are read-only. Both tabs start locked, and the commit buttons
     * unlock them one at a time.
     */
    private boolean requiredLocked = true;
    private boolean choiceLocked = true;
    /**
     * Set to "0" when the required tab is showing and "1" when the optional tab is showing.
     */
    private String tabType = "0";

    /**
     * Decode options reused for every camera capture. inPreferredConfig and inSampleSize are set
     * again before each decode loop, so a sample size raised by an earlier capture does not carry
     * over.
     */
    private BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    /**
     * Loop control for the retrying decode in onActivityResult: it is non-null after a failed pass
     * and null after a successful one.
     */
    private Error lastOutOfMemoryError = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters. Views are bound before listeners are set, lists get their placeholder
        // before the adapters take them, and the fetch runs last because its response calls
        // setItems on the adapters.
        super.onCreate(savedInstanceState);
        // The content view must exist before ButterKnife.bind, because bind resolves every
        // @BindView field against it.
        setLayout(R.layout.activity_base_upload_pic, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "借款资料：上传资料", "");
        ButterKnife.bind(this);
        // From here on every field is expected to be bound; any id missing from the layout would
        // surface before these calls as a binding failure.
        initTabs();
        initLists();
        initAdapters();
        loadUploadPics();
    }

    /**
     * Registers this activity so that onCheckedChanged swaps the visible panel whenever the
     * checked tab changes.
     */
    private void initTabs() {
        radioGroupTab.setOnCheckedChangeListener(this);
    }

    /**
     * The null checks do nothing here, because every list is initialized at its declaration. The
     * method must run only once: a second run would append a second placeholder, and the size() -
     * 1 inserts and size() - 2 id lookups would then aim at the wrong entries.
     */
    private void initLists() {
        if (picsIdentity == null) picsIdentity = new ArrayList<>();
        if (picsCredit == null) picsCredit = new ArrayList<>();
        if (picsIncome == null) picsIncome = new ArrayList<>();
        if (picsHouse == null) picsHouse = new ArrayList<>();
        if (picsMarriage == null) picsMarriage = new ArrayList<>();
        if (picsResidence == null) picsResidence = new ArrayList<>();
        if (picsCar == null) picsCar = new ArrayList<>();
        if (picsEducation == null) picsEducation = new ArrayList<>();
        if (picsOther == null) picsOther = new ArrayList<>();
        picsIdentity.add(placeholderPic);
        picsCredit.add(placeholderPic);
        picsIncome.add(placeholderPic);
        picsHouse.add(placeholderPic);
        picsResidence.add(placeholderPic);
        picsCar.add(placeholderPic);
        picsMarriage.add(placeholderPic);
        picsEducation.add(placeholderPic);
        picsOther.add(placeholderPic);
    }

    /**
     * Each adapter gets the same type number in its three listener factories and in its last
     * argument. That number is also the pictype the code sends to and parses from the server, so
     * the mapping from grid to number must not change.
     */
    private void initAdapters() {
        adapterIdentity = new PicGridAdapter(this, picsIdentity, newAddPicListener(0), newDeletePicListener(0), newPreviewPicListener(0), 0);
        adapterCredit = new PicGridAdapter(this, picsCredit, newAddPicListener(1), newDeletePicListener(1), newPreviewPicListener(1), 1);
        adapterIncome = new PicGridAdapter(this, picsIncome, newAddPicListener(2), newDeletePicListener(2), newPreviewPicListener(2), 2);

        adapterHouse = new PicGridAdapter(this, picsHouse, newAddPicListener(3), newDeletePicListener(3), newPreviewPicListener(3), 3);
        adapterResidence = new PicGridAdapter(this, picsResidence, newAddPicListener(4), newDeletePicListener(4), newPreviewPicListener(4), 4);
        adapterCar = new PicGridAdapter(this, picsCar, newAddPicListener(5), newDeletePicListener(5), newPreviewPicListener(5), 5);

        adapterMarriage = new PicGridAdapter(this, picsMarriage, newAddPicListener(6), newDeletePicListener(6), newPreviewPicListener(6), 6);
        adapterEducation = new PicGridAdapter(this, picsEducation, newAddPicListener(7), newDeletePicListener(7), newPreviewPicListener(7), 7);
        adapterOther = new PicGridAdapter(this, picsOther, newAddPicListener(8), newDeletePicListener(8), newPreviewPicListener(8), 8);

        gv_identity.setAdapter(adapterIdentity);
        gv_credit.setAdapter(adapterCredit);
        gv_income.setAdapter(adapterIncome);
        gv_house.setAdapter(adapterHouse);
        gv_residence.setAdapter(adapterResidence);
        gv_car.setAdapter(adapterCar);
        gv_marriage.setAdapter(adapterMarriage);
        gv_education.setAdapter(adapterEducation);
        gv_other.setAdapter(adapterOther);

        // onItemClick is empty, so taps on grid cells act only through the add, delete and preview
        // listeners handed to each adapter.
        gv_identity.setOnItemClickListener(this);
        gv_credit.setOnItemClickListener(this);
        gv_income.setOnItemClickListener(this);
        gv_house.setOnItemClickListener(this);
        gv_residence.setOnItemClickListener(this);
        gv_car.setOnItemClickListener(this);
        gv_marriage.setOnItemClickListener(this);
        gv_education.setOnItemClickListener(this);
        gv_other.setOnItemClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * ButterKnife sends clicks from the two tab buttons, the eight info labels and the two commit
     * buttons here, and the switch tells them apart by view id.
     */
    @OnClick({R.id.rb_bup_required, R.id.rb_bup_choice, R.id.tv_bup_credit, R.id.tv_bup_income, R.id.btn_bup_commit_required
            , R.id.tv_bup_house, R.id.tv_bup_residence, R.id.tv_bup_car, R.id.tv_bup_marriage, R.id.tv_bup_education, R.id.tv_bup_other
            , R.id.btn_bup_commit_choice})
    public void OnClick(View v) {
        switch (v.getId()) {
            // When the optional tab is being edited, a tap here first re-checks the optional
            // button. Because that button is then checked and still unlocked, the block after it
            // checks the required button, locks both tabs and makes the optional grids read-only.
            // The net effect is that leaving the optional tab ends its edit mode. If the optional
            // tab is already locked, both blocks are skipped and the radio group changes tabs on
            // its own.
            case R.id.rb_bup_required: {
                // Records an analytics event; both tab cases send the same labels.
                com.analytics.sdk.EventTracker.trackEvent("Activity_BaseUserData", "基本资料：个人信息", "必填项目Tab切换button", "");
                RadioButton radioButtonChoice = ((RadioButton) radioGroupTab.getChildAt(1));
                if (!choiceLocked) {
                    radioButtonChoice.setChecked(true);
                }
                if (radioButtonChoice.isChecked() && !choiceLocked) {
                    RadioButton radioButtonRequired = ((RadioButton) radioGroupTab.getChildAt(0));
                    radioButtonRequired.setChecked(true);
                    requiredLocked = true;
                    choiceLocked = true;

                    setAdaptersEditable(1, false);
                    btn_choice.setText("修改");
                    tv_tips.setVisibility(View.GONE);
                }
                break;
            }
            // Mirror of the case above with the roles swapped. Leaving the required tab while it
            // is being edited locks both tabs, turns the required grids read-only and resets the
            // required button's label.
            case R.id.rb_bup_choice: {
                com.analytics.sdk.EventTracker.trackEvent("Activity_BaseUserData", "基本资料：个人信息", "必填项目Tab切换button", "");
                RadioButton radioButtonRequired = ((RadioButton) radioGroupTab.getChildAt(0));
                if (!requiredLocked) {
                    radioButtonRequired.setChecked(true);
                }
                if (radioButtonRequired.isChecked() && !requiredLocked) {
                    RadioButton radioButtonChoice = ((RadioButton) radioGroupTab.getChildAt(1));
                    radioButtonChoice.setChecked(true);
                    requiredLocked = true;
                    choiceLocked = true;

                    setAdaptersEditable(0, false);
                    btn_required.setText("修改");
                    tv_tips.setVisibility(View.GONE);
                }
                break;
            }

            // The eight label cases each show a one-button dialog describing the documents that
            // category needs. The button's listener is empty, so tapping it does nothing beyond
            // what the dialog itself does.
            case R.id.tv_bup_credit:
                DialogUtils.showAlertDialog(context, "", "信用报告：\n" +
                                "2周内银行开具的信用证明\n" +
                                "(可支持pdf格式)\n\n可通过人民银行征信中心（http://pbc-crc.org.cn/）查询下载电子版报告，或到当地中国人民银行分支机构办理查询（办理时需带身份证原件及复印件），上传纸质报告扫描件即可。"
                        , "知道了", null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }, null);
                break;
            case R.id.tv_bup_income:
                DialogUtils.showAlertDialog(context, "", "收入证明：\n" +
                                "近三个月工资卡截图证明\n\n图片中需要明确显示工资收入的流水，如无法提供工资卡网银截图，可提供“近三个月工资存折流水记录”或“工资发放银行开具的近3个月账户明细对账单”。"
                        , "知道了", null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }, null);
                break;
            case R.id.tv_bup_house:
                DialogUtils.showAlertDialog(context, "", "房产证明：\n" +
                                "任选其一\n" +
                                "1.房屋产权证明\n" +
                                "2.购房合同+近三个月的还贷流水\n" +
                                "3.购房发票+近三个月还贷记录\n" +
                                "4.按揭合同+近三个月还贷记录"
                        , "知道了", null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }, null);
                break;
            case R.id.tv_bup_residence:
                DialogUtils.showAlertDialog(context, "", "住宅证明：\n" +
                                "任选其一\n" +
                                "1.房屋登记证和房屋使用证明\n" +
                                "2.有中介盖章证实的租房合同\n" +
                                "3.购房发票+近三个月还贷记录\n" +
                                "4.近一个月水、电、煤、有线电视或固定电话的账单"
                        , "知道了", null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }, null);
                break;
            case R.id.tv_bup_car:
                DialogUtils.showAlertDialog(context, "", "车产证明：\n" +
                                "以下资料需上传\n" +
                                "1.车辆行驶证\n" +
                                "2.本人和车辆的合影"
                        , "知道了", null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }, null);
                break;
            case R.id.tv_bup_marriage:
                DialogUtils.showAlertDialog(context, "", "婚姻证明：\n" +
                                "以下资料需上传\n" +
                                "1.结婚证\n" +
                                "2.配偶身份证正、反两面\n" +
                                "3.本人和配偶的近照合影"
                        , "知道了", null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }, null);
                break;
            case R.id.tv_bup_education:
                DialogUtils.showAlertDialog(context, "", "学历证明：\n" +
                                "以下资料需上传\n" +
                                "1.学历证书\n" +
                                "2.学位证书"
                        , "知道了", null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }, null);
                break;
            case R.id.tv_bup_other:
                DialogUtils.showAlertDialog(context, "", "其他证明：\n" +
                                "其他可证明信用水平及还款能力的真实材料"
                        , "知道了", null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }, null);
                break;
            // The first tap unlocks the required tab. The second tap only locks it again; no
            // request is sent here, because each picture was already uploaded as soon as it was
            // picked.
            case R.id.btn_bup_commit_required:
                if (requiredLocked) {//进入编辑状态，button状态变为“提交”
                    tv_tips.setVisibility(View.VISIBLE);
                    btn_required.setText("提交");
                    requiredLocked = false;

                    setAdaptersEditable(0, true);
                } else {//提交并退出编辑状态，button变为“修改”
                    // items still ends with the placeholder, so a size under 3 means fewer than
                    // two real identity photos. For example, with only the front side uploaded,
                    // the list is [front, placeholder], size 2, so the dialog appears and the tab
                    // stays in edit mode.
                    if (adapterIdentity.items.size() < 3) {
                        DialogUtils.showConfirmDialog(context, "", "身份证明需要上传本人的身份证正、反两面照片。", "知道了", null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }, null);
                    } else {
                        tv_tips.setVisibility(View.GONE);
                        btn_required.setText("修改");
                        requiredLocked = true;

                        setAdaptersEditable(0, false);
                    }
                }
                break;
            // Same toggle for the optional tab, but with no minimum count: a second tap always
            // locks again.
            case R.id.btn_bup_commit_choice:
                if (choiceLocked) {//进入编辑状态，button状态变为“提交”
                    tv_tips.setVisibility(View.VISIBLE);
                    btn_choice.setText("提交");
                    choiceLocked = false;
                    setAdaptersEditable(1, true);
                } else {//提交并退出编辑状态，button变为“修改”
                    tv_tips.setVisibility(View.GONE);
                    btn_choice.setText("修改");
                    choiceLocked = true;
                    setAdaptersEditable(1, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 控制图片列表能否编辑的方法
     * type 0、必填项   1、选填项
     *
     * @param type     类型
     * @param editable 是否可编辑
     */
    private void setAdaptersEditable(int type, boolean editable) {
        // Type 0 covers adapters for types 0 to 2 and type 1 covers adapters for types 3 to 8; any
        // other value does nothing. Each setEditable call is followed by notifyDataSetChanged so
        // the grid redraws in the new mode.
        switch (type) {
            case 0:
                adapterIdentity.setEditable(editable);
                adapterIdentity.notifyDataSetChanged();
                adapterCredit.setEditable(editable);
                adapterCredit.notifyDataSetChanged();
                adapterIncome.setEditable(editable);
                adapterIncome.notifyDataSetChanged();
                break;
            case 1:
                adapterHouse.setEditable(editable);
                adapterHouse.notifyDataSetChanged();
                adapterResidence.setEditable(editable);
                adapterResidence.notifyDataSetChanged();
                adapterCar.setEditable(editable);
                adapterCar.notifyDataSetChanged();
                adapterMarriage.setEditable(editable);
                adapterMarriage.notifyDataSetChanged();
                adapterEducation.setEditable(editable);
                adapterEducation.notifyDataSetChanged();
                adapterOther.setEditable(editable);
                adapterOther.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Checks the required button directly instead of using checkedId. Either way, exactly one of
     * the two containers ends up visible.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton radioButtonRequired = ((RadioButton) radioGroupTab.getChildAt(0));

        if (radioButtonRequired.isChecked()) {
            ll_required.setVisibility(View.VISIBLE);
            ll_choice.setVisibility(View.GONE);
            tabType = "0";
        } else {
            ll_required.setVisibility(View.GONE);
            ll_choice.setVisibility(View.VISIBLE);
            tabType = "1";
        }
    }

    /**
     * 添加图片的监听
     */
    public View.OnClickListener newAddPicListener(final int type) {
        // Each tap stores its type before checking canTakePhoto and makes a fresh cache file. The
        // chooser's first handler opens the picker with request 102 and the second opens the
        // camera with request 101. Both codes must match the cases in onActivityResult.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingPicType = type;
                if (canTakePhoto) {
                    cameraFile = ImageUtils.createCacheFile();
                    DialogUtils.showPhotoChooseDialog(context, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intentAlbum = IntentUtil.createPickImageIntent();
                            startActivityForResult(intentAlbum, 102);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (cameraFile == null) {
                                AppUtils.showShortToast(context, "sd卡不可用");
                                return;
                            }
                            // From Android 6.0 the camera permission is checked at run time. When
                            // it is missing, the code asks for it with request code 1 and returns;
                            // onRequestPermissionsResult then starts the camera with the same
                            // cameraFile once the permission is granted.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                                    return;
                                } else {
                                    startActivityForResult(IntentUtil.createCameraIntent(context, cameraFile), 101);
                                }
                            } else {
                                startActivityForResult(IntentUtil.createCameraIntent(context, cameraFile), 101);
                            }
                        }
                    });
                }
            }
        };
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            startActivityForResult(IntentUtil.createCameraIntent(context, cameraFile), 101);
                        }
                    }
                } else {
                    // Permission Denied
                    AppUtils.showShortToast(context, "请允许示例理财获取使用相机的权限，否则您无法使用拍照功能更换您的头像");
                }
                break;
            default:
                break;
        }
    }


    /**
     * Set on all nine grids but left empty.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //do nothing
    }

    /**
     * 删除图片监听方法
     *
     * @param type 删除类型
     * @return 监听
     */
    public View.OnClickListener newDeletePicListener(final int type) {
        // The tapped view's tag is read as that picture's int position in its category's items,
        // and the server id found there is passed to deletePic. When type is outside 0 to 8, no
        // case matches and deletePic gets id 0.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = 0;
                switch (type) {
                    case 0:
                        id = adapterIdentity.items.get((int) v.getTag()).getId();
                        break;
                    case 1:
                        id = adapterCredit.items.get((int) v.getTag()).getId();
                        break;
                    case 2:
                        id = adapterIncome.items.get((int) v.getTag()).getId();
                        break;
                    case 3:
                        id = adapterHouse.items.get((int) v.getTag()).getId();
                        break;
                    case 4:
                        id = adapterResidence.items.get((int) v.getTag()).getId();
                        break;
                    case 5:
                        id = adapterCar.items.get((int) v.getTag()).getId();
                        break;
                    case 6:
                        id = adapterMarriage.items.get((int) v.getTag()).getId();
                        break;
                    case 7:
                        id = adapterEducation.items.get((int) v.getTag()).getId();
                        break;
                    case 8:
                        id = adapterOther.items.get((int) v.getTag()).getId();
                        break;
                }
                deletePic(id);
            }
        };
    }

    /**
     * 预览图片的监听
     */
    public View.OnClickListener newPreviewPicListener(final int type) {
        // Builds a comma-joined list of large-image URLs covering every category on the tapped
        // picture's tab, plus the tapped picture's index in that list. The index adds the sizes of
        // the earlier lists on the same tab and subtracts one per earlier list for its
        // placeholder. For example, with identity holding two photos (size 3), a tap on credit
        // position 1 gives 1 + 3 - 1 = 3.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder stringBuilder = new StringBuilder();
                StringBuilder stringBuilder2 = new StringBuilder();
                if (type <= 2) {
                    int index = 0;
                    switch (type) {
                        case 0:
                            index = (int) v.getTag();
                            break;
                        case 1:
                            index = (int) (v.getTag()) + picsIdentity.size() - 1;
                            break;
                        case 2:
                            index = (int) (v.getTag()) + picsIdentity.size() + picsCredit.size() - 2;
                            break;
                    }
                    //拼接图片路径
                    for (int i = 0; i < picsIdentity.size(); i++) {
                        // Entries with an empty big-image URL, including the placeholder, are left
                        // out of the joined string.
                        if (!AppUtils.isEmpty(picsIdentity.get(i).getBigpic())) {
                            stringBuilder.append(picsIdentity.get(i).getBigpic()).append(",");
                        }
                    }
                    for (int i = 0; i < picsCredit.size(); i++) {
                        if (!AppUtils.isEmpty(picsCredit.get(i).getBigpic())) {
                            stringBuilder.append(picsCredit.get(i).getBigpic()).append(",");
                        }
                    }
                    for (int i = 0; i < picsIncome.size(); i++) {
                        if (!AppUtils.isEmpty(picsIncome.get(i).getBigpic())) {
                            stringBuilder.append(picsIncome.get(i).getBigpic()).append(",");
                        }
                    }
                    // The substring drops the trailing comma before the list is handed to the
                    // browser activity, together with the index, and the screen change fades.
                    startActivity(new Intent(context, Activity_PicBrowse.class).putExtra("index", index).putExtra("bigurl", stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1)));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    int index = 0;
                    switch (type) {
                        case 3:
                            index = (int) v.getTag();
                            break;
                        case 4:
                            // Optional tab works the same way starting from house. For example,
                            // with house holding one photo (size 2) and residence holding none
                            // (size 1), position 0 in car gives 0 + 2 + 1 - 2 = 1.
                            index = (int) (v.getTag()) + picsHouse.size() - 1;
                            break;
                        case 5:
                            index = (int) (v.getTag()) + picsHouse.size() + picsResidence.size() - 2;
                            break;
                        case 6:
                            index = (int) (v.getTag()) + picsHouse.size() + picsResidence.size() + picsCar.size() - 3;
                            break;
                        case 7:
                            index = (int) (v.getTag()) + picsHouse.size() + picsResidence.size() + picsCar.size() + picsMarriage.size() - 4;
                            break;
                        case 8:
                            index = (int) (v.getTag()) + picsHouse.size() + picsResidence.size() + picsCar.size() + picsMarriage.size() + picsEducation.size() - 5;
                            break;
                    }
                    //拼接图片路径
                    for (int i = 0; i < picsHouse.size(); i++) {
                        if (!AppUtils.isEmpty(picsHouse.get(i).getBigpic())) {
                            stringBuilder2.append(picsHouse.get(i).getBigpic()).append(",");
                        }
                    }
                    for (int i = 0; i < picsResidence.size(); i++) {
                        if (!AppUtils.isEmpty(picsResidence.get(i).getBigpic())) {
                            stringBuilder2.append(picsResidence.get(i).getBigpic()).append(",");
                        }
                    }
                    for (int i = 0; i < picsCar.size(); i++) {
                        if (!AppUtils.isEmpty(picsCar.get(i).getBigpic())) {
                            stringBuilder2.append(picsCar.get(i).getBigpic()).append(",");
                        }
                    }
                    for (int i = 0; i < picsMarriage.size(); i++) {
                        if (!AppUtils.isEmpty(picsMarriage.get(i).getBigpic())) {
                            stringBuilder2.append(picsMarriage.get(i).getBigpic()).append(",");
                        }
                    }
                    for (int i = 0; i < picsEducation.size(); i++) {
                        if (!AppUtils.isEmpty(picsEducation.get(i).getBigpic())) {
                            stringBuilder2.append(picsEducation.get(i).getBigpic()).append(",");
                        }
                    }
                    for (int i = 0; i < picsOther.size(); i++) {
                        if (!AppUtils.isEmpty(picsOther.get(i).getBigpic())) {
                            stringBuilder2.append(picsOther.get(i).getBigpic()).append(",");
                        }
                    }
                    startActivity(new Intent(context, Activity_PicBrowse.class).putExtra("index", index).putExtra("bigurl", stringBuilder2.toString().substring(0, stringBuilder2.toString().length() - 1)));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        };
    }

    /**
     * 删除资料图片
     */
    private void deletePic(final int id) {

        // Without a network connection, only a toast appears and nothing is removed from the
        // lists.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            // The request body carries the device and session ids plus the picture id sent as a
            // string.
            Map<Object, Object> params = new HashMap<>();
            params.put("deviceId", app.deviceId);
            params.put("sessionId", app.sessionId);
            params.put("id", "" + id);

            final JSONObject jsonObject = new JSONObject(params);
            AppUtils.logInfo("PicUpload", "删除图片资料上传参数：id=" + id);

            // Before queueing, calls cancelAll with this activity as the tag; the new request gets
            // the same tag.
            RequestManager.getInstance(context).cancelAll(context);
            final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://www.loanapp.example:9129/message/deleteLoanCreditMateria", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("PicUpload", "删除图片资料返回数据：" + response.toString());
                    try {
                        Entity_UploadPic entity = new Gson().fromJson(response.toString(), Entity_UploadPic.class);
                        // A status code of 0 means the server accepted the delete, and only then
                        // is the picture removed locally.
                        if (entity != null && entity.getStatusCode() == 0) {
                            AppUtils.showShortToast(context, "上传资料修改成功！");
                            // 删掉的图片从它的列表里去掉（最后的占位不动）
                            for (List<Entity_UploadPic> pics : Arrays.asList(picsIdentity, picsCredit, picsIncome, picsHouse,
                                    picsResidence, picsCar, picsMarriage, picsEducation, picsOther)) {
                                // The scan starts at size() - 2 so the trailing placeholder is
                                // never touched, and it runs backwards so a removal cannot shift
                                // entries it has not reached yet. Every list is searched, because
                                // the server id alone does not say which category the picture was
                                // in.
                                for (int i = pics.size() - 2; i >= 0; i--) {
                                    if (pics.get(i).getId() == id) pics.remove(i);
                                }
                            }
                            // Refreshes all nine grids, since the loop above may have removed
                            // entries from any of them.
                            adapterIdentity.notifyDataSetChanged();
                            adapterCredit.notifyDataSetChanged();
                            adapterIncome.notifyDataSetChanged();
                            adapterHouse.notifyDataSetChanged();
                            adapterResidence.notifyDataSetChanged();
                            adapterCar.notifyDataSetChanged();
                            adapterMarriage.notifyDataSetChanged();
                            adapterEducation.notifyDataSetChanged();
                            adapterOther.notifyDataSetChanged();
                        } else {
                            // -100, or a message asking the user to log in, means the session has
                            // ended. autoLogin then retries this same delete on success and logs
                            // out on failure.
                            if (entity.getStatusCode() == -100 || String.valueOf(entity.getStatusMessage()).contains("请登录")) {//未登录
                                app.autoLogin(new TwoWayListener() {
                                    @Override
                                    public void onAccept() {
                                        deletePic(id);
                                    }

                                    @Override
                                    public void onReject() {
                                        app.logout(context);
                                    }
                                });
                            } else if (entity.getStatusCode() == -1 || entity.getStatusMessage().contains("您已在别处登录")) {//别处登录
                                AppUtils.showShortToast(context, entity.getStatusMessage());
                                app.logout(context);
                            } else {
                                AppUtils.showShortToast(context, entity.getStatusMessage());
                            }
                        }
                    } catch (Exception e) {
                        AppUtils.showShortToast(context, getString(R.string.net_exception));
                        DialogUtils.dismissLoading();
                    }
                    DialogUtils.dismissLoading();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // An HTTP failure hides the loading dialog and shows the generic network-error
                    // toast; the lists stay unchanged.
                    DialogUtils.dismissLoading();
                    //http请求失败
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            });

            jsonObjectRequest.setTag(context);
            RequestManager.getInstance(context).addRequest(jsonObjectRequest);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Camera result: only a non-empty capture file is processed. Its orientation is read
            // from the compressed copy that compressImageFile returns, while the decode below
            // reads the original cameraFile.
            case 101: // 拍照
                if (resultCode == Activity.RESULT_OK) {
                    picPath = "";
                    try {
                        if (cameraFile.length() > 0) {
                            picPath = ImageUtils.compressImageFile(context, cameraFile);
                            //开始进行旋转压缩处理
                            int angle = BitmapScaler.readPictureDegree(picPath);
                            decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                            Bitmap bitmap = null;
                            // Decodes at half width and half height. Example: a 4000×3000 photo
                            // becomes 2000×1500 × 2 bytes = 6,000,000 bytes, against 48,000,000 at
                            // full size in ARGB_8888. The loop repeats the decode and rotation
                            // until one pass finishes without OutOfMemoryError, doubling the
                            // sample size after each failed pass.
                            decodeOptions.inSampleSize = 2;
                            do {
                                try {
                                    bitmap = BitmapFactory.decodeFile(cameraFile.getAbsolutePath(), decodeOptions);
                                    bitmap = BitmapScaler.rotateBitmap(angle, bitmap);
                                    lastOutOfMemoryError = null;
                                } catch (OutOfMemoryError e) {
                                    lastOutOfMemoryError = e;
                                    decodeOptions.inSampleSize *= 2;
                                }
                            } while (lastOutOfMemoryError != null);
                            // Writes the rotated bitmap back over cameraFile as JPEG at quality
                            // 80, and only then points picPath at that file. If the file cannot be
                            // opened, picPath keeps the path returned by compressImageFile.
                            try {
                                FileOutputStream out = new FileOutputStream(cameraFile);
                                try {
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                                } finally {
                                    out.close();
                                }
                                picPath = cameraFile.getAbsolutePath();
                            } catch (FileNotFoundException e) {
                                AppUtils.logError("PicUpload", e.getMessage());
                            }
                            // The new entry carries the local path and its type as a string, and
                            // is inserted just before the placeholder. For example, [A,
                            // placeholder] becomes [A, new, placeholder]. That puts the new entry
                            // at size() - 2, where submitPicRecord later writes its server id.
                            if (!AppUtils.isEmpty(picPath)) {
                                Entity_UploadPic uploadPic = new Entity_UploadPic(picPath);
                                uploadPic.setPictype("" + pendingPicType);
                                switch (pendingPicType) {
                                    case 0:
                                        picsIdentity.add(picsIdentity.size() - 1, uploadPic);
                                        adapterIdentity.setItems(picsIdentity);
                                        break;
                                    case 1:
                                        picsCredit.add(picsCredit.size() - 1, uploadPic);
                                        adapterCredit.setItems(picsCredit);
                                        break;
                                    case 2:
                                        picsIncome.add(picsIncome.size() - 1, uploadPic);
                                        adapterIncome.setItems(picsIncome);
                                        break;
                                    case 3:
                                        picsHouse.add(picsHouse.size() - 1, uploadPic);
                                        adapterHouse.setItems(picsHouse);
                                        break;
                                    case 4:
                                        picsResidence.add(picsResidence.size() - 1, uploadPic);
                                        adapterResidence.setItems(picsResidence);
                                        break;
                                    case 5:
                                        picsCar.add(picsCar.size() - 1, uploadPic);
                                        adapterCar.setItems(picsCar);
                                        break;
                                    case 6:
                                        picsMarriage.add(picsMarriage.size() - 1, uploadPic);
                                        adapterMarriage.setItems(picsMarriage);
                                        break;
                                    case 7:
                                        picsEducation.add(picsEducation.size() - 1, uploadPic);
                                        adapterEducation.setItems(picsEducation);
                                        break;
                                    case 8:
                                        picsOther.add(picsOther.size() - 1, uploadPic);
                                        adapterOther.setItems(picsOther);
                                        break;
                                }
                                uploadLocalFile(picPath, pendingPicType);
                            }
                        }
                    } catch (Exception e) {
                        AppUtils.logError("PicUpload", e.getMessage());
                    }
                }
                break;
            // Gallery result: picPath starts as the returned URI's string. From Android 4.4 it is
            // replaced by a file URI of the resolved real path, and then by the media DATA column
            // when the cursor provides one.
            case 102: // 相册
                if (resultCode == Activity.RESULT_OK) {
                    picPath = data.getData() + "";
                    AppUtils.logInfo("PicUpload", "图片地址" + picPath);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        picPath = Uri.fromFile(new File(ImageUtils.getRealPathFromUri(context, data.getData())))+"";
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(data.getData(), filePathColumn, null, null, null);
                        if (cursor != null) {
                            try {
                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                if (columnIndex >= 0 && cursor.moveToFirst()) {
                                    picPath = cursor.getString(columnIndex);
                                }
                            } finally {
                                cursor.close();
                            }
                        }
                    }
                    AppUtils.logInfo("PicUpload", "file图片地址" + picPath);
                    Entity_UploadPic uploadPic = new Entity_UploadPic(picPath);
                    uploadPic.setPictype("" + pendingPicType);
                    // picPath is built by string concatenation, so it can be null here only if the
                    // DATA column itself held null.
                    if (picPath != null) {
                        switch (pendingPicType) {
                            case 0:
                                picsIdentity.add(picsIdentity.size() - 1, uploadPic);
                                adapterIdentity.setItems(picsIdentity);
                                break;
                            case 1:
                                picsCredit.add(picsCredit.size() - 1, uploadPic);
                                adapterCredit.setItems(picsCredit);
                                break;
                            case 2:
                                picsIncome.add(picsIncome.size() - 1, uploadPic);
                                adapterIncome.setItems(picsIncome);
                                break;
                            case 3:
                                picsHouse.add(picsHouse.size() - 1, uploadPic);
                                adapterHouse.setItems(picsHouse);
                                break;
                            case 4:
                                picsResidence.add(picsResidence.size() - 1, uploadPic);
                                adapterResidence.setItems(picsResidence);
                                break;
                            case 5:
                                picsCar.add(picsCar.size() - 1, uploadPic);
                                adapterCar.setItems(picsCar);
                                break;
                            case 6:
                                picsMarriage.add(picsMarriage.size() - 1, uploadPic);
                                adapterMarriage.setItems(picsMarriage);
                                break;
                            case 7:
                                picsEducation.add(picsEducation.size() - 1, uploadPic);
                                adapterEducation.setItems(picsEducation);
                                break;
                            case 8:
                                picsOther.add(picsOther.size() - 1, uploadPic);
                                adapterOther.setItems(picsOther);
                                break;
                        }
                        picPath = picPath.replace("file://", "");
                        // The entry was already added to the grid above, so a path that fails this
                        // check stays listed, is not uploaded, and is shown back to the user in a
                        // toast.
                        if (ImageUtils.isImagePath(picPath)) {
                            uploadLocalFile(picPath, pendingPicType);//上传图片
                        } else {
                            AppUtils.showShortToast(context, picPath);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 上传本地用户资料文件
     */
    private void uploadLocalFile(final String localPath, final int picType) {
        // The loading dialog shown here is dismissed by the callbacks of submitPicRecord, since
        // the file upload itself has no dismiss call in this class.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(context);
            // Sends the local file to the upload endpoint; the progress listener below is empty.
            FileUploadTask task = new FileUploadTask("https://www.loanapp.example:9129/fileupload/png", localPath);

            AppUtils.logInfo("PicUpload", "上传资料本地图片路径" + picPath);
            task.setOnProgressListener(new FileUploadTask.OnProgressListener() {
                @Override
                public void onProgress(Integer value) {
                }
            });
            task.setOnUploadResultListener(new FileUploadTask.OnUploadResultListener() {
                @Override
                public void onUploadResult(String result) {
                    AppUtils.logInfo("PicUpload", "上传图片----" + result);
                    // Removes double quotes from the upload result to get the stored file name.
                    // That name is then registered together with the category type.
                    final String picName = result.replaceAll("\"", "");
                    submitPicRecord(picName, picType);
                }
            });
            task.execute();
        }
    }


    /**
     * 提交本地上传的文件名称
     *
     * @param fileName 文件名称
     */
    protected void submitPicRecord(final String fileName, final int picType) {

        // Without a network connection, the loading dialog opened by uploadLocalFile is closed
        // here, because no callback will run to close it.
        if (!AppUtils.isNetworkConnected(context)) {
            DialogUtils.dismissLoading();
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            // The body names the uploaded file and its category so the server can create the
            // record whose id comes back in the response.
            Map<Object, Object> params = new HashMap<>();
            params.put("deviceId", app.deviceId);
            params.put("sessionId", app.sessionId);
            params.put("picname", fileName);
            params.put("pictype", "" + picType);

            final JSONObject jsonObject = new JSONObject(params);
            AppUtils.logInfo("PicUpload", "上传图片资料上传参数：picname=" + fileName + ", pictype=" + picType);

            RequestManager.getInstance(context).cancelAll(context);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://www.loanapp.example:9129/message/submitUploadPic", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("PicUpload", "上传图片资料返回数据：" + response.toString());
                    DialogUtils.dismissLoading();
                    try {
                        final Entity_UploadPic entity = new Gson()
                                .fromJson(response.toString(), Entity_UploadPic.class);
                        // On success the returned id goes onto the entry at size() - 2, which is
                        // the picture most recently inserted for that type. This assumes no other
                        // picture of the same type was added between the pick and this response.
                        if (entity != null && entity.getStatusCode() == 0) {
                            AppUtils.showShortToast(context, "上传资料修改成功！");
                            switch (picType) {
                                case 0:
                                    adapterIdentity.items.get(adapterIdentity.items.size() - 2).setId(entity.getId());
                                    break;
                                case 1:
                                    adapterCredit.items.get(adapterCredit.items.size() - 2).setId(entity.getId());
                                    break;
                                case 2:
                                    adapterIncome.items.get(adapterIncome.items.size() - 2).setId(entity.getId());
                                    break;
                                case 3:
                                    adapterHouse.items.get(adapterHouse.items.size() - 2).setId(entity.getId());
                                    break;
                                case 4:
                                    adapterResidence.items.get(adapterResidence.items.size() - 2).setId(entity.getId());
                                    break;
                                case 5:
                                    adapterCar.items.get(adapterCar.items.size() - 2).setId(entity.getId());
                                    break;
                                case 6:
                                    adapterMarriage.items.get(adapterMarriage.items.size() - 2).setId(entity.getId());
                                    break;
                                case 7:
                                    adapterEducation.items.get(adapterEducation.items.size() - 2).setId(entity.getId());
                                    break;
                                case 8:
                                    adapterOther.items.get(adapterOther.items.size() - 2).setId(entity.getId());
                                    break;
                            }

                            // All nine adapters are refreshed even though only one list changed.
                            adapterIdentity.notifyDataSetChanged();
                            adapterCredit.notifyDataSetChanged();
                            adapterIncome.notifyDataSetChanged();
                            adapterHouse.notifyDataSetChanged();
                            adapterResidence.notifyDataSetChanged();
                            adapterCar.notifyDataSetChanged();
                            adapterMarriage.notifyDataSetChanged();
                            adapterEducation.notifyDataSetChanged();
                            adapterOther.notifyDataSetChanged();
                        } else {
                            // Session handling follows deletePic: after a successful autoLogin,
                            // the same file name and type are submitted again, without uploading
                            // the file a second time.
                            if (entity.getStatusCode() == -100 || String.valueOf(entity.getStatusMessage()).contains("请登录")) {//未登录
                                app.autoLogin(new TwoWayListener() {
                                    @Override
                                    public void onAccept() {
                                        submitPicRecord(fileName, picType);
                                    }

                                    @Override
                                    public void onReject() {
                                        app.logout(context);
                                    }
                                });
                            } else if (entity.getStatusCode() == -1 || entity.getStatusMessage().contains("您已在别处登录")) {//别处登录
                                AppUtils.showShortToast(context, entity.getStatusMessage());
                                app.logout(context);
                            } else {
                                AppUtils.showShortToast(context, entity.getStatusMessage());
                            }
                        }
                    } catch (Exception e) {
                        AppUtils.showShortToast(context, getString(R.string.net_exception));
                        DialogUtils.dismissLoading();
                    }
                    DialogUtils.dismissLoading();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtils.dismissLoading();
                    //http请求失败
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            });

            jsonObjectRequest.setTag(context);
            RequestManager.getInstance(context).addRequest(jsonObjectRequest);
        }
    }

    /**
     * 获得用户资料（已经上传的资料）
     */
    private void loadUploadPics() {
        // Runs once from onCreate after the adapters exist, and again after a successful
        // autoLogin. In that second case the lists are still untouched, because a failed status
        // changes nothing.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(context);
            Map<Object, Object> params = new HashMap<>();
            params.put("deviceId", app.deviceId);
            params.put("sessionId", app.sessionId);

            final JSONObject jsonObject = new JSONObject(params);
            AppUtils.logInfo("PicUpload", "获取上传资料上传参数：deviceId=" + app.deviceId);

            RequestManager.getInstance(context).cancelAll(context);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://www.loanapp.example:9129/message/getUploadPic", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("PicUpload", "获取上传资料返回数据：" + response.toString());
                    try {
                        Entity_CommonPics entity = new Gson().fromJson(response.toString(), Entity_CommonPics.class);
                        if (entity != null && entity.getStatusCode() == 0) {
                            // Each fetched picture goes before its category's placeholder, keeping
                            // the server order. For example, server types 0, 0, 1 give identity
                            // [p1, p2, placeholder] and credit [p3, placeholder]. A pictype
                            // outside 0 to 8 is dropped, and a non-numeric one throws and ends in
                            // the generic error toast.
                            picsFetched = entity.getPicList();
                            for (int i = 0; i < picsFetched.size(); i++) {
                                int picType = Integer.parseInt(picsFetched.get(i).getPictype());
                                switch (picType) {
                                    case 0:
                                        picsIdentity.add(picsIdentity.size() - 1, picsFetched.get(i));
                                        break;
                                    case 1:
                                        picsCredit.add(picsCredit.size() - 1, picsFetched.get(i));
                                        break;
                                    case 2:
                                        picsIncome.add(picsIncome.size() - 1, picsFetched.get(i));
                                        break;
                                    case 3:
                                        picsHouse.add(picsHouse.size() - 1, picsFetched.get(i));
                                        break;
                                    case 4:
                                        picsResidence.add(picsResidence.size() - 1, picsFetched.get(i));
                                        break;
                                    case 5:
                                        picsCar.add(picsCar.size() - 1, picsFetched.get(i));
                                        break;
                                    case 6:
                                        picsMarriage.add(picsMarriage.size() - 1, picsFetched.get(i));
                                        break;
                                    case 7:
                                        picsEducation.add(picsEducation.size() - 1, picsFetched.get(i));
                                        break;
                                    case 8:
                                        picsOther.add(picsOther.size() - 1, picsFetched.get(i));
                                        break;
                                }
                            }
                            // setItems passes each adapter its own list again, and the loop after
                            // it redraws all nine grids.
                            adapterIdentity.setItems(picsIdentity);
                            adapterCredit.setItems(picsCredit);
                            adapterIncome.setItems(picsIncome);
                            adapterHouse.setItems(picsHouse);
                            adapterResidence.setItems(picsResidence);
                            adapterCar.setItems(picsCar);
                            adapterMarriage.setItems(picsMarriage);
                            adapterEducation.setItems(picsEducation);
                            adapterOther.setItems(picsOther);
                            for (PicGridAdapter adapter : Arrays.asList(adapterIdentity, adapterCredit, adapterIncome, adapterHouse,
                                    adapterResidence, adapterCar, adapterMarriage, adapterEducation, adapterOther)) {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // Same session handling as the other requests; after a successful
                            // login the whole fetch is retried.
                            if (entity.getStatusCode() == -100 || String.valueOf(entity.getStatusMessage()).contains("请登录")) {//未登录
                                app.autoLogin(new TwoWayListener() {
                                    @Override
                                    public void onAccept() {
                                        loadUploadPics();
                                    }

                                    @Override
                                    public void onReject() {
                                        app.logout(context);
                                    }
                                });
                            } else if (entity.getStatusCode() == -1 || entity.getStatusMessage().contains("您已在别处登录")) {//别处登录
                                AppUtils.showShortToast(context, entity.getStatusMessage());
                                app.logout(context);
                            } else {
                                AppUtils.showShortToast(context, entity.getStatusMessage());
                            }
                        }
                    } catch (Exception e) {
                        AppUtils.showShortToast(context, getString(R.string.net_exception));
                        DialogUtils.dismissLoading();
                    }
                    DialogUtils.dismissLoading();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // An HTTP failure leaves the lists holding only their placeholders, so the
                    // grids show no saved pictures.
                    DialogUtils.dismissLoading();
                    //http请求失败
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            });

            jsonObjectRequest.setTag(context);
            RequestManager.getInstance(context).addRequest(jsonObjectRequest);
        }
    }

    /**
     * 重写图片上传的title监听
     */
    @Override
    protected void onNavClick(int id) {
        // When both tabs are locked, the title-bar action is handled by the base class. Otherwise
        // this tap only locks both tabs, turns all grids read-only and resets both labels, so a
        // second tap is needed before the base class handles it.
        if (requiredLocked && choiceLocked) {
            super.onNavClick(id);
        } else {
            if (!requiredLocked) {
                requiredLocked = true;
            }
            if (!choiceLocked) {
                choiceLocked = true;
            }
            setAdaptersEditable(0, false);
            btn_required.setText("修改");
            setAdaptersEditable(1, false);
            btn_choice.setText("修改");
            tv_tips.setVisibility(View.GONE);
        }
    }

    /**
     * 按下返回键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Pressing back while either tab is unlocked shows a leave-or-continue dialog and consumes
        // the key by returning true. The leave handler only locks both tabs again, so the next
        // back press falls through to super. The continue handler is empty and leaves edit mode
        // on.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (!requiredLocked || !choiceLocked)) {
            DialogUtils.showConfirmDialog(context, "", "当前页信息尚未提交，离开不能保存！", "离开", "继续填写",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requiredLocked = true;
                            choiceLocked = true;

                            setAdaptersEditable(0, false);
                            btn_required.setText("修改");
                            setAdaptersEditable(1, false);
                            btn_choice.setText("修改");
                            tv_tips.setVisibility(View.GONE);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
        } else {
            // Other keys, and back while both tabs are locked, get the default handling.
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
