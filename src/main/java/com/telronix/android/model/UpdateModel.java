package com.telronix.android.model;

/**
 * Holds update details as three strings: download_link, version and description. version stays
 * text, and no comparison of versions is done here.
 */
public class UpdateModel {

	private String download_link, version, description;

	public String getDescription() {
		return description;
	}

	public String getDownload_link() {
		return download_link;
	}

	public String getVersion() {
		return version;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDownload_link(String download_link) {
		this.download_link = download_link;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
