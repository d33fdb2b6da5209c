/*
 * Lets the user photograph both sides of an identity card, uploads each captured image, and
 * submits the resulting references for recognition. On creation it fetches a scanning licence on a
 * worker thread and makes the card area visible only if a cached licence exists afterwards.
 * Tapping a card image requests camera permission when needed and launches the scanner.
 * onActivityResult saves the returned images as PNG files, previews them and hands each one to
 * uploadImage, whose reply overwrites the matching path field. submitIdCard sends whatever those
 * fields hold, and on success opens the next screen with the portrait reference and the recognised
 * name and number.
 */
package com.dorlarex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.dorlarex.app.AppConstants;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.FileUploadTask;
import com.dorlarex.util.RequestManager;
import com.dorlarex.entity.Entity_IDCard;
import com.megvii.idcardlib.IDCardScanActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Activity_FaceID extends JJSBaseActivity {
    /**
     * Request code that onActivityResult checks, so only results from the scanner launched in
     * startScan are handled.
     */
    private static final int REQUEST_SCAN = 100;
    @BindView(R.id.img_id0)
    ImageView img_id0;
    @BindView(R.id.img_id1)
    ImageView img_id1;
    @BindView(R.id.btn_commit_idcard)
    Button btn_commit_idcard;
    @BindView(R.id.loading_layout_barLinear)
    LinearLayout barLinear;
    @BindView(R.id.ll_idcard)
    LinearLayout ll_idcard;
    @BindView(R.id.loading_layout_WarrantyText)
    TextView WarrantyText;
    @BindView(R.id.loading_layout_WarrantyBar)
    ProgressBar WarrantyBar;

    /**
     * Read from the launching intent's "loanid" extra and passed to both the recognition request
     * and the next screen; it is null when the extra is absent.
     */
    private String loanId;
    /**
     * Passed to the scanner as its "isvertical" extra; this class never assigns it.
     */
    boolean isVertical;
    private FileInputStream frontStream;
    private FileInputStream backStream;
    /**
     * Card side of the latest scan request. requestCameraAndScan stores it here so
     * onRequestPermissionsResult can launch the same side after the permission dialog returns.
     */
    int side = 0;//0-front,1-back
    /**
     * Set once in onCreate while side is still 0, so it holds the front-side constant; later
     * changes to side do not update it.
     */
    com.megvii.idcardquality.bean.IDCardAttr.IDCardSide sideType;
    private FileUploadTask uploader;
    /**
     * Each of these holds the local PNG path right after a scan and is overwritten with the
     * quote-stripped upload reply when that upload completes; submitIdCard sends the front and
     * back values as they stand.
     */
    private String idCardFrontPath;//身份证正面路径
    private String idCardBackPath;//身份证背面路径
    private String portraitPath;//人脸照片路径
    /**
     * Number of uploads started but not yet answered. The shared loading dialog is dismissed only
     * when it returns to zero; for example, a front scan starts two uploads (count 2), the first
     * reply leaves 1 and the second reaches 0 and dismisses.
     */
    private int pendingUploads;
    /**
     * Last parsed recognition response; its group id, name and number are forwarded to the next
     * screen.
     */
    private Entity_IDCard idCardResult;

    /**
     * Static handle to the live activity, assigned in onCreate and cleared in onDestroy.
     */
    public static Activity_FaceID instance = null;
    public static final int REQUEST_CAMERA_PERMISSION = 10;

    @Override
    protected void onDestroy() {
        // Clears only if the handle still points at this object, so destroying an older instance
        // does not wipe a newer one's handle.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_face_id, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "上传身份证", "");
        // Binding has to follow setLayout so the annotated views already exist; the generated
        // binding fails if a required view is missing.
        ButterKnife.bind(this);
        com.analytics.sdk.EventTracker.trackPage(getClass().getSimpleName(), "上传身份证","");
        instance = this;
        sideType = side == 0 ? com.megvii.idcardquality.bean.IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT
                : com.megvii.idcardquality.bean.IDCardAttr.IDCardSide.IDCARD_SIDE_BACK;
        loadLoanId();
        startAuthorization();
    }

    private void loadLoanId(){
        loanId=getIntent().getStringExtra("loanid");
    }

    /**
     * Shows the progress area, then runs the licence fetch on a new thread because it does network
     * work. Success is judged by whether the quality licence manager reports a cached licence (a
     * value above zero), not by the fetch call itself, and the outcome is posted back through
     * onAuthResult.
     */
    private void startAuthorization(){
        barLinear.setVisibility(View.VISIBLE);
        WarrantyText.setText("正在联网授权中...");
        WarrantyBar.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                com.megvii.licensemanager.Manager networkCM = new com.megvii.licensemanager.Manager(Activity_FaceID.this);
                com.megvii.idcardquality.IDCardQualityLicenseManager networkLM = new com.megvii.idcardquality.IDCardQualityLicenseManager(Activity_FaceID.this);
                networkCM.registerLicenseManager(networkLM); // 联网授权
                networkCM.takeLicenseFromNetwork(app.deviceId);
                if (networkLM.checkCachedLicense() > 0) {
                    onAuthResult(true);
                } else {
                    onAuthResult(false);
                }
            }
        }).start();
    }
    /**
     * Switches to the UI thread because showAuthState changes views and is reached from the
     * licence worker thread.
     */
    private void onAuthResult(final boolean ret) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showAuthState(ret);
            }
        });

    }
    /**
     * On failure the progress area stays up with an error text and only the spinner is hidden, and
     * the card area is not made visible, so scanning cannot start from this screen.
     */
    private void showAuthState(boolean flag){
        if(flag){
            ll_idcard.setVisibility(View.VISIBLE);
            barLinear.setVisibility(View.GONE);
        }else{
            WarrantyText.setText("联网授权失败！请检查网络或找服务商");
            WarrantyBar.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.img_id0,R.id.img_id1,R.id.btn_commit_idcard})
    public void MyOnClik(View v){
        // img_id0 scans side 0 (front), img_id1 scans side 1 (back), and the button submits.
        switch (v.getId()){
            case R.id.img_id0://人脸
                requestCameraAndScan(0);
                break;
            case R.id.img_id1://反面
                requestCameraAndScan(1);
                break;
            case R.id.btn_commit_idcard://提交
                submitIdCard();
                break;
        }
    }

    /**
     * 提交身份证照片
     */
    public void submitIdCard(){
        // The card fields hold whatever the uploads have written so far: before a side is scanned
        // they are null, and before its upload replies they still hold the local PNG path.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(context);
            Map<String, Object> map = new HashMap<>();
            map.put("sessionId", app.sessionId);
            map.put("deviceId", app.deviceId);
            map.put("loanId", loanId);
            map.put("idcardA", idCardFrontPath);
            map.put("idcardB", idCardBackPath);
            JSONObject param = new JSONObject(map);
            // 日志中不输出sessionId
            JSONObject logParam = new JSONObject(map);
            // The log copy is a separate object built from the same map, so removing the key there
            // leaves the request body intact.
            logParam.remove("sessionId");
            AppUtils.logInfo("借款审核通过签协议","身份证照片提交数据："+logParam.toString());
            // Drops any request still queued under this activity's tag (set below), so only the
            // latest submission's response is handled.
            RequestManager.getInstance(Activity_FaceID.this).cancelAll(Activity_FaceID.this);
            JsonObjectRequest jsonRequestCommit = new JsonObjectRequest("https://www.lendapp.example:9129/message/ocrIdcard", param, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("借款审核通过签协议","身份证照片提交返回数据："+response.toString());
                    try {
                        DialogUtils.dismissLoading();
                        // A Gson parse failure throws into the catch below and shows the generic
                        // network error.
                        idCardResult = new Gson().fromJson(response.toString(), Entity_IDCard.class);
                        if (idCardResult != null
                                && idCardResult.getStatusCode() == 0) {//请求成功
                            if (idCardResult.getResultCode()==1){//识别成功
                                com.analytics.sdk.EventTracker.trackPage(Activity_FaceID.this.getClass().getSimpleName(), "上传身份证","");
                                // The three temporary PNGs are removed only after successful
                                // recognition; portraitPath already holds the upload reply that is
                                // forwarded below.
                                deleteTempImages();
                                // Each extra is concatenated into a String, so numeric and null
                                // values arrive as text.
                                startActivity(new Intent(context, Activity_IDCard.class)
                                        .putExtra("loanId",""+loanId)
                                        .putExtra("image1",""+portraitPath)
                                        .putExtra("groupId",""+idCardResult.getGroupId())
                                        .putExtra("idcard_name",""+idCardResult.getName())
                                        .putExtra("idcard_number",""+idCardResult.getId_card_number()));
                            }else{//识别失败，重拍照
                                // Both button listeners are empty; a retake starts again from
                                // tapping a card image.
                                DialogUtils.showConfirmDialog(context,"","您的身份证图片未能通过证件合规校验！请您使用正式身份证原件进行操作，并建议您再次尝试时，调整光源角度和证件摆放位置，按页面的提示信息操作。注意：临时身份证、翻拍照片、复印件、扫描件、PS处理图片均属于不合规证件，无法通过校验。",
                                        "再次尝试", "取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //点击重拍,无操作
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //取消,无操作
                                            }
                                        });
                            }
                        }else{
                            // A non-zero status code shows the server's status message.
                            AppUtils.showShortToast(context,idCardResult.getStatusMessage());
                        }
                    } catch (Exception e) {
                        // Covers parse errors and anything thrown while building or starting the
                        // next screen.
                        AppUtils.showShortToast(context, getString(R.string.net_exception));
                        DialogUtils.dismissLoading();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network errors close the loading dialog and show a network error.
                    DialogUtils.dismissLoading();
                    // Unlike a rejected recognition, a transport failure only shows a toast, and
                    // the stored paths stay as they are for another submission.
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            });
            // This tag is what cancelAll matches on the next submission.
            jsonRequestCommit.setTag(Activity_FaceID.this);
            RequestManager.getInstance(Activity_FaceID.this).addRequest(jsonRequestCommit);
        }
    }
    private void deleteTempImages(){
        // These fixed names match the files written in onActivityResult; File.delete returns false
        // rather than throwing when a file is missing, and the result is ignored here.
        new File(AppConstants.RESOURCE_DIR + "/" + "xx" + ".png").delete();
        new File(AppConstants.RESOURCE_DIR + "/" + "yy" + ".png").delete();
        new File(AppConstants.RESOURCE_DIR + "/" + "zz" + ".png").delete();
    }
    /**
     * 启动身份证识别界面
     *
     * @param side 0：正面；1：背面
     */
    private void requestCameraAndScan(int side) {
        // Stored before any permission request, because the permission callback has no side
        // parameter and reads the field instead.
        this.side = side;
        // 大于23的版本需要动态申请相机权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // 请求相机权限
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            } else {
                // sdk大于23，有相机权限，直接启动界面
                startScan(side);
            }
        } else {
            // sdk小于23，直接启动界面
            startScan(side);
        }
    }
    /**
     * 启动界面
     */
    private void startScan(int side) {
        Intent intent = new Intent(this, IDCardScanActivity.class);
        intent.putExtra("side", side);
        intent.putExtra("isvertical", isVertical);
        // The outcome comes back through onActivityResult under REQUEST_SCAN.
        startActivityForResult(intent, REQUEST_SCAN);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // 相机权限
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                com.megvii.idcardlib.util.Util.showToast(this, "获取相机权限失败");
            } else {
                // 获取相机权限成功，启动界面
                startScan(side);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and other request codes are ignored.
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK) {
            // The scanner echoes the side it scanned; for side 0 the code reads both the card
            // image and a portrait crop, and for side 1 only the card image.
            if (data.getIntExtra("side", 0) == 0) {//人脸面
                byte[] frontImage = data.getByteArrayExtra("idcardImg");
                Bitmap frontBitmap = BitmapFactory.decodeByteArray(frontImage, 0, frontImage.length);
                // A fixed file name means rescanning a side overwrites the earlier file; the path
                // field is then set to that same file before the upload reads it.
                AppUtils.saveBitmap(context, frontBitmap,AppConstants.RESOURCE_DIR,"xx.png");//保存身份证正面
                idCardFrontPath = AppConstants.RESOURCE_DIR + "/xx.png";
                uploadImage(0);
                img_id0.setImageBitmap(frontBitmap);

                byte[] portraitImage = data.getByteArrayExtra("portraitImg");
                Bitmap portraitBitmap = BitmapFactory.decodeByteArray(portraitImage, 0, portraitImage.length);
                AppUtils.saveBitmap(context, portraitBitmap,AppConstants.RESOURCE_DIR,"zz.png");//保存身份证头像
                portraitPath = AppConstants.RESOURCE_DIR + "/zz.png";
                // The portrait upload overlaps the front upload, so pendingUploads reaches 2 for a
                // front scan.
                uploadImage(2);//上传头像

            } else if (data.getIntExtra("side", 0) == 1){//国徽面
                byte[] backImage = data.getByteArrayExtra("idcardImg");
                Bitmap backBitmap = BitmapFactory.decodeByteArray(backImage, 0, backImage.length);
                AppUtils.saveBitmap(context, backBitmap,AppConstants.RESOURCE_DIR,"yy.png");//保存身份证背面
                idCardBackPath = AppConstants.RESOURCE_DIR + "/yy.png";
                uploadImage(1);
                img_id1.setImageBitmap(backBitmap);
            }


        }
    }

    /*
     * 上传图片
     * @param side 0：代表正面；1代表背面;2:照片
     */
    private void uploadImage(final int side){
        // When offline it shows an error and dismisses the loading dialog only if no other upload
        // is still pending, so a running upload keeps its dialog.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            if (pendingUploads == 0) {
                DialogUtils.dismissLoading();
            }
        } else {
            DialogUtils.showLoading(context);
            // Incremented before the task starts, so the count already covers this upload when the
            // dialog is shown.
            pendingUploads++;
            if (side == 0){
                AppUtils.logInfo("jdoe","头像上传本地图片路径//222/////" + idCardFrontPath);
                // The field is replaced on every call; the result listener below captures side
                // through the final parameter, so each reply updates the right path even when
                // tasks overlap.
                uploader = new FileUploadTask("https://www.lendapp.example:9129/fileupload/png",idCardFrontPath);
                AppUtils.logInfo("jdoe","头像上传本地图片路径///333////" + idCardFrontPath);
            }else if(side == 1){
                uploader = new FileUploadTask("https://www.lendapp.example:9129/fileupload/png",idCardBackPath);
                AppUtils.logInfo("jdoe","头像上传本地图片路径///4444////" + idCardBackPath);
            }else if (side == 2){
                uploader = new FileUploadTask("https://www.lendapp.example:9129/fileupload/png",portraitPath);
                AppUtils.logInfo("jdoe","头像上传本地图片路径///555////" + portraitPath);
            }

            uploader.setOnProgressListener(new FileUploadTask.OnProgressListener() {
                @Override
                public void onProgress(Integer value) {
                }
            });
            uploader.setOnUploadResultListener(new FileUploadTask.OnUploadResultListener() {
                @Override
                public void onUploadResult(String result) {
                    AppUtils.logInfo("jdoe","上传图片--mmm--"  + result);
                    // Double quotes are stripped from the reply before it replaces the local path;
                    // for example a reply of "img/1.png" in quotes becomes img/1.png. Any side
                    // other than 0 or 1 falls into the portrait branch.
                    if (side == 0){
                        idCardFrontPath = result.replaceAll("\"","");
                    }else if(side == 1){
                        idCardBackPath = result.replaceAll("\"","");
                    }else {
                        portraitPath = result.replaceAll("\"","");
                    }
                    // Pre-decrement, so the reply that brings the count to zero is the one that
                    // closes the dialog.
                    if (--pendingUploads == 0) {
                        DialogUtils.dismissLoading();
                    }
                }
            });
            uploader.execute();
        }
    }

}
