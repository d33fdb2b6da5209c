/*
 * Holds one news list entry. Its fields are public and also have getter/setter pairs, so values
 * can be read or written directly without going through the accessors. Boxed Long and Boolean
 * fields start as null, while int fields start at 0. The accessors do nothing but store and
 * return.
 */
package com.dorlarex.entity;

/**
 * 资讯列表
 */
public class Entity_zixun {

	/**
	 * Public, so any code can assign it without calling setSite_name.
	 */
	public String site_name;
	/**
	 * A boxed Long that is null until set; a caller unboxing it to long gets a
	 * NullPointerException when it is still null.
	 */
	public Long dt;
	public String _CLASSIFY_FIELD;
	public String area;
	public String _IMAGES;
	public String fmedia;
	public String task_period;
	public String clickUrl;
	public String task_id;
	/**
	 * An int, so an unset id reads 0 and cannot be told apart from a real id of 0.
	 */
	public int item_id;
	public String cata;
	public String data_name;
	public int siteId;
	/**
	 * Held as a Long, while time further down is a separate String; nothing derives one from the
	 * other.
	 */
	public Long publishTime;
	/**
	 * Has three states, null, true and false, so a check such as if (getHeadlines()) throws a
	 * NullPointerException while it is unset.
	 */
	public Boolean headlines;
	public String url;
	public String orig_type;
	public Long spider_time;
	public String fmediaurl;
	public String title;
	public String _SEED_URL;
	/**
	 * Not tied to _IMAGES; setting one leaves the other unchanged.
	 */
	public int img_count;
	public String video;
	public String cataId;
	public String simhash;
	public String keywords;
	public String time;
	/**
	 * An int that starts at 0 when no count was set.
	 */
	public int hotCountFromWeb;
	
	public String getClickUrl() {
		return clickUrl;
	}
	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}
	public String getFmedia() {
		return fmedia;
	}
	public void setFmedia(String fmedia) {
		this.fmedia = fmedia;
	}
	public int getImg_count() {
		return img_count;
	}
	public void setImg_count(int img_count) {
		this.img_count = img_count;
	}
	public String getKeywords() {
		return keywords;
	}
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	public int getHotCountFromWeb() {
		return hotCountFromWeb;
	}
	public void setHotCountFromWeb(int hotCountFromWeb) {
		this.hotCountFromWeb = hotCountFromWeb;
	}
	/**
	 * The name keeps the field's underscore, so bean mapping derives the property name _IMAGES.
	 */
	public String get_IMAGES() {
		return _IMAGES;
	}
	public void set_IMAGES(String _IMAGES) {
		this._IMAGES = _IMAGES;
	}
	public String getTask_id() {
		return task_id;
	}
	public void setTask_id(String task_id) {
		this.task_id = task_id;
	}
	public String getVideo() {
		return video;
	}
	public void setVideo(String video) {
		this.video = video;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public Long getDt() {
		return dt;
	}
	public void setDt(Long dt) {
		this.dt = dt;
	}
	public String getData_name() {
		return data_name;
	}
	public void setData_name(String data_name) {
		this.data_name = data_name;
	}
	/**
	 * Returns the boxed value, which may be null.
	 */
	public Long getSpider_time() {
		return spider_time;
	}
	public void setSpider_time(Long spider_time) {
		this.spider_time = spider_time;
	}
	public String get_CLASSIFY_FIELD() {
		return _CLASSIFY_FIELD;
	}
	public void set_CLASSIFY_FIELD(String _CLASSIFY_FIELD) {
		this._CLASSIFY_FIELD = _CLASSIFY_FIELD;
	}
	public String getTask_period() {
		return task_period;
	}
	public void setTask_period(String task_period) {
		this.task_period = task_period;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public Long getPublishTime() {
		return publishTime;
	}
	public void setPublishTime(Long publishTime) {
		this.publishTime = publishTime;
	}
	public String getFmediaurl() {
		return fmediaurl;
	}
	public void setFmediaurl(String fmediaurl) {
		this.fmediaurl = fmediaurl;
	}
	public String getCata() {
		return cata;
	}
	public void setCata(String cata) {
		this.cata = cata;
	}
	public int getItem_id() {
		return item_id;
	}
	public void setItem_id(int item_id) {
		this.item_id = item_id;
	}
	public String getOrig_type() {
		return orig_type;
	}
	public void setOrig_type(String orig_type) {
		this.orig_type = orig_type;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getSimhash() {
		return simhash;
	}
	public void setSimhash(String simhash) {
		this.simhash = simhash;
	}
	public String getSite_name() {
		return site_name;
	}
	public void setSite_name(String site_name) {
		this.site_name = site_name;
	}
	/**
	 * Returns the boxed Boolean itself, so null passes through to the caller.
	 */
	public Boolean getHeadlines() {
		return headlines;
	}
	public void setHeadlines(Boolean headlines) {
		this.headlines = headlines;
	}
	public int getSiteId() {
		return siteId;
	}
	public void setSiteId(int siteId) {
		this.siteId = siteId;
	}
	public String getCataId() {
		return cataId;
	}
	public void setCataId(String cataId) {
		this.cataId = cataId;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String get_SEED_URL() {
		return _SEED_URL;
	}
	/**
	 * The parameter is named seedUrl, but the method writes the _SEED_URL field that get_SEED_URL
	 * reads back.
	 */
	public void set_SEED_URL(String seedUrl) {
		this._SEED_URL = seedUrl;
	}
	
	
	
	
	
}
