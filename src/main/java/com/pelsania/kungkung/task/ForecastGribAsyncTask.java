/*
 * Asks the public data portal's forecast endpoint for the record that matches the current time and
 * a location, and reports the parsed XML through a ForecastGribResultListener. doInBackground
 * rounds the clock back to a whole-hour base time and converts latitude and longitude to integer
 * grid coordinates through GeoUtil. It then builds a Retrofit client with a SimpleXML converter
 * and enqueues the call. The listener hears success only when the HTTP call succeeds, the body
 * parses and the header result code is "00".
 */
package com.pelsania.kungkung.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.pelsania.kungkung.model.ForecastGribRepo.ForecastGribRepo;
import com.pelsania.kungkung.model.LocationInfo;
import com.pelsania.kungkung.util.geo.GeoUtil;

import java.util.Calendar;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class ForecastGribAsyncTask extends AsyncTask<Void, String, Void> {
    public static final String TAG = ForecastGribAsyncTask.class.getSimpleName();

    private LocationInfo mLocationInfo;
    private Context mContext;
    private ForecastGribResultListener mResultListener;
    private ForecastGribRepo forecastGribRepo;

    public interface ForecastGribResultListener {
        void onResultForecastGrib(boolean isSuccess, ForecastGribRepo forecastGribRepo);
    }

    public ForecastGribAsyncTask(Context context, LocationInfo locationInfo, ForecastGribResultListener listener) {
        mContext = context;
        mResultListener = listener;
        mLocationInfo = locationInfo;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        double lon = mLocationInfo.longitude;
        double lat = mLocationInfo.latitude;

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, hence the +1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // Before half past the hour the previous hour is used: 14:20 gives base time 1300, while
        // 14:40 gives 1400.
        if (minute < 30)
            hour--;
        // At 00:10 the hour becomes -1. The date then rolls back one day, which also carries
        // across month and year ends, and the base time becomes 2300.
        if (hour < 0) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
            hour = 23;
        }

        String sMonth = String.format("%02d", month);
        String sDay = String.format("%02d", day);
        String sHour = String.format("%02d", hour);
        // Month and day are zero-padded, so the concatenation always yields an eight-digit
        // yyyyMMdd string.
        String baseDate = year + sMonth + sDay;   // 방문시간을 기준으로 데이터 요청
        String baseTime = sHour + "00";

        Map<String, Double> mapGrid = GeoUtil.convertCoordinate(1, lat, lon);
        double gridX = mapGrid.get("gridX");
        double gridY = mapGrid.get("gridY");

        // 기상청 그리드 넘버로 요청
        String sGridX = String.valueOf((int) gridX);
        // The cast truncates, so a grid value of 60.7 is sent as "60".
        String sGridY = String.valueOf((int) gridY);

        Retrofit retrofit
                = new Retrofit.Builder()
                .baseUrl("http://apis.data.go.kr/1360000/")
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .build();

        ForecastGribRepo.ForecastGribInterFace forecastGribInterFace = retrofit.create(ForecastGribRepo.ForecastGribInterFace.class);

        Call<ForecastGribRepo> fcstGrib_retrofit
                = forecastGribInterFace.get_ForecastGrib_retrofit(
                "YOUR_SERVICE_KEY",
                baseDate,
                baseTime,
                sGridX,
                sGridY,
                "1",    // 페이지 번호
                "10",   // 한 페이지 결과 수
                "xml");


        fcstGrib_retrofit.enqueue(new Callback<ForecastGribRepo>() {
            @Override
            public void onResponse(Call<ForecastGribRepo> call, Response<ForecastGribRepo> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The body is kept in a field so the callback can read it, and each response
                    // overwrites it.
                    forecastGribRepo = response.body();
                    // A body can parse yet carry a code other than "00". That case reports false
                    // but still passes the parsed body, so the caller can read the header.
                    if (forecastGribRepo.getHeader().getResultCode().equals("00")) {
                        mResultListener.onResultForecastGrib(true, forecastGribRepo);
                    }
                    else {
                        mResultListener.onResultForecastGrib(false, forecastGribRepo);
                        Log.e(TAG, "요청 실패 :" + forecastGribRepo.getHeader().getResultCode());
                        Log.e(TAG, "메시지 :" + forecastGribRepo.getHeader().getResultMsg());
                    }
                } else {
                    // A non-2xx status or an empty body yields false with null.
                    mResultListener.onResultForecastGrib(false, null);
                }
            }

            @Override
            public void onFailure(Call<ForecastGribRepo> call, Throwable t) {
                Log.e(TAG, "날씨정보 불러오기 실패 :" + t.getMessage());
                Log.e(TAG, "요청 메시지 :" + call.request());
                // Network or conversion failures are logged with the request and then reported as
                // false and null.
                mResultListener.onResultForecastGrib(false, null);
            }
        });

        return null;
    }
}
