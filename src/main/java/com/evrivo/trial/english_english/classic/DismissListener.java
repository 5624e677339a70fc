/*
 * Dialog button handler that only dismisses the dialog; the DialogUtils it keeps is not used in
 * onClick.
 */
package com.evrivo.trial.english_english.classic;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener
{
    final DialogUtils dialogUtils;

    DismissListener(DialogUtils dialogutils)
    {
        super();
        dialogUtils = dialogutils;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
