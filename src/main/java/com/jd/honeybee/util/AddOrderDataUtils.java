/*
 * Builds the string lists for the date and time pickers used when adding an order. These are the
 * next 60 dates, the 24 hours, six ten-minute marks, and today's remaining hours and minutes
 * worked out from the current clock. Each list is kept in a public static field, and each getter
 * returns that same instance, so a list a caller already holds changes when its getter runs again.
 * The two "today" getters rebuild on every call. The date list is rebuilt only when its first
 * entry is no longer today, as judged by DateUtils.isToday.
 */
package com.jd.honeybee.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 加单时的日期和时间
 */
public class AddOrderDataUtils {
    /**
     * Cached sixty "yyyy-MM-dd" strings whose first entry is today; filled by getDateList.
     */
    public static List<String> dateList;
    public static List<String> minuteList;
    public static List<String> hourList;
    public static List<String> todayHourList;
    public static List<String> todayMinuteList;

    /**
     * 获取从今天开始连续60天的日期集合
     * @return
     */
    public static List<String> getDateList(){
        if (dateList == null){
            dateList = new ArrayList<>();
        }
        // Rebuild when the list is empty or stale: a list built yesterday still starts with
        // yesterday's date, so it is cleared and regenerated from now.
        if (dateList.size() == 0 || !DateUtils.isToday(dateList.get(0))){
            dateList.clear();
            Date date = new Date();
            Calendar  calendar = new GregorianCalendar();
            calendar.setTime(date);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            date = calendar.getTime();
            String dateString = formatter.format(date);
            dateList.add(dateString);
            // Today's entry is already added, so 59 more one-day steps give 60 dates in all;
            // Calendar.add carries over month and year ends.
            for (int i = 0 ; i<59 ; i++){
                calendar.add(calendar.DATE,1);
                Date dates = calendar.getTime();
                String dateStrings = formatter.format(dates);
                dateList.add(dateStrings);
            }
        }
        return dateList;
    }
    /**
     * 根据当前时间获取今天的小时集合 如果当前时间小于50分，则时间从当前小时数开始。
     * 否则时间从当前小时的下一个小时开始
     * @return
     */
    public static List<String> getTodayHourList (){
        // Reuses the shared list, so a list returned by an earlier call is emptied and refilled
        // here.
        if (todayHourList == null){
            todayHourList = new ArrayList<>();
        }else{
            todayHourList.clear();
        }
        Date date = new Date();
        Calendar  calendar = new GregorianCalendar();
        calendar.setTime(date);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // From minute 50 on, no ten-minute mark is left in this hour, so the current hour is
        // dropped. For example, at 14:35 the list runs "14时" to "23时", at 14:55 it runs "15时" to
        // "23时", and at 23:55 it is empty.
        if (minute<50){
            todayHourList.add(hour+"时");
        }
        // Adds hour+1 through 23, so the list never reaches into the next day.
        int next = 24-hour;
        for (int i = 1;i<next;i++){
            todayHourList.add(hour+i+"时");
        }
        return todayHourList;
    }
    /**
     * 根据当前时间获取分钟集合 从当前分钟之后的下一个整十分钟开始。
     * 如果当前时间不小于50分，则返回全部分钟
     * @return
     */
    public static List<String> getTodayMinuteList(){
        if (todayMinuteList == null){
            todayMinuteList = new ArrayList<>();
        }else{
            todayMinuteList.clear();
        }
        Date date = new Date();
        Calendar  calendar = new GregorianCalendar();
        calendar.setTime(date);
        int minute = calendar.get(Calendar.MINUTE);
        // Gives only marks strictly after the current minute, so minutes 20 and 23 both give 30,
        // 40 and 50. From minute 50 on, getTodayHourList has moved to the next hour, so all six
        // marks apply.
        if (minute>=50){
            todayMinuteList.add("00分");
            todayMinuteList.add("10分");
            todayMinuteList.add("20分");
            todayMinuteList.add("30分");
            todayMinuteList.add("40分");
            todayMinuteList.add("50分");
        }else if (minute>=40 && minute<50){
            todayMinuteList.add("50分");
        }else if (minute >= 30 && minute <40){
            todayMinuteList.add("40分");
            todayMinuteList.add("50分");
        }else if (minute >= 20 && minute <30){
            todayMinuteList.add("30分");
            todayMinuteList.add("40分");
            todayMinuteList.add("50分");
        }else if (minute >= 10 && minute <20){
            todayMinuteList.add("20分");
            todayMinuteList.add("30分");
            todayMinuteList.add("40分");
            todayMinuteList.add("50分");
        }else if (minute <10){
            todayMinuteList.add("10分");
            todayMinuteList.add("20分");
            todayMinuteList.add("30分");
            todayMinuteList.add("40分");
            todayMinuteList.add("50分");
        }
        return todayMinuteList;
    }


    /**
     * Fills "0时" to "23时" once, and refills only if a caller has emptied the shared list.
     */
    public static List<String> getHourList(){
        if (hourList == null){
            hourList = new ArrayList<>();
            for (int i = 0 ; i < 24 ;i++){
                hourList.add(i+"时");
            }
        }else if (hourList.size() == 0){
            for (int i = 0 ; i < 24 ;i++){
                hourList.add(i+"时");
            }
        }
        return hourList;
    }

    /**
     * Same lazy fill for the six marks "00分" to "50分".
     */
    public static List<String> getMinuteList(){
        if (minuteList == null){
            minuteList = new ArrayList<>();
            minuteList.add("00分");
            minuteList.add("10分");
            minuteList.add("20分");
            minuteList.add("30分");
            minuteList.add("40分");
            minuteList.add("50分");
        }else if (minuteList.size() == 0){
            minuteList.add("00分");
            minuteList.add("10分");
            minuteList.add("20分");
            minuteList.add("30分");
            minuteList.add("40分");
            minuteList.add("50分");
        }
        return minuteList;
    }
}
