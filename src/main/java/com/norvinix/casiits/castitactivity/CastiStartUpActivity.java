package com.norvinix.casiits.castitactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.norvinix.casiits.R;

/**
 * Splash screen that shows its layout and then opens CastiPreviewActivity, finishing itself so
 * that Back does not return here.
 */
public class CastiStartUpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.castactivity_cast_start_up);

        // With a zero delay the runnable is still queued on the main thread, so it runs after
        // onCreate returns rather than inside it.
        final int splashTime = 0;

        Handler handler = new Handler();
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {

                        Intent sIntent = new Intent(CastiStartUpActivity.this, CastiPreviewActivity.class);
                        startActivity(sIntent);
                        finish();


                    }
                }
                , splashTime
        );

    }
}
