package com.evrivo.trial.english_english.classic;

import android.app.Activity;
import android.widget.EditText;

/**
 * Backspace-style button that deletes everything before the cursor.
 */
final class ClearAfterCursorButton extends ButtonBackSpace
{
    final FuzzySearch search;

    ClearAfterCursorButton(FuzzySearch fuzzysearch, Activity activity, EditText edittext)
    {
        super(activity, R.id.clear_button, edittext);
        search = fuzzysearch;
    }

    protected final boolean onPress()
    {
        int i = search.input.getSelectionEnd();
        boolean flag;
        String s;
        boolean flag1;
        int j;
        String s1;
        if (!search.input.getText().toString().equals(""))
        {
            flag = true;
        } else
        {
            flag = false;
        }
        s = "";
        if (flag)
        {
            // keep only the text after the cursor
            s1 = search.input.getText().toString();
            j = s1.length();
            flag1 = false;
            // If the cursor is at the end or the field lacks focus, the field is cleared entirely.
            if (i < j)
            {
                boolean flag2 = search.input.isFocused();
                flag1 = false;
                if (flag2)
                {
                    flag1 = true;
                }
            }
            if (flag1)
            {
                s = s1.substring(i);
            }
            search.input.setText(s);
            // Always returns true, whether or not the field held text.
            return true;
        } else
        {
            return true;
        }
    }
}
