/*
 * Carries the resultCode and resultMsg strings from the reply header, which Simple XML reads and
 * which are exposed through getters and setters.
 */
package com.pelsania.kungkung.model.ForecastGribRepo;

import org.simpleframework.xml.Element;

public class Header {
    @Element(name = "resultCode")
    private String mResultCode;

    @Element(name = "resultMsg")
    private String mResultMsg;

    public String getResultCode() {
        return mResultCode;
    }

    public String getResultMsg() {
        return mResultMsg;
    }

    public void setResultCode(String mResultCode) {
        this.mResultCode = mResultCode;
    }

    public void setResultMsg(String mResultMsg) {
        this.mResultMsg = mResultMsg;
    }
}
