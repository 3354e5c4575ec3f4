// Stand-in for the colour-picker sample classes it.gmariotti.android.example.colorpicker (sample code, not served by any registry here), written from this app's calls.
package it.gmariotti.android.example.colorpicker;

import android.content.Context;
import android.content.res.Configuration;

public class Utils {

    /** Large and extra-large screens count as tablets. */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static class ColorUtils {

        /** The colours offered by the picker. */
        public static int[] colorChoice(Context context) {
            return new int[]{
                    0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7,
                    0xFF3F51B5, 0xFF2196F3, 0xFF03A9F4, 0xFF00BCD4,
                    0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFCDDC39,
                    0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800, 0xFFFF5722,
                    0xFF795548, 0xFF9E9E9E, 0xFF000000, 0xFFFFFFFF};
        }
    }
}
