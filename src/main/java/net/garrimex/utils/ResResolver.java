/*
 * Looks up resource ids by name and type in the app's own package. init has to run first, since
 * every lookup reads the static context.
 */
package net.garrimex.utils;

import android.content.Context;

public class ResResolver {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    public static int getViewId(String resName) {
        return getId(resName, "id");
    }

    public static int getLayoutId(String resName) {
        return getId(resName, "layout");
    }

    public static int getDrawableId(String resName) {
        return getId(resName, "drawable");
    }

    private static int getId(String resName, String type) {
        // getIdentifier returns 0 when no resource matches the name, so a misspelt name gives id 0
        // rather than an error.
        return sContext.getResources().getIdentifier(resName, type, sContext.getPackageName());
    }
}
