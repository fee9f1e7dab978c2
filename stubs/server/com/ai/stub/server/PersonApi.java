/*
 * Stand-in backend (see Backend): the me tab (System102, Pub102/103/105).
 */
package com.ai.stub.server;

import com.ai.commonframe.jsonmodel.core.IBody;
import com.ai.commonframe.jsonmodel.impl.JsonHeader;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

public class PersonApi {

    /** Stores the APK each offered version names, so its downloadUrl serves a file. */
    public static void init(Backend backend) throws IOException {
        for (JsonNode v : backend.store.list("person", "versions")) {
            String url = v.get("downloadUrl").getTextValue();
            backend.put(url.substring(url.lastIndexOf('/') + 1), ("stand-in APK of version " + v.get("versionName").getTextValue()).getBytes("UTF-8"));
        }
    }

    /** The latest version offered for the request's os. */
    public static IBody System102(Store store, IBody request, JsonHeader header) {
        com.ai.partybuild.protocol.system.system102.rsp.Response rsp = new com.ai.partybuild.protocol.system.system102.rsp.Response();
        ObjectNode v = Store.find(store.list("person", "versions"), "os", ((com.ai.partybuild.protocol.system.system102.req.Request) request).getOs());
        if (v == null) {
            return refuse(header, rsp, "1003", "没有该系统的版本信息");
        }
        rsp.setRspCode("0000");
        rsp.setVersionCode(v.get("versionCode").getTextValue());
        rsp.setVersionName(v.get("versionName").getTextValue());
        rsp.setVersionDesc(v.get("versionDesc").getTextValue());
        rsp.setDownloadUrl(v.get("downloadUrl").getTextValue());
        return rsp;
    }

    /** Profile update of the user whose empCode is the request's operatorCode; the photo only when sent. */
    public static IBody Pub102(Store store, IBody request, JsonHeader header) {
        com.ai.partybuild.protocol.pub.pub102.req.Request req = (com.ai.partybuild.protocol.pub.pub102.req.Request) request;
        com.ai.partybuild.protocol.pub.pub102.rsp.Response rsp = new com.ai.partybuild.protocol.pub.pub102.rsp.Response();
        ObjectNode user = store.user(req.getOperatorCode());
        if (user == null) {
            return refuse(header, rsp, "1002", "用户不存在");
        }
        ObjectNode emp = (ObjectNode) user.get("empInfo");
        emp.put("addressDetail", req.getAddressDetail());
        emp.put("birthDay", req.getBirthday());
        emp.put("certNo", req.getCertNo());
        emp.put("telNo", req.getTelNo());
        if (req.getEmpPhoto() != null) {
            emp.put("empPhotoUrl", req.getEmpPhoto());
        }
        rsp.setRspCode("0000");
        rsp.setRspInfo("更新成功");
        return rsp;
    }

    /** Password change when the old (plain) password matches. */
    public static IBody Pub103(Store store, IBody request, JsonHeader header) {
        com.ai.partybuild.protocol.pub.pub103.req.Request req = (com.ai.partybuild.protocol.pub.pub103.req.Request) request;
        com.ai.partybuild.protocol.pub.pub103.rsp.Response rsp = new com.ai.partybuild.protocol.pub.pub103.rsp.Response();
        ObjectNode user = store.user(req.getEmpCode());
        if (user == null) {
            return refuse(header, rsp, "1002", "用户不存在");
        }
        if (!user.get("password").getTextValue().equals(req.getOldPsw())) {
            return refuse(header, rsp, "1004", "原密码错误");
        }
        user.put("password", req.getNewPsw());
        rsp.setRspCode("0000");
        rsp.setRspInfo("修改成功");
        return rsp;
    }

    /** Phone change when the request's password is the MD5 (hex) of the user's password. */
    public static IBody Pub105(Store store, IBody request, JsonHeader header) throws Exception {
        com.ai.partybuild.protocol.pub.pub105.req.Request req = (com.ai.partybuild.protocol.pub.pub105.req.Request) request;
        com.ai.partybuild.protocol.pub.pub105.rsp.Response rsp = new com.ai.partybuild.protocol.pub.pub105.rsp.Response();
        ObjectNode user = store.user(req.getEmpCode());
        if (user == null) {
            return refuse(header, rsp, "1002", "用户不存在");
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest(user.get("password").getTextValue().getBytes("UTF-8"));
        if (!String.format("%032x", new BigInteger(1, md5)).equalsIgnoreCase(req.getPassword())) {
            return refuse(header, rsp, "1004", "原密码错误");
        }
        ((ObjectNode) user.get("empInfo")).put("telNo", req.getNewTel());
        rsp.setRspCode("0000");
        rsp.setRspInfo("修改成功");
        return rsp;
    }

    /** Refuses in the header; Backend gives the body the same code and info. */
    private static IBody refuse(JsonHeader header, IBody rsp, String code, String info) {
        header.setRspCode(code);
        header.setRspInfo(info);
        return rsp;
    }
}
