/*
 * Requests one ad from the promotion server and hands the parsed result to a shared callback.
 * requestAd builds a GET URL from AdAgent settings and device resolution, then queues it on
 * OkHttp. The response handler picks a branch from the is_default flag (flagHigh, flagYes or
 * flagNo), fills an AdInfo, reports the flag through callback.onIsDefault and passes the AdInfo on
 * through applyConfig. loadState and callback are static and shared by every request, so callers
 * poll getLoadState and must set the callback before a response arrives.
 */
package com.belratix.adagent;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.belratix.adagent.bean.AdInfo;
import com.belratix.adagent.callback.AdCallback;
import com.belratix.newssdk.util.DeviceUtils;
import com.belratix.adagent.util.Logger2;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdLoader {
    public final static String RESULT_CODE_4 = "4";
    public final static String RESULT_CODE_5 = "5";

    // 广告加载状态
    public final static String STATE_IDLE = "0";
    public final static String STATE_LOADING = "1";
    // 2: 已解析广告数据; 3: 请求失败、数据为空或为flagHigh
    public final static String STATE_DONE = "2";
    public final static String STATE_FAILED = "3";
    /**
     * Same string as STATE_FAILED, so comparing a state against either constant gives the same
     * answer.
     */
    public final static String STATE_FAILED_ALT = STATE_FAILED;

    /**
     * The instance is created eagerly and holds no fields of its own; the load state and callback
     * are static, so every caller sees one state and the most recently supplied callback.
     */
    private static AdLoader instance = new AdLoader();
    private static String loadState = STATE_IDLE;
    public static AdCallback callback = null;

    private AdLoader() {
    }

    public static AdLoader getInstance() {
        return instance;
    }

    public String getLoadState() {
        return loadState;
    }

    /**
     * Stores the callback in the shared static field and then delegates; a later call with another
     * callback replaces it, also for responses still pending from earlier requests.
     */
    public static void requestAd(String codeId,AdCallback adCallback, Context context) throws Exception{
        callback=adCallback;
        requestAd(codeId, context);
    }

    public static void requestAd(String codeId,Context context) {
        // The state stays STATE_LOADING if is_default matches no flag, because that path does
        // not assign it.
        loadState=STATE_LOADING;
        Logger2.log("doAsynchronousHttp....." + DeviceUtils.getResolution(context));
        // The uuid is appended right after AdAgent.promotionUrl with no separator, so that prefix
        // must end where the uuid value begins; media_id, url and container go out with empty
        // values, and the millisecond timestamp makes each URL distinct.
        StringBuilder sb = new StringBuilder(AdAgent.promotionUrl);
        sb.append(AdAgent.getUuid()).append("&media_id=")
                .append("&url=").append("&code_id=").append(codeId)
                .append("&container=").append("&height=")
                .append(AdAgent.maxHeight).append("&width=")
                .append(AdAgent.maxWidth).append("&resolution=")
                .append(DeviceUtils.getResolution(context)).append("&platform_type=")
                .append(AdAgent.deviceType).append("&timestamp=")
                .append(System.currentTimeMillis()).append("&api=")
                .append(AdAgent.responseFormat);
        String url = sb.toString();

        Logger2.log("ttt url =" + url);
        // A new client is built for each request.
        OkHttpClient client = new OkHttpClient();
        Request req = new Request.Builder().url(url).build();
        Logger2.log("ttt request=" + req);
        // enqueue returns at once; loadState stays STATE_LOADING until one of the two methods
        // below runs on an OkHttp worker thread, so the callback methods also run off the main
        // thread.
        client.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure neither onIsDefault nor onAdInfo is called; only
                // getLoadState shows the failure.
                Logger2.logError("getInfo onFailure", e);
                loadState = STATE_FAILED;//请求失败
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read as a string; the HTTP status code is not checked, so any
                // body takes the parse path below.
                String resultStr = response.body().string();
                Logger2.log("response json=" + resultStr);
                if (TextUtils.isEmpty(resultStr) || !(resultStr.length() > 0)) {
                    Logger2.log("jsonData is null.....");
                    loadState = STATE_FAILED;//请求失败
                } else {
                    try {
                        AdInfo adInfo = new AdInfo();
                        JSONObject jsonObject = new JSONObject(resultStr);
                        // code_type and then is_default are read with getString, so a response
                        // missing either throws JSONException and ends in STATE_FAILED with no
                        // callback.
                        String code_type = jsonObject.getString("code_type");
                        Logger2.log("code_type is .....==" + code_type);
                        // The flags are tested in order; flagHigh marks the load failed but still
                        // reports is_default and, through applyConfig below, passes an AdInfo
                        // holding only is_default and code_type.
                        if (AdAgent.flagHigh.equals(jsonObject.getString("is_default"))) {
                            Logger2.log("HHHHHHHHHHHHHHHHHHHHHHHHHH .....==");
                            Logger2.log("is_default is .....==" + jsonObject.getString("is_default"));
                            loadState = STATE_FAILED;//请求失败
                            adInfo.setIsDefault(jsonObject.getString("is_default"));
                            callback.onIsDefault(jsonObject.getString("is_default"));
                        } else if (AdAgent.flagYes.equals(jsonObject.getString("is_default"))) {
                            Logger2.log("YYYYYYYYYYYYYYYYYYYYYYYYYYY .....==");
                            callback.onIsDefault(jsonObject.getString("is_default"));
                            // Images, title, link and is_default are filled in this branch. Owner
                            // and the ad ids are left unset.
                            adInfo.setIsDefault(jsonObject.getString("is_default"));
                            // Without an imageUrl key the ad still counts as done, with no images,
                            // title or link.
                            if (jsonObject.has("imageUrl")) {
                                JSONArray jsonArray = jsonObject
                                        .getJSONArray("imageUrl");
                                if (code_type != null && jsonObject != null) {
                                    // Only code_type "3" fills image fields: one URL goes to
                                    // imageUrl, and any other count reads indices 0 to 2, so an
                                    // array of 0 or 2 URLs throws JSONException and the whole
                                    // response fails; for example ["a","b","c"] sets first "a",
                                    // second "b", third "c".
                                    if ("3".equals(code_type)) {
                                        if (jsonArray.length() == 1) {
                                            adInfo.setImageUrl(jsonArray.getString(0));
                                        } else {
                                            Logger2.log("异步请求图片url==first==="
                                                    + jsonArray.getString(0));
                                            adInfo.setFirstImageUrl(jsonArray.getString(0));
                                            adInfo.setSecondImageUrl(jsonArray.getString(1));
                                            adInfo.setThirdImageUrl(jsonArray.getString(2));
                                        }
                                    }
                                    Logger2.log("标题.....===" + jsonObject.getString("title"));
                                    adInfo.setTitle(jsonObject.getString("title"));
                                    // optString lets linkUrl be absent here, giving null, while
                                    // title is still required.
                                    adInfo.setLinkUrl(jsonObject.optString("linkUrl", null));
                                }
                                // The raw array is stored whatever code_type is;
                                // AdListAdapter.getCount decides its row count from it.
                                adInfo.setImageUrls(jsonArray);
                            }
                            loadState = STATE_DONE;//请求成功
                        } else if (AdAgent.flagNo.equals(jsonObject.getString("is_default"))) {
                            Logger2.log("NNNNNNNNNNNNNNNNNNNNNNNN .....==");
                            // Unlike the flagYes branch, is_default is set on adInfo only inside
                            // the imageUrl block, and owner and linkUrl are read with getString,
                            // so both are required.
                            callback.onIsDefault(jsonObject.getString("is_default"));
                            if (jsonObject.has("imageUrl")) {
                                JSONArray jsonArray = jsonObject
                                        .getJSONArray("imageUrl");
                                if (code_type != null && jsonObject != null) {
                                    if ("3".equals(code_type)) {
                                        if (jsonArray.length() == 1) {
                                            adInfo.setImageUrl(jsonArray.getString(0));
                                        } else {
                                            Logger2.log("异步请求图片url==first==="
                                                    + jsonArray.getString(0));
                                            adInfo.setFirstImageUrl(jsonArray.getString(0));
                                            adInfo.setSecondImageUrl(jsonArray.getString(1));
                                            adInfo.setThirdImageUrl(jsonArray.getString(2));
                                        }
                                    }
                                    Logger2.log("标题.....===" + jsonObject.getString("title"));
                                    adInfo.setTitle(jsonObject.getString("title"));
                                    adInfo.setOwner(jsonObject.getString("owner"));
                                    adInfo.setLinkUrl(jsonObject.getString("linkUrl"));
                                }
                                // Each key is read with getString, so any missing key throws,
                                // skips onAdInfo and sets the state to STATE_FAILED.
                                adInfo.setAdId(jsonObject.getString("ad_id"));
                                adInfo.setOrderId(jsonObject.getString("order_id"));
                                adInfo.setMaterialId(jsonObject.getString("material_id"));
                                adInfo.setAdType(jsonObject.getString("ad_type"));
                                adInfo.setIsDefault(jsonObject.getString("is_default"));
                                adInfo.setGroupId(jsonObject.getString("group_id"));
                                adInfo.setPlanId(jsonObject.getString("plan_id"));
                                adInfo.setOriginalityId(jsonObject.getString("originality_id"));
                                adInfo.setMediaId(jsonObject.getString("media_id"));
                                adInfo.setPlatformType(jsonObject.getString("platform_type"));
                                adInfo.setImageUrls(jsonArray);
                            }
                            loadState = STATE_DONE;//请求成功
                        }
                        // Set after the branches, so code_type is present even when is_default
                        // matched no flag.
                        adInfo.setCodeType(code_type);
                        // Reached for every response that parsed without JSONException, whichever
                        // branch ran, so onAdInfo also fires for flagHigh and for unmatched
                        // is_default values.
                        applyConfig(adInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loadState = STATE_FAILED;//请求失败
                    }
                }

            }
        });
    }



    /**
     * 应用配置数据
     */
    private static void applyConfig(AdInfo adInfo) {
        // requestAd never passes null, so this forwards every parsed AdInfo to the shared callback
        // on the thread that delivered the response.
        if (adInfo != null) {
            Logger2.log("setSDKConfig .....==" + adInfo);
            callback.onAdInfo(adInfo);
        }
    }
}
