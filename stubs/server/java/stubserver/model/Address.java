package stubserver.model;

/**
 * 收货地址（兑换礼品、生日鲜花）。省市区是地区编码。
 */
public class Address {
	public int id;
	public String userId;
	public String receiver;
	public String moblie;
	public String receiverProvice;
	public String receiverCity;
	public String receiverCountry;
	public String receiverAddr;
	public boolean isDefault;
	public String remark = "";
}
