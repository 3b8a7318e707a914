/*
 * Requests the overall forecast list from the JSON service with no parameters and passes it to a
 * ForeOverallListener. doInBackground builds a Retrofit client with a Gson converter, enqueues the
 * ForeOverallInterFace call and returns at once; the outcome reaches the listener only through the
 * callback.
 */
package com.pelsania.kungkung.task;

import android.os.AsyncTask;

import com.pelsania.kungkung.model.ForecastRepo.ForeOverallRepo;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ForeOverallAsyncTask extends AsyncTask<Void, String, Void> {
    private ForeOverallListener mResultListener;
    public interface ForeOverallListener {
        void onResultForecast(boolean isSuccess, List<ForeOverallRepo> inform);
    }

    public  ForeOverallAsyncTask(ForeOverallListener listener) {
        mResultListener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Retrofit retrofit
                = new Retrofit.Builder()
                .baseUrl("http://api.example")
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ForeOverallRepo.ForeOverallInterFace foeRepo = retrofit.create(ForeOverallRepo.ForeOverallInterFace.class);
        Call<List<ForeOverallRepo>> foreoverall_retrofit = foeRepo.get_ForeOverall_retrofit();
        foreoverall_retrofit.enqueue(new Callback<List<ForeOverallRepo>>() {
            @Override
            public void onResponse( Call<List<ForeOverallRepo>> call, Response<List<ForeOverallRepo>> response) {
                // Success follows the HTTP status, and on a non-2xx status body() is null.
                mResultListener.onResultForecast(response.isSuccessful(),response.body());
            }
            @Override
            public void onFailure(Call<List<ForeOverallRepo>> call, Throwable t) {
                // Any transport or parsing error is reported as false with a null list.
                mResultListener.onResultForecast(false,null);
            }
        });
        // The task ends before the response arrives, so nothing here waits on it.
        return null;
    }
}
