/*
 * Holds two static helpers: one checks for an active network, the other reads a JSON file from the
 * app's assets into a JSONObject.
 */
package com.norvinix.casiits.castutils;

import android.content.Context;
import android.net.ConnectivityManager;

import java.io.InputStream;

import org.json.JSONObject;

public class CastItAppUtil {

    public static boolean isCheckNetAvailableOrNot(Context context) {
        boolean isNetStatus = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the result stays false.
        if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null) {
            // A network that is still connecting also counts as available.
            isNetStatus = connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
        }
        return isNetStatus;
    }

    //Load Json Data
    public static JSONObject doLoadJSONFromAsset(Context context, String jsonFileName) {

        String json = null;
        try {
            InputStream is = context.getAssets().open(jsonFileName);

            // The buffer is sized from available() and filled by a single read call.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

            return new JSONObject(json);

        } catch (Exception ex) {
            // A missing file, a read error or invalid JSON all end here, so callers must handle a
            // null result.
            ex.printStackTrace();
            return null;
        }
    }
}
