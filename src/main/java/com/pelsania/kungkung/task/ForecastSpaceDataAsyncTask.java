/*
 * Requests multi-hour forecast data for a location from the data portal and hands the parsed XML
 * to a ForecastSpaceDataResultListener. doInBackground maps the current hour onto a three-hourly
 * base time and derives a row count from it. It then converts latitude and longitude to integer
 * grid coordinates with GeoUtil and enqueues a SimpleXML Retrofit call. Success is reported only
 * for a 2xx response with a body whose header result code is "00".
 */
package com.pelsania.kungkung.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.pelsania.kungkung.model.ForecastSpaceDataRepo.ForecastSpaceDataRepo;
import com.pelsania.kungkung.model.LocationInfo;
import com.pelsania.kungkung.util.geo.GeoUtil;

import java.util.Calendar;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class ForecastSpaceDataAsyncTask extends AsyncTask<Void, String, Void> {
    public static final String TAG = ForecastSpaceDataAsyncTask.class.getSimpleName();
    public interface ForecastSpaceDataResultListener {
        void onResultForecastSpaceData(boolean isSuccess, ForecastSpaceDataRepo forecastSpaceDataRepo);
    }

    private LocationInfo mLocationInfo;
    private Context mContext;
    private ForecastSpaceDataResultListener mResultListener;
    private ForecastSpaceDataRepo forecastSpaceDataRepo;

    public ForecastSpaceDataAsyncTask(Context context, LocationInfo locationInfo, ForecastSpaceDataResultListener listener) {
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
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // plus scales the requested row count as 14 * plus, and each branch below sets it together
        // with the base hour.
        int plus = 18;

        // Hours 3 to 23 fall back to the latest of 02, 05, 08, 11, 14, 17 or 20 at or below the
        // hour. For example, 10:45 gives base time 0800 and plus 17, so 238 rows are requested.
        if (hour > 2) {
            if (hour <= 5) {
                hour = 2;
                plus = 15;
            } else if (hour <= 8) {
                hour = 5;
                plus = 18;
            } else if (hour <= 11) {
                hour = 8;
                plus = 17;
            } else if (hour <= 14) {
                hour = 11;
                plus = 16;
            } else if (hour <= 17) {
                hour = 14;
                plus = 15;
            } else if (hour <= 20) {
                hour = 17;
                plus = 18;
            } else if (hour <= 23) {
                hour = 20;
                plus = 17;
            } else if (hour > 23) {
                hour = 23;
                plus = 16;
            }
        } else {
            // Hours 0 to 2 use 2300 of the previous day with plus 16, which requests 224 rows.
            // Adding to DAY_OF_MONTH also rolls the month and year when needed.
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
            hour = 23;
            plus = 16;
        }

        String sMonth = String.format("%02d", month);
        String sDay = String.format("%02d", day);
        String sHour = String.format("%02d", hour);
        // Month and day are zero-padded, so this is always eight digits in yyyyMMdd form. The
        // minute read above plays no part in the base time.
        String baseDate = "" + year + sMonth + sDay;   // 방문시간을 기준으로 데이터 요청
        String baseTime = sHour + "00";

        Map<String, Double> mapGrid = GeoUtil.convertCoordinate(1, lat, lon);
        double gridX = mapGrid.get("gridX");
        double gridY = mapGrid.get("gridY");

        // 기상청 그리드 넘버로 요청
        String sGridX = String.valueOf((int) gridX);
        // Casting truncates toward zero, so 127.9 becomes "127".
        String sGridY = String.valueOf((int) gridY);

        Retrofit retrofit
                = new Retrofit.Builder()
                .baseUrl("http://apis.data.go.kr/1360000/")
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .build();

        ForecastSpaceDataRepo.ForecastSpaceDataInterFace forecastSpaceDataInterFace = retrofit.create(ForecastSpaceDataRepo.ForecastSpaceDataInterFace.class);

        Call<ForecastSpaceDataRepo> fcstSpaceData_retrofit
                = forecastSpaceDataInterFace.get_ForecastSpaceData_retrofit(
                "YOUR_SERVICE_KEY",        // 서비스키
                baseDate,
                baseTime,
                sGridX,
                sGridY,
                "1",    // 페이지 번호
                String.valueOf(14 * plus),
                "xml");        // 타입 - 파라미터 사용

        fcstSpaceData_retrofit.enqueue(new Callback<ForecastSpaceDataRepo>() {
            @Override
            public void onResponse(Call<ForecastSpaceDataRepo> call, Response<ForecastSpaceDataRepo> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The body is kept in a field and replaced on each response.
                    forecastSpaceDataRepo = response.body();

                    if (forecastSpaceDataRepo.getHeader().getResultCode().equals("00")) {
                        mResultListener.onResultForecastSpaceData(true, forecastSpaceDataRepo);
                    } else {
                        // A parsed body with a code other than "00" is still passed along with
                        // false, so the header can be inspected.
                        mResultListener.onResultForecastSpaceData(false, forecastSpaceDataRepo);
                    }
                } else {
                    // A non-2xx status or an empty body gives false and null.
                    mResultListener.onResultForecastSpaceData(false, null);
                }
            }

            @Override
            public void onFailure(Call<ForecastSpaceDataRepo> call, Throwable t) {
                Log.e(TAG, "날씨정보 불러오기 실패 :" + t.getMessage());
                Log.e(TAG, "요청 메시지 :" + call.request());
                // Network or conversion failures are logged with the request and then reported as
                // false and null.
                mResultListener.onResultForecastSpaceData(false, null);
            }
        });

        return null;
    }
}
