package stubserver.model;

/**
 * 网站公告（type 1）和最新动态（type 2）。
 */
public class Notice {
	public String id;
	public String type;
	public String title;
	public String contentBrief;
	public String content;
	public boolean top;
	/** 种子文件：发布时间相对服务启动的小时数（负数为过去） */
	public int issueOffsetHours;
	public long issueTime;
}
