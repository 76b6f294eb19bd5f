/*
 * Resolves a colour resource id to a colour value through the Application context.
 */
package lib.app.base.utils;

import androidx.core.content.ContextCompat;

import lib.app.base.AppContext;

public class ResourceUtil {

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(AppContext.getContext(), colorRes);
    }
}
