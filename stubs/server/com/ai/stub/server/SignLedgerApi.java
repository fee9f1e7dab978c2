/*
 * Stand-in backend (see Backend): sign-in and ledgers (Sign102/103, XtLedger101-103, Poor101).
 * Data under "signledger": signs (one object per user and day), ledgers, poors.
 */
package com.ai.stub.server;

import com.ai.commonframe.jsonmodel.core.IBody;
import com.ai.commonframe.jsonmodel.impl.JsonHeader;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignLedgerApi {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final ObjectMapper LENIENT = new ObjectMapper().configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    /** Serves the photos that the data's sign records and ledgers name under /upload/data/NAME (the app's default banner art). */
    public static void init(Backend b) throws IOException {
        byte[] photo = Files.readAllBytes(Paths.get("src/main/res/drawable/banner_default.png"));
        Matcher named = Pattern.compile("/upload/data/([^,\"]+)").matcher(b.store.data.get("signledger").toString());
        while (named.find()) {
            b.put(named.group(1), photo);
        }
    }

    private static String text(JsonNode node, String field) {
        return node.path(field).getTextValue();
    }

    private static boolean refuse(JsonHeader header, String code, String info) {
        header.setRspCode(code);
        header.setRspInfo(info);
        return false;
    }

    /** Newest (by the field) first. */
    private static Comparator<JsonNode> newest(String field) {
        return Comparator.comparing((JsonNode n) -> text(n, field)).reversed();
    }

    /** The items of one page (pages count from 1). */
    private static List<JsonNode> page(List<JsonNode> items, String currentPage, String pageSize) {
        int size = Integer.parseInt(pageSize), from = (Integer.parseInt(currentPage) - 1) * size;
        return from >= items.size() ? new ArrayList<JsonNode>() : items.subList(Math.max(from, 0), Math.min(from + size, items.size()));
    }

    /** The user's sign records, newest first, with this month's day/morning/evening counts. */
    public static IBody Sign102(Store store, IBody request, JsonHeader header) {
        com.ai.partybuild.protocol.sign.sign102.req.Request req = (com.ai.partybuild.protocol.sign.sign102.req.Request) request;
        com.ai.partybuild.protocol.sign.sign102.rsp.Response rsp = new com.ai.partybuild.protocol.sign.sign102.rsp.Response();
        if (store.user(req.getEmpCode()) == null) {
            refuse(header, "1002", "用户不存在");
            return rsp;
        }
        String today = LocalDate.now().format(DAY);
        List<JsonNode> mine = new ArrayList<>();
        int days = 0, mornings = 0, nights = 0;
        for (JsonNode sign : store.list("signledger", "signs")) {
            if (req.getEmpCode().equals(text(sign, "empCode"))) {
                mine.add(sign);
                if (text(sign, "signDate").startsWith(today.substring(0, 6))) {
                    days++;
                    mornings += sign.path("signMorningTime").asText().isEmpty() ? 0 : 1;
                    nights += sign.path("signNightTime").asText().isEmpty() ? 0 : 1;
                }
            }
        }
        com.ai.partybuild.protocol.sign.sign102.rsp.SignInfos infos = new com.ai.partybuild.protocol.sign.sign102.rsp.SignInfos();
        mine.sort(newest("signDate"));
        for (JsonNode sign : page(mine, req.getCurrentPage(), req.getPageSize())) {
            ObjectNode row = LENIENT.createObjectNode();
            row.putAll((ObjectNode) sign);
            row.put("@class", com.ai.partybuild.protocol.sign.sign102.rsp.SignInfo.class.getName());
            infos.addSignInfo(LENIENT.convertValue(row, com.ai.partybuild.protocol.sign.sign102.rsp.SignInfo.class));
        }
        rsp.setSignInfos(infos);
        rsp.setCurrentDate(today);
        rsp.setSignDayCount(String.valueOf(days));
        rsp.setSignMorningCount(String.valueOf(mornings));
        rsp.setSignNightCount(String.valueOf(nights));
        rsp.setRspCode("0000");
        return rsp;
    }

    /** Records today's sign-in ("1", morning) or sign-out ("0", evening); each once a day. */
    public static IBody Sign103(Store store, IBody request, JsonHeader header) {
        com.ai.partybuild.protocol.sign.sign103.req.Request req = (com.ai.partybuild.protocol.sign.sign103.req.Request) request;
        com.ai.partybuild.protocol.sign.sign103.rsp.Response rsp = new com.ai.partybuild.protocol.sign.sign103.rsp.Response();
        String half = "1".equals(req.getSignType()) ? "Morning" : "Night";
        if (store.user(req.getEmpCode()) == null) {
            refuse(header, "1002", "用户不存在");
            return rsp;
        }
        if (req.getSignAddress() == null || req.getSignAddress().isEmpty()) {
            refuse(header, "1003", "地址不能为空");
            return rsp;
        }
        LocalDateTime now = LocalDateTime.now();
        String today = now.format(DAY);
        ObjectNode sign = null;
        for (JsonNode s : store.list("signledger", "signs")) {
            if (req.getEmpCode().equals(text(s, "empCode")) && today.equals(text(s, "signDate"))) {
                sign = (ObjectNode) s;
            }
        }
        if (sign == null) {
            sign = store.list("signledger", "signs").addObject();
            sign.put("empCode", req.getEmpCode());
            sign.put("signDate", today);
            sign.put("signWeekDay", WEEK[now.getDayOfWeek().getValue() - 1]);
        } else if (!sign.path("sign" + half + "Time").asText().isEmpty()) {
            refuse(header, "1003", "今天已经签" + ("1".equals(req.getSignType()) ? "到" : "退") + "过了");
            return rsp;
        }
        sign.put("sign" + half + "Time", now.format(DateTimeFormatter.ofPattern("HH:mm")));
        sign.put("sign" + half + "Address", req.getSignAddress());
        sign.put("sign" + half + "Content", req.getSignContent());
        sign.put("sign" + half + "Photo", req.getPhotoUrl() == null ? "" : String.join(",", req.getPhotoUrl()));
        sign.put("sign" + half + "Src", req.getSignSrc());
        sign.put("sign" + half + "JingDu", req.getSignJingDu());
        sign.put("sign" + half + "WeiDu", req.getSignWeiDu());
        sign.put("isResignFor" + half, "0");
        rsp.setRspCode("0000");
        return rsp;
    }

    private static boolean hasPoor(JsonNode ledger, String poorCode) {
        for (JsonNode id : ledger.path("poorIds")) {
            if (id.asText().equals(poorCode)) {
                return true;
            }
        }
        return false;
    }

    /** A user's ledgers (or, when empCode is a household's poorCode, that household's), newest first. */
    public static IBody XtLedger101(Store store, IBody request, JsonHeader header) {
        com.ai.partybuild.protocol.xtoffice.ledger.xtLedger101.req.Request req = (com.ai.partybuild.protocol.xtoffice.ledger.xtLedger101.req.Request) request;
        com.ai.partybuild.protocol.xtoffice.ledger.xtLedger101.rsp.Response rsp = new com.ai.partybuild.protocol.xtoffice.ledger.xtLedger101.rsp.Response();
        boolean byPoor = Store.find(store.list("signledger", "poors"), "poorCode", req.getEmpCode()) != null;
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode ledger : store.list("signledger", "ledgers")) {
            if (byPoor ? hasPoor(ledger, req.getEmpCode()) : req.getEmpCode() != null && req.getEmpCode().equals(text(ledger, "createCode"))) {
                found.add(ledger);
            }
        }
        int size = Integer.parseInt(req.getPageSize());
        com.ai.partybuild.protocol.xtoffice.ledger.xtLedger101.rsp.LedgerList list = new com.ai.partybuild.protocol.xtoffice.ledger.xtLedger101.rsp.LedgerList();
        rsp.setTotal(String.valueOf(found.size()));
        found.sort(newest("releaseTime"));
        for (JsonNode ledger : page(found, req.getCurrentPage(), req.getPageSize())) {
            com.ai.partybuild.protocol.xtoffice.ledger.xtLedger101.rsp.LedgerInfo info = new com.ai.partybuild.protocol.xtoffice.ledger.xtLedger101.rsp.LedgerInfo();
            info.setLedgerId(text(ledger, "ledgerId"));
            info.setTitle(text(ledger, "title"));
            info.setContent(text(ledger, "content"));
            info.setLocation(text(ledger, "location"));
            info.setReleaseTime(text(ledger, "releaseTime"));
            com.ai.partybuild.protocol.xtoffice.ledger.xtLedger101.rsp.AttachList attachs = new com.ai.partybuild.protocol.xtoffice.ledger.xtLedger101.rsp.AttachList();
            for (JsonNode a : ledger.path("attachs")) {
                attachs.addAttach(store.mapper.convertValue(a, com.ai.partybuild.protocol.xtoffice.ledger.xtLedger101.rsp.Attach.class));
            }
            info.setAttachList(attachs);
            com.ai.partybuild.protocol.xtoffice.ledger.xtLedger101.rsp.PoorList poors = new com.ai.partybuild.protocol.xtoffice.ledger.xtLedger101.rsp.PoorList();
            for (JsonNode id : ledger.path("poorIds")) {
                com.ai.partybuild.protocol.xtoffice.ledger.xtLedger101.rsp.PoorInfo poor = new com.ai.partybuild.protocol.xtoffice.ledger.xtLedger101.rsp.PoorInfo();
                poor.setPoorId(id.asText());
                poor.setPoorName(text(Store.find(store.list("signledger", "poors"), "poorCode", id.asText()), "householderName"));
                poors.addPoorInfo(poor);
            }
            info.setPoorList(poors);
            list.addLedgerInfo(info);
        }
        rsp.setLedgerList(list);
        rsp.setCurrentPage(req.getCurrentPage());
        rsp.setPageSize(req.getPageSize());
        rsp.setPageCount(String.valueOf((found.size() + size - 1) / size));
        rsp.setRspCode("0000");
        return rsp;
    }

    /** One ledger with its photos and households. */
    public static IBody XtLedger102(Store store, IBody request, JsonHeader header) {
        String ledgerId = ((com.ai.partybuild.protocol.xtoffice.ledger.xtLedger102.req.Request) request).getLedgerId();
        com.ai.partybuild.protocol.xtoffice.ledger.xtLedger102.rsp.Response rsp = new com.ai.partybuild.protocol.xtoffice.ledger.xtLedger102.rsp.Response();
        ObjectNode ledger = Store.find(store.list("signledger", "ledgers"), "ledgerId", ledgerId);
        if (ledger == null) {
            refuse(header, "1004", "记事不存在");
            return rsp;
        }
        rsp.setTitle(text(ledger, "title"));
        rsp.setContent(text(ledger, "content"));
        rsp.setLocation(text(ledger, "location"));
        rsp.setReleaseTime(text(ledger, "releaseTime"));
        rsp.setCreateCode(text(ledger, "createCode"));
        com.ai.partybuild.protocol.xtoffice.ledger.xtLedger102.rsp.AttachList attachs = new com.ai.partybuild.protocol.xtoffice.ledger.xtLedger102.rsp.AttachList();
        for (JsonNode a : ledger.path("attachs")) {
            attachs.addAttach(store.mapper.convertValue(a, com.ai.partybuild.protocol.xtoffice.ledger.xtLedger102.rsp.Attach.class));
        }
        rsp.setAttachList(attachs);
        com.ai.partybuild.protocol.xtoffice.ledger.xtLedger102.rsp.PoorList poors = new com.ai.partybuild.protocol.xtoffice.ledger.xtLedger102.rsp.PoorList();
        for (JsonNode id : ledger.path("poorIds")) {
            com.ai.partybuild.protocol.xtoffice.ledger.xtLedger102.rsp.PoorInfo poor = new com.ai.partybuild.protocol.xtoffice.ledger.xtLedger102.rsp.PoorInfo();
            poor.setPoorId(id.asText());
            poor.setPoorName(text(Store.find(store.list("signledger", "poors"), "poorCode", id.asText()), "householderName"));
            poors.addPoorInfo(poor);
        }
        rsp.setPoorList(poors);
        rsp.setRspCode("0000");
        return rsp;
    }

    /** operatorType "1" creates a ledger; "2" updates one, only its creator's. */
    public static IBody XtLedger103(Store store, IBody request, JsonHeader header) {
        com.ai.partybuild.protocol.xtoffice.ledger.xtLedger103.req.Request req = (com.ai.partybuild.protocol.xtoffice.ledger.xtLedger103.req.Request) request;
        com.ai.partybuild.protocol.xtoffice.ledger.xtLedger103.rsp.Response rsp = new com.ai.partybuild.protocol.xtoffice.ledger.xtLedger103.rsp.Response();
        ObjectNode ledger;
        if ("1".equals(req.getOperatorType())) {
            if (store.user(req.getEmpCode()) == null) {
                refuse(header, "1002", "用户不存在");
                return rsp;
            }
            ledger = store.list("signledger", "ledgers").addObject();
            ledger.put("ledgerId", store.nextId());
            ledger.put("createCode", req.getEmpCode());
            ledger.put("releaseTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        } else {
            ledger = Store.find(store.list("signledger", "ledgers"), "ledgerId", req.getLedgerId());
            if (ledger == null || !text(ledger, "createCode").equals(req.getEmpCode())) {
                refuse(header, "1005", "只能修改自己创建的记事");
                return rsp;
            }
        }
        ledger.put("title", req.getTitle());
        ledger.put("content", req.getContent());
        ledger.put("location", req.getLocation());
        ArrayNode poorIds = ledger.putArray("poorIds");
        for (String id : req.getPoorIdStr() == null ? new String[0] : req.getPoorIdStr().split(",")) {
            if (!id.isEmpty()) {
                poorIds.add(id);
            }
        }
        ArrayNode attachs = ledger.putArray("attachs");
        if (req.getAttachList() != null) {
            for (com.ai.partybuild.protocol.xtoffice.ledger.xtLedger103.req.Attach a : req.getAttachList().getAttach()) {
                attachs.add(store.mapper.valueToTree(a));
            }
        }
        rsp.setRspCode("0000");
        return rsp;
    }

    /** The worker's poor households in pages; queryPoorType "1" keeps those whose name or village holds queryPoorCondition. */
    public static IBody Poor101(Store store, IBody request, JsonHeader header) {
        com.ai.partybuild.protocol.poor.poor101.req.Request req = (com.ai.partybuild.protocol.poor.poor101.req.Request) request;
        com.ai.partybuild.protocol.poor.poor101.rsp.Response rsp = new com.ai.partybuild.protocol.poor.poor101.rsp.Response();
        String cond = req.getQueryPoorCondition() == null ? "" : req.getQueryPoorCondition();
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode poor : store.list("signledger", "poors")) {
            if (text(poor, "helperCode").equals(req.getEmpCode()) && (!"1".equals(req.getQueryPoorType())
                    || text(poor, "householderName").contains(cond) || text(poor, "villageName").contains(cond))) {
                found.add(poor);
            }
        }
        com.ai.partybuild.protocol.poor.poor101.rsp.PoorInfos infos = new com.ai.partybuild.protocol.poor.poor101.rsp.PoorInfos();
        for (JsonNode poor : page(found, req.getCurrentPage(), req.getPageSize())) {
            infos.addPoorInfo(LENIENT.convertValue(poor, com.ai.partybuild.protocol.poor.poor101.rsp.PoorInfo.class));
        }
        rsp.setPoorInfos(infos);
        rsp.setRspCode("0000");
        return rsp;
    }
}
