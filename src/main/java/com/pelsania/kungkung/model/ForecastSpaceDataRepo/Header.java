/*
 * Carries resultCode and resultMsg from the reply header. The converter fills it by reflection;
 * code outside this package can create one only through the Builder, because the constructor is
 * package-private.
 */
package com.pelsania.kungkung.model.ForecastSpaceDataRepo;

import org.simpleframework.xml.Element;

public class Header {
    @Element(name = "resultCode")
    private String mResultCode;

    @Element(name = "resultMsg")
    private String mResultMsg;

    Header() {
    }

    public String getResultCode() {
        return mResultCode;
    }

    public String getResultMsg() {
        return mResultMsg;
    }

    public static class Builder {

        private String mResultCode;

        private String mResultMsg;

        public Header.Builder withResultCode(String mResultCode) {
            this.mResultCode = mResultCode;
            return this;
        }

        public Header.Builder withResultMsg(String mResultMsg) {
            this.mResultMsg = mResultMsg;
            return this;
        }

        /**
         * Copies the two collected values into a new Header; any value that was never set stays
         * null.
         */
        public Header build() {
            Header mHeader = new Header();
            mHeader.mResultCode = mResultCode;
            mHeader.mResultMsg = mResultMsg;
            return mHeader;
        }

    }
}
