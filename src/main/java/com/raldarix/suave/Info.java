/*
 * Shows the app name and build version from resources and build config, with a close link that
 * ends the screen.
 */
package com.raldarix.suave;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Information about the app: its name and version.
 */
public class Info extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        TextView tvAppName = (TextView) findViewById(R.id.tvAppName);
        TextView tvVersion = (TextView) findViewById(R.id.tvVersion);
        tvAppName.setText(getString(R.string.app_name));
        // VERSION_NAME is filled in at build time, so this label follows the versionName of the
        // build that is running.
        tvVersion.setText("Version " + BuildConfig.VERSION_NAME);

        findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whatever screen opened this one.
                finish();
            }
        });
    }
}
