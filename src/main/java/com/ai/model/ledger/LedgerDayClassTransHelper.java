/*
 * Converts between the daily-ledger protocol objects of the server (xtLedger104, 105 and 106) and
 * the app's local models. ResponseLedgerListToLocal builds a LedgerList that also copies
 * LedgerType and converts each ledger's attachments, but no poor list. The photo-list converters
 * turn local PhotoBean lists into xtLedger106 request attachments or AttachBean upload entries.
 * ResponseLedgerAttachListToLocal splits an xtLedger105 attachment list into images returned as
 * PhotoBeans and audio written to GlobalStore.audioUrl and GlobalStore.audioId. The code-joining
 * and share-map methods work on HashSet codes and the SelectPoorCode and PoorCodeToPoorInfo keys.
 */
package com.ai.model.ledger;

import android.text.TextUtils;

import com.ai.data.GlobalStore;
import com.ai.model.common.AttachBean;
import com.ai.model.common.PhotoBean;
import com.ai.partybuild.protocol.xtoffice.ledger.xtLedger104.rsp.AttachList;
import com.ai.utils.Base64Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class LedgerDayClassTransHelper {


    /**
     * Stateless: the class has no fields, so calls can come in any order from one shared instance.
     */
    public LedgerDayClassTransHelper() {
    }

    //把从服务器获取的台账对象列表转化为本地的台账列表（基于Ledger104协议的）
    public LedgerList ResponseLedgerListToLocal(com.ai.partybuild.protocol.xtoffice.ledger.xtLedger104.rsp.LedgerList SergerLedgerList) {
        LedgerList LocalLedgerList;
        // A null server list still yields an empty LedgerList, so callers can iterate without a
        // null check.
        if (SergerLedgerList != null) {
            LocalLedgerList = new LedgerList();
            for (int i = 0; i < SergerLedgerList.getLedgerInfoCount(); i++) {
                LedgerInfo ledgerInfo = new LedgerInfo();
                ledgerInfo.setContent(SergerLedgerList.getLedgerInfo(i).getContent());
                ledgerInfo.setLedgerId(SergerLedgerList.getLedgerInfo(i).getLedgerId());
                ledgerInfo.setLocation(SergerLedgerList.getLedgerInfo(i).getLocation());
                ledgerInfo.setReleaseTime(SergerLedgerList.getLedgerInfo(i).getReleaseTime());
                ledgerInfo.setTitle(SergerLedgerList.getLedgerInfo(i).getTitle());
                ledgerInfo.setLedgerType(SergerLedgerList.getLedgerInfo(i).getLedgerType());
                // An xtLedger104 AttachList argument picks the private overload below; the public
                // overload takes the xtLedger105 type.
                ledgerInfo.setPhotoList(ResponsePhotoListToLocal(SergerLedgerList.getLedgerInfo(i).getAttachList()));
                LocalLedgerList.addLedger(ledgerInfo);
            }
        } else {
            LocalLedgerList = new LedgerList();
        }
        return LocalLedgerList;
    }

    //把服务器请求结果的照片附件列表转化为本地照片附件列表
    private List<PhotoBean> ResponsePhotoListToLocal(AttachList attachList) {
        List<PhotoBean> PhotoBeanList;
        // Each attachment keeps id, name and URL; a null list gives an empty list, never null.
        if (attachList != null) {
            PhotoBeanList = new ArrayList<PhotoBean>();
            for (int i = 0; i < attachList.getAttachCount(); i++) {
                PhotoBean photoBean = new PhotoBean();
                photoBean.setId(attachList.getAttach(i).getAttachId());
                photoBean.setName(attachList.getAttach(i).getAttachName());
                photoBean.setUrl(attachList.getAttach(i).getAttachUrl());
                PhotoBeanList.add(photoBean);
            }
        } else {
            PhotoBeanList = new ArrayList<PhotoBean>();
        }
        return PhotoBeanList;
    }

    //把服务器请求结果的照片附件列表转化为本地照片附件列表(使用Ledger105协议)
    public List<PhotoBean> ResponsePhotoListToLocal(com.ai.partybuild.protocol.xtoffice.ledger.xtLedger105.rsp.AttachList attachList) {
        List<PhotoBean> PhotoBeanList;
        // Public twin of the private overload for the xtLedger105 type; the same three fields are
        // copied.
        if (attachList != null) {
            PhotoBeanList = new ArrayList<PhotoBean>();
            for (int i = 0; i < attachList.getAttachCount(); i++) {
                PhotoBean photoBean = new PhotoBean();
                photoBean.setId(attachList.getAttach(i).getAttachId());
                photoBean.setName(attachList.getAttach(i).getAttachName());
                photoBean.setUrl(attachList.getAttach(i).getAttachUrl());
                PhotoBeanList.add(photoBean);
            }
        } else {
            PhotoBeanList = new ArrayList<PhotoBean>();
        }
        return PhotoBeanList;
    }

    //把本地照片路径列表转化为请求发布台账的附件列表
    public com.ai.partybuild.protocol.xtoffice.ledger.xtLedger106.req.AttachList LocalPhotoListToRequestAttachList(List<PhotoBean> pathList) {
        // The request list always exists and stays empty for a null or empty pathList.
        com.ai.partybuild.protocol.xtoffice.ledger.xtLedger106.req.AttachList attachList =
                new com.ai.partybuild.protocol.xtoffice.ledger.xtLedger106.req.AttachList();
        if (pathList != null) {
            com.ai.partybuild.protocol.xtoffice.ledger.xtLedger106.req.Attach attach;
            for (int i = 0; i < pathList.size(); i++) {
                attach = new com.ai.partybuild.protocol.xtoffice.ledger.xtLedger106.req.Attach();
                // A photo with a non-empty id already exists on the server, so only its id and
                // name are sent and no file is read.
                if (!TextUtils.isEmpty(pathList.get(i).getId())) { //如果是修改的台账，已有的照片不再上传，只发送attachId
                    attach.setAttachId(pathList.get(i).getId());
                    attach.setAttachName(pathList.get(i).getName());
                    attach.setAttachType("1"); //此处固定，1代表图片，2代表语音
                } else {
                    attach.setAttachName(pathList.get(i).getName());
                    attach.setAttachType("1");//此处固定，1代表图片，2代表语音
                    // Only new photos, whose id is null or "", have their local file turned into
                    // the AttachUrl value by Base64Util.getFileBitmapBy.
                    attach.setAttachUrl(Base64Util.getFileBitmapBy(pathList.get(i).getPath()));
                }
                attachList.addAttach(attach);
            }
        }
        return attachList;
    }

    //把本地照片路径列表转化为上传用的附件列表
    public List<AttachBean> LocalPhotoListToUpLoadAttachList(List<PhotoBean> pathList) {
        // Builds AttachBeans without reading files: existing photos carry their URL, new ones
        // their local path.
        List<AttachBean> attachList = new ArrayList<AttachBean>();
        if (pathList != null) {
            AttachBean attach;
            for (int i = 0; i < pathList.size(); i++) {
                attach = new AttachBean();
                if (!TextUtils.isEmpty(pathList.get(i).getId())) { //如果是修改的台账，已有的照片不再上传，只发送attachId
                    attach.setAttachId(pathList.get(i).getId());
                    attach.setAttachName(pathList.get(i).getName());
                    // Both branches set type "1", so every entry produced here is an image.
                    attach.setAttachUrl(pathList.get(i).getUrl());
                    attach.setAttachType("1"); //此处固定，1代表图片，2代表语音
                } else {
                    attach.setAttachName(pathList.get(i).getName());
                    attach.setAttachType("1");//此处固定，1代表图片，2代表语音
                    attach.setAttachPath(pathList.get(i).getPath());
                }
                attachList.add(attach);
            }
        }
        return attachList;
    }

    //把服务器请求结果的音频附件赋值到全局变量，并返回图片附件列表
    public List<PhotoBean> ResponseLedgerAttachListToLocal(com.ai.partybuild.protocol.xtoffice.ledger.xtLedger105.rsp.AttachList attachList) {
        List<PhotoBean> PhotoBeanList;
        if (attachList != null) {
            PhotoBeanList = new ArrayList<PhotoBean>();
            // Type 2 entries go to the globals and type 1 entries become PhotoBeans; any other
            // type is dropped.
            for (int i = 0; i < attachList.getAttachCount(); i++) {
                if (("2").equals(attachList.getAttach(i).getAttachType())) {  // 2代表音频文件
                    // With more than one type 2 entry, the globals end up holding the last one.
                    GlobalStore.audioUrl = attachList.getAttach(i).getAttachUrl();
                    GlobalStore.audioId = attachList.getAttach(i).getAttachId();
                } else if (("1").equals(attachList.getAttach(i).getAttachType())) { // 1代表图片文件
                    PhotoBean photoBean = new PhotoBean();
                    photoBean.setUrl(attachList.getAttach(i).getAttachUrl());
                    photoBean.setId(attachList.getAttach(i).getAttachId());
                    // Image beans from this method have no name set and start with show false.
                    photoBean.setShow(false);
                    PhotoBeanList.add(photoBean);
                }
            }
        } else {
            // Resetting happens only for a null list; a non-null list without audio keeps the
            // previous global values.
            GlobalStore.audioUrl = "";
            GlobalStore.audioId = "";
            PhotoBeanList = new ArrayList<PhotoBean>();
        }
        return PhotoBeanList;
    }

    //----------------------------------------------------------------------------------
    //把选中的穷人编号拼接为以逗号分隔的字符串
    public String LocalSelectCodeToRequestPoorIdStr(HashSet<String> SelectCode) {
        String selectCode = "";
        if (SelectCode != null) {
            Iterator i = SelectCode.iterator();
            while (i.hasNext()) {
                String code = (String) i.next();
                // For the codes {X, Y} the loop builds "X,Y," in HashSet order, and the trailing
                // comma is then removed.
                selectCode = selectCode + code + ",";
            }
            // This guard keeps substring(0, -1) from throwing when the set was empty.
            if (!(selectCode.equals(""))) {
                selectCode = selectCode.substring(0, selectCode.length() - 1);
            }
        }
        return selectCode;
    }

    /**
     * Needs a non-null shareData; it returns an empty PoorList when SelectPoorCode is missing.
     */
    public PoorList ShareDataFormatToLocalPoorList(HashMap<String, Object> shareData) {
        PoorList poorList = new PoorList();
        if (shareData.get("SelectPoorCode") != null) {
            HashSet<String> selectPoorCode = (HashSet<String>) shareData.get("SelectPoorCode");
            HashMap<String, PoorInfo> poorCodeToPoorInfo = (HashMap<String, PoorInfo>) shareData.get("PoorCodeToPoorInfo");
            Iterator iterator = selectPoorCode.iterator();
            while (iterator.hasNext()) {
                String code = (String) iterator.next();
                // A code that is absent from PoorCodeToPoorInfo yields null here, and that null
                // goes into the list unchanged.
                PoorInfo poorInfo = poorCodeToPoorInfo.get(code);
                poorList.addPoorInfo(poorInfo);
            }
        }
        return poorList;
    }


}
