/*
 * Non-cancelable dialog built in code, with a text view for the release notes above two equally
 * wide buttons. show(String) fills in the text and opens the dialog. Either button dismisses the
 * dialog and then calls the listener with its constant. When no listener is set, a click only
 * closes the dialog.
 */
package com.quabetix.easyworker.model.UpLoadModel;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the release notes of a new build with a cancel and an update button; the choice goes to
 * the listener as UpLoadModel.CANCEL or UpLoadModel.UPDATE.
 */
public class Dialog_Update extends Dialog {

    /**
     * value is UpLoadModel.CANCEL or UpLoadModel.UPDATE, and context is the one the dialog was
     * built with.
     */
    public interface UpdateListener {
        void updateChoose(Context context, int value);
    }

    private UpdateListener listener;
    private final TextView descText;

    public Dialog_Update(Context context) {
        super(context);
        setTitle("发现新版本");
        // The back key does not close the dialog, so it ends only through one of the two buttons.
        setCancelable(false);
        // 16 dp in pixels; a density of 3 gives 48.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        descText = new TextView(context);
        root.addView(descText);
        LinearLayout buttons = new LinearLayout(context);
        // Width 0 with weight 1 splits the row evenly, and -2 is WRAP_CONTENT for the height.
        buttons.addView(button(context, "以后再说", UpLoadModel.CANCEL), new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(button(context, "立即更新", UpLoadModel.UPDATE), new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(buttons);
        setContentView(root);
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    public void show(String description) {
        descText.setText(description);
        show();
    }

    private Button button(final Context context, String text, final int value) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the dialog is already closed when the listener runs.
                dismiss();
                if (listener != null) {
                    listener.updateChoose(context, value);
                }
            }
        });
        return button;
    }
}
