package stubserver.model;

/**
 * 一次平台币兑换。卡券兑换后 recordinfo 是卡密；礼品记下收货地址，发货前 sendTime 为 0。
 */
public class ScoreExchange {
	public String id;
	public String userId;
	public String goodsId;
	public String type;
	public String goodsname;
	public int points;
	public String recordinfo = "";
	public String address = "";
	public String remark = "";
	public long time;
	public long sendTime;
}
