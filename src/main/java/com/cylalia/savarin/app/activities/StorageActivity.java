/*
 * Shows the size of the default Realm database file, with an up button that leads to the settings
 * screen. A second button calls WipApplication.restartMainActivity(true).
 */
package com.cylalia.savarin.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.WipApplication;

import io.realm.RealmConfiguration;

import java.io.File;

public class StorageActivity extends com.cylalia.savarin.app.activities.WipApplicationActivity {

    public static Intent createIntent(Context context) {
        Intent result = new Intent(context, com.cylalia.savarin.app.activities.StorageActivity.class);
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_storage);

        RealmConfiguration config = new RealmConfiguration.Builder().build();

        File realmFile = new File(config.getPath());

        TextView realmSize = (TextView) findViewById(R.id.text_realm_size);

        // Divides by 1024 while the value is above 1024, counting the steps. For example,
        // 3,500,000 bytes becomes 3.34 after two steps and is shown as '3.34 Mb'. Four or more
        // steps fall to the default case, which adds no suffix.
        double realmSizeSi = realmFile.length();
        int pow = 0;
        while (realmSizeSi > 1024) {
            realmSizeSi /= 1024;
            pow++;
        }
        String suffix = "";
        switch (pow) {
            default:
            case 0:
                break;
            case 1:
                suffix = "k";
                break;
            case 2:
                suffix = "M";
                break;
            case 3:
                suffix = "G";
                break;
        }
        realmSize.setText(String.format("%.2f %sb", realmSizeSi, suffix));

        findViewById(R.id.button_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNavigateUp();
            }
        });

        findViewById(R.id.button_clear_realm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WipApplication.restartMainActivity(true);
            }
        });

    }

    @Override
    public Intent getParentActivityIntent() {
        return SettingsActivity.createIntent(this);
    }

}
