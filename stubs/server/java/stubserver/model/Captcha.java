package stubserver.model;

/**
 * 图形验证码：登录失败后发 jcaptchaKey，图片由 GET /jcaptcha?jcaptchaKey= 取，用一次作废。
 */
public class Captcha {
	public String key;
	public String code;
	public long expires;
}
