package com.prisatix.zg_zhongyaocaiwang;

import android.app.Activity;

/** A screen that the home screen opens; it shows its label from the manifest. */
public class FiveActivity extends Activity {
}
