package com.evrivo.lvl;

import android.content.Context;

/**
 * Stand-in for the store licence check: no licence is ever granted.
 */
public class LVLChecker
{
    public LVLChecker(Context context)
    {
    }

    public boolean isLicensed()
    {
        return false;
    }
}
