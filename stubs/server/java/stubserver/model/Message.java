package stubserver.model;

/**
 * 站内信（发给某个用户）。
 */
public class Message {
	public String id;
	public String userId;
	public String title;
	public String content;
	public long time;
	public boolean read;
}
