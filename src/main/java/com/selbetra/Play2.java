package com.selbetra;

import android.app.Activity;

/**
 * Stand-in for the video player of h265 channels: a plain activity that this code only opens.
 */
public class Play2 extends Activity {
}
