/*
 * An empty FragmentActivity subclass; it adds nothing to its parent.
 */
package com.gardavan.app.ecdict;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
}
