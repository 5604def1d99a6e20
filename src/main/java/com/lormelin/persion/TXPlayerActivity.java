/*
 * Shows the activity_tx_player layout and nothing else; no views are bound and no listeners are
 * set.
 */
package com.lormelin.persion;

import android.os.Bundle;

import com.lormelin.R;
import com.lormelin.application.Base2Activity;

public class TXPlayerActivity extends Base2Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tx_player);
    }
}
