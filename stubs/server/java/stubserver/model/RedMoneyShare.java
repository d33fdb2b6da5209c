package stubserver.model;

/**
 * 分享出去的红包链接（getUrlOfShareRedMoney）。同一订单号只有一个链接；views 是链接被打开的次数。
 */
public class RedMoneyShare {
	public String token;
	public String userId;
	public String orderNo;
	public long time;
	public int views;
}
