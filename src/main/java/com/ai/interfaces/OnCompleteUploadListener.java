package com.ai.interfaces;

import com.ai.model.common.AttachBean;

import java.util.List;

public interface OnCompleteUploadListener {

    /**
     * Called when uploading finishes, with the whole attachment list.
     */
    public void OnComplete(List<AttachBean> attachList);

}
