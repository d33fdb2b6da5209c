package stubserver.model;

/**
 * 上传的文件（/fileupload/png）：内容和类型；用作头像后记下使用它的用户。
 */
public class Upload {
	public String id;
	public String type;
	public byte[] data;
	public long time;
	/** 设为头像的用户，未使用时为 null */
	public String userId;
}
