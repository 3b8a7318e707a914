/*
 * Fetches a list of MappmhistRepo records through Retrofit and reports the outcome to a listener.
 * doInBackground only builds the client and enqueues the call, then returns at once. The result
 * therefore arrives later through Retrofit's own callback, not through onPostExecute.
 */
package com.pelsania.kungkung.task;

import android.os.AsyncTask;

import com.pelsania.kungkung.model.MappmhistRepo;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MappmhistAsyncTask extends AsyncTask<Void, String, Void> {
    private MappmhistAsyncTaskListener mResultListener;

    /**
     * isSuccess is true only for a 2xx response; when the call fails outright, the list is null.
     */
    public interface MappmhistAsyncTaskListener {
        void onResultMappmhistTask(boolean isSuccess, List<MappmhistRepo> mappmhist);
    }

    public MappmhistAsyncTask(MappmhistAsyncTaskListener listener) {
        mResultListener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // A new Retrofit instance and OkHttp client are built on every execution.
        Retrofit retrofit
                = new Retrofit.Builder()
                .baseUrl("http://api.airquality.example/")
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        MappmhistRepo.MappmhistInterFace mappmhist = retrofit.create(MappmhistRepo.MappmhistInterFace.class);
        Call<List<MappmhistRepo>> mappmhist_retrofit = mappmhist.get_Mappmhist_retrofit();
        mappmhist_retrofit.enqueue(new Callback<List<MappmhistRepo>>() {
            @Override
            public void onResponse(Call<List<MappmhistRepo>> call, Response<List<MappmhistRepo>> response) {
                // For a non-2xx status the body is null, so the listener gets false with null.
                mResultListener.onResultMappmhistTask(response.isSuccessful(), response.body());
            }

            @Override
            public void onFailure(Call<List<MappmhistRepo>> call, Throwable t) {
                mResultListener.onResultMappmhistTask(false, null);
            }
        });
        return null;
    }
}
