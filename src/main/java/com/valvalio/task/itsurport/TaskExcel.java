/*
 * Runs one report-page request on the task's background thread. The shared BusinessHandler's
 * current chart head supplies the encrypted base query, the date and the page number, and it
 * receives the totals back, while the table goes to the handler. post is a blocking form POST that
 * returns the body as text, and enc form-encodes a single value.
 */
package com.valvalio.task.itsurport;

import android.content.Context;

import com.ai.data.CommConstant;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvalio.data.ChartItemHead;
import com.valvalio.data.excel.DataReportTable;
import com.valvalio.data.json.ReportReq;
import com.valvalio.main.BusinessHandler;
import com.valvalio.task.GenericTask;
import com.valvalio.task.TaskParams;
import com.valvalio.tools.security.Base64;
import com.valvalio.tools.security.DESUtils;
import com.valvalio.tools.utils.Debug;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 取当前报表的一页数据。查询 = url 中的 ReportReq 加上表头的日期和页码，
 * 以 QueryStr=Base64(JSON) 提交到报表服务；应答为 DataReportTable 的 JSON 和 rspCode。
 * 成功时数据放入 BusinessHandler.dataReport，并把总条数、排序写回 ChartItemHead，返回 "0000"。
 */
public class TaskExcel extends GenericTask {
	public static final String PATH = "/servlet/app/report";

	public TaskExcel(Context context) {
	}

	@Override
	protected String doInBackground(TaskParams... params) {
		BusinessHandler handler = BusinessHandler.getInstance();
		// Only the reference is taken here, so a null head first fails at head.url inside the try
		// and is reported as 10008.
		ChartItemHead head = handler.aChartItemHead;
		try {
			Gson gson = new Gson();
			// head.url holds the DES-encrypted JSON of a ReportReq; only date and pageNo are
			// overwritten, and every other field, sort included, comes from it.
			ReportReq req = gson.fromJson(DESUtils.decrypt(head.url), ReportReq.class);
			req.setDate(head.date);
			req.pageNo = head.pageNo;
			String query = Base64.encode(gson.toJson(req).getBytes("UTF-8"));
			JsonObject reply = new JsonParser().parse(post(PATH, "QueryStr=" + query)).getAsJsonObject();
			// A reply without rspCode throws here and becomes 10008, as a network, DES or JSON
			// failure does.
			String code = reply.get("rspCode").getAsString();
			if ("0000".equals(code)) {
				// The whole reply object, rspCode included, is mapped onto DataReportTable.
				DataReportTable table = gson.fromJson(reply, DataReportTable.class);
				handler.dataReport = table;
				head.totalCnt = table.totalCnt;
				// Sort fields are copied from the request, not the reply, so the head records the
				// order that was asked for.
				head.sort = req.sort;
				head.sortType = req.sortType;
			}
			// Codes other than 0000 are passed through unchanged and leave dataReport and the head
			// as they were.
			return code;
		} catch (Exception e) {
			Debug.log("TaskExcel: " + e);
			return "10008";
		}
	}

	/** 以表单 POST 到 CommConstant.HTTP_URL_PRE + path，返回应答文本 */
	public static String post(String path, String form) throws IOException {
		// HttpURLConnection throws IOException from getInputStream on a status of 400 or above, so
		// such replies reach the caller as that exception.
		HttpURLConnection conn = (HttpURLConnection) new URL(CommConstant.HTTP_URL_PRE + path).openConnection();
		conn.setConnectTimeout(20000);
		conn.setReadTimeout(20000);
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		out.write(form.getBytes("UTF-8"));
		out.close();
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Copies until read returns -1; the body is decoded as UTF-8 whatever charset the server
		// declares.
		for (int n; (n = in.read(buf)) > 0; ) {
			bytes.write(buf, 0, n);
		}
		in.close();
		return bytes.toString("UTF-8");
	}

	/**
	 * Null is turned into an empty string before form encoding; for example "a b" becomes "a+b".
	 */
	public static String enc(String value) throws IOException {
		return URLEncoder.encode(value == null ? "" : value, "UTF-8");
	}
}
