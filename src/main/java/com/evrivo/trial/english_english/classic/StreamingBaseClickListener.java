/*
 * Click handler that calls cancel on its StreamingBase, whatever view was clicked.
 */
package com.evrivo.trial.english_english.classic;

import android.view.View;

final class StreamingBaseClickListener implements View.OnClickListener {
    final StreamingBase base;

    StreamingBaseClickListener(StreamingBase streamingBase) {
        base = streamingBase;
    }

    @Override
    public final void onClick(View view) {
        base.cancel();
    }
}
