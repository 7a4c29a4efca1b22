package com.selbetra;

import android.app.Activity;

/**
 * Stand-in for the video player: a plain activity that this code only opens.
 */
public class VideoActivity extends Activity {
}
