/*
 * Checks the bar inflated from its layout in three steps. It first shows the layout's default
 * texts, then the setters replace each button's text, colour and click handler, and finally taps
 * run the new handlers.
 */
package com.ui.dialog.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.splits.installer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DlgTwoBtnTest {
    @Test
    public void inflatedBarShowsItsTextsAndColoursAndRunsEachHandler() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DlgTwoBtn bar = (DlgTwoBtn) LayoutInflater.from(activity).inflate(R.layout.dlg_two_btn, null);
        TextView cancel = bar.findViewById(R.id.dlg_two_btn_cancel);
        TextView sure = bar.findViewById(R.id.dlg_two_btn_sure);
        // These are the layout's own texts, read before any setter runs.
        assertEquals("Cancel", cancel.getText().toString());
        assertEquals("OK", sure.getText().toString());

        List<String> ran = new ArrayList<>();
        bar.setCancelText("No");
        bar.setSureText("Yes");
        bar.setCancelColor(Color.RED);
        bar.setSureColor(Color.BLUE);
        bar.setCancelClick(v -> ran.add("cancel"));
        bar.setSureClick(v -> ran.add("sure"));
        // The taps come after the setters, so only the handlers set above can record anything.
        cancel.performClick();
        sure.performClick();

        assertEquals("No", cancel.getText().toString());
        assertEquals("Yes", sure.getText().toString());
        assertEquals(Color.RED, cancel.getCurrentTextColor());
        assertEquals(Color.BLUE, sure.getCurrentTextColor());
        // The list proves each handler ran exactly once, in the order the buttons were tapped.
        assertEquals(List.of("cancel", "sure"), ran);
    }
}
