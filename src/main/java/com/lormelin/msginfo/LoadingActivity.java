/*
 * Shows a waiting screen whose tip text comes from the launching intent's tipmsg extra, and
 * exposes close so other code can end it.
 */
package com.lormelin.msginfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lormelin.R;

public class LoadingActivity extends Activity {
    private TextView tip;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading);
        Intent intent=getIntent();
        String tipstr=intent.getStringExtra("tipmsg");
        // The lookup has to follow setContentView, because the layout's views do not exist before
        // it.
        tip= findViewById(R.id.tip);
        tip.setText(tipstr);
    }
    public void close(){
        finish();
    }
}
