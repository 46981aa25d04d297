package com.norvinix.casiits.castitactivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvinix.casiits.R;
import com.norvinix.casiits.castitadapter.CatItItemDataAdapter;
import com.norvinix.casiits.castmodel.CastDataPojo;
import com.norvinix.casiits.castutils.CastItAppUtil;
import com.norvinix.casiits.castutils.ConstantD;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists games or videos read from a bundled JSON asset. onCreate reads the IS_FROM_D extra,
 * readCastExtraData picks the file name and title from it, and initCastItemListItems either starts
 * GetCastInfoGameVideoData or shows the no-internet message. The task reads the asset off the main
 * thread, appends the parsed "Array" entries to castContentDataList, and then calls
 * loadCastDataList even when nothing was parsed, which builds the adapter with a games flag and
 * attaches it to the list.
 */
public class CastItHomeBoardContainActivity extends AppCompatActivity {
    private LinearLayout mCastLayError;
    private TextView mCastTextError;

    private RecyclerView mCastDataItemsList;
    private Context mVCastGContextData;

    /**
     * Public and static, so the most recent adapter stays reachable from outside this class after
     * the activity is gone; each load replaces it.
     */
    public static CatItItemDataAdapter mCastItemAdapterData;
    private ArrayList<CastDataPojo> castContentDataList = new ArrayList<>();
    /**
     * The initial value is never read: readCastExtraData overwrites it in both branches before the
     * task starts.
     */
    private String castJsonFileName = "video_list_data.json";
    private String isCastFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.castactivity_cast_homeboard_view);

        mVCastGContextData = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The extra is required, because readCastExtraData and loadCastDataList both call equals
        // on this value.
        isCastFrom = getIntent().getStringExtra(ConstantD.IS_FROM_D);

        readCastExtraData();

        initCastItemListItems();

    }

    public void readCastExtraData() {

        // Only CAST_GAMES_D selects the games file and title; any other value, such as
        // CAST_VIDEOS_D, selects videos.
        if (isCastFrom.equals(ConstantD.CAST_GAMES_D)) {
            castJsonFileName = "castgamesit.json";
            setTitle("Games");
        } else {
            castJsonFileName = "castvideosit.json";
            setTitle("Videos");
        }
    }

    private void initCastItemListItems() {
        mCastLayError = findViewById(R.id.cast_ln_error);

        mCastDataItemsList = findViewById(R.id.castRcvD);
        mCastDataItemsList.setLayoutManager(new LinearLayoutManager(this));


        mCastTextError = findViewById(R.id.cast_textview_msg_data);

        // Although the data comes from a local asset, it is loaded only when a network is
        // available; otherwise the error panel replaces the list.
        if (CastItAppUtil.isCheckNetAvailableOrNot(mVCastGContextData)) {
            new GetCastInfoGameVideoData().execute();
        } else {
            mCastTextError.setText(getString(R.string.no_internet_connection_data));
            mCastLayError.setVisibility(View.VISIBLE);
            mCastDataItemsList.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The Up arrow is handled exactly like the Back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void loadCastDataList() {

        if (isCastFrom.equals(ConstantD.CAST_GAMES_D)) {
            // The third argument is true only for the games list and false for videos.
            mCastItemAdapterData = new CatItItemDataAdapter(castContentDataList, mVCastGContextData, true);
        } else {
            mCastItemAdapterData = new CatItItemDataAdapter(castContentDataList, mVCastGContextData, false);
        }

        mCastDataItemsList.setAdapter(mCastItemAdapterData);
        mCastItemAdapterData.notifyDataSetChanged();
    }

    public class GetCastInfoGameVideoData extends AsyncTask<String, Integer, JSONObject> {

        /**
         * Shown in onPreExecute and dismissed in onPostExecute, both of which run on the main
         * thread.
         */
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                // Any exception here leaves pd unset or not showing, and loading carries on
                // without a dialog.
                pd = new ProgressDialog(mVCastGContextData);
                pd.show();
            } catch (Exception e) {
            }

        }

        @Override
        protected JSONObject doInBackground(String... params) {
            JSONObject jobj = null;
            try {
                // Any failure to read or parse the asset becomes a null result, which
                // onPostExecute treats as no data.
                jobj = CastItAppUtil.doLoadJSONFromAsset(mVCastGContextData, castJsonFileName);
            } catch (Exception e) {
                jobj = null;

            }
            return jobj;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            try {
                if (jsonObject != null) {
                    // Entries come only from the top-level "Array" key; a missing or null key
                    // leaves the list as it was.
                    if (jsonObject.has("Array") && !jsonObject.isNull("Array")) {
                        JSONArray sJsonArray = jsonObject.getJSONArray("Array");
                        // Entries are appended rather than replacing the list, so running the task
                        // twice on one activity would list them twice.
                        castContentDataList.addAll(CastDataPojo.getCastContentDataList(sJsonArray));
                    }
                }
            } catch (Exception e) {
            }

            try {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            } catch (Exception e) {
            }
            // Runs even when parsing failed, so the list gets an empty adapter rather than none.
            loadCastDataList();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
