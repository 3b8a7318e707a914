/*
 * Requests ForecastRepo records for the region string si and forwards them to a ForecastListener.
 * The constructor keeps si and the listener; doInBackground builds a Gson-backed Retrofit client,
 * enqueues get_Forecast_retrofit(si) and returns without waiting.
 */
package com.pelsania.kungkung.task;

import android.os.AsyncTask;

import com.pelsania.kungkung.model.ForecastRepo.ForecastRepo;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ForecastAsyncTask extends AsyncTask<Void, String, Void> {
    private String si;
    /**
     * Receives one callback per executed task, from either the response or the failure path.
     */
    private ForecastListener mResultListener;

    public interface ForecastListener {
        void onResultForecast(boolean isSuccess, List<ForecastRepo> inform);
    }

    public  ForecastAsyncTask(String si, ForecastListener listener) {
        mResultListener = listener;
        this.si=si;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Retrofit retrofit
                = new Retrofit.Builder()
                .baseUrl("http://api.example")
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ForecastRepo.ForecastInterFace forecastRepo = retrofit.create(ForecastRepo.ForecastInterFace.class);
        Call<List<ForecastRepo>> forecast_retrofit = forecastRepo.get_Forecast_retrofit(si);
        forecast_retrofit.enqueue(new Callback<List<ForecastRepo>>() {
            @Override
            public void onResponse( Call<List<ForecastRepo>> call, Response<List<ForecastRepo>> response) {
                // On a non-2xx status Retrofit gives a null body, so the listener sees false and
                // null.
                mResultListener.onResultForecast(response.isSuccessful(),response.body());
            }
            @Override
            public void onFailure(Call<List<ForecastRepo>> call, Throwable t) {

                // The caller gets no detail about the failure, because the Throwable is not passed
                // on.
                mResultListener.onResultForecast(false,null);
            }
        });
        return null;
    }
}
