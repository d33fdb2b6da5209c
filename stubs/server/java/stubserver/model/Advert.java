package stubserver.model;

/**
 * 广告弹窗。site：1 首页，2 我的；audience：all 所有人，guest 未登录，user 已登录。
 */
public class Advert {
	public String site;
	public String flagcode;
	public boolean enabled = true;
	public String audience = "all";
	/** 显示次数，-1 不限 */
	public int shownum = 1;
	public String image;
	public String link = "";
	/** 0 网页，1 App 内模块 moduletype */
	public String type = "0";
	public String moduletype = "";
}
