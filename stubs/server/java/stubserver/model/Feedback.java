package stubserver.model;

/**
 * 用户提交的意见反馈，连同提交时的机型、系统和 App 版本。
 */
public class Feedback {
	public String id;
	public String userId;
	public String content;
	public String phonemodel;
	public String os;
	public String osversion;
	public String appversion;
	public long time;
}
