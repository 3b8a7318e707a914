/*
 * Fetches air-quality readings for a location in two chained requests. The first asks for stations
 * near the constructor's latitude and longitude and saves their names in preferences under "Main".
 * The second asks for readings using the first one or two station names. Results reach the
 * listener together with the mid given at construction, and success carries the response list.
 * doInBackground only enqueues the first call, so the task ends before either response arrives.
 */
package com.pelsania.kungkung.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelsania.kungkung.LockScreenPreference;
import com.pelsania.kungkung.model.AirConditionRepo.AirConditionRepo;
import com.pelsania.kungkung.model.LocationInfo;
import com.pelsania.kungkung.model.NearbyMsrstnListRepo.NearbyMsrstnListRepo;
import com.pelsania.kungkung.receiver.PackageReceiver;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AirConditionAsyncTask extends AsyncTask<LocationInfo, Void, Void> {
    private Context mContext;
    private AirConditionResultListener mResultListener;
    private LocationInfo mLocationInfo;
    /**
     * Stays 0 when the three-argument constructor is used, so those callers get mid 0 back.
     */
    private int mid;
    private AirConditionRepo airConditionRepo;
    private NearbyMsrstnListRepo nearbyMsrstnListRepo;

    public interface AirConditionResultListener {
        void onResultAirCondition(boolean isSuccess, int mid, List<AirConditionRepo> mAirConditionRepo);
    }

    public AirConditionAsyncTask(Context context, LocationInfo locationInfo,int mid, AirConditionResultListener resultListener) {
        mContext = context;
        mResultListener = resultListener;
        mLocationInfo = locationInfo;
        this.mid = mid;
    }
    public AirConditionAsyncTask(Context context, LocationInfo locationInfo, AirConditionResultListener resultListener) {
        mContext = context;
        mResultListener = resultListener;
        mLocationInfo = locationInfo;
    }

    @Override
    protected Void doInBackground(LocationInfo... locationInfos) {



        NearbyMsrstnListRepo.NearbyMsrstnListInterFace mNearbyMsrstnListInterFace = new Retrofit.Builder()
                .baseUrl("http://api.airquality.example")
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(NearbyMsrstnListRepo.NearbyMsrstnListInterFace.class);

        Call<List<NearbyMsrstnListRepo>> call1 = mNearbyMsrstnListInterFace.get_NearbyMsrstnList_retrofit(mLocationInfo.latitude,mLocationInfo.longitude);
        call1.enqueue(new Callback<List<NearbyMsrstnListRepo>>() {
            @Override
            public void onResponse(Call<List<NearbyMsrstnListRepo>> call, Response<List<NearbyMsrstnListRepo>> response) {
                try {
                    List<String> addressList = new ArrayList<>();
                    // A null body throws here, and the outer catch reports failure.
                    for(NearbyMsrstnListRepo arrData : response.body())
                    {
                        addressList.add(arrData.getmStation());
                    }
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>()).create();
                    gsonBuilder.serializeNulls();
                    // The second request's converter registers NullStringToEmptyAdapterFactory and
                    // serializes nulls, while the station request uses a default converter.
                    Gson gson = gsonBuilder.create();

                    // Names are saved before the readings request, so they stay stored even if
                    // that request fails.
                    LockScreenPreference.setStationinfo(mContext, addressList, "Main");
                    Retrofit mRetrofit = new Retrofit.Builder()
                            .baseUrl("http://api.airquality.example/")
                            .client(new OkHttpClient())
                            .addConverterFactory(GsonConverterFactory.create(gson))
                            .build();
                    AirConditionRepo.AirConditionInterFace mAirConditionInterFace = mRetrofit.create(AirConditionRepo.AirConditionInterFace.class);
                    Call<List<AirConditionRepo>> airConditionCall;
                    try{
                        // With two or more stations the first two names are sent, e.g.
                        // ["A","B","C"] sends A and B. With exactly one, e.g. ["A"], it is sent in
                        // both places. With none, a fixed pair of names is sent and a toast is
                        // shown.
                        if(addressList.size()>1) {
                            airConditionCall = mAirConditionInterFace.get_AirCondition_retrofit(addressList.get(0), addressList.get(1));
                        }else if(addressList.size()==1 )
                        {
                            airConditionCall = mAirConditionInterFace.get_AirCondition_retrofit(addressList.get(0), addressList.get(0));
                        }else{
                            airConditionCall = mAirConditionInterFace.get_AirCondition_retrofit("화랑로", "성북구");
                            Toast.makeText(mContext, "위치를 재설정 해주세요.", Toast.LENGTH_LONG).show();
                        }
                    }catch (Exception e)
                    {
                        // Falls back to the same fixed pair and toast used for an empty list if
                        // building the call throws.
                        airConditionCall = mAirConditionInterFace.get_AirCondition_retrofit("화랑로", "성북구");
                        Toast.makeText(mContext, "위치를 재설정 해주세요.", Toast.LENGTH_LONG).show();
                    }

                    airConditionCall.enqueue(new Callback<List<AirConditionRepo>>() {
                        @Override
                        public void onResponse(Call<List<AirConditionRepo>> call, Response<List<AirConditionRepo>> response) {
                            if (response.isSuccessful()) {
                                try{
                                    // On a successful status the body is passed through unchanged.
                                    mResultListener.onResultAirCondition(true,mid, response.body());
                                }catch (Exception e){
                                    // If the listener throws while handling success, it is called
                                    // a second time, now with false.
                                    mResultListener.onResultAirCondition(false,mid, null);
                                }
                            } else {
                                mResultListener.onResultAirCondition(false,mid, null);
                            }
                        }

                        @Override
                        public void onFailure(Call<List<AirConditionRepo>> call, Throwable t) {
                            // Logs under PackageReceiver's tag, including the failed request,
                            // before reporting failure.
                            Log.e(PackageReceiver.TAG, "날씨정보 불러오기 실패 :" +t.getMessage());
                            Log.e(PackageReceiver.TAG, "요청 메시지 :" + call.request() );
                            mResultListener.onResultAirCondition(false,mid, null);
                        }
                    });
                } catch (Exception e) {
                    mResultListener.onResultAirCondition(false,mid, null);
                }
            }

            @Override
            public void onFailure(Call<List<NearbyMsrstnListRepo>> call, Throwable t) {
                // A failed station lookup reports false without saving any station names.
                mResultListener.onResultAirCondition(false,mid, null);
            }
        });


        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Runs as soon as the requests are enqueued, before any response, so no result is handled
        // here.
        super.onPostExecute(aVoid);
    }


}
