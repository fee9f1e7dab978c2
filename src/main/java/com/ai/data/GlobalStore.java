/*
 * Keeps process-wide session state in static fields: the logged-in employee and credentials,
 * region codes, the last location, a cached response object, and shared lookup maps and a set.
 * Each accessor reads or writes its field directly, with no copying, validation or
 * synchronization. Values therefore last until the process dies, and they stay null, zero or their
 * initializer until some caller sets them. The public maps, set and audio strings are used
 * directly rather than through accessors.
 */
package com.ai.data;

import com.ai.partybuild.protocol.system.system105.rsp.EmpInfo;
import com.ai.partybuild.protocol.system.system108.rsp.Response;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class GlobalStore {

	private static Response system108_Response;
	private static EmpInfo empInfo;
	private static String loginaccount,password;
	private static String TownCode,CityCode;
	private static String empcode, empname,mVersion;
	/**
	 * Defaults to "0" rather than null, so getEmptype returns a value even before anything sets
	 * it.
	 */
	private static String emptype = "0";
    private static String dbFileMd5;
	/**
	 * Starts true, so isUpdateVersion reports true until setUpdateVersion(false) is called.
	 */
	private static boolean isUpdateVersion = true;

	//地址
	private static String addrStr;
	/**
	 * Latitude and longitude stay 0.0 until a setter runs, so a reader cannot tell an unset value
	 * from a real 0.0.
	 */
	private static double longitude;
	private static double latitude;
	private static List<String> poiList;

	/**
	 * These are raw, unsynchronized HashMaps with untyped keys and values, so readers must cast
	 * what they get back.
	 */
	public static  Map nameByCode = new HashMap();
	public static  Map HXidByCode = new HashMap();
	/**
	 * Because this is a HashSet, adding the same code twice keeps only one entry.
	 */
	public static  HashSet<String> checkCodes = new HashSet<String>();

	/**
	 * Both audio fields start as empty strings, not null.
	 */
	public static String audioUrl  = "";
    public static String audioId  = "";


	public static Response getSystem108_Response() {
		return system108_Response;
	}

	public static void setSystem108_Response(Response system108_Response) {
		GlobalStore.system108_Response = system108_Response;
	}

	public static EmpInfo getEmpInfo() {
		return empInfo;
	}

	public static void setEmpInfo(EmpInfo empInfo) {
		GlobalStore.empInfo = empInfo;
	}

	public static String getEmpcode() {
		return empcode;
	}

	public static void setEmpcode(String empcode) {
		GlobalStore.empcode = empcode;
	}

	public static String getEmpname() {
		return empname;
	}

	public static void setEmpname(String empname) {
		GlobalStore.empname = empname;
	}

	public static boolean isUpdateVersion() {
		return isUpdateVersion;
	}

	public static void setUpdateVersion(boolean isUpdateVersion) {
		GlobalStore.isUpdateVersion = isUpdateVersion;
	}

	public static String getVersion() {
		return mVersion;
	}

	/**
	 * The setter name has no m prefix, but it writes mVersion, the field that getVersion returns.
	 */
	public static void setVersion(String version) {
		mVersion = version;
	}
	public static String getEmptype() {
		return emptype;
	}

	public static void setEmptype(String emptype) {
		GlobalStore.emptype = emptype;
	}

	public static String getLoginaccount() {
		return loginaccount;
	}

	public static void setLoginaccount(String loginaccount) {
		GlobalStore.loginaccount = loginaccount;
	}

	public static String getPassword() {
		return password;
	}

	public static void setPassword(String password) {
		GlobalStore.password = password;
	}

	public static String getTownCode() {
		return TownCode;
	}

	public static void setTownCode(String townCode) {
		TownCode = townCode;
	}

	public static String getCityCode() {
		return CityCode;
	}

	public static void setCityCode(String cityCode) {
		CityCode = cityCode;
	}

	public static String getDbFileMd5() {
		return dbFileMd5;
	}

	public static void setDbFileMd5(String dbFileMd5) {
		GlobalStore.dbFileMd5 = dbFileMd5;
	}

	public static double getLatitude() {
		return latitude;
	}

	public static void setLatitude(double latitude) {
		GlobalStore.latitude = latitude;
	}

	public static double getLongitude() {
		return longitude;
	}

	public static void setLongitude(double longitude) {
		GlobalStore.longitude = longitude;
	}

	public static String getAddrStr() {
		return addrStr;
	}

	public static void setAddrStr(String addrStr) {
		GlobalStore.addrStr = addrStr;
	}

	public static List<String> getPoiList() {
		return poiList;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show up through
	 * getPoiList.
	 */
	public static void setPoiList(List<String> poiList) {
		GlobalStore.poiList = poiList;
	}
}
