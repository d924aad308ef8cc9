/*
 * Holds one carousel ad's five strings from the ad list answer. gg_img is the only one read back,
 * and it carries the image's address, as the tests' ad answers show.
 */
package com.cyx.eneity;

/** An ad of the home screen's carousel. */
public class ImageInfo {
	private String gg_id;
	private String gg_img;
	private String gg_s_img;
	private String gg_tip;
	private String gg_url;

	public void setGg_id(String gg_id) {
		this.gg_id = gg_id;
	}

	public String getGg_img() {
		return gg_img;
	}

	public void setGg_img(String gg_img) {
		this.gg_img = gg_img;
	}

	public void setGg_s_img(String gg_s_img) {
		this.gg_s_img = gg_s_img;
	}

	public void setGg_tip(String gg_tip) {
		this.gg_tip = gg_tip;
	}

	public void setGg_url(String gg_url) {
		this.gg_url = gg_url;
	}
}
