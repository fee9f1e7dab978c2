/*
 * Serializable record for one item in the TurnInfos list of the system108 response: four strings,
 * pictureUrl, turnId, turnTitle and turnUrl, read and written through plain accessors with no
 * validation or defaults, so unset fields read as null.
 */
package com.ai.partybuild.protocol.system.system108.rsp;

import java.io.Serializable;

public class TurnInfo implements Serializable {

	private String _pictureUrl;
	private String _turnId;
	private String _turnTitle;
	private String _turnUrl;

	public String getPictureUrl() {
		return _pictureUrl;
	}

	public String getTurnId() {
		return _turnId;
	}

	public String getTurnTitle() {
		return _turnTitle;
	}

	public String getTurnUrl() {
		return _turnUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		_pictureUrl = pictureUrl;
	}

	public void setTurnId(String turnId) {
		_turnId = turnId;
	}

	public void setTurnTitle(String turnTitle) {
		_turnTitle = turnTitle;
	}

	public void setTurnUrl(String turnUrl) {
		_turnUrl = turnUrl;
	}
}
