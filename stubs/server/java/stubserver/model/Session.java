package stubserver.model;

/**
 * 登录会话：绑定用户和设备，闲置超过时限即失效；同一用户在别的设备登录后旧会话被顶掉。
 */
public class Session {
	public String id;
	public String userId;
	public String deviceId;
	public long created;
	public long lastSeen;
	/** 被别处的登录顶掉 */
	public boolean replaced;
}
