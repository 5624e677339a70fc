/*
 * Dialog button handler that opens the registration window through WindowRegister.open with its
 * DialogUtils, then dismisses the dialog.
 */
package com.evrivo.trial.english_english.classic;

import android.content.DialogInterface;

final class RegisterConfirmListener implements DialogInterface.OnClickListener
{
    final DialogUtils dialogUtils;

    RegisterConfirmListener(DialogUtils dialogutils)
    {
        super();
        dialogUtils = dialogutils;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        WindowRegister.open(dialogUtils);
        dialoginterface.dismiss();
    }
}
