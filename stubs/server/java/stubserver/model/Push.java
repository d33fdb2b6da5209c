package stubserver.model;

/**
 * 推送消息（发给所有人），id 递增；App 记住看过的最大 id（maxPushId）。
 */
public class Push {
	public int id;
	public String title;
	public String content;
	public String type = "1";
	public long time;
}
