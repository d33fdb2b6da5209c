/*
 * Runs a two-step identity check for a loan: a name and ID-number match request, then a liveness
 * capture whose images are uploaded and sent for verification. onCreate reads the loan and ID data
 * from the launching intent and starts a licence fetch on a background thread. The confirm button
 * sends the first faceVerify request with type "1", and a resultCode of 1 in the reply stores its
 * groupId, makes sure the camera permission is held and starts the liveness screen for a result.
 * When that screen reports success, each captured image is written to a file and uploaded. The
 * returned URLs, together with delta, go out in a second faceVerify request with type "2", and a
 * positive reply opens the agreement screen.
 */
package com.dorlarex.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dorlarex.app.AppConstants;
import com.dorlarex.app.JJSBaseActivity;
import com.dorlarex.app.R;
import com.dorlarex.util.AppUtils;
import com.dorlarex.util.DialogUtils;
import com.dorlarex.util.FileUploadTask;
import com.dorlarex.util.RequestManager;
import com.dorlarex.entity.Entity_IDCardsend;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.megvii.livenesslib.LivenessActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * context, app, setLayout and setTitleButtons are not declared here, so they are inherited from
 * JJSBaseActivity.
 */
public class Activity_IDCard extends JJSBaseActivity {

    /**
     * These view fields are package-private so that Activity_IDCard_ViewBinding can assign them
     * when ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.iv4)
    ImageView iv4;
    @BindView(R.id.iv5)
    ImageView iv5;
    @BindView(R.id.btn_1)
    Button btn_1;
    @BindView(R.id.btn_2)
    Button btn_2;
    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.tv_number)
    TextView tv_number;

    /**
     * Request code passed to startActivityForResult for the liveness screen and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_LIVENESS = 100;
    /**
     * Device UUID string taken from the liveness SDK's util class; it is set in onCreate before
     * the licence thread reads it.
     */
    private String licenseKey;

    /**
     * loanId, idcardName and idcardNumber come from the launching intent; idcardName is replaced
     * by the edited name in submitIdCardInfo, while idcardNumber stays as it was passed.
     */
    private String loanId;
    private String idcardName;
    private String idcardNumber;

    /**
     * Holds only the most recently started upload; each uploadImage call replaces it.
     */
    private FileUploadTask uploadTask;
    /**
     * Counts uploads that have started but not yet reported a result, so the loading dialog closes
     * only after the last one answers.
     */
    private int pendingUploads;

    /**
     * Group id from the intent, sent with the first request; verifiedGroupId, from the first
     * reply, is the one sent with the second request.
     */
    private String groupId;

    private String image1Path;
    /**
     * These five paths first hold a local file path for the upload, then the server URL returned
     * for that file with its double quotes removed.
     */
    private String actionImage1Path;
    private String actionImage2Path;
    private String actionImage3Path;
    private String imageBestPath;
    private String imageEnvPath;
    /**
     * Passed through unchanged from the liveness result bundle to the second request.
     */
    private String delta;
    private Map<String, byte[]> images;
    private String verifiedGroupId;
    /**
     * Parsed reply of whichever faceVerify request answered last.
     */
    private Entity_IDCardsend idCardResult;

    /**
     * Created during construction on the main thread, so its messages are handled there; the
     * licence thread posts message 1 or 2 to it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    break;
                case 2:
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binding looks the views up
        // in the window's decor view and throws when a required view is missing.
        setLayout(R.layout.activity_idcard, HEAD_TYPE_TITLE);
        setTitleButtons("返回", "上传身份证", "");
        ButterKnife.bind(this);
        com.analytics.sdk.EventTracker.trackPage(this.getClass().getSimpleName(), "上传身份证", "");

        // licenseKey has to be assigned before the thread that reads it is started.
        this.licenseKey = com.megvii.livenesslib.util.ConUtil.getUUIDString(this);
        checkLicenseInBackground();
        // Runs after bind because it writes into edit_name and tv_number.
        readIntentExtras();
    }

    /**
     * The license work runs on a separate thread. The result is posted as message 1 when the
     * liveness licence manager's checkCachedLicense() is positive and as message 2 otherwise.
     */
    private void checkLicenseInBackground() {
        // The licence fetch goes over the network, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                com.megvii.licensemanager.Manager licenseHelper = new com.megvii.licensemanager.Manager(Activity_IDCard.this);
                LivenessLicenseManager livenessLicenseManager = new LivenessLicenseManager(Activity_IDCard.this);
                licenseHelper.registerLicenseManager(livenessLicenseManager);
                licenseHelper.takeLicenseFromNetwork(licenseKey);
                if (livenessLicenseManager.checkCachedLicense() > 0) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    /**
     * A missing extra leaves the matching field null, and that value is later put into the request
     * map as it is.
     */
    private void readIntentExtras() {
        this.loanId = getIntent().getStringExtra("loanId");
        this.image1Path = getIntent().getStringExtra("image1");
        this.idcardName = getIntent().getStringExtra("idcard_name");
        this.idcardNumber = getIntent().getStringExtra("idcard_number");
        this.groupId=getIntent().getStringExtra("groupId");
        // Logs the received groupId under a fixed tag.
        AppUtils.logInfo("///////////", groupId);
        edit_name.setText(idcardName);
        tv_number.setText(idcardNumber);

    }



    /**
     * 人证匹配检测
     */

    public void submitIdCardInfo() {
        // The name is re-read from the editable field, so the user's corrections are sent; the
        // number comes from a TextView and keeps the intent value.
        this.idcardName = edit_name.getText().toString().trim();
        if (!AppUtils.isNetworkConnected(this.context)) {
            AppUtils.showShortToast(this.context, getString(R.string.net_error));
        } else {
            // Shown here and dismissed in the success, exception and error paths below.
            DialogUtils.showLoading(this.context);

            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("sessionId", app.sessionId);
            paramMap.put("deviceId", app.deviceId);
            paramMap.put("loanId", this.loanId);
            // Type "1" marks the first step; submitLivenessVerification posts type "2" to the same
            // endpoint.
            paramMap.put("type", "1");
            paramMap.put("groupId", this.groupId);
            paramMap.put("image1", this.image1Path);
            paramMap.put("idcard_name", this.idcardName);
            paramMap.put("idcard_number", this.idcardNumber);
            JSONObject requestJson = new JSONObject(paramMap);
            // 日志中不输出 sessionId
            JSONObject logJson = new JSONObject(paramMap);
            logJson.remove("sessionId");
            AppUtils.logInfo("提交姓名身份证号码", "提交姓名身份证号码提交数据：" + logJson.toString());
            // Drops any request still pending with this activity as its tag, which is set below,
            // so only the newest request can answer; a cancelled Volley request delivers no
            // callback.
            RequestManager.getInstance(this).cancelAll(this);
            JsonObjectRequest jsonObjRequest = new JsonObjectRequest("https://www.lending.example:9129/message/faceVerify",requestJson, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("提交姓名身份证号码", "提交姓名身份证号码返回数据：" + response.toString());
                    try {
                        DialogUtils.dismissLoading();
                        // Gson maps the reply into the entity: statusCode 0 means the request was
                        // accepted, and resultCode 1 means the match passed.
                        idCardResult = new Gson().fromJson(response.toString(), Entity_IDCardsend.class);
                        if (idCardResult != null && idCardResult.getStatusCode()==0) {
                            if (idCardResult.getResultCode()==1) {
                                // The empty-string concatenation turns the group id into text
                                // whatever its type, e.g. 42 becomes "42".
                                verifiedGroupId=""+idCardResult.getGroupId();
                                startLivenessCheck();
                            } else {
                                // "Try again" opens the FaceID screen while this one stays open;
                                // "Cancel" only closes the dialog.
                                DialogUtils.showConfirmDialog(context, "", "您的人证匹配检测未能通过公安部身份信息校验！请您使用本人的正式身份证原件进行操作", "再次尝试", "取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                startActivity(new Intent(context, Activity_FaceID.class));
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                            }
                        } else {
                            // A null parse result also reaches this branch; the exception that
                            // follows is caught below and shown as the generic network toast.
                            AppUtils.showShortToast(context, idCardResult.getStatusMessage());
                        }
                    } catch (Exception e) {
                        // Any exception while parsing or showing the dialog ends here; dismissing
                        // the dialog again is harmless.
                        AppUtils.showShortToast(context, getString(R.string.net_exception));
                        DialogUtils.dismissLoading();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a request error the loading dialog closes and a network error is shown.
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            });
            // The tag is what lets cancelAll(this) find this request.
            jsonObjRequest.setTag(this);
            RequestManager.getInstance(this).addRequest(jsonObjRequest);

        }
    }



    /**
     * Both buttons are wired to this method by Activity_IDCard_ViewBinding through debounced
     * listeners.
     */
    @OnClick({R.id.btn_1, R.id.btn_2})
    public void myOnclik(View view) {
        Intent localIntent = new Intent();
        // A click is skipped when AppUtils.isRepeatCall reports a repeat for this view id.
        if (!(AppUtils.isRepeatCall(view.getId()))) {
            switch (view.getId()) {
                case R.id.btn_1:

                    submitIdCardInfo();
                    break;

                case R.id.btn_2:
                    // The second button just closes the screen without any request.
                    finish();
                    break;
            }
        }
    }




    // 发起活体检测
    private void startLivenessCheck() {
        // Entry point once the first step has passed; the permission check decides whether the
        // liveness screen opens now or after the permission result.
        requestCameraPermission();
    }

    // 权限适配
    private void requestCameraPermission() {
        // Runtime permissions exist only from API 23 (M); below that, the camera permission is
        // granted at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                // The answer arrives in onRequestPermissionsResult with REQUEST_CAMERA_PERMISSION.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                        REQUEST_CAMERA_PERMISSION);
            } else {
                startLivenessActivity();
            }
        } else {
            startLivenessActivity();
        }
    }

    private void startLivenessActivity() {
        Intent livenessIntent = new Intent(this, LivenessActivity.class);
        startActivityForResult(livenessIntent, REQUEST_LIVENESS);
    }

    /**
     * Request code 10 for the camera permission, separate from the liveness request code 100.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 10;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty result array means the request was interrupted; only the first entry is
            // checked because a single permission was requested.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                com.megvii.livenesslib.util.ConUtil.showToast(this, "获取相机权限失败");
            } else {
                startLivenessActivity();
            }
        }
    }

    // 活体检测结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and a cancelled liveness screen, are ignored.
        if (requestCode == REQUEST_LIVENESS && resultCode == Activity.RESULT_OK) {

            Bundle bundle = data.getExtras();
            String resultStr = bundle.getString("result");
            JSONObject resultObject = null;
            try {
                resultObject = new JSONObject(resultStr);
                int livenessResultCode = resultObject.getInt("resultcode");
                // Only a resultcode equal to R.string.verify_success plays the success sound;
                // every other branch plays the failure sound.
                if (livenessResultCode == R.string.verify_success) {
                    playSound(R.raw.meglive_success);
                } else if (livenessResultCode == R.string.liveness_detection_failed_not_video) {
                    playSound(R.raw.meglive_failed);
                } else if (livenessResultCode == R.string.liveness_detection_failed_timeout) {
                    playSound(R.raw.meglive_failed);
                } else if (livenessResultCode == R.string.liveness_detection_failed) {
                    playSound(R.raw.meglive_failed);
                } else {
                    playSound(R.raw.meglive_failed);
                }
                // Whether the images are processed depends only on the "result" text matching the
                // verify_success string, not on the sound branch taken above.
                if (resultObject.getString("result").equals(getResources().getString(R.string.verify_success))) {
                    // 成功 - SDK返回验证时拍摄的图片
                    delta = bundle.getString("delta");
                    // The SDK's image map is keyed by image name; the cast is unchecked.
                    images = (Map<String, byte[]>) bundle.getSerializable("images");
                    AppUtils.logInfo("dbg", "///////" + images.toString());

                    // Each present, non-empty image is written to RESOURCE_DIR and uploaded with a
                    // fixed index: 0 image_best, 1 image_env, 2 to 4 image_action1 to
                    // image_action3. A failed write shows a toast and ends the handling, and no
                    // further upload is started.
                    if (images.containsKey("image_best")) {
                        byte[] imageData = images.get("image_best");
                        String resultData = new String(imageData);
                        if (imageData != null && imageData.length > 0) {
                            BitmapFactory.decodeByteArray(imageData, 0, imageData.length);

                            try {
                                writeBytesToFile(imageData, AppConstants.RESOURCE_DIR + "image_best.png");
                            } catch (Exception e) {
                                AppUtils.showShortToast(context, "图片保存失败，请重试");
                                return;
                            }

                            imageBestPath=AppConstants.RESOURCE_DIR+"/image_best.png";
                            // uploadImage reads the path field for its index, so the path has to
                            // be assigned before the call; the same order holds for the four
                            // blocks below.
                            uploadImage(0);

                        }
                    }

                    if (images.containsKey("image_env")) {
                        byte[] imageData = images.get("image_env");
                        if (imageData != null && imageData.length > 0) {
                            BitmapFactory.decodeByteArray(imageData, 0, imageData.length);

                            try {
                                writeBytesToFile(imageData, AppConstants.RESOURCE_DIR + "image_env.png");
                            } catch (Exception e) {
                                AppUtils.showShortToast(context, "图片保存失败，请重试");
                                return;
                            }
                            imageEnvPath=AppConstants.RESOURCE_DIR+"/image_env.png";
                            uploadImage(1);
                        }

                    }
                    if (images.containsKey("image_action1")) {
                        byte[] imageData = images.get("image_action1");
                        if (imageData != null && imageData.length > 0) {
                            BitmapFactory.decodeByteArray(imageData, 0, imageData.length);

                            try {
                                writeBytesToFile(imageData, AppConstants.RESOURCE_DIR + "image_action1.png");
                            } catch (Exception e) {
                                AppUtils.showShortToast(context, "图片保存失败，请重试");
                                return;
                            }
                            actionImage1Path=AppConstants.RESOURCE_DIR+"/image_action1.png";
                            uploadImage(2);
                        }

                    }
                    if (images.containsKey("image_action2")) {
                        byte[] imageData = images.get("image_action2");
                        if (imageData != null && imageData.length > 0) {
                            BitmapFactory.decodeByteArray(imageData, 0, imageData.length);

                            try {
                                writeBytesToFile(imageData, AppConstants.RESOURCE_DIR + "image_action2.png");
                            } catch (Exception e) {
                                AppUtils.showShortToast(context, "图片保存失败，请重试");
                                return;
                            }
                            actionImage2Path=AppConstants.RESOURCE_DIR+"/image_action2.png";
                            uploadImage(3);
                        }


                    }
                    if (images.containsKey("image_action3")) {
                        byte[] imageData = images.get("image_action3");
                        if (imageData != null && imageData.length > 0) {
                            BitmapFactory.decodeByteArray(imageData, 0, imageData.length);

                            try {
                                writeBytesToFile(imageData, AppConstants.RESOURCE_DIR + "image_action3.png");
                            } catch (Exception e) {
                                AppUtils.showShortToast(context, "图片保存失败，请重试");
                                return;
                            }
                            actionImage3Path=AppConstants.RESOURCE_DIR+"/image_action3.png";
                            // Index 4 is the upload whose result triggers
                            // submitLivenessVerification.
                            uploadImage(4);
                        }

                    }
                }
            } catch (JSONException e) {
                // A malformed or incomplete result string is only printed; the user sees nothing.
                e.printStackTrace();
            }

        }
    }

    /**
     * FileOutputStream truncates an existing file, so the file ends up holding exactly data.
     * Exceptions go to the caller.
     */
    static void writeBytesToFile(byte[] data, String outFilePath) throws Exception {
        OutputStream out = new FileOutputStream(outFilePath);
        out.write(data);
        out.close();
    }


    /**
     * 上传第 index 张活体图片，最后一张上传完成后提交活体识别
     */
    private void uploadImage(final int index) {
        // When offline, the dialog is closed only if no other upload is still running, so an
        // earlier upload keeps its dialog.
        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showShortToast(context, getString(R.string.net_error));
            if (pendingUploads == 0) {
                DialogUtils.dismissLoading();
            }
        } else {
            DialogUtils.showLoading(context);
            // Incremented before the task starts and decremented in its result listener; e.g.
            // three uploads give 3, then 2, 1 and 0 as results come in, and the dialog closes at
            // 0.
            pendingUploads++;
            // The index selects which path field is uploaded, in the same order as in
            // onActivityResult.
            if (index==0){
                uploadTask= new FileUploadTask("https://www.lending.example:9129/fileupload/png",imageBestPath);
            }else if (index==1){
                uploadTask= new FileUploadTask("https://www.lending.example:9129/fileupload/png",imageEnvPath);
            }else if (index==2){
                uploadTask= new FileUploadTask("https://www.lending.example:9129/fileupload/png",actionImage1Path);
            }else if (index==3){
                uploadTask= new FileUploadTask("https://www.lending.example:9129/fileupload/png",actionImage2Path);
            }else if (index==4){
                uploadTask= new FileUploadTask("https://www.lending.example:9129/fileupload/png",actionImage3Path);
            }
            // Progress updates are not shown.
            uploadTask.setOnProgressListener(new FileUploadTask.OnProgressListener() {
                @Override
                public void onProgress(Integer progress) {

                }
            });
            uploadTask.setOnUploadResultListener(new FileUploadTask.OnUploadResultListener() {

                @Override
                public void onUploadResult(String fileUrl) {
                    AppUtils.logInfo("dbg", "上传图片--mmm--" + fileUrl);
                    // Pre-decrement: the dialog closes when this result was the last one
                    // outstanding.
                    if (--pendingUploads == 0) {
                        DialogUtils.dismissLoading();
                    }

                    if (index==0){
                        // replaceAll removes every double quote, e.g. a reply of "abc.png" in
                        // quotes becomes abc.png.
                        imageBestPath=fileUrl.replaceAll("\"","");
                        AppUtils.logInfo("dbg", "image_best--mmm--" + imageBestPath);

                    }else if (index==1){
                        imageEnvPath=fileUrl.replaceAll("\"","");
                        AppUtils.logInfo("dbg", "image_env--mmm--" + imageEnvPath);

                    }else if (index==2){
                        actionImage1Path=fileUrl.replaceAll("\"","");
                        AppUtils.logInfo("dbg", "image1--mmm--" + actionImage1Path);

                    }else if (index==3){
                        actionImage2Path=fileUrl.replaceAll("\"","");
                        AppUtils.logInfo("dbg", "image2--mmm--" + actionImage2Path);

                    }else if (index==4){
                        actionImage3Path=fileUrl.replaceAll("\"","");
                        AppUtils.logInfo("dbg", "image3--mmm--" + actionImage3Path);

                        // This call does not wait for pendingUploads to reach zero; the request
                        // reads the other path fields as they are at that moment.
                        submitLivenessVerification();

                    }

                }
            });
            // Starts the upload; the result listener above receives the returned file URL.
            uploadTask.execute();
        }
    }


    /**
     * 提交活体识别接口
     */
    public void submitLivenessVerification() {
        // When offline the second step only shows a toast; nothing retries it.
        if (!AppUtils.isNetworkConnected(this.context)) {
            AppUtils.showShortToast(this.context, getString(R.string.net_error));
        } else {
            DialogUtils.showLoading(this.context);

            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("sessionId", app.sessionId);
            paramMap.put("deviceId", app.deviceId);
            paramMap.put("loanId", this.loanId);
            // Type "2", the group id returned by the first step and the uploaded image URLs make
            // up the liveness request.
            paramMap.put("type", "2");
            paramMap.put("groupId", verifiedGroupId);
            paramMap.put("image1", this.actionImage1Path);
            paramMap.put("image2", this.actionImage2Path);
            paramMap.put("image3", this.actionImage3Path);
            paramMap.put("idcard_name", this.idcardName);
            paramMap.put("idcard_number", this.idcardNumber);
            paramMap.put("delta", this.delta);
            paramMap.put("image_best", this.imageBestPath);
            paramMap.put("image_env", this.imageEnvPath);
            JSONObject requestJson = new JSONObject(paramMap);
            // 日志中不输出 sessionId
            JSONObject logJson = new JSONObject(paramMap);
            logJson.remove("sessionId");
            AppUtils.logInfo("活体识别", "活体识别交数据：" + logJson.toString());
            // Cancels any earlier request from this activity, as in the first step.
            RequestManager.getInstance(this).cancelAll(this);
            JsonObjectRequest jsonObjRequest = new JsonObjectRequest("https://www.lending.example:9129/message/faceVerify", requestJson, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.logInfo("活体识别", "活体识别返回数据：" + response.toString());
                    try {
                        DialogUtils.dismissLoading();
                        idCardResult = new Gson().fromJson(response.toString(), Entity_IDCardsend.class);
                        if (idCardResult != null && idCardResult.getStatusCode()==0) {
                            // On success the agreement screen is opened with the extra "loanid"
                            // (lowercase, unlike the "loanId" read here). This screen and the
                            // FaceID screen's static instance, if still set, are then closed, and
                            // the cached files are deleted.
                            if (idCardResult.getResultCode()==1) {
                                Intent intent=new Intent(context, Activity_Agreement_Financing.class);
                                intent.putExtra("loanid",loanId);
                                startActivity(intent);
                                finish();
                                if (Activity_FaceID.instance != null) {
                                    Activity_FaceID.instance.finish();
                                }
                                deleteCachedImages();
                            } else {
                                // "Try again" reopens the FaceID screen with "loanid" and closes
                                // this one; "Cancel" only closes the dialog.
                                DialogUtils.showConfirmDialog(context, "", "您的活体检测失败！请确定是借款人本人操作。建议您选择光线明暗适中的室内场所，去除帽子或厚重围巾等饰品，适当调整发型，再次尝试。进行检测时，请按照屏幕提示，尽快完成动作，以免超时。", "再次尝试", "取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                startActivity(new Intent(context, Activity_FaceID.class).putExtra("loanid", loanId));
                                                finish();
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                            }
                        } else {
                            // As in the first step, a null parse result ends in the catch below.
                            AppUtils.showShortToast(context, idCardResult.getStatusMessage());
                        }
                    } catch (Exception e) {
                        AppUtils.showShortToast(context, getString(R.string.net_exception));
                        DialogUtils.dismissLoading();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtils.dismissLoading();
                    AppUtils.showShortToast(context, getString(R.string.net_exception));
                }
            });
            jsonObjRequest.setTag(this);
            RequestManager.getInstance(this).addRequest(jsonObjRequest);

        }
    }

    /**
     * File.delete returns false without throwing for a missing file, so images that were never
     * written are skipped without error.
     */
    private void deleteCachedImages() {
        new File(AppConstants.RESOURCE_DIR + "/image_best.png").delete();
        new File(AppConstants.RESOURCE_DIR + "/image_env.png").delete();
        new File(AppConstants.RESOURCE_DIR + "/image_action1.png").delete();
        new File(AppConstants.RESOURCE_DIR + "/image_action2.png").delete();
        new File(AppConstants.RESOURCE_DIR + "/image_action3.png").delete();
    }


    /**
     * Created lazily on the first sound, reused for later sounds and released in onDestroy.
     */
    private MediaPlayer mediaPlayer = null;

    //播放成功或失败的声音
    private void playSound(int resID) {
        if (mediaPlayer == null)
            mediaPlayer = new MediaPlayer();
        // reset returns a reused player to its idle state, which setDataSource requires.
        mediaPlayer.reset();
        try {
            AssetFileDescriptor fileDescriptor = getResources()
                    .openRawResourceFd(resID);
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                    fileDescriptor.getStartOffset(),
                    fileDescriptor.getLength());
            // prepare is synchronous, so playback starts as soon as it returns.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            // A sound that fails to load or play is only logged, and the result handling goes on.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player exists only if a sound was played.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
    }


}
