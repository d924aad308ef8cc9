/*
 * A plain holder for the seven contact and description strings of the about answer, each written
 * through its setter.
 */
package com.cyx.eneity;

/** The contact details from About/getAbout.aspx. */
public class AboutUsInfo {
	private String contactName;
	private String contactMobile;
	private String contactTel;
	private String contactFax;
	private String contactEmail;
	private String contactAddress;
	private String appDes;

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	/**
	 * Returns null until setContactMobile has run, because the field has no default.
	 */
	public String getContactMobile() {
		return contactMobile;
	}

	public void setContactMobile(String contactMobile) {
		this.contactMobile = contactMobile;
	}

	public void setContactTel(String contactTel) {
		this.contactTel = contactTel;
	}

	public void setContactFax(String contactFax) {
		this.contactFax = contactFax;
	}

	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}

	public void setContactAddress(String contactAddress) {
		this.contactAddress = contactAddress;
	}

	public void setAppDes(String appDes) {
		this.appDes = appDes;
	}
}
