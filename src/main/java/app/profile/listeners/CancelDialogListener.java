/*
 * Stateless dialog button listener, shared through a single instance.
 */
package app.profile.listeners;

import android.content.DialogInterface;

/**
 * Closes a dialog and does nothing else.
 */
public final class CancelDialogListener implements DialogInterface.OnClickListener {
  /**
   * One shared instance is enough because the listener keeps no state.
   */
  public static final CancelDialogListener INSTANCE = new CancelDialogListener();

  @Override public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
