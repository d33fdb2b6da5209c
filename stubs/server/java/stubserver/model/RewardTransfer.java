package stubserver.model;

/**
 * 一次奖励转赠：红包、体验金或加息券从 fromUserId 转到 toUserId。
 */
public class RewardTransfer {
	public String fromUserId;
	public String toUserId;
	public String redPacketId;
	public String giftInfo;
	public long time;
}
