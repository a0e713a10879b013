// Stand-in for the maker's ad SDK (not rebuilt here): the Application its apps extend.
package com.galrotix.sdk;

import android.app.Application;

public class BaseApplication extends Application {
}
