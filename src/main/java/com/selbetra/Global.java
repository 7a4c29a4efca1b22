package com.selbetra;

import android.app.Application;

/**
 * The app's Application; it knows the provider's portal, whose base URL is the "host" setting.
 */
public class Global extends Application {

    /**
     * Callers append paths that begin with "/", for example host + "/vod.php".
     */
    public String getHost() {
        return getString(R.string.host);
    }
}
