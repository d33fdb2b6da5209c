package stubserver.model;

/**
 * 领过的生日礼物：哪年、哪一项、领时的会员等级、鲜花寄到哪个地址。
 */
public class GiftClaim {
	public String userId;
	public int giftId;
	public int year;
	public String gradeName;
	public int addressId;
	public String remark = "";
	public long time;
}
