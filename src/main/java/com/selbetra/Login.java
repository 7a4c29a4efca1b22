package com.selbetra;

import android.app.Activity;

/**
 * Stand-in for the sign-in, which never signs in here: a plain activity that this code only opens.
 */
public class Login extends Activity {
}
