package com.ai.interfaces;

import com.ai.model.common.AttachBean;

import java.util.List;

public interface OnCompleteUploadListener {

    /**
     * Called when uploading finishes. Despite the parameter name, each entry is a whole
     * AttachBean.
     */
    public void OnComplete(List<AttachBean> fileIds);

}
