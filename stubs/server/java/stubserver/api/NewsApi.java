package stubserver.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Request;
import stubserver.Store;
import stubserver.StubServer;
import stubserver.model.NewsComment;
import stubserver.model.User;

/**
 * 资讯服务（资讯 SDK 的文章页）：发表评论和回复（/api/item/comment?do=submit）、评论数（/api/item/commentCount）、
 * 同步收藏列表（/api/item/collectReset）。uid 是接入方传给 SDK 的用户（平台的用户 id 或登录名）。
 * H5 模板（/recom/...）在 PageApi。回答带 status（0 成功）和 msg。
 */
public class NewsApi extends Api {
	public NewsApi(Store store) {
		super(store);
	}

	@Override
	public void register(StubServer server) {
		server.page("/api/item/comment", this::comment);
		server.page("/api/item/commentCount", this::commentCount);
		server.page("/api/item/collectReset", this::collectReset);
	}

	private static Map<String, Object> answer(int status, String msg) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("status", status);
		m.put("msg", msg);
		return m;
	}

	private User user(String uid) {
		for (User u : store.users.values()) {
			if (uid.equals(u.userId) || uid.equals(u.loginname)) {
				return u;
			}
		}
		return null;
	}

	private NewsComment find(String id) {
		for (NewsComment c : store.newsComments) {
			if (c.id.equals(id)) {
				return c;
			}
		}
		return null;
	}

	/** 发表评论 {appkey, uid, content, itemId, url, do=submit}；回复再带 replyId、mainReplyId */
	private Object comment(Request req) {
		if (!"submit".equals(req.str("do"))) {
			return answer(-1, "不支持的操作");
		}
		if (user(req.str("uid")) == null) {
			return answer(-100, "请先登录");
		}
		if (req.str("itemId").isEmpty() || "null".equals(req.str("itemId"))) {
			return answer(-1, "文章不存在");
		}
		if (req.str("content").isEmpty()) {
			return answer(-1, "评论内容为空");
		}
		NewsComment c = new NewsComment();
		String replyId = req.str("replyId");
		if (!replyId.isEmpty()) {
			NewsComment to = find(replyId);
			if (to == null || !to.itemId.equals(req.str("itemId"))) {
				return answer(-1, "回复的评论不存在");
			}
			c.replyId = replyId;
			c.mainReplyId = to.mainReplyId.isEmpty() ? to.id : to.mainReplyId;
		}
		c.id = store.nextId("newsComment");
		c.itemId = req.str("itemId");
		c.uid = req.str("uid");
		c.content = req.str("content");
		c.url = req.str("url");
		c.time = store.now();
		store.newsComments.add(c);
		// 回复页记下主评论的评论数、赞和踩
		NewsComment main = c.mainReplyId.isEmpty() ? c : find(c.mainReplyId);
		Map<String, Object> m = answer(0, "评论成功");
		m.put("commentId", c.id);
		m.put("mainReplyId", main.id);
		m.put("cmtSum", String.valueOf(store.newsComments.stream().filter(x -> main.id.equals(x.mainReplyId)).count()));
		m.put("supportCount", String.valueOf(main.supportCount));
		m.put("opposeCount", String.valueOf(main.opposeCount));
		return m;
	}

	/** 评论数 {appkey, itemId} → cmtSum */
	private Object commentCount(Request req) {
		long n = store.newsComments.stream().filter(c -> c.itemId.equals(req.str("itemId"))).count();
		Map<String, Object> m = answer(0, "");
		m.put("itemId", req.str("itemId"));
		m.put("cmtSum", n);
		return m;
	}

	/** 用 App 本地的收藏列表替换服务器上的 {appkey, uid, item=逗号分隔的文章 id} */
	private Object collectReset(Request req) {
		if (user(req.str("uid")) == null) {
			return answer(-100, "请先登录");
		}
		List<String> items = new ArrayList<>();
		for (String id : Arrays.asList(req.str("item").split(","))) {
			if (!id.trim().isEmpty() && !items.contains(id.trim())) {
				items.add(id.trim());
			}
		}
		store.newsFavourites.put(req.str("uid"), items);
		Map<String, Object> m = answer(0, "收藏已同步");
		m.put("item", items);
		return m;
	}
}
