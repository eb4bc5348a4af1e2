/*
 * Shows the text passed in the launching Intent's "reason" extra.
 */
package com.soldevex.basemobile.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.soldevex.basemobile.R;

public class NotConnectedActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.not_connected);

        // The launching Intent must carry extras. If the "reason" extra is absent, the text view
        // stays empty.
        String reason = getIntent().getExtras().getString("reason");

        TextView reasonView = findViewById(R.id.reason);
        reasonView.setText(reason);
    }
}
