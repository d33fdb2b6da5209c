package stubserver.model;

import java.security.SecureRandom;
import java.security.spec.KeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * 平台用户。密码只存盐和散列；种子文件里的明文 password 在载入时换成散列。
 */
public class User {
	public String userId;
	public String loginname;
	public String phonenumber;
	/** person 个人，enterprise 企业（不能在 App 登录），temp 临时用户（需激活） */
	public String kind = "person";
	/** 长期未登录被冻结 */
	public boolean frozen;
	public String petName;
	public String realname;
	public String idcardnumber;
	/** 实名认证已提交的次数 */
	public int realnamecount;
	public String email;
	public String userpicurl;
	public int gradeId;
	public String gradeName;
	public String channel;
	public long registerTime;
	public long lastLoginTime;
	/** 连续登录失败次数，成功后清零 */
	public int failedLogins;
	public int visitCount;
	/** 邀请人（扫邀请二维码注册的） */
	public String inviterId;
	/** 风险测评完成的时间，0 为未测评；满半年须重测（详情页的 isFxcp） */
	public long riskTestTime;
	/** 风险测评得分（没测过为 null）；种子文件用 riskOffsetDays 给出测评时间相对服务启动的天数 */
	public Integer riskScore;
	public int riskOffsetDays;
	public Account account = new Account();
	/** 各模块的未读提醒，key 为 module_type（1 借款记录，6 已邀请好友，7 已获得红包） */
	public Map<String, Boolean> alerts = new HashMap<>();

	/** 仅种子文件使用 */
	public String password;
	private String salt;
	private String hash;

	public void setPassword(String plain) {
		byte[] s = new byte[16];
		new SecureRandom().nextBytes(s);
		salt = Base64.getEncoder().encodeToString(s);
		hash = digest(plain, salt);
		password = null;
	}

	public boolean checkPassword(String plain) {
		return plain != null && hash != null && hash.equals(digest(plain, salt));
	}

	private static String digest(String plain, String salt) {
		try {
			KeySpec spec = new PBEKeySpec(plain.toCharArray(), Base64.getDecoder().decode(salt), 1000, 256);
			byte[] out = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
			return Base64.getEncoder().encodeToString(out);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
