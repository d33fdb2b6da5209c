package stubserver.model;

/**
 * 推送消息（发给所有人），id 递增；App 记住看过的最大 id（maxPushId）。
 */
public class Push {
	public int id;
	public String title;
	public String content;
	public String type = "1";
	/** 点开后去哪（App 的 linktype 1–37，空为不跳转）；url 是页面地址或项目编号 */
	public String linktype = "";
	public String url = "";
	public long time;
}
