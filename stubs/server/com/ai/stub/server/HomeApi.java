/*
 * Stand-in backend (see Backend): home and notices (System108/109, Notice101-103), from data.json's
 * "home" section: banners, information, notices (each with readBy, the empCodes that have read it,
 * and its attachList; an attachment's "content" is the file served at its attachUrl).
 */
package com.ai.stub.server;

import com.ai.commonframe.jsonmodel.core.IBody;
import com.ai.commonframe.jsonmodel.impl.JsonHeader;
import com.ai.partybuild.protocol.notice.notice101.rsp.Notice;
import com.ai.partybuild.protocol.notice.notice101.rsp.NoticeList;
import com.ai.partybuild.protocol.notice.notice102.rsp.Attach;
import com.ai.partybuild.protocol.notice.notice102.rsp.AttachList;
import com.ai.partybuild.protocol.system.system108.rsp.TurnInfo;
import com.ai.partybuild.protocol.system.system108.rsp.TurnInfos;
import com.ai.partybuild.protocol.system.system109.rsp.InformationInfo;
import com.ai.partybuild.protocol.system.system109.rsp.InformationInfos;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

public class HomeApi {
    private static final ObjectMapper LENIENT = new ObjectMapper()
            .configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private static Backend backend;

    /** Serves the data's banner pictures (the app's default banner art) and attachments under /upload/data/NAME. */
    public static void init(Backend b) throws IOException {
        backend = b;
        for (JsonNode banner : b.store.list("home", "banners")) {
            String url = banner.get("pictureUrl").getTextValue();
            b.put(url.substring(url.lastIndexOf('/') + 1), Files.readAllBytes(Paths.get("src/main/res/drawable/banner_default.png")));
        }
        for (JsonNode notice : b.store.list("home", "notices")) {
            for (JsonNode attach : notice.path("attachList")) {
                String url = attach.get("attachUrl").getTextValue();
                b.put(url.substring(url.lastIndexOf('/') + 1), attach.get("content").getTextValue().getBytes("UTF-8"));
            }
        }
    }

    /** Banners of the home page. */
    public static IBody System108(Store store, IBody request, JsonHeader header) {
        com.ai.partybuild.protocol.system.system108.req.Request req = (com.ai.partybuild.protocol.system.system108.req.Request) request;
        com.ai.partybuild.protocol.system.system108.rsp.Response rsp = new com.ai.partybuild.protocol.system.system108.rsp.Response();
        if (!known(store, req.getEmpCode(), header)) {
            rsp.setRspCode(header.getRspCode());
            return rsp;
        }
        TurnInfos turns = new TurnInfos();
        for (JsonNode banner : store.list("home", "banners")) {
            turns.addTurnInfo(LENIENT.convertValue(banner, TurnInfo.class));
        }
        rsp.setTurnInfos(turns);
        rsp.setRspCode("0000");
        return rsp;
    }

    /** Home page: all information items, the first page of the user's notices and the unread count. */
    public static IBody System109(Store store, IBody request, JsonHeader header) {
        com.ai.partybuild.protocol.system.system109.req.Request req = (com.ai.partybuild.protocol.system.system109.req.Request) request;
        com.ai.partybuild.protocol.system.system109.rsp.Response rsp = new com.ai.partybuild.protocol.system.system109.rsp.Response();
        if (!known(store, req.getEmpCode(), header)) {
            rsp.setRspCode(header.getRspCode());
            return rsp;
        }
        InformationInfos infos = new InformationInfos();
        for (JsonNode info : store.list("home", "information")) {
            infos.addInformationInfo(LENIENT.convertValue(info, InformationInfo.class));
        }
        List<JsonNode> mine = notices(store, "LOGIN_POSITION_POOR".equals(req.getPositionCode()) ? "4" : null);
        com.ai.partybuild.protocol.system.system109.rsp.NoticeList list = new com.ai.partybuild.protocol.system.system109.rsp.NoticeList();
        int unread = 0;
        for (JsonNode n : mine) {
            unread += read(n, req.getEmpCode()) ? 0 : 1;
        }
        for (JsonNode n : page(mine, req.getCurrentPage(), req.getPageSize())) {
            com.ai.partybuild.protocol.system.system109.rsp.Notice notice = LENIENT.convertValue(n, com.ai.partybuild.protocol.system.system109.rsp.Notice.class);
            notice.setReadStatus(read(n, req.getEmpCode()) ? "1" : "0");
            list.addNotice(notice);
        }
        rsp.setInformationInfos(infos);
        rsp.setNoticeList(list);
        rsp.setNoticeNoRead(String.valueOf(unread));
        rsp.setRspCode("0000");
        return rsp;
    }

    /** One page of notices, newest first; releaseType "4" keeps those released to poor households. */
    public static IBody Notice101(Store store, IBody request, JsonHeader header) {
        com.ai.partybuild.protocol.notice.notice101.req.Request req = (com.ai.partybuild.protocol.notice.notice101.req.Request) request;
        com.ai.partybuild.protocol.notice.notice101.rsp.Response rsp = new com.ai.partybuild.protocol.notice.notice101.rsp.Response();
        if (!known(store, req.getEmpCode(), header)) {
            return rsp;
        }
        NoticeList list = new NoticeList();
        for (JsonNode n : page(notices(store, req.getReleaseType()), req.getCurrentPage(), req.getPageSize())) {
            Notice notice = LENIENT.convertValue(n, Notice.class);
            notice.setReadStatus(read(n, req.getEmpCode()) ? "1" : "0");
            list.addNotice(notice);
        }
        rsp.setNoticeList(list);
        rsp.setRspCode("0000");
        return rsp;
    }

    /** A notice's detail; the user has read it from now on. */
    public static IBody Notice102(Store store, IBody request, JsonHeader header) {
        com.ai.partybuild.protocol.notice.notice102.req.Request req = (com.ai.partybuild.protocol.notice.notice102.req.Request) request;
        com.ai.partybuild.protocol.notice.notice102.rsp.Response rsp = new com.ai.partybuild.protocol.notice.notice102.rsp.Response();
        ObjectNode n = Store.find(store.list("home", "notices"), "noticeId", req.getNoticeId());
        if (!known(store, req.getEmpCode(), header) || !found(n, header)) {
            return rsp;
        }
        if (!read(n, req.getEmpCode())) {
            ((ArrayNode) n.get("readBy")).add(req.getEmpCode());
        }
        rsp.setTheme(n.path("theme").getTextValue());
        rsp.setReleaseTime(n.path("releaseTime").getTextValue());
        rsp.setCreateEmpName(n.path("createEmpName").getTextValue());
        rsp.setSummary(n.path("summary").getTextValue());
        AttachList attaches = new AttachList();
        for (JsonNode a : n.path("attachList")) {
            attaches.addAttach(LENIENT.convertValue(a, Attach.class));
        }
        rsp.setAttachList(attaches);
        rsp.setRspCode("0000");
        return rsp;
    }

    /** operateType "1" publishes a notice (its attachment's attachUrl carries the file as Base64), "3" deletes one. */
    public static IBody Notice103(Store store, IBody request, JsonHeader header) throws IOException {
        com.ai.partybuild.protocol.notice.notice103.req.Request req = (com.ai.partybuild.protocol.notice.notice103.req.Request) request;
        com.ai.partybuild.protocol.notice.notice103.rsp.Response rsp = new com.ai.partybuild.protocol.notice.notice103.rsp.Response();
        ArrayNode all = store.list("home", "notices");
        if (!known(store, req.getEmpCode(), header)) {
            return rsp;
        }
        if ("3".equals(req.getOperateType())) {
            ObjectNode n = Store.find(all, "noticeId", req.getNoticeId());
            if (!found(n, header)) {
                return rsp;
            }
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i) == n) {
                    all.remove(i);
                }
            }
        } else if ("1".equals(req.getOperateType())) {
            ObjectNode n = all.insertObject(0);
            n.put("noticeId", store.nextId());
            n.put("noticeType", req.getNoticeType());
            n.put("releaseType", "1");
            n.put("theme", req.getTheme());
            n.put("summary", req.getSummary());
            n.put("releaseTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            n.put("createTime", req.getCreateTime());
            n.put("createEmpCode", req.getEmpCode());
            n.put("createEmpName", store.user(req.getEmpCode()).path("empInfo").path("empName").getTextValue());
            n.put("orgCode", req.getOrgCode());
            n.putArray("readBy");
            ArrayNode attaches = n.putArray("attachList");
            if (req.getAttachList() != null) {
                for (com.ai.partybuild.protocol.notice.notice103.req.Attach a : req.getAttachList().getAttach()) {
                    ObjectNode attach = attaches.addObject();
                    attach.put("attachId", store.nextId());
                    attach.put("attachName", a.getAttachName());
                    attach.put("attachType", a.getAttachType());
                    attach.put("attachUrl", backend.put(attach.get("attachId").getTextValue() + a.getAttachName().substring(a.getAttachName().lastIndexOf('.')),
                            Base64.getMimeDecoder().decode(a.getAttachUrl())));
                }
            }
        } else {
            header.setRspCode("1004");
            header.setRspInfo("未知的操作类型");
        }
        return rsp;
    }

    private static boolean known(Store store, String empCode, JsonHeader header) {
        if (store.user(empCode) == null) {
            header.setRspCode("1002");
            header.setRspInfo("用户不存在");
            return false;
        }
        return true;
    }

    private static boolean found(JsonNode notice, JsonHeader header) {
        if (notice == null) {
            header.setRspCode("1003");
            header.setRspInfo("通知不存在");
        }
        return notice != null;
    }

    private static boolean read(JsonNode notice, String empCode) {
        for (JsonNode who : notice.path("readBy")) {
            if (who.getTextValue().equals(empCode)) {
                return true;
            }
        }
        return false;
    }

    /** The notices in data order (newest first), only those of that releaseType if one is given. */
    private static List<JsonNode> notices(Store store, String releaseType) {
        List<JsonNode> out = new ArrayList<>();
        for (JsonNode n : store.list("home", "notices")) {
            if (releaseType == null || releaseType.equals(n.path("releaseType").getTextValue())) {
                out.add(n);
            }
        }
        return out;
    }

    private static List<JsonNode> page(List<JsonNode> all, String currentPage, String pageSize) {
        int size = Integer.parseInt(pageSize);
        int from = Math.min(all.size(), (Integer.parseInt(currentPage) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }
}
