package stubserver.model;

import java.math.BigDecimal;

/**
 * 平台币可兑换的商品。type：0、5 卡券，1 实物礼品（要收货地址），2 红包，3 体验金，4 加息券。
 * 红包、体验金、加息券兑换后进“我的红包/体验金/加息券”，amount 是它们的金额（加息券为 %）。
 */
public class ScoreGoods {
	public String id;
	public String type;
	public String goodsname;
	public int points;
	/** 剩余数量，0 为兑完 */
	public int stock;
	/** 下架的不能兑换 */
	public boolean enabled = true;
	public BigDecimal amount = BigDecimal.ZERO;
	public String image;
	public String remark = "";
	public String remark2 = "";
}
