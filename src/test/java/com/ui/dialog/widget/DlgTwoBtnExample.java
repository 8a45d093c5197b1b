/*
 * Inflates the two-button bar in a Robolectric activity and replaces both labels, colours and
 * click handlers. It then taps each button in turn and prints its label, its colour and the
 * handler's own line. Nothing is asserted; the output is only for reading.
 */
package com.ui.dialog.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.splits.installer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Library example: a dialog's bar inflated from its layout, set up and tapped. Run with
 * mvn -B test -Dtest=DlgTwoBtnExample
 */
@RunWith(RobolectricTestRunner.class)
public class DlgTwoBtnExample {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DlgTwoBtn bar = (DlgTwoBtn) LayoutInflater.from(activity).inflate(R.layout.dlg_two_btn, null);
        bar.setCancelText("Not now");
        bar.setSureText("Install");
        bar.setCancelColor(Color.GRAY);
        bar.setSureColor(Color.rgb(0, 120, 215));
        bar.setCancelClick(v -> System.out.println("cancel handler ran"));
        bar.setSureClick(v -> System.out.println("sure handler ran"));

        for (int id : new int[] {R.id.dlg_two_btn_cancel, R.id.dlg_two_btn_sure}) {
            TextView button = bar.findViewById(id);
            // Masking with 0xFFFFFF drops the alpha byte, so %06X prints six digits: Color.GRAY
            // (0xFF888888) prints 888888 and Color.rgb(0, 120, 215) prints 0078D7.
            System.out.printf("tap \"%s\" (colour #%06X): ", button.getText(), button.getCurrentTextColor() & 0xFFFFFF);
            // printf leaves its line open, so the handler's println run by this click finishes it.
            button.performClick();
        }
    }
}
