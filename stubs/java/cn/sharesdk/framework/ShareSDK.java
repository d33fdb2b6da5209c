// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (MobTech social-share SDK, not served by any
// registry). Written from this app's calls only: initSDK and getPlatform. No share service is reached;
// Platform.share records each share in SHARES.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ShareSDK {

    /** 每次 share() 的记录（平台名和分享参数），按分享顺序，供测试读取 */
    public static final List<Record> SHARES = new ArrayList<>();

    public static void initSDK(Context context) {
    }

    /** 任何平台名都给出一个平台，名字原样保留 */
    public static Platform getPlatform(Context context, String name) {
        return new Platform(name);
    }

    public static class Record {
        public final String platform;
        public final Platform.ShareParams params;

        Record(String platform, Platform.ShareParams params) {
            this.platform = platform;
            this.params = params;
        }
    }
}
