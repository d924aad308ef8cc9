/*
 * Pairs an image's address, readable through getImageurl, with a link address that can only be
 * set.
 */
package com.teffy.viewpager.bean;

public class ImageAndUrl {
	private String imageurl;
	private String url;

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
