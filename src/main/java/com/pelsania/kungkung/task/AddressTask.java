/*
 * Looks up an address string through a Retrofit service and reports the first match to a listener.
 * doInBackground only builds the client and enqueues the call, so the task finishes at once. The
 * result arrives later through Retrofit's callback, not through onPostExecute.
 */
package com.pelsania.kungkung.task;

import android.os.AsyncTask;

import com.pelsania.kungkung.model.AddressRepo;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AddressTask extends AsyncTask<Void, String, Void> {
    private AddressListener mResultListener;
    private String address;

    public interface AddressListener {
        void onResultAddress(boolean isSuccess, AddressRepo mAddressRepo);

    }

    public AddressTask(String address, AddressListener resultListener) {
        mResultListener = resultListener;
        this.address = address;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl("http://api.airquality.example")
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        AddressRepo.AddressInterFace mAddressInterFace = mRetrofit.create(AddressRepo.AddressInterFace.class);
        Call<List<AddressRepo>> call = mAddressInterFace.get_Address_retrofit(address);

        // enqueue runs the request on OkHttp's own threads, so the background thread only sets it
        // up.
        call.enqueue(new Callback<List<AddressRepo>>() {
            @Override
            public void onResponse(Call<List<AddressRepo>> call, Response<List<AddressRepo>> response) {
                // A null body and an empty list both count as failure. Otherwise only the first
                // element is passed on and the rest are dropped.
                if (response.body() == null || response.body().isEmpty()) {
                    mResultListener.onResultAddress(false, null);
                } else {
                    mResultListener.onResultAddress(true, response.body().get(0));
                }
            }

            @Override
            public void onFailure(Call<List<AddressRepo>> call, Throwable t) {
                // A network or parse failure reports false with null, exactly as a missing result
                // does, so the listener cannot tell the two apart.
                mResultListener.onResultAddress(false, null);
            }
        });

        return null;
    }


}
