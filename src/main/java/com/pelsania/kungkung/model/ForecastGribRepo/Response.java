/*
 * Pairs a Header and a Body through the same required header and body elements as
 * ForecastGribRepo, but declares no Retrofit call.
 */
package com.pelsania.kungkung.model.ForecastGribRepo;

import org.simpleframework.xml.Element;

public class Response {
    @Element(name = "body")
    private Body mBody;

    @Element(name = "header")
    private Header mHeader;

    public Body getBody() {
        return mBody;
    }

    public Header getHeader() {
        return mHeader;
    }


    public void setBody(Body mBody) {
        this.mBody = mBody;
    }

    public void setHeader(Header mHeader) {
        this.mHeader = mHeader;
    }
}
