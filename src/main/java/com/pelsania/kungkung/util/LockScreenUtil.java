/*
 * Turns air-quality condition codes and weather codes into drawable ids, colors and Korean display
 * strings, and sorts pollutant readings into those condition codes. verifyAirCondition first calls
 * setStandard with the static NATION, which rewrites the shared static thresholds mi1–mi3
 * (PM10-type items) and cmi1–cmi3 (PM2.5-type items), so a result depends on NATION at call time.
 * The condition code it returns is the value the icon, color and message methods switch on. The
 * instance method isBetterLocation separately ranks two location fixes by age, accuracy and
 * provider.
 */
package com.pelsania.kungkung.util;

import android.graphics.Color;
import android.location.Location;

import com.pelsania.kungkung.R;

public class LockScreenUtil {
	/**
	 * Milliseconds (120000), matching the units of the Location.getTime() difference it is
	 * compared with.
	 */
	private static final int TWO_MINUTES = 1000 * 60 * 2;
	/**
	 * Condition codes grow worse from 1 to 4; 0 is what verifyAirCondition returns for a reading
	 * of exactly 0.
	 */
	public static final int AIR_CONDITION_NOT = 0;
	public static final int AIR_CONDITION_GOOD = 1;
	public static final int AIR_CONDITION_NORMAL = 2;
	public static final int AIR_CONDITION_BAD = 3;
	public static final int AIR_CONDITION_VERY_BAD = 4;
	/**
	 * Items 7 and 8 are classified with the PM10 and PM2.5 bands in verifyAirCondition, but
	 * Makement has no case for them and returns an empty string.
	 */
	public static final int AIR_MEASURE_ITEM_PM10 = 1;
	public static final int AIR_MEASURE_ITEM_O3 = 2;
	public static final int AIR_MEASURE_ITEM_NO2 = 3;
	public static final int AIR_MEASURE_ITEM_CO = 4;
	public static final int AIR_MEASURE_ITEM_SO2 = 5;
	public static final int AIR_MEASURE_ITEM_PM25 = 6;
	public static final int AIR_MEASURE_ITEM_PM1024 = 7;
	public static final int AIR_MEASURE_ITEM_PM2524 = 8;
	public static final int KOREA = 1;
	public static final int EUROPE = 2;
	public static final int WHO = 3;
	/**
	 * Read only by verifyAirCondition through setStandard, so changing it alters the bands used by
	 * every later classification.
	 */
	public static int NATION = KOREA;
	/**
	 * Upper bounds of the good, normal and bad bands for PM10-type items. verifyAirCondition
	 * reloads them from NATION on each call, so values assigned here directly do not last past the
	 * next call.
	 */
	public static int mi1 = 30;
	public static int mi2 = 80;
	public static int mi3 = 150;
	/**
	 * Same three band bounds for PM2.5-type items, reloaded in the same way.
	 */
	public static int cmi1 = 15;
	public static int cmi2 = 50;
	public static int cmi3 = 100;

	/**
	 * 대기상태 아이콘 가져오기.
	 * */
	public static int getAirConditionResId(int condition) {
		// Any condition outside 0..4 matches no case and keeps this good-state icon; the other
		// condition lookups below behave the same way with their own defaults.
		int resId = R.drawable.good;
		switch (condition) {
			case AIR_CONDITION_NOT:
				resId = R.drawable.nodata;
				break;
			case AIR_CONDITION_GOOD:
				break;
			case AIR_CONDITION_NORMAL:
				resId = R.drawable.soso;
				break;
			case AIR_CONDITION_BAD:
				resId = R.drawable.bad;
				break;
			case AIR_CONDITION_VERY_BAD:
				resId = R.drawable.verybad;
				break;
		}
		return resId;
	}

	/**
	 * 대기상태 아이콘 가져오기.
	 * */
	public static int getAirConditionResId2(int condition) {
		int resId = R.drawable.img_emoticongood;
		switch (condition) {
			case AIR_CONDITION_NOT:
				resId = R.drawable.img_emoticonnot;
				break;
			case AIR_CONDITION_GOOD:
				break;
			case AIR_CONDITION_NORMAL:
				resId = R.drawable.img_emoticonnormal;
				break;
			case AIR_CONDITION_BAD:
				resId = R.drawable.img_emoticonbad;
				break;
			case AIR_CONDITION_VERY_BAD:
				resId = R.drawable.img_emoticonverybad;
				break;
		}
		return resId;
	}
	public static int getAirConditionColor(int condition) {
		String retColor = "#3a9dcf";
		switch (condition){
			case AIR_CONDITION_NOT:
				retColor = "#808080";
				break;
			case AIR_CONDITION_GOOD:
				break;
			case AIR_CONDITION_NORMAL:
				retColor = "#5ebb27";
				break;
			case AIR_CONDITION_BAD:
				retColor = "#E5880F";
				break;
			case AIR_CONDITION_VERY_BAD:
				retColor = "#dc1c1c";
				break;
		}
		// None of the hex strings carries an alpha byte, so parseColor returns a fully opaque
		// color.
		return Color.parseColor(retColor);
	}
	public static int getAirConditionMentResId(int condition) {
		int resId = R.drawable.ic_good;
		switch (condition) {
			case AIR_CONDITION_NOT:
				resId = R.drawable.img_emoticonnot;
				break;
			case AIR_CONDITION_GOOD:
				break;
			case AIR_CONDITION_NORMAL:
				resId = R.drawable.ic_normal;
				break;
			case AIR_CONDITION_BAD:
				resId = R.drawable.ic_bad;
				break;
			case AIR_CONDITION_VERY_BAD:
				resId = R.drawable.ic_very_bad;
				break;
		}
		return resId;
	}
	public static int getWeatherConditionResource(int sky, int precipitation) {
		// Precipitation decides first: codes 1–4 pick a rain or snow image whatever sky is, and
		// sky is read only when precipitation is 0. For example, sky 4 with precipitation 2 gives
		// img_weather6, and unknown codes fall back to img_weather1.
		int resId = R.drawable.img_weather1;
		switch (precipitation){
			case 0:
				switch (sky){
					case 1:
						break;
					case 2:
						resId = R.drawable.img_weather2;
						break;
					case 3:
						resId = R.drawable.img_weather3;
						break;
					case 4:
						resId = R.drawable.img_weather4;
						break;
				}
				break;
			case 1:
				resId = R.drawable.img_weather5;
				break;
			case 2:
				resId = R.drawable.img_weather6;
				break;
			case 3:
				resId = R.drawable.img_weather7;
				break;
			case 4:
				resId = R.drawable.img_weather8;
				break;
		}
		return resId;
	}

	/**
	 * 날씨코드를 텍스트로 변환.
	 * */
	public static String getWeatherConditionDesc(int sky, int precipitation) {
		// Uses the same decision order as getWeatherConditionResource, so a given
		// sky/precipitation pair gets matching text and image.
		String ment = "맑음";
		switch (precipitation){
			case 0:
				switch (sky){
					case 1:
						break;
					case 2:
						ment = "구름조금";
						break;
					case 3:
						ment = "구름많음";
						break;
					case 4:
						ment = "흐림";
						break;
				}
				break;
			case 1:
				ment = "비";
				break;
			case 2:
				ment = "비/눈";
				break;
			case 3:
				ment = "눈";
				break;
			case 4:
				ment = "소나기";
				break;
		}
		return ment;
	}

	/**
	 * 날씨 멘트 얻기.
	 * */
	public static String Makement(int item, int conditionType){
		String ment = "마스크 없이 야외활동하기 좋은 날씨에요";

		// Each known item's inner switch sets the message in every branch, with an empty string
		// for unknown conditions. Unknown items return an empty string at once, and PM2.5 reuses
		// the PM10 wording.
		switch (item) {
			case AIR_MEASURE_ITEM_PM10:
				switch (conditionType) {
					case AIR_CONDITION_NOT:
						ment = "측정이 제대로 되지 않았습니다. 잠시후 다시 시도해주세요.";
						break;
					case AIR_CONDITION_GOOD:
						ment = "실외 활동하기 정말 좋은 날씨에요. 환기도 해주세요.";
						break;
					case AIR_CONDITION_NORMAL:
						ment = "황사마스크 없이 실외 활동하기 좋은 날씨에요. 환기도 해주세요.";
						break;
					case AIR_CONDITION_BAD:
						ment = "무리한 실외활동은 자제해주시고 황사마스크는 필수! 환기는 가급적 자제해주세요";
						break;
					case AIR_CONDITION_VERY_BAD:
						ment = "실외활동 자제, 나간다면 황사마스크는 필수! 환기도 자제해주세요";
						break;
					default:
						ment = "";
						break;
				}
				break;

			case AIR_MEASURE_ITEM_O3:
				switch (conditionType) {
					case AIR_CONDITION_NOT:
						ment = "측정이 제대로 되지 않았습니다. 잠시후 다시 시도해주세요.";
						break;
					// For O3 the good and normal states share one message.
					case AIR_CONDITION_GOOD:
					case AIR_CONDITION_NORMAL:
						ment = "야외활동과 차량운행, 실외수업도 문제 없는 좋은 날씨에요";
						break;
					case AIR_CONDITION_BAD:
						ment = "실외활동 차량운행 실외수업 자제해 주세요";
						break;
					case AIR_CONDITION_VERY_BAD:
						ment = "실외활동은 제한, 차량운행은 자제하고 실외수업은 금지에요";
						break;
					default:
						ment = "";
						break;
				}
				break;

			case AIR_MEASURE_ITEM_CO:
				switch (conditionType) {
					case AIR_CONDITION_NOT:
						ment = "측정이 제대로 되지 않았습니다. 잠시후 다시 시도해주세요.";
						break;
					case AIR_CONDITION_GOOD:
						ment = "야외활동하기 좋은 날씨에요";
						break;
					case AIR_CONDITION_NORMAL:
						ment = "마스크 없이 야외활동하기 좋은 날씨에요";
						break;
					case AIR_CONDITION_BAD:
						ment = "야외활동은 불쾌감과 피로가 촉진 될 수 있어요";
						break;
					case AIR_CONDITION_VERY_BAD:
						ment = "호흡기가 약한 분은 야외 활동을 하지마세요";
						break;
					default:
						ment = "";
						break;
				}
				break;

			case AIR_MEASURE_ITEM_NO2:
				switch (conditionType) {
					case AIR_CONDITION_NOT:
						ment = "측정이 제대로 되지 않았습니다. 잠시후 다시 시도해주세요.";
						break;
					case AIR_CONDITION_GOOD:
						ment = "야외활동하기 좋은 날씨에요";
						break;
					case AIR_CONDITION_NORMAL:
						ment = "마스크 없이 야외활동하기 좋은 날씨에요";
						break;
					case AIR_CONDITION_BAD:
						ment = "무리한 실외활동은 자제해 주세요";
						break;
					case AIR_CONDITION_VERY_BAD:
						ment = "실외활동을 하면 호흡기에 약영향을 미치니 자제하세요";
						break;
					default:
						ment = "";
						break;
				}
				break;

			case AIR_MEASURE_ITEM_SO2:
				switch (conditionType) {
					case AIR_CONDITION_NOT:
						ment = "측정이 제대로 되지 않았습니다. 잠시후 다시 시도해주세요.";
						break;
					case AIR_CONDITION_GOOD:
						ment = "야외활동하기 좋은 날씨에요";
						break;
					case AIR_CONDITION_NORMAL:
						ment = "야외활동하기 나쁘지 않은 날씨에요";
						break;
					case AIR_CONDITION_BAD:
						ment = "야외활동을 자제하세요. 스모그는 건강에 좋지 않나요";
						break;
					case AIR_CONDITION_VERY_BAD:
						ment = "스모그로 인한 건강에 해롭습니다. 야외 활동을 하지마세요";
						break;
					default:
						ment = "";
						break;
				}
				break;

			case AIR_MEASURE_ITEM_PM25:
				switch (conditionType) {
					case AIR_CONDITION_NOT:
						ment = "측정이 제대로 되지 않았습니다. 잠시후 다시 시도해주세요.";
						break;
					case AIR_CONDITION_GOOD:
						ment = "실외 활동하기 정말 좋은 날씨에요. 환기도 해주세요.";
						break;
					case AIR_CONDITION_NORMAL:
						ment = "황사마스크 없이 실외 활동하기 좋은 날씨에요. 환기도 해주세요.";
						break;
					case AIR_CONDITION_BAD:
						ment = "무리한 실외활동은 자제해주시고 황사마스크는 필수! 환기는 가급적 자제해주세요";
						break;
					case AIR_CONDITION_VERY_BAD:
						ment = "실외활동 자제, 나간다면 황사마스크는 필수! 환기도 자제해주세요";
						break;
					default:
						ment = "";
						break;
				}
				break;

			default:
				return "";
		}
		return ment;
	}

	public static String getDayOfWeek(int dayOfWeek) {
		// Index is dayOfWeek minus 1, so 1 gives Sunday and 7 gives Saturday; values outside 1..7
		// throw ArrayIndexOutOfBoundsException.
		String[] days = {"일","월","화","수","목","금","토"};
		return days[dayOfWeek-1];
	}

	/**
	 * 오전/오후 표시 문자열 얻기.
	 * */
	public static String getAmPm(int isAm){
		// Only 1 gives the afternoon label; every other value, including 0 and negatives, gives
		// the morning label.
		if (isAm == 1){
			return "오후";
		}else{
			return "오전";
		}
	}

	/**
	 * 시간 형식 변환.
	 * */
	public static String convertDateFormat(String date){
		try{
			// Expects "YYYY-MM-DD hh:mm..." and produces "YYYY.MM.DD hh시". Input without a space
			// or with too few parts throws inside the try and is returned unchanged; null input
			// throws at split and null is returned.
			String[] st1 = date.split(" ");
			String[] st2 = st1[0].split("-");
			String[] st3 = st1[1].split(":");

			date = st2[0]+"."+st2[1]+"."+st2[2]+" "+st3[0]+"시";
		}catch (Exception e){
			e.printStackTrace();
		}
		return date;
	}

	/**
     * 대기상태 산출.
     * */
    public static int verifyAirCondition(int measureItem, double value) {
		// Reloads the bands on every call, so whatever NATION holds now decides the thresholds
		// below.
		setStandard(NATION);
        int airCondition = AIR_CONDITION_GOOD;
        switch (measureItem) {
            case AIR_MEASURE_ITEM_PM10:
                // Exactly 0 counts as no measurement, while negative values fall into the good
                // band. NaN fails every comparison and stays GOOD, as does any unknown
                // measureItem. Worked example for a PM10 value of 60: KOREA (30/80/150) gives
                // NORMAL, while EUROPE (35/50/75) and WHO (30/50/70) give BAD.
                if (value == 0) {
                    airCondition = AIR_CONDITION_NOT;
                } else if (value <= mi1) {
                    airCondition = AIR_CONDITION_GOOD;
                } else if (value > mi1 && value <= mi2) {
                    airCondition = AIR_CONDITION_NORMAL;
                } else if (value > mi2 && value <= mi3) {
                    airCondition = AIR_CONDITION_BAD;
                } else if (value > mi3) {
                    airCondition = AIR_CONDITION_VERY_BAD;
                }
                break;
            case AIR_MEASURE_ITEM_PM25:
                if (value == 0) {
                    airCondition = AIR_CONDITION_NOT;
                } else if (value <= cmi1) {
                    airCondition = AIR_CONDITION_GOOD;
                } else if (value > cmi1 && value <= cmi2) {
                    airCondition = AIR_CONDITION_NORMAL;
                } else if (value > cmi2 && value <= cmi3) {
                    airCondition = AIR_CONDITION_BAD;
                } else if (value > cmi3) {
                    airCondition = AIR_CONDITION_VERY_BAD;
                }
                break;
			// Classified with exactly the PM10 bands.
			case AIR_MEASURE_ITEM_PM1024:
				if (value == 0) {
					airCondition = AIR_CONDITION_NOT;
				} else if (value <= mi1) {
					airCondition = AIR_CONDITION_GOOD;
				} else if (value > mi1 && value <= mi2) {
					airCondition = AIR_CONDITION_NORMAL;
				} else if (value > mi2 && value <= mi3) {
					airCondition = AIR_CONDITION_BAD;
				} else if (value > mi3) {
					airCondition = AIR_CONDITION_VERY_BAD;
				}
				break;
			// Classified with exactly the PM2.5 bands.
			case AIR_MEASURE_ITEM_PM2524:
				if (value == 0) {
					airCondition = AIR_CONDITION_NOT;
				} else if (value <= cmi1) {
					airCondition = AIR_CONDITION_GOOD;
				} else if (value > cmi1 && value <= cmi2) {
					airCondition = AIR_CONDITION_NORMAL;
				} else if (value > cmi2 && value <= cmi3) {
					airCondition = AIR_CONDITION_BAD;
				} else if (value > cmi3) {
					airCondition = AIR_CONDITION_VERY_BAD;
				}
				break;
            // O3, NO2, CO and SO2 use fixed bounds that do not depend on NATION; each lower bound
            // is exclusive and each upper bound inclusive, so 0.03 itself counts as good.
            case AIR_MEASURE_ITEM_O3:
                if (value == 0) {
                    airCondition = AIR_CONDITION_NOT;
                } else if (value <= 0.03) {
                    airCondition = AIR_CONDITION_GOOD;
                } else if (value > 0.03 && value <= 0.09) {
                    airCondition = AIR_CONDITION_NORMAL;
                } else if (value > 0.09 && value <= 0.15) {
                    airCondition = AIR_CONDITION_BAD;
                } else if (value > 0.15) {
                    airCondition = AIR_CONDITION_VERY_BAD;
                }
                break;
            case AIR_MEASURE_ITEM_NO2:
                if (value == 0) {
                    airCondition = AIR_CONDITION_NOT;
                } else if (value <= 0.03) {
                    airCondition = AIR_CONDITION_GOOD;
                } else if (value > 0.03 && value <= 0.06) {
                    airCondition = AIR_CONDITION_NORMAL;
                } else if (value > 0.06 && value <= 0.2) {
                    airCondition = AIR_CONDITION_BAD;
                } else if (value > 0.2) {
                    airCondition = AIR_CONDITION_VERY_BAD;
                }
                break;
            case AIR_MEASURE_ITEM_CO:
                if (value == 0) {
                    airCondition = AIR_CONDITION_NOT;
                } else if (value <= 2) {
                    airCondition = AIR_CONDITION_GOOD;
                } else if (value > 2 && value <= 9) {
                    airCondition = AIR_CONDITION_NORMAL;
                } else if (value > 9 && value <= 15) {
                    airCondition = AIR_CONDITION_BAD;
                } else if (value > 15) {
                    airCondition = AIR_CONDITION_VERY_BAD;
                }
                break;

            case AIR_MEASURE_ITEM_SO2:
                if (value == 0) {
                    airCondition = AIR_CONDITION_NOT;
                } else if (value <= 0.02) {
                    airCondition = AIR_CONDITION_GOOD;
                } else if (value > 0.02 && value <= 0.05) {
                    airCondition = AIR_CONDITION_NORMAL;
                } else if (value > 0.05 && value <= 0.15) {
                    airCondition = AIR_CONDITION_BAD;
                } else if (value > 0.15) {
                    airCondition = AIR_CONDITION_VERY_BAD;
                }
                break;
        }

        return airCondition;
    }

	static void setStandard(int country){
		// An unknown country code matches no case and leaves the previous thresholds in place.
		switch (country){
			case KOREA:
				mi1 = 30;
				mi2 = 80;
				mi3 = 150;
				cmi1 = 15;
				cmi2 = 50;
				cmi3 = 100;
				break;
			case EUROPE:
				mi1 = 35;
				mi2 = 50;
				mi3 = 75;
				cmi1 = 20;
				cmi2 = 35;
				cmi3 = 50;
				break;
			case WHO:
				mi1 = 30;
				mi2 = 50;
				mi3 = 70;
				cmi1 = 15;
				cmi2 = 25;
				cmi3 = 35;
				break;
		}
	}

	/**
	 * newLoc must not be null, since getTime is called on it. A fix more than two minutes newer
	 * wins and one more than two minutes older loses; otherwise accuracy and provider decide.
	 * Example: a fix 30 s newer from the same provider wins if its accuracy radius is 150 m worse,
	 * loses if 250 m worse, and loses at 150 m worse from a different provider.
	 */
	public boolean isBetterLocation(Location newLoc, Location curLoc) {
		if (curLoc == null) return true;

		long timeDelta = newLoc.getTime() - curLoc.getTime();

		boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
		boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
		boolean isNewer = timeDelta > 0;

		if (isSignificantlyNewer) return true;
		else if (isSignificantlyOlder) return false;

		// The float difference is cut to an int, so accuracies within 1 m of each other count as
		// neither more nor less accurate.
		int accuracyDelta = (int) (newLoc.getAccuracy() - curLoc.getAccuracy());
		boolean isLessAccurate = accuracyDelta > 0;
		boolean isMoreAccurate = accuracyDelta < 0;
		boolean isSignificantlyLessAccurate = accuracyDelta > 200;

		boolean isFromSameProvider = isSameProvider(newLoc.getProvider(), curLoc.getProvider());

		if (isMoreAccurate) return true;
		else if (isNewer && !isLessAccurate) return true;
		else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) return true;
		return false;
	}
	/**
	 * Two null providers count as the same provider.
	 */
	private boolean isSameProvider(String provider1, String provider2) {
		if (provider1 == null) return provider2 == null;
		return provider1.equals(provider2);
	}
}
