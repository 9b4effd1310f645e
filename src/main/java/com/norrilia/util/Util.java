package com.norrilia.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Static helpers shared by the screens: keyboard, dates, image files and network state.
 * <p>
 * Dates move between three forms: a Date, a string in Constants.DATE_FORMAT ("yyyy-MM-dd") and a
 * string in the user's Constants.VISIBLE_DATE_FORMAT shown on screen.
 */
public class Util {

    public static void hideKeyBoard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With nothing focused, a new view gives a null token and nothing is hidden.
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Today in Constants.DATE_FORMAT.
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat(Constants.DATE_FORMAT, Locale.ENGLISH).format(new Date());
    }

    /**
     * Turns a Constants.DATE_FORMAT string into the visible format, e.g. "2019-03-07" gives
     * "07 Mar, 2019" with "dd MMM, yyyy". A string that does not parse is returned unchanged.
     */
    public static String dateFormatToShow(String date) {
        try {
            Date parsed = new SimpleDateFormat(Constants.DATE_FORMAT, Locale.ENGLISH).parse(date);
            // The default locale, as the screens use when they parse the shown text back.
            return new SimpleDateFormat(Constants.VISIBLE_DATE_FORMAT).format(parsed);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * Turns a date shown in the visible format back into a Date at the start of that day; null when
     * the text does not parse.
     */
    public static Date dateFormatToSave(String date) {
        try {
            return new SimpleDateFormat(Constants.VISIBLE_DATE_FORMAT).parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getDateStringFromDate(Date date) {
        return new SimpleDateFormat(Constants.DATE_FORMAT, Locale.ENGLISH).format(date);
    }

    /**
     * Returns a copy ordered by value, ascending when order is true and descending when false; the
     * returned map keeps that order when iterated.
     */
    public static Map<String, Integer> sortByComparator(Map<String, Integer> unsortMap, final boolean order) {
        List<Map.Entry<String, Integer>> list = new LinkedList<>(unsortMap.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                if (order) {
                    return o1.getValue().compareTo(o2.getValue());
                } else {
                    return o2.getValue().compareTo(o1.getValue());
                }
            }
        });

        Map<String, Integer> sortedMap = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> entry : list) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }

    /**
     * Creates an empty jpg in the app's external Pictures folder for the camera to write into.
     * Above SDK 23 it returns a FileProvider content uri (authority packageName + ".provider"),
     * otherwise a file uri.
     */
    public static Uri getOutputPhotoFile(Context context) throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile("IMG_" + timeStamp + "_", ".jpg", storageDir);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", imageFile);
        }
        return Uri.fromFile(imageFile);
    }

    /**
     * Folder where the app keeps the images it saves: private internal storage when isInternal is
     * true, the app's external Pictures folder otherwise. The internal folder is created here.
     */
    public static String getImageStorePath(Context context, boolean isInternal) {
        if (isInternal) {
            return context.getDir("images", Context.MODE_PRIVATE).getAbsolutePath();
        }
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    }

    /**
     * Null when the file is missing or is not an image.
     */
    public static Bitmap getImageFileFromPath(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * File path behind a uri made by getImageUri.
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        return uri.getPath();
    }

    /**
     * Writes the bitmap as a PNG with a new unique name into the app's external Pictures folder and
     * returns its file uri; null when the file cannot be written.
     */
    public static Uri getImageUri(Context context, Bitmap bitmap) {
        try {
            File file = File.createTempFile("EDITED_", ".png", context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            return Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean haveNetworkConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static int convertDpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
