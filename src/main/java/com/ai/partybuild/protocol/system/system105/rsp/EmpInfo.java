/*
 * Holds one employee's profile for the system105 reply: identity (empCode, empName, operatorId),
 * organisation and position, an address split by level, contact and personal details, department,
 * leader and a photo URL. It is a flat bean of 21 String fields, each null until its setter runs
 * and returned unchanged by its getter. It implements java.io.Serializable without declaring
 * serialVersionUID. Java therefore derives one from the class's fields and non-private methods, so
 * changing them stops previously serialized instances from being read back.
 */
package com.ai.partybuild.protocol.system.system105.rsp;

public class EmpInfo implements java.io.Serializable {
    private String _empCode;
    private String _empName;
    private String _operatorId;
    /**
     * The code and name pairs (orgCode/orgName, positionCode/positionName,
     * addressProvCode/addressProvName, addressCityCode/addressCityName) are separate fields. No
     * setter updates its partner, so setting a new code leaves the old name in place until that is
     * set too.
     */
    private String _orgCode;
    private String _orgName;
    private String _positionCode;
    private String _positionName;
    private String _addressProvCode;
    private String _addressProvName;
    private String _addressCityCode;
    private String _addressCityName;
    /**
     * The town level has only a code here and the area level only a name. They are distinct
     * fields, with nothing in this class linking them.
     */
    private String _addressTownCode;
    private String _addressAreaName;
    private String _addressDetail;
    /**
     * telNo and certNo are stored as given, with no trimming or format checks.
     */
    private String _telNo;
    private String _certNo;
    /**
     * birthDay is text, so no date format is parsed or checked; any string, null included, is
     * kept.
     */
    private String _birthDay;
    private String _sexName;
    private String _depName;
    private String _leaderName;
    /**
     * This is a URL string only; nothing here fetches or validates it.
     */
    private String _empPhotoUrl;

    public String getEmpCode() {
        return _empCode;
    }

    public void setEmpCode(String vEmpCode) {
        this._empCode = vEmpCode;
    }

    public String getEmpName() {
        return _empName;
    }

    public void setEmpName(String vEmpName) {
        this._empName = vEmpName;
    }

    public String getOperatorId() {
        return _operatorId;
    }

    public void setOperatorId(String vOperatorId) {
        this._operatorId = vOperatorId;
    }

    public String getOrgCode() {
        return _orgCode;
    }

    public void setOrgCode(String vOrgCode) {
        this._orgCode = vOrgCode;
    }

    public String getOrgName() {
        return _orgName;
    }

    public void setOrgName(String vOrgName) {
        this._orgName = vOrgName;
    }

    public String getPositionCode() {
        return _positionCode;
    }

    public void setPositionCode(String vPositionCode) {
        this._positionCode = vPositionCode;
    }

    public String getPositionName() {
        return _positionName;
    }

    public void setPositionName(String vPositionName) {
        this._positionName = vPositionName;
    }

    public String getAddressProvCode() {
        return _addressProvCode;
    }

    public void setAddressProvCode(String vAddressProvCode) {
        this._addressProvCode = vAddressProvCode;
    }

    public String getAddressProvName() {
        return _addressProvName;
    }

    public void setAddressProvName(String vAddressProvName) {
        this._addressProvName = vAddressProvName;
    }

    public String getAddressCityCode() {
        return _addressCityCode;
    }

    public void setAddressCityCode(String vAddressCityCode) {
        this._addressCityCode = vAddressCityCode;
    }

    public String getAddressCityName() {
        return _addressCityName;
    }

    public void setAddressCityName(String vAddressCityName) {
        this._addressCityName = vAddressCityName;
    }

    public String getAddressTownCode() {
        return _addressTownCode;
    }

    public void setAddressTownCode(String vAddressTownCode) {
        this._addressTownCode = vAddressTownCode;
    }

    public String getAddressAreaName() {
        return _addressAreaName;
    }

    public void setAddressAreaName(String vAddressAreaName) {
        this._addressAreaName = vAddressAreaName;
    }

    public String getAddressDetail() {
        return _addressDetail;
    }

    public void setAddressDetail(String vAddressDetail) {
        this._addressDetail = vAddressDetail;
    }

    public String getTelNo() {
        return _telNo;
    }

    public void setTelNo(String vTelNo) {
        this._telNo = vTelNo;
    }

    public String getCertNo() {
        return _certNo;
    }

    public void setCertNo(String vCertNo) {
        this._certNo = vCertNo;
    }

    public String getBirthDay() {
        return _birthDay;
    }

    public void setBirthDay(String vBirthDay) {
        this._birthDay = vBirthDay;
    }

    public String getSexName() {
        return _sexName;
    }

    public void setSexName(String vSexName) {
        this._sexName = vSexName;
    }

    public String getDepName() {
        return _depName;
    }

    public void setDepName(String vDepName) {
        this._depName = vDepName;
    }

    public String getLeaderName() {
        return _leaderName;
    }

    public void setLeaderName(String vLeaderName) {
        this._leaderName = vLeaderName;
    }

    public String getEmpPhotoUrl() {
        return _empPhotoUrl;
    }

    public void setEmpPhotoUrl(String vEmpPhotoUrl) {
        this._empPhotoUrl = vEmpPhotoUrl;
    }
}
