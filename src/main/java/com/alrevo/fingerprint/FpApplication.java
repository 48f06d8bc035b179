/*
 * Application subclass whose onCreate only defers to CommonApplication's setup.
 */
package com.alrevo.fingerprint;

import com.alrevo.common.CommonApplication;

public class FpApplication extends CommonApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }


}
