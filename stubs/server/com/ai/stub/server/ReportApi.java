/*
 * Stand-in backend (see Backend): reports (report101 and the report data).
 * report101: the report menu under a parent (the root when parent_id is absent).
 * POST /servlet/app/report, QueryStr=Base64url(ReportReq JSON): one page (30 rows) of a table computed
 * from reports.households for the requested date, filtered by the where (K=V&K=V) and the drill
 * (digDim/dimValue), sorted by sort/sortType; plain JSON in the shape of the app's DataReportTable.
 * POST /servlet/app/message, empCode[, messageId]: the user's system notices (dated daysAgo before
 * today), or one notice's title and body, which marks it read.
 */
package com.ai.stub.server;

import com.ai.commonframe.jsonmodel.core.IBody;
import com.ai.commonframe.jsonmodel.impl.JsonHeader;
import com.ai.partybuild.protocol.report.report101.req.Request;
import com.ai.partybuild.protocol.report.report101.rsp.ReportMenu;
import com.ai.partybuild.protocol.report.report101.rsp.ReportMenuList;
import com.ai.partybuild.protocol.report.report101.rsp.Response;
import com.sun.net.httpserver.HttpExchange;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReportApi {
    static final int PAGE = 30;
    /** Household fields: name, town, village, people, registered (yyyyMMdd), out of poverty (yyyyMMdd or ""). */
    static final Map<String, Integer> DIMS = Map.of("TOWN", 1, "VILLAGE", 2);

    public static IBody report101(Store store, IBody request, JsonHeader header) {
        String parent = ((Request) request).getParent_id();
        ReportMenuList list = new ReportMenuList();
        for (JsonNode m : store.list("reports", "menus")) {
            if (m.path("parentId").getTextValue().equals(parent == null ? "" : parent)) {
                ReportMenu menu = new ReportMenu();
                menu.setMenuId(m.path("menuId").getTextValue());
                menu.setReportid(m.path("reportid").getTextValue());
                menu.setFormName(m.path("formName").getTextValue());
                list.addReportMenu(menu);
            }
        }
        Response rsp = new Response();
        rsp.setReportMenuList(list);
        rsp.setRspCode("0000");
        rsp.setRspInfo("成功");
        return rsp;
    }

    interface Handler {
        Map<String, Object> answer(Store store, Map<String, String> form) throws IOException;
    }

    public static void init(Backend backend) {
        context(backend, "/servlet/app/report", ReportApi::table);
        context(backend, "/servlet/app/message", ReportApi::message);
    }

    private static void context(Backend backend, String path, Handler handler) {
        backend.http.createContext(Backend.PREFIX + path, ex -> {
            byte[] out;
            synchronized (backend.store) {
                out = backend.store.mapper.writeValueAsBytes(handler.answer(backend.store, form(ex)));
            }
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        });
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    static Map<String, Object> table(Store store, Map<String, String> form) throws IOException {
        JsonNode q = store.mapper.readTree(new String(Base64.getUrlDecoder().decode(form.get("QueryStr")), "UTF-8"));
        Map<String, Object> out = new LinkedHashMap<>();
        String reportId = text(q, "reportId");
        JsonNode def = store.data.path("reports").path("tables").path(reportId);
        if (def.isMissingNode()) {
            out.put("rspCode", "0006");
            out.put("rspInfo", "报表不存在");
            return out;
        }
        String date = text(q, "date"), where = text(q, "where"), dim = text(q, "digDim"), value = text(q, "dimValue");
        List<JsonNode> houses = new ArrayList<>();
        for (JsonNode h : store.list("reports", "households")) {
            if (h.get(4).getTextValue().compareTo(date) <= 0 && matches(h, dim + "=" + value) && matches(h, where)) {
                houses.add(h);
            }
        }
        boolean area = "area".equals(def.path("rows").getTextValue());
        List<List<Map<String, Object>>> headers = new ArrayList<>();
        List<Map<String, Map<String, String>>> rows = new ArrayList<>();
        if (area) {
            headers.add(List.of(header("AREA", "", "地区", "1", 0, true), header("g1", "", "贫困户", "", -1, false),
                    header("g2", "", "已脱贫", "", -1, false), header("DETAIL", "", "明细", "4", 1, true)));
            headers.add(List.of(header("HH", "g1", "户数", "2", 2, true), header("PEOPLE", "g1", "人数", "2", 3, true),
                    header("OUT_HH", "g2", "户数", "2", 4, true), header("OUT_PEOPLE", "g2", "人数", "2", 5, true)));
            String next = dim.isEmpty() ? "TOWN" : "TOWN".equals(dim) ? "VILLAGE" : "";
            Map<String, Map<String, Map<String, String>>> groups = new LinkedHashMap<>();
            Map<String, Map<String, String>> total = new LinkedHashMap<>();
            for (JsonNode h : houses) {
                String key = h.get(next.isEmpty() ? 0 : DIMS.get(next)).getTextValue();
                Map<String, Map<String, String>> row = groups.get(key);
                if (row == null) {
                    groups.put(key, row = new LinkedHashMap<>());
                    row.put("AREA", cell(key, next.isEmpty() ? "" : drill(store, reportId, where, date, next, key, key)));
                    if (!next.isEmpty()) {
                        row.put("DETAIL", cell("", drill(store, "R002", where, date, next, key, "户明细")));
                    }
                    rows.add(row);
                }
                int people = h.get(3).getIntValue(), gone = isOut(h, date) ? 1 : 0;
                for (Map<String, Map<String, String>> r : List.of(row, total)) {
                    add(r, "HH", 1);
                    add(r, "PEOPLE", people);
                    add(r, "OUT_HH", gone);
                    add(r, "OUT_PEOPLE", gone * people);
                }
            }
            out.put("totalData", total);
        } else {
            String[][] cols = {{"NAME", "户主", "1"}, {"TOWN", "乡镇", "1"}, {"VILLAGE", "村", "1"},
                    {"PEOPLE", "人数", "2"}, {"REG_DATE", "建档日期", "1"}, {"STATUS", "状态", "1"}};
            List<Map<String, Object>> one = new ArrayList<>();
            for (int i = 0; i < cols.length; i++) {
                one.add(header(cols[i][0], "", cols[i][1], cols[i][2], i, true));
            }
            headers.add(one);
            for (JsonNode h : houses) {
                Map<String, Map<String, String>> row = new LinkedHashMap<>();
                for (int i = 0; i < 5; i++) {
                    row.put(cols[i][0], cell(h.get(i).getValueAsText(), ""));
                }
                row.put("STATUS", cell(isOut(h, date) ? "已脱贫" : "未脱贫", ""));
                rows.add(row);
            }
        }
        String sort = text(q, "sort");
        if (!sort.isEmpty()) {
            int sign = "asc".equalsIgnoreCase(text(q, "sortType")) ? 1 : -1;
            rows.sort((a, b) -> sign * compare(a.get(sort), b.get(sort)));
        }
        int page = Math.max(1, q.path("pageNo").getValueAsInt(1));
        List<Object> cross = new ArrayList<>();
        for (JsonNode c : def.path("crollDrills")) {
            cross.add(Map.of("name", c.path("name").getTextValue(),
                    "drillURL", drill(store, c.path("reportId").getTextValue(), where, date, null, null, null)));
        }
        out.put("rspCode", "0000");
        out.put("rspInfo", "成功");
        out.put("reportTitle", def.path("title").getTextValue() + (value.isEmpty() ? "" : "(" + value + ")"));
        out.put("reportTime", date);
        out.put("totalCnt", String.valueOf(rows.size()));
        out.put("total", area);
        out.put("tableHeaders", headers);
        out.put("reportData", rows.subList(Math.min(rows.size(), (page - 1) * PAGE), Math.min(rows.size(), page * PAGE)));
        out.put("aList_CrollssDrill", cross);
        return out;
    }

    /** Whether a household satisfies every K=V (TOWN or VILLAGE) of the condition; other parts are ignored. */
    static boolean matches(JsonNode house, String condition) {
        for (String part : condition.split("&")) {
            String[] kv = part.split("=", 2);
            if (kv.length == 2 && !kv[1].isEmpty() && DIMS.containsKey(kv[0].trim())
                    && !kv[1].trim().equals(house.get(DIMS.get(kv[0].trim())).getTextValue())) {
                return false;
            }
        }
        return true;
    }

    /** Out of poverty on or before the date. */
    static boolean isOut(JsonNode house, String date) {
        String when = house.get(5).getTextValue();
        return !when.isEmpty() && when.compareTo(date) <= 0;
    }

    /** Numeric cells compare as numbers. */
    static int compare(Map<String, String> a, Map<String, String> b) {
        String x = a == null ? "" : a.get("colValue"), y = b == null ? "" : b.get("colValue");
        try {
            return Double.compare(Double.parseDouble(x), Double.parseDouble(y));
        } catch (RuntimeException e) {
            return x.compareTo(y);
        }
    }

    static String text(JsonNode node, String field) {
        return node.path(field).isTextual() ? node.path(field).getTextValue() : "";
    }

    static Map<String, Object> header(String name, String parent, String label, String colClass, int col, boolean leaf) {
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("headerId", name);
        h.put("parentHeaderId", parent);
        h.put("name", name);
        h.put("label", label);
        h.put("title", label);
        h.put("colClass", colClass);
        h.put("col", col);
        h.put("leaf", leaf);
        return h;
    }

    static Map<String, String> cell(String value, String drillURL) {
        Map<String, String> c = new LinkedHashMap<>();
        c.put("colValue", value);
        c.put("drillURL", drillURL);
        return c;
    }

    static void add(Map<String, Map<String, String>> row, String name, int n) {
        Map<String, String> old = row.get(name);
        row.put(name, cell(String.valueOf(n + (old == null ? 0 : Integer.parseInt(old.get("colValue")))), ""));
    }

    /** A drill target as the app's DrillURL JSON. */
    static String drill(Store store, String reportId, String where, String date, String dim, String value, String name) {
        Map<String, String> d = new LinkedHashMap<>();
        d.put("reportId", reportId);
        d.put("where", where);
        d.put("date", date);
        if (dim != null) {
            d.put("digDim", dim);
            d.put("dimValue", value);
            d.put("name", name);
        }
        try {
            return store.mapper.writeValueAsString(d);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> message(Store store, Map<String, String> form) {
        Map<String, Object> out = new LinkedHashMap<>();
        String emp = String.valueOf(form.get("empCode")), id = form.get("messageId");
        List<Object> list = new ArrayList<>();
        int unread = 0;
        for (JsonNode m : store.list("reports", "messages")) {
            if (!emp.equals(m.path("empCode").getTextValue())) {
                continue;
            }
            if (m.path("messageId").getTextValue().equals(id)) {
                ((ObjectNode) m).put("status", "01");
                out.put("title", m.path("title").getTextValue());
                out.put("body", m.path("body").getTextValue());
                return out;
            }
            unread += "00".equals(m.path("status").getTextValue()) ? 1 : 0;
            list.add(Map.of("messageId", m.path("messageId").getTextValue(), "status", m.path("status").getTextValue(),
                    "date", LocalDate.now().minusDays(m.path("daysAgo").getIntValue()) + " 09:00:00"));
        }
        out.put("totalUnread", String.valueOf(unread));
        out.put("aListMessage", list);
        return out;
    }
}
