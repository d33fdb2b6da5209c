package stubserver.api;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Request;
import stubserver.Store;
import stubserver.StubServer;
import stubserver.model.Feedback;
import stubserver.model.Message;
import stubserver.model.Push;

/**
 * 信息和消息：意见反馈（getFeedbackImage、addfeedback）、站内信（getMessageInfoList、readMessage、
 * setMessageStatus，已读状态存在服务器上）、推送消息列表（getPushMessageInfoList）。
 * 公告、动态和精彩活动的列表在 HomeApi。
 */
public class InfoApi extends Api {
	public InfoApi(Store store) {
		super(store);
	}

	@Override
	public void register(StubServer server) {
		server.message("getFeedbackImage", this::getFeedbackImage);
		server.message("addfeedback", this::addfeedback);
		server.message("getMessageInfoList", this::getMessageInfoList);
		server.message("readMessage", this::readMessage);
		server.message("setMessageStatus", this::setMessageStatus);
		server.message("getPushMessageInfoList", this::getPushMessageInfoList);
	}

	/** 意见反馈页的图片 {deviceId, sessionId} */
	private Object getFeedbackImage(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		Map<String, Object> m = ok("成功");
		m.put("imagelink", req.url(store.feedbackImage));
		return m;
	}

	/** 提交意见反馈 {deviceId, sessionId, phonemodel, os, osversion, appversion, fkcontext} */
	private Object addfeedback(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		String content = req.str("fkcontext");
		if (content.isEmpty()) {
			return fail(1, "请填写您的意见和建议");
		}
		Feedback f = new Feedback();
		f.id = store.nextId("feedback");
		f.userId = a.user.userId;
		f.content = content;
		f.phonemodel = req.str("phonemodel");
		f.os = req.str("os");
		f.osversion = req.str("osversion");
		f.appversion = req.str("appversion");
		f.time = store.now();
		store.feedbacks.add(f);
		return ok("提交成功，感谢您的反馈");
	}

	/** 站内信列表 {deviceId, pageno, type, pagesize, sessionId}：本人的消息，新的在前（type 0 为全部） */
	private Object getMessageInfoList(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		List<Message> list = new ArrayList<>();
		for (Message msg : store.messages) {
			if (msg.userId.equals(a.user.userId)) {
				list.add(msg);
			}
		}
		list.sort(Comparator.comparingLong((Message msg) -> -msg.time).thenComparing(msg -> -Integer.parseInt(msg.id)));
		List<Map<String, Object>> out = new ArrayList<>();
		for (Message msg : HomeApi.page(list, req)) {
			Map<String, Object> i = new LinkedHashMap<>();
			i.put("id", msg.id);
			i.put("isread", flag(msg.read));
			i.put("messagetype", msg.title);
			i.put("sendtime", time(msg.time));
			i.put("content", msg.content);
			out.add(i);
		}
		Map<String, Object> m = ok("成功");
		m.put("messageList", out);
		return m;
	}

	/** 读一条站内信 {deviceId, sessionId, id} */
	private Object readMessage(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		for (Message msg : store.messages) {
			if (msg.id.equals(req.str("id")) && msg.userId.equals(a.user.userId)) {
				msg.read = true;
				return ok("成功");
			}
		}
		return fail(1, "消息不存在");
	}

	/** 全部标为已读 {deviceId, sessionId} */
	private Object setMessageStatus(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		for (Message msg : store.messages) {
			if (msg.userId.equals(a.user.userId)) {
				msg.read = true;
			}
		}
		return ok("成功");
	}

	/**
	 * 推送消息列表 {deviceId, sessionId, pageno, pagesize}：发给所有人，不要求登录；带了会话而会话被别处登录顶掉时回 -1。
	 * maxId 是最新推送的编号（App 存下，算推送红点）。
	 */
	private Object getPushMessageInfoList(Request req) {
		if (!req.str("sessionId").isEmpty()) {
			Store.Auth a = auth(req);
			if (a.code == -1) {
				return fail(a);
			}
		}
		long now = store.now();
		List<Push> list = new ArrayList<>();
		for (Push p : store.pushes) {
			if (p.time <= now) {
				list.add(p);
			}
		}
		list.sort(Comparator.comparingInt((Push p) -> -p.id));
		List<Map<String, Object>> out = new ArrayList<>();
		for (Push p : HomeApi.page(list, req)) {
			Map<String, Object> i = new LinkedHashMap<>();
			i.put("type", p.type);
			i.put("linktype", nz(p.linktype));
			i.put("title", p.title);
			i.put("text", p.content);
			i.put("url", req.url(nz(p.url)));
			i.put("posttime", time(p.time));
			out.add(i);
		}
		Map<String, Object> m = ok("成功");
		m.put("maxId", String.valueOf(list.isEmpty() ? 0 : list.get(0).id));
		m.put("totalrows", list.size());
		m.put("pushMessageList", out);
		return m;
	}
}
