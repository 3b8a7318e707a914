/*
 * Starts two independent Retrofit requests, one for a list and one for a detail list. Each outcome
 * goes to its own listener method. doInBackground enqueues both back to back and returns, so the
 * results can arrive in either order and the listener must handle each on its own. A failed
 * request reaches the listener as false with a null list.
 */
package com.pelsania.kungkung.task;

import android.os.AsyncTask;

import com.pelsania.kungkung.model.AirsidoDetailRepo.AirsidoRepoDetail;
import com.pelsania.kungkung.model.AirsidoRepo.AirsidoRepo;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AirsidoAsyncTask extends AsyncTask<Void, String, Void> {
    /**
     * Both arrays hold 17 entries in matching order, so an index into one lines up with the same
     * index in the other.
     */
    public String[] listSearch = {"서울", "부산", "대구", "인천", "광주", "대전", "울산", "경기", "강원", "충북", "충남", "전북", "전남", "경북", "경남", "제주", "세종"};
    public String[] listSido = {"서울특별시", "부산광역시", "대구광역시", "인천광역시", "광주광역시", "대전광역시", "울산광역시", "경기도", "강원도"
            , "충청북도", "충청남도", "전라북도", "전라남도", "경상북도", "경상남도", "제주특별자치도", "세종특별자치시"};

    private AirsidoTaskListener mResultListener;

    public interface AirsidoTaskListener {
        void onResultAirsidoTask(boolean isSuccess, List<AirsidoRepo> airsidoInfo);

        void onResultAirsidoTaskdetail(boolean isSuccess, List<AirsidoRepoDetail> airsidoInfos);

    }

    public AirsidoAsyncTask(AirsidoTaskListener resultListener) {
        mResultListener = resultListener;
    }

    private void getCtprvnMesureLIst() {
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl("http://api.airquality.example")
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        AirsidoRepo.AirsidoInterFace mAirsidoInterFace = mRetrofit.create(AirsidoRepo.AirsidoInterFace.class);
        Call<List<AirsidoRepo>> call = mAirsidoInterFace.get_Airsido_retrofit();
        call.enqueue(new Callback<List<AirsidoRepo>>() {
            @Override
            public void onResponse(Call<List<AirsidoRepo>> call, Response<List<AirsidoRepo>> response) {
                // The success flag is isSuccessful() as is. On an error status it is false, and
                // the body Retrofit gives for an error status is null.
                mResultListener.onResultAirsidoTask(response.isSuccessful(), response.body());
            }

            @Override
            public void onFailure(Call<List<AirsidoRepo>> call, Throwable t) {
                // A network or conversion failure is reported the same way as an error status,
                // false with null.
                mResultListener.onResultAirsidoTask(false, null);
            }
        });
    }

    /**
     * Builds its own client and service instead of sharing those from getCtprvnMesureLIst, so the
     * two requests do not depend on each other.
     */
    private void getCtprvnMesureLIstsido() {
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl("http://api.airquality.example")
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        AirsidoRepoDetail.AirsidoDetailInterFace mAirsidoDetailInterFace = mRetrofit.create(AirsidoRepoDetail.AirsidoDetailInterFace.class);
        Call<List<AirsidoRepoDetail>> call = mAirsidoDetailInterFace.get_AirsidoRepoDetail_retrofit();
        call.enqueue(new Callback<List<AirsidoRepoDetail>>() {
            @Override
            public void onResponse(Call<List<AirsidoRepoDetail>> call, Response<List<AirsidoRepoDetail>> response) {
                // Reported through the detail callback, so the listener can tell this result apart
                // from the list result.
                mResultListener.onResultAirsidoTaskdetail(response.isSuccessful(), response.body());
            }

            @Override
            public void onFailure(Call<List<AirsidoRepoDetail>> call, Throwable t) {
                mResultListener.onResultAirsidoTaskdetail(false, null);
            }


        });
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Neither request waits for the other, and a failure in one does not stop the other.
        getCtprvnMesureLIst();
        getCtprvnMesureLIstsido();
        return null;
    }

}
