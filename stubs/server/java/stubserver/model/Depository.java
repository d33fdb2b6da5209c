package stubserver.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 存管银行的设置：可绑卡的银行、跨行转账的收款账户、提现手续费和各会员等级的手续费折扣。
 */
public class Depository {
	public List<Bank> banks = new ArrayList<>();
	public String receiverName = "";
	public String receiverAcount = "";
	public String receiverBankName = "";
	/** 每笔提现的平台服务费（元），按会员等级打折 */
	public BigDecimal withdrawFee = new BigDecimal("2");
	public List<VipGrade> vipGrades = new ArrayList<>();
	/** 大额提现时间：工作日的这段时间（分钟，从 0 点算） */
	public int wholesaleFrom = 9 * 60 + 30;
	public int wholesaleTo = 17 * 60;

	/** 会员等级：gradeId 对应 User.gradeId；diccount 是手续费折扣（100 不打折，0 免费） */
	public static class VipGrade {
		public int gradeId;
		public String vip_name;
		public int score_from;
		public int score_to;
		public double diccount = 100;
	}

	public Bank bank(String bankid) {
		for (Bank b : banks) {
			if (b.bankid.equals(bankid)) {
				return b;
			}
		}
		return null;
	}
}
