package stubserver.model;

/**
 * 已发布的安卓版本；force 为强制更新。
 */
public class Release {
	public int versionCode;
	public String versionName;
	public String explain;
	public boolean force;
}
