package com.evrivo.trial.english_english.classic;

import android.content.Context;

/**
 * Rendering parameters of the pages: the display density that turns screen pixels into the
 * page's pixels.
 */
public final class PhoneticRenderer {

    static float density = 1f;

    private PhoneticRenderer() {
    }

    /**
     * Called when the rendering parameters are set up.
     */
    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }
}
