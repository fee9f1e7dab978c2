package com.ai.partybuild.protocol.system.system102.req;

import com.ai.commonframe.jsonmodel.core.IBody;

import java.io.Serializable;

/**
 * Request body for system102: asks for the latest app version offered for the given os.
 */
public class Request extends IBody implements Serializable {

	private String _os;

	public String getOs() {
		return _os;
	}

	public void setOs(String os) {
		_os = os;
	}
}
