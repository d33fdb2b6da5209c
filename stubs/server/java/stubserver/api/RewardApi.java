package stubserver.api;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import stubserver.Request;
import stubserver.Response;
import stubserver.Store;
import stubserver.StubServer;
import stubserver.model.Address;
import stubserver.model.BirthdayGift;
import stubserver.model.CoinRecord;
import stubserver.model.ExchangeCode;
import stubserver.model.GiftClaim;
import stubserver.model.InviteActivity;
import stubserver.model.RedMoneyShare;
import stubserver.model.RedPacket;
import stubserver.model.RewardTransfer;
import stubserver.model.ScoreExchange;
import stubserver.model.ScoreGoods;
import stubserver.model.User;

/**
 * 奖励、平台币、会员和邀请：红包/体验金/加息券列表（getRedMoneyList）、兑换码（getJcaptchaKeyOfMktg、cashPrizesForCode）、
 * 平台币兑换（getScoreGoodsList、scoreExchange、getScoreEcRecordList）、平台币明细（getScoreList）、签到（goSignBoard、
 * getSignLogOfMonth）、收货地址（getDeliveryAddress、deliveryAddressManage）、会员中心（vipCenter）、奖励转赠
 * （transmitRedMoney、transmitList）、生日礼包（birthdayGiftList、getBirthdayGift、getListBirthdayGift）、
 * 邀请好友（getInviteFriendList、getInviteFriendListInfo、getInvitedActivityInfoById、getSpecialInvitedActityList）、
 * 分享红包（getUrlOfShareRedMoney 和分享出去的页面）、成长日记页面（/getMyMoneyTime.action）。
 */
public class RewardApi extends Api {
	private static final long DAY = TimeUnit.DAYS.toMillis(1);
	private static final String PHONE = "^1\\d{10}$";
	/** 会员等级 1-5 的成长值门槛和名称 */
	private static final int[] GRADE_GROWTH = {0, 1000, 5000, 20000, 50000};
	private static final String[] GRADE_NAMES = {"普通会员", "白银会员", "黄金会员", "铂金会员", "钻石会员"};
	/** 升到各级送的红包（元） */
	private static final int[] UPGRADE_RED = {0, 20, 50, 100, 200};
	/** 每天签到得的平台币 */
	private static final int SIGN_COINS = 5;
	/** 每人每月最多收到的转赠奖励 */
	private static final int MONTHLY_GIFTS = 3;
	/** 好友注册 60 天内投资满 50000 元，邀请人得 200 元 */
	private static final BigDecimal INVITE_TARGET = new BigDecimal(50000);
	private static final BigDecimal INVITE_AWARD = new BigDecimal(200);

	public RewardApi(Store store) {
		super(store);
	}

	@Override
	public void register(StubServer server) {
		server.message("getRedMoneyList", this::getRedMoneyList);
		server.message("getUrlOfShareRedMoney", this::getUrlOfShareRedMoney);
		server.message("getJcaptchaKeyOfMktg", this::getJcaptchaKeyOfMktg);
		server.message("cashPrizesForCode", this::cashPrizesForCode);
		server.message("getScoreGoodsList", this::getScoreGoodsList);
		server.message("scoreExchange", this::scoreExchange);
		server.message("getScoreEcRecordList", this::getScoreEcRecordList);
		server.message("getScoreList", this::getScoreList);
		server.message("goSignBoard", this::goSignBoard);
		server.message("getSignLogOfMonth", this::getSignLogOfMonth);
		server.message("getDeliveryAddress", this::getDeliveryAddress);
		server.message("deliveryAddressManage", this::deliveryAddressManage);
		server.message("vipCenter", this::vipCenter);
		server.message("transmitRedMoney", this::transmitRedMoney);
		server.message("transmitList", this::transmitList);
		server.message("birthdayGiftList", this::birthdayGiftList);
		server.message("getBirthdayGift", this::getBirthdayGift);
		server.message("getListBirthdayGift", this::getListBirthdayGift);
		server.message("getInviteFriendList", this::getInviteFriendList);
		server.message("getInviteFriendListInfo", this::getInviteFriendListInfo);
		server.message("getInvitedActivityInfoById", this::getInvitedActivityInfoById);
		server.message("getSpecialInvitedActityList", this::getSpecialInvitedActityList);
		server.page("/share/redmoney/", this::sharedRedMoneyPage);
		server.page("/getMyMoneyTime.action", this::growthDiaryPage);
	}

	// ---------------------------------------------------------------- 红包、体验金、加息券

	/** 20 可使用，30 已使用，40 已过期 */
	private String redState(RedPacket r) {
		if ("1".equals(r.status)) {
			return "30";
		}
		return "2".equals(r.status) || store.now() > r.endTime ? "40" : "20";
	}

	private static String amount(RedPacket r) {
		return "1".equals(r.ways) ? plain(r.amount) : money(r.amount);
	}

	/** 奖励的叫法：50元红包、1.5%加息券、1000元体验金 */
	private static String rewardName(String ways, BigDecimal amount) {
		if ("1".equals(ways)) {
			return plain(amount) + "%加息券";
		}
		return plain(amount) + ("2".equals(ways) ? "元体验金" : "元红包");
	}

	private RedPacket giveReward(User u, String ways, BigDecimal amount, String source, BigDecimal minInvest, int days) {
		RedPacket r = new RedPacket();
		r.id = store.nextId("redPacket");
		r.userId = u.userId;
		r.ways = ways;
		r.amount = amount;
		r.source = source;
		r.minInvest = minInvest;
		r.getTime = store.now();
		r.endTime = r.getTime + days * DAY;
		store.redPackets.add(r);
		return r;
	}

	/**
	 * 我的奖励 {deviceId, sessionId, redtype(0 全部/20 可使用/30 已使用/40 已过期), pageno, pagesize,
	 * waytype(0 红包/1 加息券/2 体验金/-1 全部)}：合计按 waytype 算（红包、体验金是金额，加息券是张数），
	 * 列表再按 redtype 筛，新发的在前。
	 */
	private Object getRedMoneyList(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		String way = req.str("waytype");
		String type = req.str("redtype");
		BigDecimal unused = BigDecimal.ZERO, used = BigDecimal.ZERO, over = BigDecimal.ZERO;
		List<RedPacket> list = new ArrayList<>();
		for (RedPacket r : store.redPackets) {
			if (!r.userId.equals(a.user.userId) || !("-1".equals(way) || r.ways.equals(way))) {
				continue;
			}
			String state = redState(r);
			BigDecimal n = "1".equals(way) ? BigDecimal.ONE : r.amount;
			if ("20".equals(state)) {
				unused = unused.add(n);
			} else if ("30".equals(state)) {
				used = used.add(n);
			} else {
				over = over.add(n);
			}
			if ("0".equals(type) || state.equals(type)) {
				list.add(r);
			}
		}
		list.sort(Comparator.comparingLong((RedPacket r) -> -r.getTime));
		List<Map<String, Object>> out = new ArrayList<>();
		for (RedPacket r : HomeApi.page(list, req)) {
			String state = redState(r);
			Map<String, Object> i = new LinkedHashMap<>();
			i.put("id", r.id);
			i.put("name", r.source);
			i.put("amount", amount(r));
			i.put("ways", r.ways);
			i.put("status", state);
			i.put("status2", "20".equals(state) ? "可使用" : "30".equals(state) ? "已使用" : "已过期");
			i.put("enddate", "有效期至" + date(r.endTime));
			i.put("userange", userange(r));
			i.put("requirement", plain(r.minInvest));
			i.put("usertype", flag("20".equals(state)));
			out.add(i);
		}
		Map<String, Object> m = ok("成功");
		m.put("unusedredmoneyamount", "1".equals(way) ? plain(unused) : money(unused));
		m.put("usedredmoneyamount", "1".equals(way) ? plain(used) : money(used));
		m.put("overredmoneyamount", "1".equals(way) ? plain(over) : money(over));
		m.put("redMoneyList", out);
		return m;
	}

	/** 使用范围：App 显示逗号分开的前两段，起投金额和适用的项目（或体验金的提现规则） */
	static String userange(RedPacket r) {
		return (r.minInvest.signum() > 0 ? "单笔投资满" + plain(r.minInvest) + "元可用" : "投资任意金额可用")
				+ ("2".equals(r.ways) ? ",收益到期后可提现" : ",适用于所有项目");
	}

	/** 分享红包的链接 {deviceId, sessionId, orderNo}：同一订单号回同一个链接 */
	private Object getUrlOfShareRedMoney(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		String orderNo = req.str("orderNo");
		if (orderNo.isEmpty()) {
			return fail(1, "缺少订单号");
		}
		RedMoneyShare share = null;
		for (RedMoneyShare s : store.redMoneyShares) {
			if (s.userId.equals(a.user.userId) && s.orderNo.equals(orderNo)) {
				share = s;
			}
		}
		if (share == null) {
			share = new RedMoneyShare();
			share.token = store.randomHex(8);
			share.userId = a.user.userId;
			share.orderNo = orderNo;
			share.time = store.now();
			store.redMoneyShares.add(share);
		}
		Map<String, Object> m = ok("成功");
		m.put("url", req.url("/share/redmoney/" + share.token));
		return m;
	}

	/** 好友打开分享出去的红包链接：记一次打开，显示注册红包 */
	private Object sharedRedMoneyPage(Request req) {
		String token = req.path.substring("/share/redmoney/".length());
		for (RedMoneyShare s : store.redMoneyShares) {
			if (s.token.equals(token)) {
				s.views++;
				User u = store.user(s.userId);
				return Response.html(200, PageApi.html("红包大派送", "<p>" + PageApi.esc(u.petName) + "送您一个红包！</p><p>注册即得"
						+ plain(store.promotion.registerRedMoney) + "元红包。</p>"));
			}
		}
		return PageApi.notFound(req);
	}

	// ---------------------------------------------------------------- 兑换码

	private Map<String, Object> withCaptcha(Map<String, Object> m) {
		m.put("jcaptchaKey", store.newCaptcha().key);
		return m;
	}

	/** 兑换码页的图形验证码 {deviceId}：图片由 GET /jcaptcha/mktg?jcaptchaKey= 取 */
	private Object getJcaptchaKeyOfMktg(Request req) {
		return withCaptcha(ok("成功"));
	}

	/**
	 * 用兑换码换奖励 {deviceId, sessionId, cdkey, vfcode, ostype, jcaptchaKey}：验证码用一次作废，每个回答都带新的
	 * jcaptchaKey；兑换码只能用一次。成功回 prizeType（0 红包/1 加息券/2 体验金）、name、amount。
	 */
	private Object cashPrizesForCode(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return withCaptcha(fail(a));
		}
		if (!store.useCaptcha(req.str("jcaptchaKey"), req.str("vfcode"))) {
			return withCaptcha(fail(1, "验证码错误，请重新输入"));
		}
		ExchangeCode code = null;
		for (ExchangeCode c : store.exchangeCodes) {
			if (c.code.equalsIgnoreCase(req.str("cdkey"))) {
				code = c;
			}
		}
		if (code == null) {
			return withCaptcha(fail(1, "兑换码不存在，请核对后重新输入"));
		}
		if (code.usedBy != null) {
			return withCaptcha(fail(1, "该兑换码已被使用"));
		}
		if (store.now() > code.endTime) {
			return withCaptcha(fail(1, "该兑换码已过期"));
		}
		code.usedBy = a.user.userId;
		RedPacket r = giveReward(a.user, code.prizeType, code.amount, code.name, BigDecimal.ZERO, 30);
		Map<String, Object> m = withCaptcha(ok("兑换成功"));
		m.put("prizeType", code.prizeType);
		m.put("name", code.name);
		m.put("amount", amount(r));
		return m;
	}

	// ---------------------------------------------------------------- 平台币

	private List<CoinRecord> coins(User u) {
		List<CoinRecord> list = new ArrayList<>();
		for (CoinRecord c : store.coinRecords) {
			if (c.userId.equals(u.userId)) {
				list.add(c);
			}
		}
		return list;
	}

	/** 可用的平台币：冻结的不算 */
	private int available(User u) {
		int n = 0;
		for (CoinRecord c : coins(u)) {
			if (!"1".equals(c.status)) {
				n += c.points;
			}
		}
		return n;
	}

	/** 成长值：累计获得的平台币 */
	private int growth(User u) {
		int n = 0;
		for (CoinRecord c : coins(u)) {
			if ("0".equals(c.status) && c.points > 0) {
				n += c.points;
			}
		}
		return n;
	}

	/** 记一笔平台币；获得时成长值到了门槛就升级，并送升级红包 */
	private void addCoins(User u, String name, int points, String status) {
		CoinRecord c = new CoinRecord();
		c.userId = u.userId;
		c.name = name;
		c.points = points;
		c.status = status;
		c.time = store.now();
		store.coinRecords.add(c);
		int g = growth(u);
		for (int grade = GRADE_GROWTH.length; grade > u.gradeId; grade--) {
			if (g >= GRADE_GROWTH[grade - 1]) {
				u.gradeId = grade;
				u.gradeName = GRADE_NAMES[grade - 1];
				giveReward(u, "0", new BigDecimal(UPGRADE_RED[grade - 1]), "升级红包", BigDecimal.ZERO, 30);
				break;
			}
		}
	}

	private static int total(List<CoinRecord> list, String status) {
		int n = 0;
		for (CoinRecord c : list) {
			if (c.status.equals(status)) {
				n += c.points;
			}
		}
		return Math.abs(n);
	}

	/**
	 * 平台币明细 {deviceId, pageno, pagesize, status(-1 全部/2 已兑换/4 已过期/5 已扣减/1 已冻结), sessionId}。
	 * 本年度到期的是去年及以前获得、还没用掉的（先用早的）。
	 */
	private Object getScoreList(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		User u = a.user;
		List<CoinRecord> all = coins(u);
		Calendar yearStart = Calendar.getInstance();
		yearStart.setTimeInMillis(store.now());
		yearStart.set(yearStart.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
		int old = 0;
		for (CoinRecord c : all) {
			if ("0".equals(c.status) && c.points > 0 && c.time < yearStart.getTimeInMillis()) {
				old += c.points;
			}
		}
		int available = available(u);
		int spent = growth(u) - available;
		String status = req.str("status");
		List<CoinRecord> list = new ArrayList<>();
		for (CoinRecord c : all) {
			if ("-1".equals(status) || status.isEmpty() || c.status.equals(status)) {
				list.add(c);
			}
		}
		list.sort(Comparator.comparingLong((CoinRecord c) -> -c.time));
		List<Map<String, Object>> out = new ArrayList<>();
		for (CoinRecord c : HomeApi.page(list, req)) {
			Map<String, Object> i = new LinkedHashMap<>();
			i.put("pointsname", c.name);
			i.put("points", (c.points > 0 ? "+" : "") + c.points);
			i.put("status", coinStatus(c.status));
			i.put("time", time(c.time));
			out.add(i);
		}
		Map<String, Object> m = ok("成功");
		m.put("totalrows", list.size());
		m.put("kyjjb", String.valueOf(available));
		m.put("jjdqjjb", String.valueOf(Math.max(0, Math.min(available, old - spent))));
		m.put("ydhjjb", String.valueOf(total(all, "2")));
		m.put("ysyjjb", String.valueOf(total(all, "4")));
		m.put("ykjjjb", String.valueOf(total(all, "5")));
		m.put("ydjjjb", String.valueOf(total(all, "1")));
		m.put("czhjjb", String.valueOf(growth(u)));
		m.put("scoreList", out);
		return m;
	}

	private static String coinStatus(String status) {
		switch (status) {
			case "1":
				return "已冻结";
			case "2":
				return "已兑换";
			case "4":
				return "已过期";
			case "5":
				return "已扣减";
			default:
				return "已获得";
		}
	}

	/** 可兑换的商品 {deviceId, sessionId, ostype}：gold 是可用平台币；status 1 可兑换，2 已兑完，3 已下架 */
	private Object getScoreGoodsList(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		List<Map<String, Object>> out = new ArrayList<>();
		for (ScoreGoods g : store.scoreGoods) {
			Map<String, Object> i = new LinkedHashMap<>();
			i.put("id", g.id);
			i.put("type", g.type);
			i.put("goodsname", g.goodsname);
			i.put("status", !g.enabled ? "3" : g.stock <= 0 ? "2" : "1");
			i.put("points", String.valueOf(g.points));
			i.put("picpath", req.url(g.image));
			i.put("remark", g.remark);
			i.put("remark2", g.remark2);
			out.add(i);
		}
		Map<String, Object> m = ok("成功");
		m.put("gold", available(a.user));
		m.put("scoreGoodsList", out);
		return m;
	}

	/**
	 * 用平台币兑换 {deviceId, sessionId, ostype, id, moblie, receiver, receiverProvice, receiverCity, receiverCountry,
	 * receiverAddr, remark}：扣平台币、减库存、记兑换记录；红包/体验金/加息券直接发到账户，卡券给卡密，礼品待发货。
	 */
	private Object scoreExchange(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		User u = a.user;
		ScoreGoods g = null;
		for (ScoreGoods x : store.scoreGoods) {
			if (x.id.equals(req.str("id"))) {
				g = x;
			}
		}
		if (g == null || !g.enabled) {
			return fail(1, "该商品已下架");
		}
		if (g.stock <= 0) {
			return fail(1, "该商品已兑完");
		}
		if (g.points > available(u)) {
			return fail(1, "您的可用平台币不足");
		}
		ScoreExchange e = new ScoreExchange();
		if ("1".equals(g.type)) {
			if (req.str("receiver").isEmpty() || !req.str("moblie").matches(PHONE) || req.str("receiverAddr").isEmpty()) {
				return fail(1, "请填写完整的收货地址");
			}
			e.address = req.str("receiver") + " " + req.str("moblie") + " " + req.str("receiverAddr");
			e.remark = req.str("remark");
		}
		g.stock--;
		e.id = store.nextId("scoreExchange");
		e.userId = u.userId;
		e.goodsId = g.id;
		e.type = g.type;
		e.goodsname = g.goodsname;
		e.points = g.points;
		e.time = store.now();
		switch (g.type) {
			case "2":
				giveReward(u, "0", g.amount, g.goodsname, new BigDecimal(5000), 30);
				e.sendTime = e.time;
				break;
			case "3":
				giveReward(u, "2", g.amount, g.goodsname, BigDecimal.ZERO, 15);
				e.sendTime = e.time;
				break;
			case "4":
				giveReward(u, "1", g.amount, g.goodsname, new BigDecimal(1000), 30);
				e.sendTime = e.time;
				break;
			case "0":
			case "5":
				e.recordinfo = store.randomDigits(16);
				e.sendTime = e.time;
				break;
			default:
				break;
		}
		store.scoreExchanges.add(e);
		addCoins(u, "兑换" + g.goodsname, -g.points, "2");
		Map<String, Object> m = ok("兑换成功");
		m.putAll(record(e));
		return m;
	}

	private Map<String, Object> record(ScoreExchange e) {
		Map<String, Object> i = new LinkedHashMap<>();
		i.put("id", e.id);
		i.put("type", e.type);
		i.put("goodsname", e.goodsname);
		i.put("status", e.sendTime > 0 ? "已完成" : "待发货");
		i.put("content", "1".equals(e.type) ? "收货地址：" + e.address : "");
		i.put("recordinfo", e.recordinfo);
		i.put("createtime", time(e.time));
		i.put("srsendtime", e.sendTime > 0 ? time(e.sendTime) : "");
		return i;
	}

	/** 兑换记录 {deviceId, pageno, status(-1 全部/0 待发货/1 已完成), type(-1 全部或商品类型), pagesize, sessionId}，新的在前 */
	private Object getScoreEcRecordList(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		String status = req.str("status");
		String type = req.str("type");
		List<ScoreExchange> list = new ArrayList<>();
		for (ScoreExchange e : store.scoreExchanges) {
			if (e.userId.equals(a.user.userId) && ("-1".equals(type) || e.type.equals(type))
					&& ("-1".equals(status) || flag(e.sendTime > 0).equals(status))) {
				list.add(e);
			}
		}
		list.sort(Comparator.comparingLong((ScoreExchange e) -> -e.time));
		List<Map<String, Object>> out = new ArrayList<>();
		for (ScoreExchange e : HomeApi.page(list, req)) {
			out.add(record(e));
		}
		Map<String, Object> m = ok("成功");
		m.put("scoreRecordList", out);
		return m;
	}

	// ---------------------------------------------------------------- 签到

	private TreeSet<String> signDays(User u) {
		return store.signDays.computeIfAbsent(u.userId, k -> new TreeSet<>());
	}

	/** 到今天（含）为止连续签到的天数 */
	private int streak(User u) {
		TreeSet<String> days = signDays(u);
		int n = 0;
		for (long t = store.now(); days.contains(date(t)); t -= DAY) {
			n++;
		}
		return n;
	}

	private boolean birthday(User u) {
		return u.idcardnumber != null && u.idcardnumber.length() == 18
				&& u.idcardnumber.substring(10, 14).equals(date(store.now()).substring(5).replace("-", ""));
	}

	/** 生日多倍平台币：白银及以上按等级倍数 */
	private static int birthdayTimes(User u) {
		return u.gradeId >= 2 ? u.gradeId : 1;
	}

	/**
	 * 打开签到页即签到 {deviceId, sessionId, ostype}：今天没签过就签上，得平台币（生日当天多倍），status 0；
	 * 已签过 status 1。count 连续签到天数，gold 今天签到得的平台币。
	 */
	private Object goSignBoard(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		User u = a.user;
		String today = date(store.now());
		boolean fresh = signDays(u).add(today);
		int gold = SIGN_COINS * (birthday(u) ? birthdayTimes(u) : 1);
		if (fresh) {
			addCoins(u, "签到奖励", gold, "0");
		}
		Map<String, Object> m = ok("签到成功");
		m.put("status", fresh ? "0" : "1");
		m.put("count", String.valueOf(streak(u)));
		m.put("gold", String.valueOf(gold));
		m.put("imagelink", req.url("/upload/sign/banner_750x240.png"));
		m.put("isbirthday", flag(birthday(u)));
		return m;
	}

	/** 某月签到过的日子 {deviceId, sessionId, date(yyyy-MM)} */
	private Object getSignLogOfMonth(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		String month = req.str("date");
		if (!month.matches("\\d{4}-\\d{2}")) {
			return fail(1, "月份格式不正确");
		}
		List<Map<String, Object>> out = new ArrayList<>();
		for (String d : signDays(a.user)) {
			if (d.startsWith(month + "-")) {
				Map<String, Object> i = new LinkedHashMap<>();
				i.put("signData", d);
				out.add(i);
			}
		}
		Map<String, Object> m = ok("成功");
		m.put("count", String.valueOf(streak(a.user)));
		m.put("selectmonth", month);
		m.put("signloglist", out);
		return m;
	}

	// ---------------------------------------------------------------- 收货地址

	private List<Address> addresses(User u) {
		List<Address> list = new ArrayList<>();
		for (Address x : store.addresses) {
			if (x.userId.equals(u.userId)) {
				list.add(x);
			}
		}
		list.sort(Comparator.comparing((Address x) -> !x.isDefault).thenComparing(x -> -x.id));
		return list;
	}

	/** 收货地址 {deviceId, sessionId, ostype, type}：默认地址在前 */
	private Object getDeliveryAddress(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		List<Map<String, Object>> out = new ArrayList<>();
		for (Address x : addresses(a.user)) {
			Map<String, Object> i = new LinkedHashMap<>();
			i.put("id", x.id);
			i.put("receiver", x.receiver);
			i.put("moblie", x.moblie);
			i.put("receiverProvice", x.receiverProvice);
			i.put("receiverCity", x.receiverCity);
			i.put("receiverCountry", x.receiverCountry);
			i.put("receiverAddr", x.receiverAddr);
			out.add(i);
		}
		Map<String, Object> m = ok("成功");
		m.put("addressList", out);
		return m;
	}

	/**
	 * 新增或修改收货地址 {deviceId, sessionId, ostype, id(空为新增), moblie, receiver, receiverProvice, receiverCity,
	 * receiverCountry, receiverAddr, isDefault, remark}：回地址的 id。
	 */
	private Object deliveryAddressManage(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		if (req.str("receiver").isEmpty()) {
			return fail(1, "请填写收件人姓名");
		}
		if (!req.str("moblie").matches(PHONE)) {
			return fail(1, "请填写正确的手机号");
		}
		if (req.str("receiverAddr").isEmpty()) {
			return fail(1, "请填写收件地址");
		}
		Address x = null;
		if (!req.str("id").isEmpty()) {
			for (Address y : addresses(a.user)) {
				if (String.valueOf(y.id).equals(req.str("id"))) {
					x = y;
				}
			}
			if (x == null) {
				return fail(1, "地址不存在");
			}
		} else {
			x = new Address();
			x.id = Integer.parseInt(store.nextId("address"));
			x.userId = a.user.userId;
			store.addresses.add(x);
		}
		x.receiver = req.str("receiver");
		x.moblie = req.str("moblie");
		x.receiverProvice = req.str("receiverProvice");
		x.receiverCity = req.str("receiverCity");
		x.receiverCountry = req.str("receiverCountry");
		x.receiverAddr = req.str("receiverAddr");
		x.remark = req.str("remark");
		if ("1".equals(req.str("isDefault"))) {
			for (Address y : addresses(a.user)) {
				y.isDefault = y == x;
			}
		}
		Map<String, Object> m = ok("保存成功");
		m.put("id", String.valueOf(x.id));
		return m;
	}

	// ---------------------------------------------------------------- 会员中心和生日礼包

	private boolean hasIdCard(User u) {
		return u.idcardnumber != null && u.idcardnumber.length() == 18;
	}

	private int year() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(store.now());
		return c.get(Calendar.YEAR);
	}

	private boolean birthMonth(User u) {
		return hasIdCard(u) && u.idcardnumber.substring(10, 12).equals(date(store.now()).substring(5, 7));
	}

	/** 本等级可领、今年还没领的生日礼物 */
	private List<BirthdayGift> giftsLeft(User u) {
		List<BirthdayGift> list = new ArrayList<>();
		for (BirthdayGift g : store.birthdayGifts) {
			if (u.gradeId >= g.minGrade && claim(u, g.giftId) == null) {
				list.add(g);
			}
		}
		return list;
	}

	private GiftClaim claim(User u, int giftId) {
		for (GiftClaim c : store.giftClaims) {
			if (c.userId.equals(u.userId) && c.giftId == giftId && c.year == year()) {
				return c;
			}
		}
		return null;
	}

	/** 生日礼包状态：0 等级不够，1 可领，2 没有实名（不知道生日），3 不是生日当月，4 今年已领完 */
	private int birthdayStatus(User u) {
		if (u.gradeId < 2) {
			return 0;
		}
		if (!hasIdCard(u)) {
			return 2;
		}
		if (!birthMonth(u)) {
			return 3;
		}
		return giftsLeft(u).isEmpty() ? 4 : 1;
	}

	/** 会员中心 {sessionId, deviceId}：等级、成长值和各项特权（白银起生日特权、升级奖励、转赠，黄金起成长奖励，铂金起提现福利） */
	private Object vipCenter(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		User u = a.user;
		int grade = u.gradeId;
		Map<String, Object> m = ok("成功");
		m.put("currentGradeId", grade);
		m.put("gradeId", Math.min(grade + 1, GRADE_NAMES.length));
		m.put("gradeName", nz(u.gradeName));
		m.put("growValue", growth(u));
		m.put("growScope", "20%");
		m.put("upgradeInfo", UPGRADE_RED[grade - 1] + "元红包");
		m.put("growInfo", 100 * grade + "平台币");
		m.put("transitInfo", "每月最多转赠" + MONTHLY_GIFTS + "个奖励");
		m.put("isBirthdayScore", grade >= 2 ? 1 : 0);
		m.put("birthdayInfo", birthdayTimes(u));
		m.put("isBirthdayMonth", grade >= 2 ? 1 : 0);
		StringBuilder gifts = new StringBuilder();
		for (BirthdayGift g : store.birthdayGifts) {
			if (grade >= g.minGrade) {
				gifts.append(gifts.length() > 0 ? "、" : "").append(g.giftName);
			}
		}
		m.put("birthdayMonthInfo", gifts.toString());
		m.put("birthdayMonthstatus", birthdayStatus(u));
		m.put("isUpgrade", grade >= 2 ? 1 : 0);
		m.put("isGrow", grade >= 3 ? 1 : 0);
		m.put("isTransit", grade >= 2 ? 1 : 0);
		m.put("isDiccount", grade >= 4 ? 1 : 0);
		m.put("diccountInfo", "每月免费提现" + (grade - 1) + "次");
		return m;
	}

	/** 生日礼包 {sessionId, deviceId}：生日当月、本等级可领、今年没领过的礼物 */
	private Object birthdayGiftList(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		User u = a.user;
		int status = birthdayStatus(u);
		if (status == 2 || status == 3) {
			return fail(1, "在生日当月才可领取");
		}
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(store.now());
		c.set(Calendar.DAY_OF_MONTH, 1);
		String begin = date(c.getTimeInMillis());
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		List<Map<String, Object>> out = new ArrayList<>();
		for (BirthdayGift g : giftsLeft(u)) {
			Map<String, Object> i = new LinkedHashMap<>();
			i.put("giftId", g.giftId);
			i.put("giftType", g.giftType);
			i.put("giftName", g.giftName);
			i.put("lable1", g.lable1);
			i.put("lable2", g.lable2);
			out.add(i);
		}
		Map<String, Object> m = ok("成功");
		m.put("gradeName", nz(u.gradeName));
		m.put("beginTime", begin);
		m.put("endTime", date(c.getTimeInMillis()));
		m.put("list", out);
		return m;
	}

	/**
	 * 领一项生日礼物 {sessionId, deviceId, giftId, addressId, [reamrk]}：成功 status 1，giftInfo 是领到的东西。
	 * 平台币记入明细，体验金进“我的体验金”，鲜花要用户自己的收货地址。
	 */
	private Object getBirthdayGift(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		User u = a.user;
		int status = birthdayStatus(u);
		if (status == 0) {
			return fail(1, "您目前的会员级别还无法领取生日大礼包");
		}
		if (status == 2 || status == 3) {
			return fail(1, "在生日当月才可领取");
		}
		BirthdayGift gift = null;
		for (BirthdayGift g : giftsLeft(u)) {
			if (String.valueOf(g.giftId).equals(req.str("giftId"))) {
				gift = g;
			}
		}
		if (gift == null) {
			return fail(1, "该礼物已领取或不可领取");
		}
		GiftClaim c = new GiftClaim();
		String info;
		if (gift.giftType == 5) {
			Address to = null;
			for (Address x : addresses(u)) {
				if (String.valueOf(x.id).equals(req.str("addressId"))) {
					to = x;
				}
			}
			if (to == null) {
				return fail(1, "请填写收货地址");
			}
			c.addressId = to.id;
			c.remark = req.str("reamrk");
			info = gift.giftName;
		} else if (gift.giftType == 4) {
			addCoins(u, "生日礼包", gift.amount.intValue(), "0");
			info = plain(gift.amount) + "平台币";
		} else {
			giveReward(u, "2", gift.amount, "生日体验金", BigDecimal.ZERO, gift.validDays);
			info = plain(gift.amount) + "元体验金";
		}
		c.userId = u.userId;
		c.giftId = gift.giftId;
		c.year = year();
		c.gradeName = u.gradeName;
		c.time = store.now();
		store.giftClaims.add(c);
		Map<String, Object> m = ok("领取成功");
		m.put("status", 1);
		m.put("giftInfo", info);
		return m;
	}

	/** 我领过的生日礼物 {deviceId, sessionId, pageno, pagesize}，新的在前 */
	private Object getListBirthdayGift(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		List<GiftClaim> list = new ArrayList<>();
		for (GiftClaim c : store.giftClaims) {
			if (c.userId.equals(a.user.userId)) {
				list.add(c);
			}
		}
		list.sort(Comparator.comparingLong((GiftClaim c) -> -c.time));
		List<Map<String, Object>> out = new ArrayList<>();
		for (GiftClaim c : HomeApi.page(list, req)) {
			for (BirthdayGift g : store.birthdayGifts) {
				if (g.giftId == c.giftId) {
					Map<String, Object> i = new LinkedHashMap<>();
					i.put("createTime", time(c.time));
					i.put("giftName", g.giftName);
					i.put("gradename", c.gradeName);
					i.put("lable1", g.lable1);
					i.put("lable2", g.lable2);
					i.put("giftType", g.giftType);
					out.add(i);
				}
			}
		}
		Map<String, Object> m = ok("成功");
		m.put("list", out);
		return m;
	}

	// ---------------------------------------------------------------- 奖励转赠

	private static String masked(String phone) {
		return phone == null || phone.length() != 11 ? nz(phone) : phone.substring(0, 3) + "****" + phone.substring(7);
	}

	/**
	 * 转赠奖励 {sessionId, deviceId, redmoneyid, tomoblie}：白银及以上会员，把自己可使用的红包、体验金或加息券转给
	 * 另一个注册用户；每人每月最多收 3 个。成功 status 1。
	 */
	private Object transmitRedMoney(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		User u = a.user;
		if (u.gradeId < 2) {
			return fail(1, "您目前的会员级别还不能转赠奖励");
		}
		RedPacket r = null;
		for (RedPacket x : store.redPackets) {
			if (x.id.equals(req.str("redmoneyid")) && x.userId.equals(u.userId)) {
				r = x;
			}
		}
		if (r == null || !"20".equals(redState(r))) {
			return fail(1, "该奖励不可转赠");
		}
		String phone = req.str("tomoblie");
		if (!phone.matches(PHONE)) {
			return fail(1, "请输入正确的手机号");
		}
		User to = store.userByPhone(phone);
		if (to == null) {
			return fail(1, "该手机号未注册");
		}
		if (to == u) {
			return fail(1, "不能转赠给自己");
		}
		String month = date(store.now()).substring(0, 7);
		int received = 0;
		for (RewardTransfer t : store.transfers) {
			if (t.toUserId.equals(to.userId) && date(t.time).startsWith(month)) {
				received++;
			}
		}
		if (received >= MONTHLY_GIFTS) {
			return fail(1, "该用户本月获赠的奖励已达" + MONTHLY_GIFTS + "个");
		}
		r.userId = to.userId;
		r.fromUserId = u.userId;
		RewardTransfer t = new RewardTransfer();
		t.fromUserId = u.userId;
		t.toUserId = to.userId;
		t.redPacketId = r.id;
		t.giftInfo = rewardName(r.ways, r.amount);
		t.time = store.now();
		store.transfers.add(t);
		Map<String, Object> m = ok("转赠成功");
		m.put("status", 1);
		return m;
	}

	/** 转赠记录 {deviceId, sessionId, pageno, pagesize, type(1 我转出的，2 我收到的)}，新的在前 */
	private Object transmitList(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		boolean out = !"2".equals(req.str("type"));
		List<RewardTransfer> list = new ArrayList<>();
		for (RewardTransfer t : store.transfers) {
			if ((out ? t.fromUserId : t.toUserId).equals(a.user.userId)) {
				list.add(t);
			}
		}
		list.sort(Comparator.comparingLong((RewardTransfer t) -> -t.time));
		List<Map<String, Object>> items = new ArrayList<>();
		for (RewardTransfer t : HomeApi.page(list, req)) {
			Map<String, Object> i = new LinkedHashMap<>();
			i.put("giftInfo", t.giftInfo);
			i.put("mobile", masked(store.user(out ? t.toUserId : t.fromUserId).phonenumber));
			i.put("time", time(t.time));
			items.add(i);
		}
		Map<String, Object> m = ok("成功");
		m.put("totalrows", list.size());
		m.put("list", items);
		return m;
	}

	// ---------------------------------------------------------------- 邀请好友

	private List<User> invitees(User u) {
		List<User> list = new ArrayList<>();
		for (User x : store.users.values()) {
			if (u.userId.equals(x.inviterId)) {
				list.add(x);
			}
		}
		list.sort(Comparator.comparingLong((User x) -> -x.registerTime));
		return list;
	}

	/** 好友在注册后 60 天内投资满 50000 元，邀请人得奖 */
	private static boolean awarded(User friend) {
		return friend.account.investTotal.compareTo(INVITE_TARGET) >= 0;
	}

	private List<Map<String, Object>> friends(User u) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (User x : invitees(u)) {
			Map<String, Object> i = new LinkedHashMap<>();
			i.put("nickname", nz(x.petName));
			i.put("registerredmoneyamount", money(store.promotion.registerRedMoney));
			i.put("investredmoneyamount", money(awarded(x) ? INVITE_AWARD : BigDecimal.ZERO));
			i.put("awardInfo", awarded(x) ? "已获得" + plain(INVITE_AWARD) + "元现金奖励"
					: "好友投资满" + plain(INVITE_TARGET) + "元，您可获得" + plain(INVITE_AWARD) + "元现金奖励");
			i.put("awardType", "1");
			i.put("registerTime", date(x.registerTime));
			i.put("spelltimeamount", "0");
			out.add(i);
		}
		return out;
	}

	private boolean running(InviteActivity x) {
		long now = store.now();
		return x.begintime <= now && now <= x.endtime;
	}

	/** 邀请好友页 {deviceId, sessionId}：邀请人数、得到的奖励、有没有进行中的定制活动、两个红点 */
	private Object getInviteFriendList(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		User u = a.user;
		BigDecimal award = BigDecimal.ZERO;
		for (User x : invitees(u)) {
			if (awarded(x)) {
				award = award.add(INVITE_AWARD);
			}
		}
		boolean activities = false;
		for (InviteActivity x : store.inviteActivities) {
			activities |= running(x) && !x.frozen;
		}
		Map<String, Object> m = ok("成功");
		m.put("invitemoney", money(award));
		m.put("invitenum", String.valueOf(invitees(u).size()));
		m.put("isActivities", flag(activities));
		m.put("freezeStatus", flag(u.frozen));
		m.put("invitedprompt", flag(u.alerts.getOrDefault("6", false)));
		m.put("awardprompt", flag(u.alerts.getOrDefault("7", false)));
		m.put("inviteFriendList", friends(u));
		return m;
	}

	/** 已邀请的好友 {deviceId, sessionId} */
	private Object getInviteFriendListInfo(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		Map<String, Object> m = ok("成功");
		m.put("inviteFriendListInfo", friends(a.user));
		return m;
	}

	/** 邀请二维码 {deviceId, sessionId, [id]}：不带 id 是自己的邀请码，带 id 是进行中的定制活动的二维码 */
	private Object getInvitedActivityInfoById(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		User u = a.user;
		Map<String, Object> m = ok("成功");
		String id = req.str("id");
		if (id.isEmpty()) {
			m.put("title", "邀请好友一起赚");
			m.put("inviteeAward", "无");
		} else {
			InviteActivity act = null;
			for (InviteActivity x : store.inviteActivities) {
				if (x.id.equals(id)) {
					act = x;
				}
			}
			if (act == null || act.frozen) {
				return fail(1, "活动不存在");
			}
			if (!running(act)) {
				return fail(1, store.now() < act.begintime ? "本活动尚未开始" : "本活动已结束");
			}
			m.put("title", act.title);
			m.put("inviteeAward", act.inviteeAward);
		}
		m.put("picUrl", req.url("/upload/qrcode/" + u.userId + "_" + (id.isEmpty() ? "0" : id) + "_300x300.png"));
		m.put("nickName", nz(u.petName));
		return m;
	}

	/** 定制邀请活动 {deviceId, pageno, pagesize, sessionId}：新开始的在前 */
	private Object getSpecialInvitedActityList(Request req) {
		Store.Auth a = auth(req);
		if (!a.ok()) {
			return fail(a);
		}
		long now = store.now();
		List<InviteActivity> list = new ArrayList<>(store.inviteActivities);
		list.sort(Comparator.comparingLong((InviteActivity x) -> -x.begintime));
		List<Map<String, Object>> out = new ArrayList<>();
		for (InviteActivity x : HomeApi.page(list, req)) {
			Map<String, Object> i = new LinkedHashMap<>();
			i.put("id", x.id);
			i.put("title", x.title);
			i.put("name", x.name);
			i.put("status", now < x.begintime ? "即将开始" : now > x.endtime ? "已结束" : "进行中");
			i.put("beginTime", date(x.begintime));
			i.put("endTime", date(x.endtime));
			i.put("inviteeAward", x.inviteeAward);
			i.put("inviterAward", x.inviterAward);
			i.put("triggeredAward", x.triggeredAward);
			i.put("isqrcode", "1");
			i.put("freezeStatus", flag(x.frozen));
			out.add(i);
		}
		Map<String, Object> m = ok("成功");
		m.put("invitedActityList", out);
		return m;
	}

	// ---------------------------------------------------------------- 成长日记

	/** GET /getMyMoneyTime.action?userId=：用户在平台的足迹，页面可调 jjs.share(url) 分享 */
	private Object growthDiaryPage(Request req) {
		User u = store.user(req.str("userId"));
		if (u == null) {
			return Response.html(404, PageApi.html("成长日记", "<p>请先登录</p>"));
		}
		int friends = invitees(u).size();
		String share = req.url("/getMyMoneyTime.action?userId=" + u.userId);
		StringBuilder body = new StringBuilder();
		body.append("<p>").append(PageApi.esc(u.petName)).append("，").append(date(u.registerTime)).append(" 加入平台，已陪伴您 ")
				.append((store.now() - u.registerTime) / DAY + 1).append(" 天</p>");
		body.append("<p>会员等级：").append(PageApi.esc(u.gradeName)).append("，成长值 ").append(growth(u)).append("</p>");
		body.append("<p>累计投资 ").append(money(u.account.investTotal)).append(" 元，累计收益 ")
				.append(money(u.account.earnedIncome)).append(" 元</p>");
		body.append("<p>签到 ").append(signDays(u).size()).append(" 天，邀请好友 ").append(friends).append(" 位</p>");
		body.append("<p><a href=\"javascript:jjs.share('").append(PageApi.esc(share)).append("')\">分享我的成长日记</a></p>");
		return Response.html(200, PageApi.html("成长日记", body.toString()));
	}
}
