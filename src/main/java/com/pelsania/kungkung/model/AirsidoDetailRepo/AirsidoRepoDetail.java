/*
 * Holds PM10 and PM2.5 values for one named region as strings, filled by Gson from the annotated
 * JSON keys, and declares a GET to /rest/MAPDTLINFO that returns a list of them.
 */
package com.pelsania.kungkung.model.AirsidoDetailRepo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.simpleframework.xml.Root;

import retrofit2.Call;
import retrofit2.http.GET;

@Root(name = "response", strict = false)
public class AirsidoRepoDetail {

    @SerializedName("pm10Value")
    private String pm10Value;
    @SerializedName("pm25Value")
    private String pm25Value;
    @SerializedName("sido")
    private String sido;

    public String getPm10Value() {
        return pm10Value;
    }

    public String getPm25Value() {
        return pm25Value;
    }

    public String getSido() {
        return sido;
    }

    public void setPm10Value(String pm10Value) {
        this.pm10Value = pm10Value;
    }

    public void setPm25Value(String pm25Value) {
        this.pm25Value = pm25Value;
    }

    public void setSido(String sido) {
        this.sido = sido;
    }

    public interface AirsidoDetailInterFace {
        /**
         * This call takes no parameters, so one request returns every row the endpoint sends.
         */
        @GET("/rest/MAPDTLINFO")
        Call<List<AirsidoRepoDetail>> get_AirsidoRepoDetail_retrofit();
    }
}
