// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformActionListener (MobTech social-share SDK, not
// served by any registry): the three callbacks this app implements.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
