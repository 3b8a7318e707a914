/*
 * Maps one reply of the getUltraSrtNcst endpoint into a header and a body, and declares the
 * Retrofit call that fetches it. The converter builds this class from the reply: the header
 * carries the result code and message, and the body carries the paging counters and items.
 */
package com.pelsania.kungkung.model.ForecastGribRepo;

import org.simpleframework.xml.Element;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ForecastGribRepo {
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

    public interface ForecastGribInterFace {

        /**
         * ServiceKey is marked encoded, so Retrofit inserts it without percent-encoding and the
         * caller must pass a key that is already encoded. All other values, including dates, grid
         * coordinates and page counts, are sent as plain strings.
         */
        @GET("VilageFcstInfoService_2.0/getUltraSrtNcst")
        Call<ForecastGribRepo> get_ForecastGrib_retrofit(@Query(value = "ServiceKey", encoded = true) String ServiceKey,
                                                         @Query("base_date") String base_date, @Query("base_time") String base_time, @Query("nx") String nx, @Query("ny") String ny
                , @Query("pageNo") String pageNo, @Query("numOfRows") String numOfRows, @Query("_type") String _type);
    }
}
