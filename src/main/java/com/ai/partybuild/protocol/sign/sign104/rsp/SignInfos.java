/*
 * Keeps SignInfo entries in order in a Vector and is Serializable. Java serialization writes each
 * stored element, so it fails with NotSerializableException if any element is not serializable.
 */
package com.ai.partybuild.protocol.sign.sign104.rsp;

import java.io.Serializable;
import java.util.Vector;

public class SignInfos implements Serializable {
    private Vector _signInfoList = new Vector();

    public void addSignInfo(SignInfo vSignInfo) {
        _signInfoList.addElement(vSignInfo);
    }

    /**
     * An index outside the list surfaces as ArrayIndexOutOfBoundsException from Vector.
     */
    public SignInfo getSignInfo(int index) {
        return (SignInfo) _signInfoList.elementAt(index);
    }

    public SignInfo[] getSignInfo() {
        SignInfo[] mArray = new SignInfo[_signInfoList.size()];
        _signInfoList.copyInto(mArray);
        return mArray;
    }

    public int getSignInfoCount() {
        return _signInfoList.size();
    }

    public void setSignInfo(SignInfo[] vSignInfoArray) {
        _signInfoList.removeAllElements();
        for (int i = 0; i < vSignInfoArray.length; i++) {
            _signInfoList.addElement(vSignInfoArray[i]);
        }
    }
}
