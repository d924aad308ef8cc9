/*
 * One news item kept entirely as text: an id, an image source, a publication date, a click count,
 * a title and content. ListNewsInfoActivity.news fills the four display fields, SearchActivity
 * adds newsId, and OneAdapter.show reads the display fields back.
 */
package com.cyx.eneity;

public class NewsInfo {
	private String newsId;
	private String imageSrc;
	private String pubdate;
	private String click;
	private String title;
	private String content;

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public void setImageSrc(String imageSrc) {
		this.imageSrc = imageSrc;
	}

	public String getPubdate() {
		return pubdate;
	}

	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
