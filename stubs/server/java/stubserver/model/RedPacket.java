package stubserver.model;

import java.math.BigDecimal;

/**
 * 红包（注册、开户等发放）。status：0 未使用，1 已使用，2 已过期。
 * ways：0 红包，1 加息券（amount 为年化加息 %），2 体验金；体验金和加息券也放在这里。
 */
public class RedPacket {
	public String id;
	public String userId;
	public BigDecimal amount;
	public String source;
	public long getTime;
	public long endTime;
	public String status = "0";
	public String ways = "0";
	/** 单笔投资满多少元可用 */
	public BigDecimal minInvest = BigDecimal.ZERO;
	/** 转赠来的：转出人 */
	public String fromUserId;
	/** 种子文件：发放时间相对服务启动的天数、有效天数 */
	public int getOffsetDays;
	public int validDays = 30;
}
