/*
 * Tests the list activity that the home board opens, using the same intent a tile click builds,
 * plus the web page activity a row leads to. A Before hook runs AsyncTask work on the calling
 * thread. Because of that, the asset load finishes inside setup and the main-looper idle that
 * follows. The tests cover item counts and row images per section, the offline error panel, and a
 * row click through to the web view with its back-key history. They also cover the JSON parsing
 * rules that drop entries or leave fields null.
 */
package com.norvinix.casiits.castitactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.norvinix.casiits.R;
import com.norvinix.casiits.castmodel.CastDataPojo;
import com.norvinix.casiits.castutils.CastItAppUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class CastItHomeBoardContainActivityTest {

    @Before
    public void runLoadsInline() {
        // Runnable::run executes each background task inline; parsingRules swaps in a no-op
        // executor so no asset load runs and only its own onPostExecute calls reach the adapter.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Opens the list the way the home board does, from the given tile. */
    private CastItHomeBoardContainActivity openList(int tile) {
        // A fresh home board is built on each call, so every list is opened with exactly the
        // extras a tile click puts on the intent.
        CastItHomeBoardActivity home = Robolectric.buildActivity(CastItHomeBoardActivity.class).setup().get();
        home.findViewById(tile).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        CastItHomeBoardContainActivity list =
                Robolectric.buildActivity(CastItHomeBoardContainActivity.class, intent).setup().get();
        // Drains work posted to the main looper before the caller inspects the list.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * A RecyclerView creates no view holders until it is measured and laid out, so this forces a
     * 1080 by 4000 pass; findViewHolderForAdapterPosition returns null for a row outside the
     * laid-out area.
     */
    private View row(CastItHomeBoardContainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.castRcvD);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The resource id the drawable was created from tells the games play image apart from the
     * videos one.
     */
    private int playImage(View row) {
        ImageView play = row.findViewById(R.id.castItbtnImg);
        return shadowOf(play.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsFillFromTheirAssets() {
        CastItHomeBoardContainActivity games = openList(R.id.relGamesScreen);
        assertEquals("Games", games.getTitle());
        assertTrue((games.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        RecyclerView gameList = games.findViewById(R.id.castRcvD);
        // The games asset yields three rows and the videos asset two.
        assertEquals(3, gameList.getAdapter().getItemCount());
        View gameRow = row(games, 2);
        // A Glide target tag on the thumbnail view shows an image request was bound to it.
        assertNotNull(gameRow.findViewById(R.id.cast_img).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        assertEquals(R.drawable.ic_play_now_btn_img, playImage(gameRow));
        // Game rows fix the play button at 330 by 330, while video rows leave its width at
        // wrap_content.
        assertEquals(330, gameRow.findViewById(R.id.castItbtnImg).getLayoutParams().width);
        assertEquals(330, gameRow.findViewById(R.id.castItbtnImg).getLayoutParams().height);

        CastItHomeBoardContainActivity videos = openList(R.id.relVideosScreen);
        assertEquals("Videos", videos.getTitle());
        RecyclerView videoList = videos.findViewById(R.id.castRcvD);
        assertEquals(2, videoList.getAdapter().getItemCount());
        View videoRow = row(videos, 1);
        assertEquals(R.drawable.ic_play_btn_img, playImage(videoRow));
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT,
                videoRow.findViewById(R.id.castItbtnImg).getLayoutParams().width);

        // The up arrow enabled earlier is handled by finishing the list.
        assertTrue(videos.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(videos.isFinishing());
    }

    @Test
    public void noNetworkShowsErrorAndHidesList() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network makes the activity treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        CastItHomeBoardContainActivity activity = openList(R.id.relGamesScreen);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.cast_ln_error).getVisibility());
        assertEquals(activity.getString(R.string.no_internet_connection_data),
                ((TextView) activity.findViewById(R.id.cast_textview_msg_data)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.castRcvD).getVisibility());
    }

    @Test
    public void rowOpensItsContentAndBackStepsThroughHistory() {
        CastItHomeBoardContainActivity list = openList(R.id.relVideosScreen);
        // The second video row starts the web page activity with that row's content link in the
        // link extra.
        row(list, 1).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(CastHtmlWebViewActivity.class.getName(), open.getComponent().getClassName());
        String link = "https://play.example/videos/mountain-trail.html";
        assertEquals(link, open.getStringExtra("link"));

        // Built from the very intent the row started, so the extra is checked end to end; the page
        // hides the action bar and loads the link with JavaScript on.
        CastHtmlWebViewActivity page = Robolectric.buildActivity(CastHtmlWebViewActivity.class, open).setup().get();
        assertFalse(page.getSupportActionBar().isShowing());
        WebView web = page.findViewById(R.id.cast_webview);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // With two history entries the web view can go back once: the first back key calls goBack
        // and keeps the page open, the second finishes the activity, and both report the key as
        // handled.
        shadowOf(web).pushEntryToHistory(link);
        shadowOf(web).pushEntryToHistory("https://play.example/videos/next.html");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(page.isFinishing());
    }

    @Test
    public void parsingRules() throws Exception {
        // Of four entries, a full object, a thumbnail-only object, a bare number and another
        // thumbnail-only object, only the first two come out; the large thumbnail is kept over the
        // small one, and missing Content stays null.
        List<CastDataPojo> items = CastDataPojo.getCastContentDataList(new JSONArray(
                "[{\"strRTitle\":\"A\",\"Thumbnail\":\"small\",\"Thumbnail_Large\":\"large\",\"Content\":\"page\"},"
                        + "{\"Thumbnail\":\"only\"}, 7, {\"Thumbnail\":\"lost\"}]"));
        assertEquals(2, items.size());
        assertEquals("large", items.get(0).getStrRThumbnail());
        assertEquals("page", items.get(0).getStrRContent());
        assertEquals("only", items.get(1).getStrRThumbnail());
        assertNull(items.get(1).getStrRContent());

        // A missing asset file gives null rather than throwing.
        assertNull(CastItAppUtil.doLoadJSONFromAsset(RuntimeEnvironment.getApplication(), "missing.json"));

        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        CastItHomeBoardContainActivity activity = openList(R.id.relGamesScreen);
        // onPostExecute is called directly, first with JSON lacking the section's key and then
        // with null; the empty adapter shows neither call adds rows, and neither throws.
        activity.new GetCastInfoGameVideoData().onPostExecute(new JSONObject("{\"Other\":[{}]}"));
        activity.new GetCastInfoGameVideoData().onPostExecute(null);
        RecyclerView list = activity.findViewById(R.id.castRcvD);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
