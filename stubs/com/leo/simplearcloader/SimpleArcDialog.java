// Stand-in for the SimpleArcLoader library: a dialog that shows its configuration's text, without
// the spinning arc.
package com.leo.simplearcloader;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class SimpleArcDialog extends Dialog {
    public SimpleArcDialog(Context context) {
        super(context);
    }

    /**
     * The configuration's loader style is ignored; only its text reaches the dialog.
     */
    public void setConfiguration(ArcConfiguration configuration) {
        TextView textView = new TextView(getContext());
        textView.setText(configuration.text);
        setContentView(textView);
    }
}
