package stubserver.model;

import java.math.BigDecimal;

/**
 * 兑换码，每个只能兑一次。prizeType：0 红包，1 加息券（amount 为 %），2 体验金。
 */
public class ExchangeCode {
	public String code;
	public String prizeType;
	public String name;
	public BigDecimal amount;
	public String usedBy;
	/** 种子文件：有效期到服务启动后的第几天 */
	public int endOffsetDays;
	public long endTime;
}
