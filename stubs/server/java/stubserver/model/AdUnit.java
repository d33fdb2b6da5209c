package stubserver.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告服务里的一条广告，投在广告位 codeId 上。codeType 3 图片广告；isDefault 0 普通广告，1 默认广告。
 */
public class AdUnit {
	public String codeId;
	public String codeType = "3";
	public String isDefault = "0";
	public boolean enabled = true;
	public String title;
	public String owner = "";
	public String linkUrl = "";
	public List<String> images = new ArrayList<>();
	public String adId;
	public String orderId = "";
	public String materialId = "";
	public String adType = "1";
	public String groupId = "";
	public String planId = "";
	public String originalityId = "";
	public String mediaId = "";
}
