package stubserver.model;

/**
 * 发给手机的短信验证码。type：1 注册，3 绑定新手机，4 找回/修改登录密码，temp 临时用户激活。
 */
public class VerifyCode {
	public String phone;
	public String type;
	public String code;
	public long issued;
	public long expires;
	/** 存管银行的短信：和验证码一起发给 App 的授权码（srvAuthCode），提交时要原样带回 */
	public String authCode;
}
