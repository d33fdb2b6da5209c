package stubserver.model;

/**
 * 精彩活动。inBanner 的活动也出现在“更多”页轮播图里。
 */
public class PromoActivity {
	public String id;
	public String title;
	public String image;
	public String link;
	public boolean inBanner;
	/** 种子文件：起止时间相对服务启动的天数 */
	public int beginOffsetDays;
	public int endOffsetDays;
	public long begintime;
	public long endtime;
}
