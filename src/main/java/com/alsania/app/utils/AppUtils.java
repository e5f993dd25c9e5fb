/*
 * Static helpers that read the installed version, launch browser, dialer and app screens with
 * slide transitions, and clear Glide's disk cache. They also format prices and durations, turn a
 * timestamp into a relative age, and check for blank text. The methods share no state. Several
 * catch exceptions and return a fallback such as "", 0 or false, or do nothing, instead of
 * throwing.
 */
package com.alsania.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.bumptech.glide.Glide;
import com.alsania.app.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtils {
    /**
     * 获取当前应用的版本号显示
     */
    public static String getAppVersionName(Context ctx) {
        // Returns "" when the lookup throws or the version name is null or empty.
        String versionName = "";
        try {
            versionName = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
            if (null == versionName || versionName.length() <= 0) return "";
        } catch (Exception e) {
        }
        return versionName;
    }

    public static String getHtmlContent(String htmlContent) {
        // Puts a viewport meta tag in front of the HTML so a WebView lays it out at device width.
        // The input is inserted unchanged through %s.
        String wrapContent = String.format("<meta name=\"viewport\" content=\"width=device-width\" > %s", htmlContent);
        return wrapContent;
    }

    public static void toBrowse(Context ctx, String url) {
        // Does nothing for a null or empty url. If no app can open the Intent, the exception is
        // caught and nothing happens.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            ctx.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static void callPhone(Context ctx, String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            return;
        }
        try {
            // ACTION_DIAL only opens the dialer with the number filled in; it does not place the
            // call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNum));
            ctx.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static int getAppVersionCode1(Context ctx) {
        return 0;
    }

    /**
     * 获取当前应用的版本号  判断系统版本 使用不同的方法
     *
     * @param ctx
     * @return 版本号，出错时为 0
     */
    public static long getAppVersionCode(Context ctx) {
        int version = Build.VERSION.SDK_INT;
        // Below API 28, the int versionCode is used. From API 28, getLongVersionCode is used.
        // Either branch falls through to 0 if the lookup throws.
        if (version < 28) {
            try {
                PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
                return pi.versionCode;
            } catch (Exception e) {
            }
        } else {
            try {
                PackageManager packageManager = ctx.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
                return packageInfo.getLongVersionCode();
            } catch (Exception e) {
            }
        }
        return 0;
    }


    /**
     * 清除glide内部缓存文件
     *
     * @param context 上下文
     */
    public static boolean clearGlideCache(Context context) {
        //  该方法只能清除磁盘缓存文件
        return deleteFolderFile(Glide.getPhotoCacheDir(context), false);
    }

    /**
     * 删除某个内部缓存文件夹下的所有文件
     *
     * @param filePath       文件路径
     * @param deleteThisPath 是否删除该路径
     * @return true
     */
    public static boolean deleteFolderFile(File filePath, boolean deleteThisPath) {
        // Recurses depth-first, passing deleteThisPath true for children, so a folder's contents
        // are deleted before the folder. With false, the root itself is kept: clearGlideCache
        // empties the cache folder but leaves the folder in place. It returns false only when an
        // exception is thrown, since the results of delete() are not checked.
        try {
            if (filePath.isDirectory()) {
                // 文件是文件夹 就遍历
                File[] files = filePath.listFiles();
                for (File file : files) {
                    deleteFolderFile(file, true);
                }
            }
            if (deleteThisPath) {
                // 文件
                if (!filePath.isDirectory()) {
                    filePath.delete();
                } else {
                    //是个空文件夹
                    if (filePath.listFiles().length == 0) {
                        // A directory is deleted only once its listing is empty, because
                        // File.delete cannot remove a directory that still has files.
                        filePath.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static String formatPrice(String price) {
        // Null or empty text becomes "0.00". ROUND_DOWN cuts off extra digits rather than
        // rounding, so "12.349" gives "12.34" and "5" gives "5.00". Text that is not a number
        // throws NumberFormatException.
        if (TextUtils.isEmpty(price)) price = "0.00";
        BigDecimal b = new BigDecimal(price);
        return "" + b.setScale(2, BigDecimal.ROUND_DOWN);
    }

    public static void hideKeyBoard(Activity mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when some view has focus and a window token; otherwise it does
        // nothing.
        if (imm.isActive() && null != mContext.getCurrentFocus() && null != mContext.getCurrentFocus().getWindowToken()) {
            imm.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 关闭并切换过渡动画
     *
     * @param act
     */
    public static void finishActivity(Activity act) {
        act.finish();
        // The override runs after finish and uses the left-in, right-out animation, the reverse of
        // startActivity's.
        act.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    public static void startActivity(Activity act, Intent intent, boolean isFinish) {
        act.startActivity(intent);
        // Finishing is optional, but the slide transition is always applied after the new screen
        // starts.
        if (isFinish) act.finish();
        act.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    public static void startActivityForResult(Activity act, Intent intent, int requestCode, boolean isFinish) {
        act.startActivityForResult(intent, requestCode);
        if (isFinish) act.finish();
        act.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * bitmap转换成Byte数组
     *
     * @param bmp
     * @param needRecycle
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        // PNG is lossless, so the quality of 100 has no effect. Recycling comes after compress, so
        // the bytes are already written, but the bitmap cannot be used afterwards.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String timeLong(String time) {
        // The timestamp is formatted by UnixTimeUtils and parsed back into a Date. The difference
        // is taken as an absolute value, so future times also give an age. For 90 minutes
        // (5,400,000 ms): minutes is 90, hours is ceil(1.5) = 2 and days is 1, so the result is
        // "2小时前".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String oldTime = UnixTimeUtils.TimeStamp2Date(time, "yyyy-MM-dd HH:mm:ss");
        try {
            Date d1 = simpleDateFormat.parse(oldTime);     //定义起始日期  老的
            long diff2 = Math.abs(System.currentTimeMillis() - d1.getTime());
            long seconds = (long) Math.ceil(diff2 / (1000));
            long minutes = (long) Math.ceil(diff2 / 60 / 1000.0F);
            long hours = (long) Math.ceil(diff2 / 60 / 60 / 1000.0F);
            long days = (long) Math.ceil(diff2 / 24 / 60 / 60 / 1000.0F);
            // days is rounded up, so this branch covers ages over 72 hours and shows the date as
            // "MM/dd HH:mm" instead.
            if (days > 3) {
                return UnixTimeUtils.TimeStamp2Date(time, "MM/dd HH:mm");
            } else if (days - 1 > 0) {  //最多保留 3天前
                // Whole days here are rounded down. At 50 hours, days is ceil(2.08) = 3, which
                // enters this branch, and 50 / 24 gives "2天前".
                return (diff2 / (24 * 60 * 60 * 1000)) + "天前";
            } else {
                if (hours - 1 > 0) {  //小时
                    // Up to 24 hours, days is 1, but hours rounds up and can reach 24: 23.5 hours
                    // gives "1天前".
                    if (hours >= 24) {
                        return "1天前";
                    }
                    return hours + "小时前";
                } else if (minutes - 1 > 0) {  //分钟
                    if (minutes == 60) {
                        return "1小时前";
                    }
                    return minutes + "分钟前";
                } else if (seconds - 1 > 0) {
                    if (seconds == 60) {
                        return "1分钟前";
                    } else {
                        return "刚刚";
                    }
                } else {
                    return "刚刚";
                }
            }
        } catch (ParseException e) {
            // A parse failure gives "".
            return "";
        }
    }

    /**
     * 秒数转时间 时分秒
     *
     * @param second
     */
    public static String secToTimeHour(long second) {
        String timeStr;
        long hour;
        long minute;
        // For 3725 seconds: minute is 62, hour is 1, minute becomes 2, and second is 3725 - 3600 -
        // 120 = 5, giving "01小时02分05秒". Above 99 hours, the result is capped at "99小时59分59秒".
        if (second <= 0)
            return "00小时00分00秒";
        else {
            minute = second / 60;
            if (minute < 60) {
                second = second % 60;
                timeStr = "00小时" + unitFormat(minute) + "分" + unitFormat(second) + "秒";
            } else {
                hour = minute / 60;
                if (hour > 99)
                    return "99小时59分59秒";
                minute = minute % 60;
                second = second - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + "小时" + unitFormat(minute) + "分" + unitFormat(second) + "秒";
            }
        }
        return timeStr;
    }

    /**
     * 秒数转时间 00:00:00
     *
     * @param second
     */
    public static String secToTimeHour1(long second) {
        String timeStr;
        long hour;
        long minute;
        if (second <= 0)
            return "00:00:00";
        else {
            minute = second / 60;
            if (minute < 60) {
                second = second % 60;
                timeStr = "00:" + unitFormat(minute) + ":" + unitFormat(second);
            } else {
                // There is no hour cap here, so 360000 seconds gives "100:00:00".
                hour = minute / 60;

                minute = minute % 60;
                second = second - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * 秒数转时间 天小时分钟
     *
     * @param second
     */
    public static String secToTimeDay(long second) {
        String timeStr;
        long hour;
        long minute;
        // Seconds are dropped and minutes are rounded down, so anything under 60 seconds shows
        // zero minutes. For 90061 seconds: day is 1, hour is 3661 / 3600 = 1 and minute is 61 / 60
        // = 1, giving "1天01时01分".
        if (second <= 0)
            return "0天00时00分";
        else {
            if (second < 60) {
                timeStr = "0天" + unitFormat(0) + "时" + unitFormat(0) + "分";
            } else if (second < 60 * 60) {
                minute = second / 60;
                timeStr = "0天" + unitFormat(0) + "时" + unitFormat(minute) + "分";
            } else if (second < 60 * 60 * 24) {
                hour = second / (60 * 60);
                minute = (second - hour * (60 * 60)) / (60);
                timeStr = "0天" + unitFormat(hour) + "时" + unitFormat(minute) + "分";
            } else {
                long day = second / (60 * 60 * 24);
                hour = (second - day * (60 * 60 * 24)) / (60 * 60);
                minute = (second - day * (60 * 60 * 24) - hour * (60 * 60)) / (60);
                timeStr = day + "天" + unitFormat(hour) + "时" + unitFormat(minute) + "分";
            }
        }
        return timeStr;
    }

    public static String unitFormat(long l) {
        String timeStr = "";
        // Pads values from 0 to 9 to two digits; negative values and values of 10 or more print as
        // they are, so 7 gives "07" and 123 gives "123".
        if (l >= 0 && l < 10) {
            timeStr += "0" + Long.toString(l);
        } else {
            timeStr += "" + l;
        }
        return timeStr;
    }

    /**
     * True when the text is null, empty or only blank space.
     */
    public static boolean checkBlankSpace(String str) {
        // trim strips only characters up to U+0020, so other Unicode spaces make the text count as
        // not blank.
        return str == null || str.trim().isEmpty();
    }
}
