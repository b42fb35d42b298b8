/*
 * Forwards a dialog button click to its SelectionApplier's applySelection, ignoring which dialog
 * and which button fired it.
 */
package com.calroria.whoisspy;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final SelectionApplier selectionApplier;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.selectionApplier.applySelection();
    }

    ConfirmClickListener(SelectionApplier selectionApplier) {
        this.selectionApplier = selectionApplier;
    }
}
