/*
 * Dialog button handler that dismisses the dialog first and then calls retry on its DialogUtils.
 */
package com.evrivo.trial.english_english.classic;

import android.content.DialogInterface;

final class DismissRetryListener implements DialogInterface.OnClickListener
{
    final DialogUtils dialogUtils;

    DismissRetryListener(DialogUtils dialogutils)
    {
        super();
        dialogUtils = dialogutils;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        dialogUtils.retry();
    }
}
