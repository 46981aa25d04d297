/*
 * Holds one item's title, thumbnail URL and content string, and builds a list of these items from
 * a JSONArray. getCastContentDataList walks the array and hands each object to
 * getCastContentFrmJson. That method copies only keys that are present and not JSON null, so
 * missing fields stay null.
 */
package com.norvinix.casiits.castmodel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CastDataPojo {

    String strRTitle;
    String strRThumbnail;
    String strRContent;

    public String getStrRThumbnail() {
        return strRThumbnail;
    }

    public void setStrRThumbnail(String strRThumbnail) {
        this.strRThumbnail = strRThumbnail;
    }


    public String getStrRContent() {
        return strRContent;
    }

    public String getStrRTitle() {
        return strRTitle;
    }

    public void setStrRTitle(String strRTitle) {
        this.strRTitle = strRTitle;
    }

    public void setStrRContent(String strRContent) {
        this.strRContent = strRContent;
    }

    /**
     * A null or empty array gives an empty list. An element that is not an object throws, and the
     * exception is swallowed, so the list keeps only the items parsed before it: with three
     * elements where the second is a number, one item is returned.
     */
    public static ArrayList<CastDataPojo> getCastContentDataList(JSONArray jArray) {

        ArrayList<CastDataPojo> castContentList = new ArrayList<>();

        try {
            if (jArray != null) {
                if (jArray.length() > 0) {
                    for (int i = 0; i < jArray.length(); i++) {
                        CastDataPojo cPojo = getCastContentFrmJson(jArray.getJSONObject(i));
                        castContentList.add(cPojo);
                    }
                }
            }
        } catch (Exception ex) {
        }
        return castContentList;

    }

    private static CastDataPojo getCastContentFrmJson(JSONObject mJson) {

        CastDataPojo mCastContentInfo = new CastDataPojo();

        try {

            // The title key is "strRTitle", unlike the other fields' plain key names.
            if (mJson.has("strRTitle"))
                if (!mJson.isNull("strRTitle"))
                    mCastContentInfo.setStrRTitle(mJson.getString("strRTitle"));

            if (mJson.has("Thumbnail"))
                if (!mJson.isNull("Thumbnail"))
                    mCastContentInfo.setStrRThumbnail(mJson.getString("Thumbnail"));

            // Read after "Thumbnail", so when an object has both keys the large URL wins.
            if (mJson.has("Thumbnail_Large"))
                if (!mJson.isNull("Thumbnail_Large"))
                    mCastContentInfo.setStrRThumbnail(mJson.getString("Thumbnail_Large"));

            if (mJson.has("Content"))
                if (!mJson.isNull("Content"))
                    mCastContentInfo.setStrRContent(mJson.getString("Content"));

        } catch (JSONException e) {
        }

        return mCastContentInfo;
    }
}
