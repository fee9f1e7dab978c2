/*
 * Serializable record for one entry in the InformationInfos list of the system109 response:
 * content, informationId, informationUrl and title strings with plain accessors, no validation and
 * no defaults, so each reads null until set.
 */
package com.ai.partybuild.protocol.system.system109.rsp;

import java.io.Serializable;

public class InformationInfo implements Serializable {

	private String _content;
	private String _informationId;
	private String _informationUrl;
	private String _title;

	public String getContent() {
		return _content;
	}

	public String getInformationId() {
		return _informationId;
	}

	public String getInformationUrl() {
		return _informationUrl;
	}

	public String getTitle() {
		return _title;
	}

	public void setContent(String content) {
		_content = content;
	}

	public void setInformationId(String informationId) {
		_informationId = informationId;
	}

	public void setInformationUrl(String informationUrl) {
		_informationUrl = informationUrl;
	}

	public void setTitle(String title) {
		_title = title;
	}
}
