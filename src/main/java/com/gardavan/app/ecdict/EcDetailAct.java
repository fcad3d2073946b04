/*
 * Activity that only runs the base class setup and sets no layout.
 */
package com.gardavan.app.ecdict;

import android.os.Bundle;

public class EcDetailAct extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
