package stubserver.model;

/**
 * 平台币（久金币/喜钱）的一笔收支。status：0 获得，1 冻结，2 兑换，4 过期，5 扣减；
 * points 获得为正，兑换、过期、扣减为负，冻结为正但不可用。
 */
public class CoinRecord {
	public String userId;
	public String name;
	public int points;
	public String status = "0";
	public long time;
	/** 种子文件：时间相对服务启动的天数 */
	public int timeOffsetDays;
}
