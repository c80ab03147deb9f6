/*
 * String checks and formatting: blank tests, masking and checking mainland phone numbers, and
 * checking 18-digit ID numbers. It also turns yyyy-MM-dd booking dates into dates, weekdays and
 * short labels. The three date methods share stringToDate, which parses strictly, and WEEK_DAYS,
 * indexed by Calendar.DAY_OF_WEEK minus one.
 */
package com.alvetec.eluxc.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串操作工具包
 */
public class StringUtils {

    /** 预约日期的格式，如 2024-03-18 */
    private static final String DAY_FORMAT = "yyyy-MM-dd";

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** 大陆手机号：1开头，第二位3-9，共11位 */
    private static final Pattern TELEPHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** 18位身份证：17位数字加一位数字或X */
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dX]$");

    /** 身份证前17位的加权因子 */
    private static final int[] ID_CARD_WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /** 加权和除以11的余数对应的校验码 */
    private static final String ID_CARD_CHECK = "10X98765432";

    /**
     * 判断字符串是否为空：null、空串或只有空白字符
     */
    public static boolean isEmpty(String input) {
        return input == null || input.trim().length() == 0;
    }

    /**
     * 隐藏11位手机号的中间四位，如 138****1234
     */
    public static String changePhone(String phone) {
        if (phone == null || phone.length() != 11)
            return phone;
        // For example, 13812345678 keeps 138 and 5678 around four stars; null or any other length
        // is returned unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 验证手机号
     */
    public static boolean checkTelephone(String phone) {
        return phone != null && TELEPHONE.matcher(phone).matches();
    }

    /**
     * 验证18位身份证号：格式、出生日期和校验码（末位x按X处理）
     */
    public static boolean checkIDCard(String idCard) {
        if (idCard == null)
            return false;
        // Uppercasing lets a trailing lowercase x match both the pattern and the check character.
        String card = idCard.toUpperCase(Locale.US);
        if (!ID_CARD.matcher(card).matches())
            return false;
        // 第7-14位为出生日期，必须是已经过去的真实日期
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Non-lenient parsing rejects values such as month 13 or day 30 of February instead of
        // rolling them over.
        format.setLenient(false);
        try {
            Date birthday = format.parse(card.substring(6, 14));
            // Birth dates later than now and years before 1900 are rejected.
            if (birthday.after(new Date()) || Integer.parseInt(card.substring(6, 10)) < 1900)
                return false;
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // All of the first 17 characters are digits here, so subtracting '0' gives each
            // digit's value.
            sum += (card.charAt(i) - '0') * ID_CARD_WEIGHT[i];
        }
        // The remainder 0 to 10 picks a character from ID_CARD_CHECK: remainder 0 gives 1,
        // remainder 2 gives X and remainder 3 gives 9.
        return ID_CARD_CHECK.charAt(sum % 11) == card.charAt(17);
    }

    /**
     * 把预约日期（yyyy-MM-dd）转成日期，格式不对返回null
     */
    public static Date stringToDate(String day) {
        if (day == null)
            return null;
        SimpleDateFormat format = new SimpleDateFormat(DAY_FORMAT, Locale.US);
        // Strict parsing rejects day 30 of February rather than turning it into a day in March.
        format.setLenient(false);
        try {
            return format.parse(day);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 预约日期是星期几，如 星期一；格式不对返回空串
     */
    public static String stringToWeek(String day) {
        Date date = stringToDate(day);
        if (date == null)
            return "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which matches WEEK_DAYS from index
        // 0.
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 预约日期的友好显示：月日加上 今天/明天/后天，其它日子加星期，如 03月18日 今天、03月21日 星期四；
     * 格式不对时原样返回
     */
    public static String friendly_time_tech(String day) {
        Date date = stringToDate(day);
        if (date == null)
            return day;
        // today becomes midnight at the start of the current day in the default time zone, the
        // same zone stringToDate parses in, so both values are day starts.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        // 按天数差计算，夏令时的一小时误差靠四舍五入消除
        long days = Math.round((target.getTimeInMillis() - today.getTimeInMillis()) / (24 * 3600 * 1000.0));
        String label;
        if (days == 0)
            label = "今天";
        else if (days == 1)
            label = "明天";
        else if (days == 2)
            label = "后天";
        else
            label = WEEK_DAYS[target.get(Calendar.DAY_OF_WEEK) - 1];
        // Month and day are zero-padded and followed by a space and the label.
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(date) + " " + label;
    }
}
