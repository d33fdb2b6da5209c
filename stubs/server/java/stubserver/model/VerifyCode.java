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
}
