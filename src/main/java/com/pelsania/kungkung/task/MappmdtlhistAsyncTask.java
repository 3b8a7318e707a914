/*
 * Fetches MappmdtlhistRepo records for an si value and a city name from the JSON service and
 * passes them to a MappmdtlhistResultListener. The constructor stores both strings and the
 * listener. doInBackground builds a Gson-backed Retrofit client, enqueues
 * get_Mappmdtlhist_retrofit(si, cityName) and returns immediately, so the result comes only
 * through the callback.
 */
package com.pelsania.kungkung.task;

import android.content.Context;
import android.os.AsyncTask;

import com.pelsania.kungkung.model.MappmdtlhistRepo;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MappmdtlhistAsyncTask extends AsyncTask<Void, String, Void> {
    public static final String TAG = MappmdtlhistAsyncTask.class.getSimpleName();

    private String si;
    private String cityName;
    private Context mContext;
    /**
     * Called once per request, with either the parsed list or false and null.
     */
    private MappmdtlhistResultListener mResultListener;

    public interface MappmdtlhistResultListener {
        void onResultMappmdtlhist(boolean isSuccess, List<MappmdtlhistRepo> mappmdtlhist);
    }

    /**
     * si and cityName are forwarded to the service in that order.
     */
    public MappmdtlhistAsyncTask(String si, String cityName, MappmdtlhistResultListener listener) {
        mResultListener = listener;
        this.cityName = cityName;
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

        MappmdtlhistRepo.MappmdtlhistInterFace mappmdtlhist = retrofit.create(MappmdtlhistRepo.MappmdtlhistInterFace.class);

        Call<List<MappmdtlhistRepo>> mappmdtlhist_retrofit = mappmdtlhist.get_Mappmdtlhist_retrofit(si,cityName);

        mappmdtlhist_retrofit.enqueue(new Callback<List<MappmdtlhistRepo>>() {
            @Override
            public void onResponse( Call<List<MappmdtlhistRepo>> call, Response<List<MappmdtlhistRepo>> response) {
                // A non-2xx status gives false, and Retrofit leaves body() null in that case.
                mResultListener.onResultMappmdtlhist(response.isSuccessful(),response.body());
            }
            @Override
            public void onFailure(Call<List<MappmdtlhistRepo>> call, Throwable t) {
                // Errors are reduced to false and null, and the Throwable is not reported.
                mResultListener.onResultMappmdtlhist(false,null);
            }
        });
        // Returns before the call finishes, so onPostExecute receives nothing from the request.
        return null;
    }
}
