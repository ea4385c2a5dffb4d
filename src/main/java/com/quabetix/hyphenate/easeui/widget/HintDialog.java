/*
 * An AlertDialog whose message is read from a string resource, with the system OK label on its
 * positive button. A tap outside also cancels it.
 */
package com.quabetix.hyphenate.easeui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message with an OK button that closes it.
 */
public class HintDialog extends AlertDialog {

    public HintDialog(Context context, int messageResId) {
        super(context);
        setMessage(context.getString(messageResId));
        setCanceledOnTouchOutside(true);
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok),
                (DialogInterface.OnClickListener) null);
    }
}
