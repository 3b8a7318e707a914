/*
 * Looks up an address for a latitude and longitude pair through a Retrofit HTTP call and reports
 * the outcome to a listener. doInBackground only builds the client and enqueues the request, so it
 * returns at once, and the listener is called later from Retrofit's callback. On success the
 * listener gets the first list element; on any failure it gets false and null. The mid value is
 * echoed back so callers can match replies to requests.
 */
package com.pelsania.kungkung.task;

import android.os.AsyncTask;

import com.pelsania.kungkung.model.GeoToAddressRepo;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GeoToAddressTask extends AsyncTask<Void, String, Void> {
    private GeoToAddressListener mResultListener;
    private String longi;
    private String lati;
    /**
     * Stays 0 when the three-argument constructor is used.
     */
    private int mid;

    public interface GeoToAddressListener {
        void onResultGeoToAddress(boolean isSuccess, int mid, GeoToAddressRepo inform);
    }

    public GeoToAddressTask(String lati, String longi, GeoToAddressListener listener) {
        mResultListener = listener;
        this.lati=lati;
        this.longi=longi;
    }

    public GeoToAddressTask(int mid, String lati, String longi, GeoToAddressListener listener) {
        mResultListener = listener;
        this.lati=lati;
        this.longi=longi;
        this.mid=mid;

    }

    @Override
    protected Void doInBackground(Void... voids) {

        // A new Retrofit instance and OkHttpClient are built each time the task runs.
        Retrofit retrofit
                = new Retrofit.Builder()
                .baseUrl("http://api.example")
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        GeoToAddressRepo.GeoToAddressInterFace geoToAddressRepo = retrofit.create(GeoToAddressRepo.GeoToAddressInterFace.class);
        Call<List<GeoToAddressRepo>> geotoaddress_retrofit = geoToAddressRepo.get_GeoToAddress_retrofit(lati,longi);
        // enqueue returns at once, so the task finishes before the reply arrives.
        geotoaddress_retrofit.enqueue(new Callback<List<GeoToAddressRepo>>() {
            @Override
            public void onResponse( Call<List<GeoToAddressRepo>> call, Response<List<GeoToAddressRepo>> response) {
                // A null body or an empty list throws here and is reported as a failure with a
                // null result.
                try {
                    mResultListener.onResultGeoToAddress(true,mid,response.body().get(0));
                }catch (Exception e){
                    mResultListener.onResultGeoToAddress(false,mid,null);
                }
            }

            @Override
            public void onFailure(Call<List<GeoToAddressRepo>> call, Throwable t) {
                mResultListener.onResultGeoToAddress(false,mid,null);
            }
        });
        return null;
    }
}
