/*
 * Top-level object of the getVilageFcst reply, holding a header and a body. Simple XML sets them
 * by reflection, since the class has no setters and only a package-private constructor. The nested
 * interface declares the Retrofit call that returns this type.
 */
package com.pelsania.kungkung.model.ForecastSpaceDataRepo;

import org.simpleframework.xml.Element;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ForecastSpaceDataRepo {
    @Element(name = "body")
    private Body mBody;

    @Element(name = "header")
    private Header mHeader;

    ForecastSpaceDataRepo() {

    }

    public Body getBody() {
        return mBody;
    }

    public Header getHeader() {
        return mHeader;
    }


    public interface ForecastSpaceDataInterFace {

        /**
         * Takes the same parameters as the getUltraSrtNcst call, and ServiceKey is again sent by
         * Retrofit without percent-encoding.
         */
        @GET("VilageFcstInfoService_2.0/getVilageFcst")
        Call<ForecastSpaceDataRepo> get_ForecastSpaceData_retrofit(@Query(value = "ServiceKey", encoded = true) String ServiceKey,
                                                                   @Query("base_date") String base_date, @Query("base_time") String base_time, @Query("nx") String nx, @Query("ny") String ny
                , @Query("pageNo") String pageNo, @Query("numOfRows") String numOfRows, @Query("_type") String _type);
    }

    public static class Builder {

        private Body mBody;

        private Header mHeader;

    }
}
