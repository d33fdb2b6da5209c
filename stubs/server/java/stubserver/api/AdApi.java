package stubserver.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Request;
import stubserver.Store;
import stubserver.StubServer;
import stubserver.model.AdUnit;

/**
 * 广告服务（广告 SDK）：/api/promotion?uuid&code_id&platform_type... 回答广告位 code_id 上投放的第一条广告；
 * 广告位上没有广告时 is_default 为 2。
 */
public class AdApi extends Api {
	public AdApi(Store store) {
		super(store);
	}

	@Override
	public void register(StubServer server) {
		server.page("/api/promotion", this::promotion);
	}

	private Object promotion(Request req) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (AdUnit a : store.adUnits) {
			if (a.enabled && a.codeId.equals(req.str("code_id"))) {
				List<String> images = new ArrayList<>();
				for (String image : a.images) {
					images.add(req.url(image));
				}
				m.put("code_type", a.codeType);
				m.put("is_default", a.isDefault);
				m.put("imageUrl", images);
				m.put("title", a.title);
				m.put("owner", a.owner);
				m.put("linkUrl", req.url(a.linkUrl));
				m.put("ad_id", a.adId);
				m.put("order_id", a.orderId);
				m.put("material_id", a.materialId);
				m.put("ad_type", a.adType);
				m.put("group_id", a.groupId);
				m.put("plan_id", a.planId);
				m.put("originality_id", a.originalityId);
				m.put("media_id", a.mediaId);
				m.put("platform_type", req.str("platform_type"));
				return m;
			}
		}
		m.put("code_type", "");
		m.put("is_default", "2");
		return m;
	}
}
