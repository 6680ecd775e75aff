/*
 * Clears the wallet activity's dialog field when that dialog is dismissed, so the field is null
 * again once no dialog is showing.
 */
package app.live.callbacks;

import android.content.DialogInterface;

import com.galtevio.fameapp.home.live.WalletActivity;

public final class WalletDismissListener implements DialogInterface.OnDismissListener {
    public final WalletActivity wallet;

    public WalletDismissListener(final WalletActivity wallet) {
        this.wallet = wallet;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        wallet.dialog = null;
    }
}
