/*
 * Pairs a forecast Header and Body. Simple XML reads them from the header and body elements, or
 * code can put them together through the Builder with withBody and withHeader before calling
 * build().
 */
package com.pelsania.kungkung.model.ForecastSpaceDataRepo;

import org.simpleframework.xml.Element;

public class Response {
    @Element(name = "body")
    private Body mBody;

    @Element(name = "header")
    private Header mHeader;

    Response() {
    }

    public Body getBody() {
        return mBody;
    }

    public Header getHeader() {
        return mHeader;
    }

    public static class Builder {

        private Body mBody;

        private Header mHeader;

        public Response.Builder withBody(Body mBody) {
            this.mBody = mBody;
            return this;
        }

        public Response.Builder withHeader(Header mHeader) {
            this.mHeader = mHeader;
            return this;
        }

        /**
         * build() may be called with either part unset, which gives a Response whose getter
         * returns null for that part.
         */
        public Response build() {
            Response mResponse = new Response();
            mResponse.mBody = mBody;
            mResponse.mHeader = mHeader;
            return mResponse;
        }

    }

}
