/*
 * Drives the home board activity and checks the intents it starts. Its two tiles open the list
 * activity, tagged with their section name. Back starts the launcher home screen instead of
 * finishing. The popup menu starts a privacy-page view or a plain-text share. The menu tests click
 * the menu button first, then feed item clicks straight to the popup's listener. The last test
 * turns on activity checking, so it shows what the privacy item does when no browser resolves the
 * link and then when one does.
 */
package com.norvinix.casiits.castitactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.PopupMenu;

import com.norvinix.casiits.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class CastItHomeBoardActivityTest {

    /**
     * Both privacy tests compare against this, so it must equal the link the activity builds.
     */
    private static final String PRIVACY_URL = "https://privacy-policy.example/";

    /**
     * Built through setup, so the activity has been created, started and resumed and its views
     * exist before a test clicks them; JUnit makes a new test instance per test, so each test gets
     * its own activity.
     */
    private final CastItHomeBoardActivity activity =
            Robolectric.buildActivity(CastItHomeBoardActivity.class).setup().get();

    /**
     * The popup is found as the latest one Robolectric recorded, so this must run before click,
     * and it fails fast if the button did not show a popup.
     */
    private PopupMenu.OnMenuItemClickListener openMenu() {
        activity.findViewById(R.id.button).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(shadowOf(popup).isShowing());
        return shadowOf(popup).getOnMenuItemClickListener();
    }

    /**
     * Calls the listener directly with the item found in the latest popup's menu, which skips
     * touch dispatch and only works after openMenu.
     */
    private void click(PopupMenu.OnMenuItemClickListener menu, int id) {
        menu.onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(id));
    }

    @Test
    public void tilesOpenTheirListsAndBackGoesHome() {
        activity.findViewById(R.id.relVideosScreen).performClick();
        // getNextStartedActivity hands out recorded intents in order, so each tile is checked
        // right after its own click.
        Intent videos = shadowOf(activity).getNextStartedActivity();
        assertEquals(CastItHomeBoardContainActivity.class.getName(), videos.getComponent().getClassName());
        assertEquals("Videos", videos.getStringExtra("IsFrom"));

        activity.findViewById(R.id.relGamesScreen).performClick();
        Intent games = shadowOf(activity).getNextStartedActivity();
        assertEquals(CastItHomeBoardContainActivity.class.getName(), games.getComponent().getClassName());
        assertEquals("Games", games.getStringExtra("IsFrom"));

        // Back leaves this screen alive: it starts a MAIN intent in the HOME category, which sends
        // the app to the background.
        activity.onBackPressed();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void menuOpensPrivacyInChromeAndSharesTheApp() {
        PopupMenu.OnMenuItemClickListener menu = openMenu();

        click(menu, R.id.privacy);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(PRIVACY_URL, privacy.getDataString());
        // Without activity checking the intent is recorded even though no installed activity would
        // handle it.
        assertEquals("com.android.chrome", privacy.getPackage());

        click(menu, R.id.shareapp);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The share text is the share_msg string with the package name appended directly, with no
        // separator added between them.
        assertEquals(activity.getString(R.string.share_msg) + activity.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyFallsBackToAnyBrowserElseNothing() {
        // From here an intent that resolves to no installed activity is not recorded, so the null
        // below shows nothing was started and the click did not crash.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        PopupMenu.OnMenuItemClickListener menu = openMenu();

        click(menu, R.id.privacy);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Registers a browser activity whose filter accepts VIEW on https links, so a VIEW intent
        // for the privacy link can now resolve.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);

        click(menu, R.id.privacy);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse(PRIVACY_URL), privacy.getData());
        // The resolved intent carries no package, leaving the choice of browser to the system.
        assertNull(privacy.getPackage());
    }
}
