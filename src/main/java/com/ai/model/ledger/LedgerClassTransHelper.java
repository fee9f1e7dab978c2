/*
 * Converts between the ledger protocol objects of the server and the app's local models, in both
 * directions. Server responses become LedgerList, PoorList and PhotoBean lists, and every response
 * converter returns an empty container for a null input rather than null. Local photo lists and
 * poor selections become request AttachList objects, upload AttachBean lists, a comma-joined code
 * string, or a share map with the keys SelectPoorCode and PoorCodeToPoorInfo.
 * LocalPoorListToShareDataFormat and ShareDataFormatToLocalPoorList form a pair around that map.
 * ResponseLedgerAttachListToLocal also writes the audio attachment into the static fields
 * GlobalStore.audioUrl and GlobalStore.audioId.
 */
package com.ai.model.ledger;

import android.text.TextUtils;

import com.ai.data.GlobalStore;
import com.ai.model.common.AttachBean;
import com.ai.model.common.PhotoBean;
import com.ai.partybuild.protocol.poor.poor101.rsp.PoorInfos;
import com.ai.partybuild.protocol.xtoffice.ledger.xtLedger101.rsp.AttachList;
import com.ai.utils.Base64Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class LedgerClassTransHelper {


    /**
     * The class has no fields, so one instance can serve any number of conversions in any order.
     */
    public LedgerClassTransHelper() {
    }

    //把从服务器获取的台账对象列表转化为本地的台账列表（基于Ledger101协议的）
    public LedgerList ResponseLedgerListToLocal(com.ai.partybuild.protocol.xtoffice.ledger.xtLedger101.rsp.LedgerList SergerLedgerList) {
        LedgerList LocalLedgerList;
        // A null server list yields an empty LedgerList, so callers never receive null.
        if (SergerLedgerList != null) {
            LocalLedgerList = new LedgerList();
            for (int i = 0; i < SergerLedgerList.getLedgerInfoCount(); i++) {
                LedgerInfo ledgerInfo = new LedgerInfo();
                ledgerInfo.setContent(SergerLedgerList.getLedgerInfo(i).getContent());
                ledgerInfo.setLedgerId(SergerLedgerList.getLedgerInfo(i).getLedgerId());
                ledgerInfo.setLocation(SergerLedgerList.getLedgerInfo(i).getLocation());
                ledgerInfo.setReleaseTime(SergerLedgerList.getLedgerInfo(i).getReleaseTime());
                ledgerInfo.setTitle(SergerLedgerList.getLedgerInfo(i).getTitle());
                // The xtLedger101 argument types select the private overloads below, not the
                // public xtLedger102 ones with the same names.
                ledgerInfo.setPhotoList(ResponsePhotoListToLocal(SergerLedgerList.getLedgerInfo(i).getAttachList()));
                ledgerInfo.setPoorList(ResponsePoorListToLocal(SergerLedgerList.getLedgerInfo(i).getPoorList()));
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
        // Only id, name and URL are copied; a null list gives an empty ArrayList.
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

    //把服务器请求结果的穷人列表转化为本地穷人列表
    private PoorList ResponsePoorListToLocal(com.ai.partybuild.protocol.xtoffice.ledger.xtLedger101.rsp.PoorList SergerPoorList) {
        PoorList LocalPoorList;
        // Each server entry becomes a PoorInfo carrying only id and name; the city, town and
        // village fields stay unset.
        if (SergerPoorList != null) {
            LocalPoorList = new PoorList();
            for (int i = 0; i < SergerPoorList.getPoorInfoCount(); i++) {
                PoorInfo poorInfo = new PoorInfo();
                poorInfo.setPoorId(SergerPoorList.getPoorInfo(i).getPoorId());
                poorInfo.setPoorName(SergerPoorList.getPoorInfo(i).getPoorName());
                LocalPoorList.addPoorInfo(poorInfo);
            }
        } else {
            LocalPoorList = new PoorList();
        }
        return LocalPoorList;
    }

    //----------------------------------------------------------------------------------
    //把从服务器获取的穷人列表对象转化为本地穷人列表对象(接口为Poor101)
    public PoorList ResponsePoorInfosToLocal(PoorInfos ServerPoorInfos) {
        PoorList LocalPoorList;
        if (ServerPoorInfos != null) {
            LocalPoorList = new PoorList();
            for (int i = 0; i < ServerPoorInfos.getPoorInfoCount(); i++) {
                PoorInfo poorInfo = new PoorInfo();
                // PoorCode becomes the local PoorId and HouseholderName the PoorName, so code that
                // reads getPoorId later gets the Poor101 code.
                poorInfo.setPoorId(ServerPoorInfos.getPoorInfo(i).getPoorCode());
                poorInfo.setPoorName(ServerPoorInfos.getPoorInfo(i).getHouseholderName());
                // Null names are replaced by empty strings, so every PoorInfo built here has a
                // non-null city, town and village; for example, a null TownName is stored as "".
                if (ServerPoorInfos.getPoorInfo(i).getCityName() == null) {
                    poorInfo.setCityName("");
                } else {
                    poorInfo.setCityName(ServerPoorInfos.getPoorInfo(i).getCityName());
                }
                if (ServerPoorInfos.getPoorInfo(i).getTownName() == null) {
                    poorInfo.setTownName("");
                } else {
                    poorInfo.setTownName(ServerPoorInfos.getPoorInfo(i).getTownName());
                }
                if (ServerPoorInfos.getPoorInfo(i).getVillageName() == null) {
                    poorInfo.setVillageName("");
                } else {
                    poorInfo.setVillageName(ServerPoorInfos.getPoorInfo(i).getVillageName());
                }
                LocalPoorList.addPoorInfo(poorInfo);
            }
        } else {
            LocalPoorList = new PoorList();
        }
        return LocalPoorList;
    }

    //----------------------------------------------------------------------------------
    //把服务器请求结果的穷人列表转化为本地穷人列表(接口为Ledger102)
    public PoorList ResponsePoorListToLocal(com.ai.partybuild.protocol.xtoffice.ledger.xtLedger102.rsp.PoorList SergerPoorList) {
        PoorList LocalPoorList;
        // This public Ledger102 overload is the one outside callers use; like the private
        // Ledger101 overload, it copies only id and name.
        if (SergerPoorList != null) {
            LocalPoorList = new PoorList();
            for (int i = 0; i < SergerPoorList.getPoorInfoCount(); i++) {
                PoorInfo poorInfo = new PoorInfo();
                poorInfo.setPoorId(SergerPoorList.getPoorInfo(i).getPoorId());
                poorInfo.setPoorName(SergerPoorList.getPoorInfo(i).getPoorName());
                LocalPoorList.addPoorInfo(poorInfo);
            }
        } else {
            LocalPoorList = new PoorList();
        }
        return LocalPoorList;
    }

    //把服务器请求结果的照片附件列表转化为本地照片附件列表(使用Ledger102协议)
    public List<PhotoBean> ResponsePhotoListToLocal(com.ai.partybuild.protocol.xtoffice.ledger.xtLedger102.rsp.AttachList attachList) {
        List<PhotoBean> PhotoBeanList;
        // The logic matches the private xtLedger101 overload; only the source protocol type
        // differs.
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

    //把所穷人列表对象转化为 Key为SelectPoorCode，值为选中穷人Code集合，
    // Key为PoorCodeToPoorInfo, 值为Code号对应穷人info集合的Map集合对象
    public HashMap<String, Object> LocalPoorListToShareDataFormat(PoorList poorList) {
        // Both branches put the same two keys, so the map shape does not depend on whether
        // poorList was null.
        if (poorList != null) {
            HashMap<String, Object> shareData = new HashMap<String, Object>();
            HashSet<String> selectPoorCode = new HashSet<String>();
            HashMap<String, PoorInfo> poorCodeToPoorInfo = new HashMap<String, PoorInfo>();
            // Duplicate ids collapse. For ids P1, P2, P1 the set holds P1 and P2, and the map
            // entry for P1 is the PoorInfo from the third element.
            for (int i = 0; i < poorList.getPoorInfoCount(); i++) {
                selectPoorCode.add(poorList.getPoorInfo(i).getPoorId());
                // A fresh PoorInfo holds only name and id, so any city, town or village values are
                // not carried into the share map, and changing map entries leaves the source list
                // untouched.
                PoorInfo poorInfo = new PoorInfo();
                poorInfo.setPoorName(poorList.getPoorInfo(i).getPoorName());
                poorInfo.setPoorId(poorList.getPoorInfo(i).getPoorId());
                poorCodeToPoorInfo.put(poorList.getPoorInfo(i).getPoorId(), poorInfo);
            }
            shareData.put("SelectPoorCode", selectPoorCode);
            shareData.put("PoorCodeToPoorInfo", poorCodeToPoorInfo);
            return shareData;
        } else {
            // With a null input, both keys still get empty containers, so
            // ShareDataFormatToLocalPoorList finds a non-null SelectPoorCode and returns an empty
            // list.
            HashMap<String, Object> shareData = new HashMap<String, Object>();
            HashSet<String> selectPoorCode = new HashSet<String>();
            HashMap<String, PoorInfo> poorCodeToPoorInfo = new HashMap<String, PoorInfo>();
            shareData.put("SelectPoorCode", selectPoorCode);
            shareData.put("PoorCodeToPoorInfo", poorCodeToPoorInfo);
            return shareData;
        }
    }

    //把本地照片路径列表转化为请求发布台账的附件列表
    public com.ai.partybuild.protocol.xtoffice.ledger.xtLedger103.req.AttachList LocalPhotoListToRequestAttachList(List<PhotoBean> pathList) {
        // The returned AttachList is never null; it is empty when pathList is null or empty.
        com.ai.partybuild.protocol.xtoffice.ledger.xtLedger103.req.AttachList attachList =
                new com.ai.partybuild.protocol.xtoffice.ledger.xtLedger103.req.AttachList();
        if (pathList != null) {
            com.ai.partybuild.protocol.xtoffice.ledger.xtLedger103.req.Attach attach;
            for (int i = 0; i < pathList.size(); i++) {
                attach = new com.ai.partybuild.protocol.xtoffice.ledger.xtLedger103.req.Attach();
                // TextUtils.isEmpty is true for both null and "", so any photo without an id takes
                // the new-photo branch.
                if (!TextUtils.isEmpty(pathList.get(i).getId())) { //如果是修改的台账，已有的照片不再上传，只发送attachId
                    attach.setAttachId(pathList.get(i).getId());
                    attach.setAttachName(pathList.get(i).getName());
                    attach.setAttachType("1"); //此处固定，1代表图片，2代表语音
                } else {
                    attach.setAttachName(pathList.get(i).getName());
                    attach.setAttachType("1");//此处固定，1代表图片，2代表语音
                    // For a new photo, the value Base64Util.getFileBitmapBy returns for the local
                    // path goes into AttachUrl; the id branch sets no AttachUrl and reads no file.
                    attach.setAttachUrl(Base64Util.getFileBitmapBy(pathList.get(i).getPath()));
                }
                attachList.addAttach(attach);
            }
        }
        return attachList;
    }

    //把本地照片路径列表转化为上传用的附件列表
    public List<AttachBean> LocalPhotoListToUpLoadAttachList(List<PhotoBean> pathList) {
        // Unlike the request variant, this reads no file: a new photo keeps only its local path,
        // and an existing one keeps its server URL.
        List<AttachBean> attachList = new ArrayList<AttachBean>();
        if (pathList != null) {
            AttachBean attach;
            for (int i = 0; i < pathList.size(); i++) {
                attach = new AttachBean();
                if (!TextUtils.isEmpty(pathList.get(i).getId())) { //如果是修改的台账，已有的照片不再上传，只发送attachId
                    attach.setAttachId(pathList.get(i).getId());
                    attach.setAttachName(pathList.get(i).getName());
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
    public List<PhotoBean> ResponseLedgerAttachListToLocal(com.ai.partybuild.protocol.xtoffice.ledger.xtLedger102.rsp.AttachList attachList) {
        List<PhotoBean> PhotoBeanList;
        // Comparing with "2".equals and "1".equals tolerates a null type; entries of any other
        // type, or none, are skipped.
        if (attachList != null) {
            PhotoBeanList = new ArrayList<PhotoBean>();
            for (int i = 0; i < attachList.getAttachCount(); i++) {
                if (("2").equals(attachList.getAttach(i).getAttachType())) {  // 2代表音频文件
                    // When several entries have type 2, each overwrites the globals, so the last
                    // one wins.
                    GlobalStore.audioUrl = attachList.getAttach(i).getAttachUrl();
                    GlobalStore.audioId = attachList.getAttach(i).getAttachId();
                } else if (("1").equals(attachList.getAttach(i).getAttachType())) { // 1代表图片文件
                    // Photo beans built here get URL and id but no name, with show set to false.
                    PhotoBean photoBean = new PhotoBean();
                    photoBean.setUrl(attachList.getAttach(i).getAttachUrl());
                    photoBean.setId(attachList.getAttach(i).getAttachId());
                    photoBean.setShow(false);
                    PhotoBeanList.add(photoBean);
                }
            }
        } else {
            // Only the null case resets both globals to ""; a non-null list with no type 2 entry
            // leaves their earlier values in place.
            GlobalStore.audioUrl = "";
            GlobalStore.audioId = "";
            PhotoBeanList = new ArrayList<PhotoBean>();
        }
        return PhotoBeanList;
    }

    //----------------------------------------------------------------------------------
    //把选中的穷人编号拼接为以逗号分隔的字符串
    public String LocalSelectCodeToRequestPoorIdStr(HashSet<String> SelectCode) {
        // A null set returns this initial empty string.
        String selectCode = "";
        if (SelectCode != null) {
            Iterator i = SelectCode.iterator();
            while (i.hasNext()) {
                String code = (String) i.next();
                // Each code is followed by a comma, so the set {A, B} gives "A,B," before
                // trimming; the order follows the HashSet's iteration, not insertion.
                selectCode = selectCode + code + ",";
            }
            // An empty set leaves selectCode as "", and substring(0, -1) would throw, so the
            // trailing comma is cut only when something was appended.
            if (!(selectCode.equals(""))) {
                selectCode = selectCode.substring(0, selectCode.length() - 1);
            }
        }
        return selectCode;
    }

    /**
     * shareData must not be null; the returned PoorList is never null and is empty when
     * SelectPoorCode is absent.
     */
    public PoorList ShareDataFormatToLocalPoorList(HashMap<String, Object> shareData) {
        PoorList poorList = new PoorList();
        // Only SelectPoorCode is checked, so PoorCodeToPoorInfo must be present whenever it is, as
        // LocalPoorListToShareDataFormat guarantees.
        if (shareData.get("SelectPoorCode") != null) {
            HashSet<String> selectPoorCode = (HashSet<String>) shareData.get("SelectPoorCode");
            HashMap<String, PoorInfo> poorCodeToPoorInfo = (HashMap<String, PoorInfo>) shareData.get("PoorCodeToPoorInfo");
            Iterator iterator = selectPoorCode.iterator();
            while (iterator.hasNext()) {
                String code = (String) iterator.next();
                // A code with no map entry makes get return null, and that null is added to the
                // list as it is; the order follows the set's iteration.
                PoorInfo poorInfo = poorCodeToPoorInfo.get(code);
                poorList.addPoorInfo(poorInfo);
            }
        }
        return poorList;
    }


}
