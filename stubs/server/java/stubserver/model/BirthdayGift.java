package stubserver.model;

import java.math.BigDecimal;

/**
 * 生日大礼包里的一项。giftType：4 平台币（amount 个），2 体验金（amount 元，validDays 天），5 鲜花（寄到收货地址）。
 * minGrade 及以上的会员才有。
 */
public class BirthdayGift {
	public int giftId;
	public int giftType;
	public String giftName;
	public String lable1 = "";
	public String lable2 = "";
	public BigDecimal amount = BigDecimal.ZERO;
	public int validDays = 15;
	public int minGrade = 2;
}
