/*
 * Clear button for the search field. A press drops the text before the cursor, keeping the tail
 * only when the field has focus and the cursor is before the end; otherwise it empties the field.
 */
package com.evrivo.trial.english_english.classic;

import android.app.Activity;
import android.widget.EditText;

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
        // The selection end serves as the cursor: for "hello" with the cursor at 2 and focus, the
        // field becomes "llo".
        int cursor = search.input.getSelectionEnd();
        boolean hasText;
        String rest;
        boolean keepRest;
        int length;
        String text;
        if (!search.input.getText().toString().equals(""))
        {
            hasText = true;
        } else
        {
            hasText = false;
        }
        // rest stays empty unless the tail is kept, so the field is cleared by default.
        rest = "";
        if (hasText)
        {
            // keep only the text after the cursor
            text = search.input.getText().toString();
            length = text.length();
            keepRest = false;
            if (cursor < length)
            {
                boolean focused = search.input.isFocused();
                keepRest = false;
                if (focused)
                {
                    keepRest = true;
                }
            }
            if (keepRest)
            {
                rest = text.substring(cursor);
            }
            search.input.setText(rest);
            // Both paths report the press as handled; an empty field is left untouched.
            return true;
        } else
        {
            return true;
        }
    }
}
