// Stands in for the system's id provider class com.android.id.impl.IdProviderImpl, for tests
// only: getOAID answers the id set here.
package com.android.id.impl;

import android.content.Context;

public class IdProviderImpl {
    public static String oaid = "reflect-oaid";

    public String getOAID(Context context) {
        return oaid;
    }
}
