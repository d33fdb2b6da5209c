package stubserver.api;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Request;
import stubserver.Store;
import stubserver.StubServer;
import stubserver.model.Advert;
import stubserver.model.Banner;
import stubserver.model.FloatIcon;
import stubserver.model.Notice;
import stubserver.model.PromoActivity;
import stubserver.model.Release;
import stubserver.model.User;

/**
 * 启动和首页用到的接口：checkAppUpdate、getFloatIcon、indexAdvertActivity、getSystemTime、
 * unReadMessageAlert / markReadMessageAlert、getBannerList（带抽奖状态）、getCommonNews、getlistactivity。
 */
public class HomeApi extends Api {

	public HomeApi(Store store) {
		super(store);
	}

	@Override
	public void register(StubServer server) {
		server.message("checkAppUpdate", this::checkAppUpdate);
		server.message("getFloatIcon", this::getFloatIcon);
		server.message("indexAdvertActivity", this::indexAdvertActivity);
		server.message("getSystemTime", this::getSystemTime);
		server.message("unReadMessageAlert", this::unReadMessageAlert);
		server.message("markReadMessageAlert", this::markReadMessageAlert);
		server.message("getBannerList", this::getBannerList);
		server.message("getCommonNews", this::getCommonNews);
		server.message("getlistactivity", this::getlistactivity);
	}

	/**
	 * 版本检查 {deviceId, ostype, versioncode}：有比 versioncode 新的版本时 updateStatus=yes，
	 * 其间任一版本要求强制更新时 appStatus=yes；updateUrl 指向本服务器生成的安装包。
	 */
	private Object checkAppUpdate(Request req) {
		int current = req.num("versioncode", 0);
		Release latest = null;
		boolean force = false;
		for (Release r : store.releases) {
			if (r.versionCode > current) {
				force |= r.force;
				if (latest == null || r.versionCode > latest.versionCode) {
					latest = r;
				}
			}
		}
		Map<String, Object> m = ok("成功");
		if (latest == null) {
			m.put("updateStatus", "no");
			m.put("appStatus", "no");
			return m;
		}
		m.put("updateStatus", "yes");
		m.put("appStatus", force ? "yes" : "no");
		m.put("versionName", latest.versionName);
		m.put("apkSize", String.format("%.2f", Math.ceil(PageApi.apk(latest).length / 10485.76) / 100));
		m.put("apkExplain", latest.explain);
		m.put("updateUrl", req.url(PageApi.apkPath(latest)));
		return m;
	}

	/** 浮动图标 {deviceId, locationType}：该位置有开启的图标时 status=1 */
	private Object getFloatIcon(Request req) {
		String location = req.str("locationType");
		Map<String, Object> m = ok("成功");
		for (FloatIcon f : store.floatIcons) {
			if (f.enabled && f.locationType.equals(location)) {
				m.put("status", "1");
				m.put("openType", f.openType);
				m.put("linktype", f.linktype);
				m.put("url", req.url(f.url));
				m.put("imagePath", req.url(f.image));
				m.put("title", f.title);
				m.put("alertContent", f.alertContent);
				return m;
			}
		}
		m.put("status", "0");
		return m;
	}

	/** 广告弹窗 {deviceId, site, sessionId}：按页面和登录状态找开启的广告 */
	private Object indexAdvertActivity(Request req) {
		boolean loggedIn = store.peekUser(req.str("deviceId"), req.str("sessionId")) != null;
		Map<String, Object> m = ok("成功");
		for (Advert a : store.adverts) {
			if (a.enabled && a.site.equals(req.str("site"))
					&& ("all".equals(a.audience) || loggedIn == "user".equals(a.audience))) {
				m.put("isshow", 1);
				m.put("flagcode", a.flagcode);
				m.put("shownum", a.shownum);
				m.put("imagepath", req.url(a.image));
				m.put("link", req.url(a.link));
				m.put("type", a.type);
				m.put("moduletype", a.moduletype);
				return m;
			}
		}
		m.put("isshow", 0);
		m.put("flagcode", "");
		m.put("shownum", 0);
		return m;
	}

	private Object getSystemTime(Request req) {
		Map<String, Object> m = ok("成功");
		m.put("systemtime", store.now());
		return m;
	}

	/**
	 * 红点 {deviceId, sessionId, maxPushId}。未登录（sessionId 为空）时只算公告和推送；
	 * 公告红点看该设备上次取公告列表之后有没有新公告，推送红点看有没有比 maxPushId 新的推送。
	 */
	private Object unReadMessageAlert(Request req) {
		User u = null;
		if (!req.str("sessionId").isEmpty()) {
			Store.Auth a = auth(req);
			if (!a.ok()) {
				return fail(a);
			}
			u = a.user;
		}
		int maxPush = store.maxPushId();
		boolean newPush = maxPush > req.num("maxPushId", 0);
		Long seen = store.noticeSeen.get(req.str("deviceId"));
		Map<String, Object> m = ok("成功");
		m.put("borrowInfo", flag(u != null && u.alerts.getOrDefault("1", false)));
		m.put("mailInfo", flag(u != null && store.hasUnreadMessage(u)));
		m.put("noticeInfo", flag(store.newestNotice() > (seen == null ? 0 : seen)));
		m.put("pushNewsInfo", flag(newPush));
		m.put("isGoPushLisPage", flag(newPush));
		m.put("maxPushId", String.valueOf(maxPush));
		m.put("trusteepayInfo", "0");
		m.put("trusteepayList_2", "0");
		m.put("borrowList_2", "0");
		m.put("borrowList_3", "0");
		m.put("invitedPrompt", String.valueOf(u != null && u.alerts.getOrDefault("6", false)));
		return m;
	}

	/** 清掉一个模块的红点 {deviceId, module_type, sessionId} */
	private Object markReadMessageAlert(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		String module = req.str("module_type");
		if (module.isEmpty()) {
			return fail(1, "缺少模块类型");
		}
		a.user.alerts.remove(module);
		return ok("成功");
	}

	/** 轮播图 {deviceId, site}（site 1 首页，默认 1），按权重从大到小 */
	private Object getBannerList(Request req) {
		String site = req.str("site").isEmpty() ? "1" : req.str("site");
		List<Banner> list = new ArrayList<>();
		for (Banner b : store.banners) {
			if (b.enabled && b.site.equals(site)) {
				list.add(b);
			}
		}
		list.sort(Comparator.comparingInt((Banner b) -> -b.weight));
		List<Map<String, Object>> out = new ArrayList<>();
		for (Banner b : list) {
			Map<String, Object> i = new LinkedHashMap<>();
			i.put("bannerurl", req.url(b.image));
			i.put("titile", b.title);
			i.put("isShow", "1");
			i.put("weight", String.valueOf(b.weight));
			i.put("isUrl", b.isUrl);
			i.put("moduleType", b.moduleType);
			i.put("link", req.url(b.link));
			out.add(i);
		}
		Map<String, Object> m = ok("成功");
		m.put("bannerList", out);
		m.put("raffleStatus", store.raffle.status);
		m.put("raffleUrl", req.url(store.raffle.url));
		m.put("raffleShareUrl", req.url(store.raffle.shareUrl));
		return m;
	}

	/** 公告（type 1）/ 动态（type 2）{deviceId, type, pageno, pagesize}：置顶在前，新的在前 */
	private Object getCommonNews(Request req) {
		String type = req.str("type");
		long now = store.now();
		List<Notice> list = new ArrayList<>();
		for (Notice n : store.notices) {
			if (n.type.equals(type) && n.issueTime <= now) {
				list.add(n);
			}
		}
		list.sort(Comparator.comparing((Notice n) -> !n.top).thenComparing(n -> -n.issueTime));
		if ("1".equals(type)) {
			store.noticeSeen.put(req.str("deviceId"), store.newestNotice());
		}
		List<Map<String, Object>> out = new ArrayList<>();
		for (Notice n : page(list, req)) {
			Map<String, Object> i = new LinkedHashMap<>();
			i.put("title", n.title);
			i.put("url", req.url("/notice/detail?id=" + n.id));
			i.put("contentBrief", n.contentBrief);
			i.put("issueTime", date(n.issueTime));
			i.put("zdzt", flag(n.top));
			out.add(i);
		}
		Map<String, Object> m = ok("成功");
		m.put("commonNewList", out);
		return m;
	}

	/** 精彩活动 {deviceId, pageno, pagesize[, type=1 只要轮播里的进行中活动]}，新开始的在前 */
	private Object getlistactivity(Request req) {
		long now = store.now();
		boolean banner = "1".equals(req.str("type"));
		List<PromoActivity> list = new ArrayList<>();
		for (PromoActivity a : store.activities) {
			if (a.begintime <= now && (!banner || (a.inBanner && now <= a.endtime))) {
				list.add(a);
			}
		}
		list.sort(Comparator.comparingLong((PromoActivity a) -> -a.begintime));
		List<Map<String, Object>> out = new ArrayList<>();
		for (PromoActivity a : page(list, req)) {
			Map<String, Object> i = new LinkedHashMap<>();
			i.put("title", a.title);
			i.put("image", req.url(a.image));
			i.put("link", req.url(a.link));
			i.put("fullbegintime", time(a.begintime));
			i.put("fullendtime", time(a.endtime));
			out.add(i);
		}
		Map<String, Object> m = ok("成功");
		m.put("activitylist", out);
		return m;
	}

	/** pageno 从 1 起，pagesize 默认 10 */
	static <T> List<T> page(List<T> list, Request req) {
		int no = Math.max(1, req.num("pageno", 1));
		int size = Math.max(1, req.num("pagesize", 10));
		int from = Math.min(list.size(), (no - 1) * size);
		return list.subList(from, Math.min(list.size(), from + size));
	}
}
