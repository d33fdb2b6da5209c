/*
 * Runs a permission intro through BasePermissionActivity, building one model each for phone calls,
 * external storage and the camera, each with a title, message, colour and image. Only the phone
 * permission may be skipped. The base class calls back when the intro ends, when a permission is
 * declined and when one is permanently denied; these callbacks only toast or log. Finishing always
 * returns RESULT_CANCELED, and the back button is turned off during the intro.
 */
package com.dorlarex.activity;

import android.Manifest;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.Toast;

import com.fastaccess.permission.base.activity.BasePermissionActivity;
import com.fastaccess.permission.base.model.PermissionModel;
import com.dorlarex.app.R;

import java.util.ArrayList;
import java.util.List;

public class Activity_Permission extends BasePermissionActivity {

    @Override
    @NonNull
    protected List<PermissionModel> permissions() {
        // Models are added in the order they are handed to the base activity: phone, storage,
        // camera.
        List<PermissionModel> permissions = new ArrayList<>();

        // withCanSkip(true) makes calling the only permission the user may pass over.
        permissions.add(com.fastaccess.permission.base.model.PermissionModelBuilder.withContext(this)
                .withCanSkip(true)
                .withPermissionName(Manifest.permission.CALL_PHONE)
                .withTitle("拨打电话")
                .withMessage("我们需要获取拨打电话的权限，以便您能够在示例理财APP中联系我们")
                .withExplanationMessage("我们需要获取拨打电话的权限，以便您能够在示例理财APP中联系我们")
                .withLayoutColorRes(R.color.colorPrimary)
                .withImageResourceId(R.mipmap.permission_three)
                .build());
        // Storage cannot be skipped, and the messages say the app cannot work normally without it.
        permissions.add(com.fastaccess.permission.base.model.PermissionModelBuilder.withContext(this)
                .withTitle("存储空间")
                .withCanSkip(false)
                .withPermissionName(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withMessage("我们需要获取存储空间，为您存储个人信息；否则，您将无法正常使用示例理财")
                .withExplanationMessage("我们需要获取存储空间，为您存储个人信息；否则，您将无法正常使用示例理财")
                .withLayoutColorRes(R.color.colorAccent)
                .withImageResourceId(R.mipmap.permission_two)
                .build());

        // Camera cannot be skipped; it reuses the storage page's image with a different colour.
        permissions.add(com.fastaccess.permission.base.model.PermissionModelBuilder.withContext(this)
                .withCanSkip(false)
                .withTitle("拍摄照片")
                .withPermissionName(Manifest.permission.CAMERA)
                .withMessage("我们需要获取拍摄照片的权限，为了您在实名认证和绑卡时可以通过摄像头扫描识别信息")
                .withExplanationMessage("我们需要获取拍摄照片的权限，为了您在实名认证和绑卡时可以通过摄像头扫描识别信息")
                .withLayoutColorRes(R.color.colorPrimaryDark)
                .withImageResourceId(R.mipmap.permission_two)
                .build());

        return permissions;
    }

    @Override
    protected int theme() {
        // Theme without an action bar for the intro screens.
        return R.style.noActionBar;
    }

    @Override
    protected void onIntroFinished() {
        // Ends with a toast and a log line only; no grant results are passed back.
        Toast.makeText(this, "Intro Finished", Toast.LENGTH_SHORT).show();
        Log.i("onIntroFinished", "Intro has finished");
        // The caller gets RESULT_CANCELED whatever was granted.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    @Nullable
    protected ViewPager.PageTransformer pagerTransformer() {
        // Returning null leaves the pager without a custom page transformer.
        return null;
    }

    @Override
    protected boolean backPressIsEnabled() {
        // False turns off the back button, so the intro can only be left by finishing it.
        return false;
    }

    @Override
    protected void permissionIsPermanentlyDenied(@NonNull String permissionName) {
        // Only logs; the user is not sent to the settings screen.
        Log.e("DANGER", "Permission ( " + permissionName + " ) is permanentlyDenied and can only be granted via settings screen");
    }

    @Override
    protected void onUserDeclinePermission(@NonNull String permissionName) {
        // Only logs a warning whose text shows sample calls; no new request is made here.
        Log.w("Warning", "Permission ( " + permissionName + " ) is skipped you can request it again by calling doing such\n" +
                " if (permissionHelper.isExplanationNeeded(permissionName)) {\n" +
                "        permissionHelper.requestAfterExplanation(permissionName);\n" +
                "    }\n" +
                "    if (permissionHelper.isPermissionPermanentlyDenied(permissionName)) {\n" +
                "        /** read {@link #permissionIsPermanentlyDenied(String)} **/\n" +
                "    }");
    }
}
