package stubserver.model;

import java.math.BigDecimal;

/**
 * 红包（注册、开户等发放）。status：0 未使用，1 已使用，2 已过期。
 */
public class RedPacket {
	public String id;
	public String userId;
	public BigDecimal amount;
	public String source;
	public long getTime;
	public long endTime;
	public String status = "0";
}
