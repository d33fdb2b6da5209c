package stubserver.model;

/**
 * 定制邀请活动：有专属二维码，被邀请人和邀请人各得奖励。
 */
public class InviteActivity {
	public String id;
	public String title;
	public String name;
	public String inviteeAward;
	public String inviterAward;
	public String triggeredAward;
	/** 冻结的活动不能生成二维码 */
	public boolean frozen;
	/** 种子文件：起止时间相对服务启动的天数 */
	public int beginOffsetDays;
	public int endOffsetDays;
	public long begintime;
	public long endtime;
}
