/*
 * Fetches BigMiseRepo records from the JSON service for three query strings and hands them to a
 * BigMiseListener. doInBackground builds a Gson-backed Retrofit client, enqueues
 * get_BigMise_retrofit and returns at once, so the result arrives only through the callback.
 */
package com.pelsania.kungkung.task;

import android.os.AsyncTask;

import com.pelsania.kungkung.model.BigMiseRepo;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BigMiseAsyncTask extends AsyncTask<Void, String, Void> {
    private String ensido;
    private String sigu;
    private String sido;
    private BigMiseAsyncTask.BigMiseListener mResultListener;

    public interface BigMiseListener {
        void onResultbigmise(boolean isSuccess, List<BigMiseRepo> big);
    }

    /**
     * Arguments come in the order ensido, sido, sigu, which is the order the service call uses.
     */
    public  BigMiseAsyncTask(String ensido,String sido,String sigu, BigMiseAsyncTask.BigMiseListener listener) {
        mResultListener = listener;
        this.ensido=ensido;
        this.sigu=sigu;
        this.sido=sido;

    }

    @Override
    protected Void doInBackground(Void... voids) {
        Retrofit retrofit
                = new Retrofit.Builder()
                .baseUrl("http://api.example")
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        BigMiseRepo.BigMiseInterFace bigMiseRepo = retrofit.create(BigMiseRepo.BigMiseInterFace.class);
        Call<List<BigMiseRepo>> bigmise_retrofit = bigMiseRepo.get_BigMise_retrofit(ensido,sido,sigu);
        bigmise_retrofit.enqueue(new Callback<List<BigMiseRepo>>() {
            @Override
            public void onResponse( Call<List<BigMiseRepo>> call, Response<List<BigMiseRepo>> response) {
                // Retrofit leaves body() null for a non-2xx status, so that case reports false
                // with a null list.
                mResultListener.onResultbigmise(response.isSuccessful(),response.body());
            }
            @Override
            public void onFailure(Call<List<BigMiseRepo>> call, Throwable t) {
                // Network or conversion errors report false and null, and the Throwable is
                // dropped.
                mResultListener.onResultbigmise(false,null);
            }
        });
        // Returns before the enqueued call completes, so onPostExecute receives nothing from the
        // request.
        return null;
    }
}
