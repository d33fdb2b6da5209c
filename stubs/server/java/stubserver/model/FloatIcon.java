package stubserver.model;

/**
 * 浮动图标。locationType：1 首页，3 我要理财-企业贷，5 员工贷，7 新手项目。
 */
public class FloatIcon {
	public String locationType;
	public boolean enabled = true;
	/** 0 网页，1 App 内链接（linktype），2 无动作，3 弹出 alertContent，4 分享红包 */
	public String openType;
	public String linktype = "";
	public String url = "";
	public String image;
	public String title = "";
	public String alertContent = "";
}
