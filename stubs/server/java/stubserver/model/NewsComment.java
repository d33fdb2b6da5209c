package stubserver.model;

/**
 * 资讯文章的一条评论；回复时 replyId 是被回复的评论，mainReplyId 是它所在的主评论。
 */
public class NewsComment {
	public String id;
	public String itemId;
	public String uid;
	public String content;
	public String url;
	public String replyId = "";
	public String mainReplyId = "";
	public long time;
	public int supportCount;
	public int opposeCount;
}
