/*
 * Wraps one app-wide SharedPreferences file as a static key-value store for widget slots, saved
 * locations, air-quality readings, forecast lists, station lists and simple flags and counters.
 * Objects and lists go through Gson: each setter serializes its value to a JSON string and commits
 * it, and each Gson-backed getter deserializes that string, so it returns null when its key was
 * never written. Per-slot values append an int slot number to a key prefix, and several methods
 * take the full key from the caller, so writer and reader must build the same key string. Every
 * public method holds one static lock, and two of the air-quality setters also push the same
 * object to a Firebase Realtime Database tree bucketed by ten-minute time.
 */
package com.pelsania.kungkung;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelsania.kungkung.model.AirConditionRepo.AirConditionRepo;
import com.pelsania.kungkung.model.AirSIDO;
import com.pelsania.kungkung.model.AirsidoDetail;
import com.pelsania.kungkung.model.AlarmVO;
import com.pelsania.kungkung.model.ForecastData;
import com.pelsania.kungkung.model.ForecastSpaceDataInfo;
import com.pelsania.kungkung.model.LocationInfo;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LockScreenPreference {
    /**
     * Name of the single preferences file behind every method here; changing it leaves all values
     * already saved on the device unreachable.
     */
    public final static String PREFS_NAME = "com.pelsania.kungkung.prefs";

    public final static String PREFS_KEY_AIR_CONDITION = "PREFS_KEY_AIR_CONDITION";
    public final static String PREFS_KEY_IS_ACTIVE_LOCK_SCREEN = "PREFS_KEY_IS_ACTIVE_LOCK_SCREEN";

    public final static String PREFS_KEY_FORECAST_GRIB = "PREFS_KEY_FORECAST_GRIB";
    public final static String PREFS_KEY_FORECAST_SPACE_DATA = "PREFS_KEY_FORECAST_SPACE_DATA";

    /**
     * These and the location keys below are prefixes, not full keys: the slot number is appended,
     * so slot 2 of the widget location is stored under PREFS_KEY_WIDGET2.
     */
    public final static String PREFS_KEY_WIDGET = "PREFS_KEY_WIDGET";
    public final static String PREFS_KEY_WIDGETADD = "PREFS_KEY_WIDGETADD";
    public final static String PREFS_KEY_LOCATION = "PREFS_KEY_LOCATION";
    public final static String PREFS_KEY_GPSSADD = "PREFS_KEY_GPSSADD";
    public final static String PREFS_NEW_DATE = "PREFS_NEW_DATE";
    public final static String PREFS_KEY_FORECAST = "PREFS_KEY_FORECAST";
    public final static String PREFS_KEY_FIRST = "PREFS_KEY_FIRST";           //퍼스트로 온건지
    public final static String PREFS_KEY_MISE_STANDARD = "PREFS_KEY_MISE_STANDARD";




    /**
     * Static monitor shared by all methods, so threads of this process never interleave an edit
     * with a read; commit() writes synchronously while it is held.
     */
    private static final Object mPrefsLock = new Object();

    public LockScreenPreference() {
    }

    /**
     * Returns the one private preferences file every method uses, opened with the multi-process
     * flag alongside private mode.
     */
    static private SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
    }


    /**
     * Stores the whole LocationInfo as JSON under the slot key; getWigetGeo with the same prenum
     * reads it back.
     */
    public static void setWigetGeo(Context context, LocationInfo a, int prenum) {
        synchronized (mPrefsLock) {
            String fp = PREFS_KEY_WIDGET + prenum;

            Gson gson = new Gson();
            getSharedPreferences(context).edit().putString(fp, gson.toJson(a)).commit();


        }
    }

    public static LocationInfo getWigetGeo(Context context, int prenum) {
        synchronized (mPrefsLock) {
            String fp = PREFS_KEY_WIDGET + prenum;

            Gson gson = new Gson();
            // An unset slot falls back to an empty string, which Gson deserializes to null, so
            // callers get null rather than an empty LocationInfo.
            return gson.fromJson(getSharedPreferences(context).getString(fp, ""), LocationInfo.class);
        }
    }
    
    

    /**
     * Stores the address string unchanged under PREFS_KEY_WIDGETADD plus the slot number;
     * getWigetadd gives an empty string for an unset slot.
     */
    public static void setWigetadd(Context context, String a, int prenum) {
        synchronized (mPrefsLock) {
            String fp = PREFS_KEY_WIDGETADD + prenum;

            Gson gson = new Gson();
            getSharedPreferences(context).edit().putString(fp, a).commit();


        }
    }

    public static String getWigetadd(Context context, int prenum) {
        synchronized (mPrefsLock) {
            String fp = PREFS_KEY_WIDGETADD + prenum;

            return getSharedPreferences(context).getString(fp, "");
        }
    }


    /**
     * Keeps a single AlarmVO under the fixed key "wiget", shared by all widgets rather than per
     * slot; getWigetinfo reads the same key.
     */
    public static void setWigetinfo(Context context, AlarmVO list) {
        synchronized (mPrefsLock) {
            String fp = "wiget";

            Gson gson = new Gson();
            getSharedPreferences(context).edit().putString(fp, gson.toJson(list)).commit();


        }
    }

    /**
     * Stores "latitude/longitude/address" for the slot, keeping only the last two space-separated
     * words of the address.
     */
    public static void setLocation(Context context, LocationInfo a, String add, int prenum) {
        synchronized (mPrefsLock) {
            String fp = PREFS_KEY_LOCATION + prenum;
            String[] tim;
            // The address needs at least two words: with one word the index tim.length - 2 is -1
            // and the array access throws. Example: "A B C" splits into three parts and keeps "B
            // C".
            tim = add.split(" ");
            add = tim[tim.length - 2] + " " + tim[tim.length - 1];
            // Same key as the two-argument setLocation, so whichever ran last wins; this form adds
            // a third "/"-separated field the other lacks.
            getSharedPreferences(context).edit().putString(fp, a.latitude + "/" + a.longitude + "/" + add).commit();


        }
    }

    /**
     * Stores only "latitude/longitude" under the same slot key, overwriting any address saved by
     * the other overload.
     */
    public static void setLocation(Context context, LocationInfo a, int prenum) {
        synchronized (mPrefsLock) {
            String fp = PREFS_KEY_LOCATION + prenum;

            getSharedPreferences(context).edit().putString(fp, a.latitude + "/" + a.longitude).commit();


        }
    }

    /**
     * Keeps a separate "latitude/longitude" under PREFS_KEY_GPSSADD plus the slot, independent of
     * the PREFS_KEY_LOCATION entry.
     */
    public static void setGpsAdd(Context context, LocationInfo a, int prenum) {
        synchronized (mPrefsLock) {
            String fp = PREFS_KEY_GPSSADD + prenum;

            getSharedPreferences(context).edit().putString(fp, a.latitude + "/" + a.longitude).commit();


        }
    }

    /**
     * Returns the raw "/"-joined string; callers must split it themselves.
     */
    public static String getLocation(Context context, int prenum) {
        synchronized (mPrefsLock) {

            String fp = PREFS_KEY_LOCATION + prenum;
            SharedPreferences prefs = getSharedPreferences(context);

            // Slot 1 never comes back empty: it falls back to a fixed coordinate pair in the same
            // format, while other slots return an empty string when unset.
            if (prenum == 1) {
                return prefs.getString(fp, "37.553772/126.969619");

            } else {
                return prefs.getString(fp, "");
            }

        }
    }

    /**
     * Deletes only the PREFS_KEY_LOCATION entry for the slot; the GPS entry under
     * PREFS_KEY_GPSSADD stays.
     */
    public static void removeLocation(Context context, int prenum) {
        synchronized (mPrefsLock) {
            String fp = PREFS_KEY_LOCATION + prenum;

            getSharedPreferences(context).edit().remove(fp).commit();


        }
    }

    public static String getGpsAdd(Context context, int prenum) {
        synchronized (mPrefsLock) {

            String fp = PREFS_KEY_GPSSADD + prenum;
            SharedPreferences prefs = getSharedPreferences(context);
                return prefs.getString(fp, "");

        }
    }


    public static AlarmVO getWigetinfo(Context context) {
        synchronized (mPrefsLock) {
            Gson gson = new Gson();
            return gson.fromJson(getSharedPreferences(context).getString("wiget", ""), AlarmVO.class);
        }
    }


    public static String getNewDate(Context context) {
        synchronized (mPrefsLock) {

            SharedPreferences prefs = getSharedPreferences(context);
            // Falls back to a fixed string when no date has been stored, so callers always get a
            // value to compare.
            return prefs.getString(PREFS_NEW_DATE, "19990101");

        }
    }

    public static void setNewDate(Context context, String strDayWeek) {
        synchronized (mPrefsLock) {
            getSharedPreferences(context).edit().putString(PREFS_NEW_DATE, strDayWeek).commit();


        }
    }


    /**
     * Caches the AirSIDO locally under "NowLocaAir" plus type, then uploads it to Firebase under
     * Aircondition/mise/<time>/sido/<PM10 or PM25>.
     */
    public static void setNowLocaAir(Context context, AirSIDO list, String type) {
        synchronized (mPrefsLock) {

            String fp = "NowLocaAir" + type;

            Gson gson = new Gson();
            getSharedPreferences(context).edit().putString(fp, gson.toJson(list)).commit();
            String aa = type;
            // Any type other than exactly "PM10" is filed under PM25 in Firebase, though the local
            // key keeps the original type.
            if (!type.equals("PM10")) {
                aa = "PM25";
            }
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            DatabaseReference myRef = database.getReference("Aircondition");
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
            String hourStr = sdf.format(calendar.getTime());
            // Replaces the last minute digit with 0, rounding down to a ten-minute bucket: minute
            // 37 becomes 30, so every upload in that span writes the same node and the last one
            // wins.
            hourStr = hourStr.substring(0, hourStr.length() - 1) + "0";

            myRef.child("mise").child(hourStr).child("sido").child(aa).setValue(list);


        }
    }

    /**
     * Same local cache write as setNowLocaAir without the Firebase upload, so getNowLocaAir reads
     * whichever ran last.
     */
    public static void setNowLocaAir2(Context context, AirSIDO list, String type) {
        synchronized (mPrefsLock) {

            String fp = "NowLocaAir" + type;

            Gson gson = new Gson();
            getSharedPreferences(context).edit().putString(fp, gson.toJson(list)).commit();

        }
    }


    public static AirSIDO getNowLocaAir(Context context, String type) {
        synchronized (mPrefsLock) {

            String fp = "NowLocaAir" + type;
            SharedPreferences prefs = getSharedPreferences(context);
            Gson gson = new Gson();
            // Returns null when nothing is cached for this type.
            return gson.fromJson(prefs.getString(fp, ""), AirSIDO.class);

        }
    }

    //미세먼지 세부 정보
    public static void setNowLocaAirdetail(Context context, String type, AirsidoDetail list) {
        synchronized (mPrefsLock) {

            // The local key is type_cityname, for example type PM10 and city X give "PM10_X"; the
            // same string names the Firebase child under detail.
            String fp = type + "_" + list.cityname;
            Gson gson = new Gson();
            getSharedPreferences(context).edit().putString(fp, gson.toJson(list)).commit();

            FirebaseDatabase database = FirebaseDatabase.getInstance();
            DatabaseReference myRef = database.getReference("Aircondition");
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
            String hourStr = sdf.format(calendar.getTime());
            // Same ten-minute bucketing as setNowLocaAir, so detail and sido uploads made in one
            // span land under the same time node.
            hourStr = hourStr.substring(0, hourStr.length() - 1) + "0";

            myRef.child("mise").child(hourStr).child("detail").child(type + "_" + list.cityname).setValue(list);


        }
    }

    /**
     * Writes under the caller's key exactly as given, with no city suffix and no upload.
     */
    public static void setNowLocaAirdetail2(Context context, String type, AirsidoDetail list) {
        synchronized (mPrefsLock) {


            Gson gson = new Gson();
            getSharedPreferences(context).edit().putString(type, gson.toJson(list)).commit();


        }
    }

    /**
     * Reads the key as given, so to read what setNowLocaAirdetail stored the caller must pass the
     * combined type_cityname key.
     */
    public static AirsidoDetail getNowLocaAirdetail(Context context, String type) {
        synchronized (mPrefsLock) {


            SharedPreferences prefs = getSharedPreferences(context);
            Gson gson = new Gson();
            return gson.fromJson(prefs.getString(type, ""), AirsidoDetail.class);

        }
    }

    /**
     * Stores the list as a JSON array under a caller-chosen key; getStationinfo with the same key
     * reads it back.
     */
    public static void setStationinfo(Context context, List<String> stationList, String type) {
        synchronized (mPrefsLock) {



            Gson gson = new Gson();
            getSharedPreferences(context).edit().putString(type, gson.toJson(stationList)).commit();


        }
    }

    public static List<String> getStationinfo(Context context, String type) {
        synchronized (mPrefsLock) {

            // A TypeToken keeps the ArrayList<String> element type that erasure would drop, so
            // Gson builds a list of strings; an unset key gives null.
            Type TYPE_INFOAR_LIST = new TypeToken<ArrayList<String>>() {}.getType();
            SharedPreferences prefs = getSharedPreferences(context);
            Gson gson = new Gson();
            return gson.fromJson(prefs.getString(type, ""), TYPE_INFOAR_LIST);

        }
    }


    public static void setVisitcnt(Context context, int visitcnt) {
        synchronized (mPrefsLock) {


            getSharedPreferences(context).edit().putInt("visitcnt", visitcnt).commit();


        }
    }

    public static int getVisitcnt(Context context) {
        synchronized (mPrefsLock) {

            SharedPreferences prefs = getSharedPreferences(context);
            // Defaults to 1 when no count has been saved yet.
            return prefs.getInt("visitcnt", 1);

        }
    }


    public static void setForecastGrib(Context context, String name) {
        synchronized (mPrefsLock) {
            getSharedPreferences(context).edit().putString(PREFS_KEY_FORECAST_GRIB, name).commit();
        }
    }

    public static String getForecastGrib(Context context) {
        synchronized (mPrefsLock) {
            // These forecast strings are stored unchanged, and their getters return null, not an
            // empty string, when unset.
            return getSharedPreferences(context).getString(PREFS_KEY_FORECAST_GRIB, null);
        }
    }


    public static void setForecastSpaceData(Context context, String name) {
        synchronized (mPrefsLock) {
            getSharedPreferences(context).edit().putString(PREFS_KEY_FORECAST_SPACE_DATA, name).commit();
        }
    }

    public static String getForecastSpaceData(Context context) {
        synchronized (mPrefsLock) {
            return getSharedPreferences(context).getString(PREFS_KEY_FORECAST_SPACE_DATA, null);
        }
    }

    /**
     * The caller picks the key, so several forecast lists can coexist;
     * getForecastSpaceDataInfoList must be given the same name.
     */
    public static void setForecastSpaceDataInfoList(Context context, String name, List<ForecastSpaceDataInfo> list) {
        synchronized (mPrefsLock) {
            Gson gson = new Gson();
            getSharedPreferences(context).edit().putString(name, gson.toJson(list)).commit();
        }
    }

    public static List<ForecastSpaceDataInfo> getForecastSpaceDataInfoList(Context context, String a) {
        synchronized (mPrefsLock) {

            Type TYPE_COMICLIST_INFO = new TypeToken<List<ForecastSpaceDataInfo>>() {}.getType();

            Gson gson = new Gson();
            return gson.fromJson(getSharedPreferences(context).getString(a, ""), TYPE_COMICLIST_INFO);
        }
    }


    /**
     * One forecast list under the fixed PREFS_KEY_FORECAST key; each call replaces the previous
     * list.
     */
    public static void setForedadta(Context context, List<ForecastData> list) {
        synchronized (mPrefsLock) {
            Gson gson = new Gson();
            getSharedPreferences(context).edit().putString(PREFS_KEY_FORECAST, gson.toJson(list)).commit();
        }
    }

    public static List<ForecastData> getForedata(Context context) {
        synchronized (mPrefsLock) {

            Type TYPE_COMICLIST_INFO = new TypeToken<List<ForecastData>>() {}.getType();

            Gson gson = new Gson();
            return gson.fromJson(getSharedPreferences(context).getString(PREFS_KEY_FORECAST, ""), TYPE_COMICLIST_INFO);
        }
    }

    /**
     * Integer list keyed by the caller's string num; getSkyRain with the same num returns it, or
     * null when unset.
     */
    public static void setSkyRain(Context context, String num, List<Integer> list) {
        synchronized (mPrefsLock) {
            Gson gson = new Gson();
            getSharedPreferences(context).edit().putString(num, gson.toJson(list)).commit();
        }
    }

    public static List<Integer> getSkyRain(Context context, String num) {
        synchronized (mPrefsLock) {

            Type TYPE_COMICLIST_INFO = new TypeToken<List<Integer>>() {}.getType();

            Gson gson = new Gson();
            return gson.fromJson(getSharedPreferences(context).getString(num, ""), TYPE_COMICLIST_INFO);
        }
    }

    public static void setStandardmise(Context context, int stan) {
        synchronized (mPrefsLock) {

            getSharedPreferences(context).edit().putInt(PREFS_KEY_MISE_STANDARD, stan).commit();
        }
    }

    public static int getStandardmise(Context context) {
        synchronized (mPrefsLock) {
            // The fallback comes from MainActivity.WHO when no standard has been saved.
            return getSharedPreferences(context).getInt(PREFS_KEY_MISE_STANDARD, MainActivity.WHO);
        }
    }


    public static void setfirstCome(Context context, boolean stan) {
        synchronized (mPrefsLock) {
            getSharedPreferences(context).edit().putBoolean(PREFS_KEY_FIRST, stan).commit();
        }
    }

    public static boolean isfirstCome(Context context) {
        synchronized (mPrefsLock) {
            // Reads false until setfirstCome stores a value.
            return getSharedPreferences(context).getBoolean(PREFS_KEY_FIRST, false);
        }
    }






    public static void setAirCondition(Context context, AirConditionRepo airConditionRepo) {
        synchronized (mPrefsLock) {
            Gson gson = new Gson();
            getSharedPreferences(context).edit().putString(PREFS_KEY_AIR_CONDITION, gson.toJson(airConditionRepo)).commit();
        }
    }

    public static AirConditionRepo getAirCondition(Context context) {
        synchronized (mPrefsLock) {
            // Uses null as the default; Gson returns null for null input, so an unsaved repo
            // yields null.
            String jsonText = getSharedPreferences(context).getString(PREFS_KEY_AIR_CONDITION, null);
            Gson gson = new Gson();
            return gson.fromJson(jsonText, AirConditionRepo.class);
        }
    }

    public static void setActiveLockScreen(Context context, boolean isActive) {
        synchronized (mPrefsLock) {
            getSharedPreferences(context).edit().putBoolean(PREFS_KEY_IS_ACTIVE_LOCK_SCREEN, isActive).commit();
        }
    }

    public static boolean isActiveLockScreen(Context context) {
        synchronized (mPrefsLock) {
            // Reads false until setActiveLockScreen stores a value.
            return getSharedPreferences(context).getBoolean(PREFS_KEY_IS_ACTIVE_LOCK_SCREEN, false);
        }
    }
}
