/*
 * Helpers that act on the screens the way a user does, used by all the UI tests. Views are found
 * by their visible text, every click is followed by draining the main looper so that posted work
 * such as dialogs and started activities has run before the next check, and dialogs are read
 * through their title, message and buttons.
 */
package com.calroria.whoisspy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** What a user does and sees on the screens: click a labelled button, read a dialog. */
final class Ui {
    private Ui() {
    }

    /** The first view under root whose text is text. */
    static TextView find(View root, String text) {
        // contentEquals compares against any CharSequence, so styled or editable text matches as
        // long as its characters do.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Depth-first: the first match in child order wins, and null means no view under
                // root has the text.
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void click(View view) {
        view.performClick();
        // Idling the main looper runs whatever the click posted before the caller makes its
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, String label) {
        // Searches only the activity's own window, so a dialog's buttons are pressed with press
        // instead.
        click(find(activity.getWindow().getDecorView(), label));
    }

    /** Opens the activity that the given one started last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so each started screen is
        // returned once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            // Fails with the component that was started when it is not the expected class.
            throw new AssertionError("started " + intent.getComponent());
        }
        // Builds the new activity from the same intent, so it gets the extras the caller sent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static AlertDialog dialog() {
        // Returns the latest dialog even after it is dismissed, which is why callers check
        // isShowing.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses a button of the dialog shown last. */
    static void press(int which) {
        // Goes through click, so the looper is drained after the button's handler runs.
        click(dialog().getButton(which));
    }
}
