/*
 * Works out a child's age from a birthday stored in the user preferences (keys kid_birthday_year,
 * kid_birthday_month and kid_birthday_day, the month counted from 1) and turns it into labels,
 * numbers and category filters. calcMonth turns a Calendar birthday into a signed month count,
 * negative before birth. calcAgeLabel and calculateAge format that count as a Chinese label or a
 * "years.months" float. chageAgeFilter and getCateAgeLabel push the results into MyApplication and
 * back into the preferences. The remaining getters read the stored parts straight from the
 * preferences and compare only year and month with today.
 */
package com.evmeria.android.utils;

import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyApplication;

import java.util.Calendar;

public class AgeUtil {
    /**
     * Month counts below zero map to "胎宝宝" and zero to "未满月". Otherwise whole years and leftover
     * months are joined, and a zero part is left out: 27 gives "2岁3个月", 12 gives "1岁" and 5 gives
     * "5个月".
     */
    public static String calcAgeLabel(int month) {
        String ageStr = "";
        if (month < 0) ageStr = "胎宝宝";
        else if (month == 0) ageStr = "未满月";
        else
            ageStr = (month / 12 == 0 ? "" : ((month / 12) + "岁")) + (month % 12 == 0 ? "" : ((month % 12) + "个月"));
        return ageStr;
    }

    public static String calcAgeLabel(int year, int month, int day) {
        String ageStr = "";
        // If any part is zero or negative, the result is the empty string and no calendar is
        // built.
        if (year > 0 && month > 0 && day > 0) {
            Calendar instance = Calendar.getInstance();
            // Calendar months start at 0, so the 1-based month is shifted down. The time of day
            // stays at the current time.
            instance.set(year, month - 1, day);
            ageStr = calcAgeLabel(calcMonth(instance));
        }
        return ageStr;
    }

    /**
     * Returns a signed number of months between the given birthday and now: positive when the
     * birthday has passed, negative when it is still ahead, and 0 only when both instants match to
     * the millisecond.
     */
    public static int calcMonth(Calendar calendar) {
        int age = 0;
        // 当前日期
        Calendar today = Calendar.getInstance();
        // 生日
        Calendar birthday = Calendar.getInstance();
        birthday.setTime(calendar.getTime());
        if (today.compareTo(birthday) == 0) {
            // 同一天出生
        } else if (today.after(birthday)) {
            // 生日小于今天的日期
            int dStuday = today.get(Calendar.DAY_OF_MONTH);
            int dbirthday = birthday.get(Calendar.DAY_OF_MONTH);
            // Subtracting the birthday's day-of-month from today rolls the date back into the
            // previous month. Subtracting the month index then leaves the month difference in
            // today's MONTH field, with the year field carrying any borrow.
            today.add(Calendar.DAY_OF_MONTH, -birthday.get(Calendar.DAY_OF_MONTH));
            today.add(Calendar.MONTH, -birthday.get(Calendar.MONTH));
            int monday = today.get(Calendar.MONTH);
            int syday = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
            if (syday == 0 && monday == 0) {
                // When the two days-of-month are equal, the roll-back above costs one full month,
                // so it is added back. Born three months ago on the same day: the day step lands
                // in the previous month, the month step leaves 2, and this gives 3.
                if (dStuday - dbirthday == 0) monday = monday + 1;
            } else {
                if (dStuday - dbirthday == 0) {
                    monday = monday + 1;
                }
            }
            // Whole years times twelve plus the month remainder. The year difference uses today's
            // year after the roll-back.
            return Math.abs((syday * 12 + monday));
        } else if (today.before(birthday)) {
            // 生日大于今天的日期
            birthday.add(Calendar.DAY_OF_MONTH, -today.get(Calendar.DAY_OF_MONTH));
            // Mirror of the past-birthday case, with the roles of today and birthday swapped.
            birthday.add(Calendar.MONTH, -today.get(Calendar.MONTH));
            int monday = birthday.get(Calendar.MONTH);
            // A birthday less than a month ahead still counts as one month, so the result is at
            // least -1 and never 0.
            if (monday == 0) monday = monday + 1;
            int syday = birthday.get(Calendar.YEAR) - today.get(Calendar.YEAR);
            // The negated count makes calcAgeLabel return "胎宝宝" and makes calculateAge return a
            // negative float.
            return -(syday * 12 + monday);
        }

        return age;
    }

    /**
     * Encodes years and months as "years.months", months in two digits so that 1 and 10 months
     * differ: 27 gives 2.03f, 34 gives 2.1f and -27 gives -2.03f.
     */
    public static float calculateAge(int month) {
        String y = String.valueOf(Math.abs(month) / 12);
        String m = (Math.abs(month) % 12 < 10 ? "0" : "") + Math.abs(month) % 12;
        return month < 0 ? -Float.parseFloat(y + "." + m) : Float.parseFloat(y + "." + m);
    }

    public static void save(int year, int month, int day) {
        // The values are written as given, with no range check. The month is expected to start at
        // 1, as calcAgeLabel(int, int, int) and the getters below assume.
        UserInfoPreferenceUtil.setValue("kid_birthday_year", year);
        UserInfoPreferenceUtil.setValue("kid_birthday_month", month);
        UserInfoPreferenceUtil.setValue("kid_birthday_day", day);
    }

    public static String getBirthdayLabel(int year, int month, int day) {
        // The numbers are not padded, so single-digit months and days stay one character.
        return year + "年" + month + "月" + day + "日";
    }

    /**
     * Returns true only when the float form, for example "2.03", differs from the stored filter
     * age. It then updates the filter and the saved age label.
     */
    public static boolean chageAgeFilter(int month) {
        String oldFilterAge = MyApplication.getInstances().getFilterAge();
        float calculateAge = AgeUtil.calculateAge(month);
        if (!oldFilterAge.equals(String.valueOf(calculateAge))) {
            MyApplication.getInstances().setFilterAge(calculateAge);
            UserInfoPreferenceUtil.setValue("kid_age", AgeUtil.calcAgeLabel(month));
            return true;
        }
        return false;
    }

    public static String getBirthday() {
        // A stored part that is missing or not positive becomes -1. Each preference is read twice,
        // once for the test and once for the value.
        int year = UserInfoPreferenceUtil.getValue("kid_birthday_year", -1) > 0 ? UserInfoPreferenceUtil.getValue("kid_birthday_year", -1) : -1;
        int month = UserInfoPreferenceUtil.getValue("kid_birthday_month", -1) > 0 ? UserInfoPreferenceUtil.getValue("kid_birthday_month", -1) : -1;
        int day = UserInfoPreferenceUtil.getValue("kid_birthday_day", -1) > 0 ? UserInfoPreferenceUtil.getValue("kid_birthday_day", -1) : -1;
        if (year == -1 || month == -1 || day == -1) return "";
        // Returns "" unless all three parts are positive. Otherwise the parts are joined with
        // hyphens and not zero-padded.
        return year + "-" + month + "-" + day;
    }

    /**
     * 0-10岁
     */
    public static int getBirthday_data() {
        int year = UserInfoPreferenceUtil.getValue("kid_birthday_year", -1) > 0 ? UserInfoPreferenceUtil.getValue("kid_birthday_year", -1) : -1;
        int month = UserInfoPreferenceUtil.getValue("kid_birthday_month", -1) > 0 ? UserInfoPreferenceUtil.getValue("kid_birthday_month", -1) : -1;
        int day = UserInfoPreferenceUtil.getValue("kid_birthday_day", -1) > 0 ? UserInfoPreferenceUtil.getValue("kid_birthday_day", -1) : -1;
        int age = 0;
        // Only the year and month are compared with today; the day of the month is ignored.
        if (year != -1 && month != -1 && day != -1) {
            Calendar instance = Calendar.getInstance();
            int curryear = instance.get(Calendar.YEAR);
            int currmonth = instance.get(Calendar.MONTH) + 1;
            // From one to ten years, one is taken off while the current month is still before the
            // birth month. A three-year difference with current month 2 and birth month 5 gives 2.
            if (curryear - year > 0 && curryear - year <= 10) {
                age = currmonth - month < 0 ? curryear - year - 1 : curryear - year;
            } else if (curryear - year == 0) {
                age = currmonth - month < 0 ? 0 : 0;
            } else if (curryear - year < 0) {
                age = 0;
            } else {
                // More than ten years apart is capped at 10.
                age = 10;
            }
        }
        return age;
    }

    /**
     * @return 岁月
     */
    public static String getBirthday_data_cn() {
        int year = UserInfoPreferenceUtil.getValue("kid_birthday_year", -1) > 0 ? UserInfoPreferenceUtil.getValue("kid_birthday_year", -1) : -1;
        int month = UserInfoPreferenceUtil.getValue("kid_birthday_month", -1) > 0 ? UserInfoPreferenceUtil.getValue("kid_birthday_month", -1) : -1;
        int day = UserInfoPreferenceUtil.getValue("kid_birthday_day", -1) > 0 ? UserInfoPreferenceUtil.getValue("kid_birthday_day", -1) : -1;
        // Stays "0" when any stored part is missing.
        String age = "0";
        if (year != -1 && month != -1 && day != -1) {
            Calendar instance = Calendar.getInstance();
            int curryear = instance.get(Calendar.YEAR);
            int currmonth = instance.get(Calendar.MONTH) + 1;
            int currday = instance.get(Calendar.DAY_OF_MONTH);
            // From two to fifteen years. Current month 2 against birth month 5 with a three-year
            // difference gives 2 years and 12-3=9 months, "2岁9个月".
            if (curryear - year > 1 && curryear - year < 16) {
                if (currmonth - month < 0) {
                    age = ((curryear - year - 1) + "岁" + (12 - Math.abs(month - currmonth)) + "个月");
                } else if (currmonth - month == 0) {
                    age = (curryear - year) + "岁";
                } else {
                    age = ((curryear - year) + "岁" + Math.abs(currmonth - month) + "个月");
                }
            } else if (curryear - year > 0 && curryear - year <= 1) {
                if (currmonth - month < 0) {
                    // A gap of 11 calendar months means one month old, so the day of the month
                    // decides between "未满月" and "刚满月".
                    if ((12 - Math.abs(month - currmonth)) == 1) {
                        if (currday - day < 0) {
                            age = ("未满月");
                        } else if (currday - day >= 0) {
                            age = ("刚满月");
                        }
                    } else {
                        age = (12 - Math.abs(month - currmonth) + "个月");
                    }
                } else if (currmonth - month == 0) {
                    age = (curryear - year) + "岁";
                } else {
                    age = ((curryear - year) + "岁" + Math.abs(currmonth - month) + "个月");
                }
            } else if (curryear - year == 0) {
                // Same calendar year: a birth month still ahead, or a later day in the current
                // month, gives "胎宝宝". Today's own date gives "刚出生".
                if (currmonth - month < 0) {
                    age = ("胎宝宝");
                } else if (currmonth - month == 0) {
                    if (currday - day == 0)
                        age = ("刚出生");
                    else if (currday - day > 0)
                        age = ("未满月");
                    else
                        age = ("胎宝宝");
                } else if (currmonth - month == 1) {
                    // One month apart, the day of the month decides between "未满月" and "刚满月". Two
                    // or more months show the plain month count.
                    if (currday - day < 0)
                        age = ("未满月");
                    else
                        age = ("刚满月");
                } else
                    age = ((currmonth - month) + "个月");
            } else if (curryear - year < 0) {
                // A birth year still in the future gives "胎宝宝". Sixteen years or more falls
                // through to the fixed "16岁".
                age = ("胎宝宝");
            } else {
                age = ("16岁");
            }
        }
        return age;
    }

    public static String convert2CateAge(String age) {
        // Turns a category label into a "low_high" range: empty text or "全部" gives the full range
        // "-1_99", and "胎宝宝" gives "-1_0".
        if(StringUtils.isEmpty(age)) return "-1_99";
        if("全部".equals(age)) return "-1_99";
        if ("胎宝宝".equals(age)) return "-1_0";
        // A range label such as "2~3岁" becomes "2_3".
        return age.replace("~", "_").replace("岁","");
    }

    /**
     * 读取分类年龄标签，未保存时根据生日计算并保存
     */
    public static String getCateAgeLabel(){
        String age = UserInfoPreferenceUtil.getValue("kid_cate_age_label", "");
        if(StringUtils.isEmpty(age)) {
            // Unlike the getters above, missing parts default to 0 and are passed to the Calendar
            // without a check.
            int year = UserInfoPreferenceUtil.getValue("kid_birthday_year", 0);
            int month = UserInfoPreferenceUtil.getValue("kid_birthday_month", 0);
            int day = UserInfoPreferenceUtil.getValue("kid_birthday_day", 0);
            Calendar instance = Calendar.getInstance();
            instance.set(year, month - 1, day);
            int mouth = calcMonth(instance);
            // Before birth the code goes straight to the "-1_0" range. Otherwise calculateAge
            // gives a float such as 2.03, whose text is parsed again below.
            String ageStr = mouth < 0 ? "-1_0" : String.valueOf(AgeUtil.calculateAge(mouth));
            if (StringUtils.isEmpty(ageStr)) {
                age = "全部";
            } else {
                if(ageStr.equals("-1_0")){
                    age = "胎宝宝";
                }else if (ageStr.equals("-1_99")) {
                    age = "全部";
                } else if(ageStr.contains("_")){
                    String[] arrs = ageStr.split("_");
                    age = arrs[0] + "~" +arrs[1] + "岁";
                } else{
                    // The float is floored: 2.03 gives "2~3岁", and 10 or more gives 全部.
                    int intAge = (int) Math.floor(Float.parseFloat(ageStr));
                    if(intAge >= 10){
                        age = "全部";
                    }else{
                        age = (intAge) + "~" + (intAge + 1) + "岁";
                    }
                }
            }
            // The label is stored, so later calls read it back instead of recomputing from the
            // birthday.
            UserInfoPreferenceUtil.setValue("kid_cate_age_label", age);
        }
        // Runs on every call, cached label or not, so MyApplication's category age always follows
        // the label returned.
        MyApplication.getInstances().setCateAge(convert2CateAge(age));
        return age;
    }
}
