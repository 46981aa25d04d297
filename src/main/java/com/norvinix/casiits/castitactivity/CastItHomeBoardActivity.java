package com.norvinix.casiits.castitactivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.norvinix.casiits.R;
import com.norvinix.casiits.castutils.ConstantD;

/**
 * Home screen with two entry tiles and an overflow menu. Both tiles open
 * CastItHomeBoardContainActivity with the same ConstantD.IS_FROM_D extra and differ only in its
 * value, CAST_VIDEOS_D or CAST_GAMES_D, which decides the list that screen loads. The image button
 * opens a popup menu whose items either open a privacy page in a browser or share the app. Back
 * sends the user to the launcher instead of closing this screen.
 */
public class CastItHomeBoardActivity extends AppCompatActivity {

    RelativeLayout sGamesRel, sVideoRel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView; calling it afterwards
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.castactivity_cast_home_board);
        sVideoRel = findViewById(R.id.relVideosScreen);
        sGamesRel = findViewById(R.id.relGamesScreen);
        sVideoRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sIntent = new Intent(CastItHomeBoardActivity.this, CastItHomeBoardContainActivity.class);
                // The receiving screen compares this value only with CAST_GAMES_D, so any other
                // value is shown as the videos list.
                sIntent.putExtra(ConstantD.IS_FROM_D, ConstantD.CAST_VIDEOS_D);
                startActivity(sIntent);
            }
        });

        sGamesRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sIntent = new Intent(CastItHomeBoardActivity.this, CastItHomeBoardContainActivity.class);
                sIntent.putExtra(ConstantD.IS_FROM_D, ConstantD.CAST_GAMES_D);
                startActivity(sIntent);
            }
        });

        ImageView button = findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //creating a popup menu
                PopupMenu popup = new PopupMenu(CastItHomeBoardActivity.this, button);
                //inflating menu from xml resource
                popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Every branch returns true, so a click on any item, known or not, counts
                        // as handled.
                        switch (item.getItemId()) {
                            case R.id.privacy:
                                try {
                                    // The policy page opens in a new document task that keeps no
                                    // history entry, tagged with this package as the calling
                                    // application.
                                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://privacy-policy.example/"));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                            | Intent.FLAG_ACTIVITY_NO_HISTORY
                                            | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                                    intent.putExtra(Browser.EXTRA_APPLICATION_ID,
                                            getPackageName());
                                    // The first launch targets Chrome only; if it throws, the
                                    // package restriction is cleared and any app that handles the
                                    // link may open it.
                                    try {
                                        intent.setPackage("com.android.chrome");
                                        startActivity(intent);
                                    } catch (Exception ex) {
                                        // Chrome browser presumably not installed so allow user to choose instead
                                        intent.setPackage(null);
                                        startActivity(intent);
                                    }

                                } catch (Exception e) {

                                }
                                // A failure of the second launch is swallowed by the outer catch,
                                // so the menu still reports the click as handled.
                                return true;
                            case R.id.shareapp:
                                shareApp();
                                return true;
                            default:
                                return true;
                        }
                    }
                });
                //displaying the popup
                popup.show();
            }
        });
    }

    private void shareApp() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The package name is appended to share_msg with no separator, so any spacing before it
        // has to come from the string resource.
        shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_msg) + getPackageName());
        shareIntent.setType("text/plain");
        // Starts ACTION_SEND without wrapping it in a chooser, so the system decides how the
        // receiving app is picked.
        startActivity(shareIntent);
    }

    @Override
    public void onBackPressed() {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
    }


}
