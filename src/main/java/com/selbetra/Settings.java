package com.selbetra;

import android.app.Activity;

/**
 * Stand-in for the settings screen: a plain activity that this code only opens.
 */
public class Settings extends Activity {
}
