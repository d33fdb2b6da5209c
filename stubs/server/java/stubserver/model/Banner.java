package stubserver.model;

/**
 * 首页（site 1）、我的（site 2）轮播图。
 */
public class Banner {
	public String site = "1";
	public String title;
	public String image;
	public int weight;
	/** 1 打开网页 link，0 App 内模块 moduleType */
	public String isUrl = "1";
	public String moduleType = "";
	public String link = "";
	public boolean enabled = true;
}
