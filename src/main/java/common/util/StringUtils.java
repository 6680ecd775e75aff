package common.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galtevio.fameapp.app.Application;

import app.chat.favorites.ConnectionsFragment;

/**
 * Texts from the app's resources.
 */
public final class StringUtils {

    /** The string resource, in the app's current language. */
    public static String getString(int resId) {
        return Application.getContext().getString(resId);
    }

    public static void setText(int resId, TextView textView) {
        textView.setText(getString(resId));
    }

    public static void setTextRes(int resId, TextView textView) {
        setText(resId, textView);
    }

    /** Shows the fragment's empty view with the title, the brief text from briefRes and the image. */
    public static void showEmptyState(int briefRes, ConnectionsFragment fragment, String title, int drawableRes) {
        fragment.showEmptyState(title, getString(briefRes), drawableRes);
    }

    public static void showEmpty(int briefRes, ConnectionsFragment fragment, String title, int drawableRes) {
        showEmptyState(briefRes, fragment, title, drawableRes);
    }

    public static void showHint(int briefRes, ConnectionsFragment fragment, String title, int drawableRes) {
        showEmptyState(briefRes, fragment, title, drawableRes);
    }

    /** Inflates the layout as the dialog's content and returns it. */
    public static View inflateDialogView(Activity activity, int layoutRes, ViewGroup root, AlertDialog.Builder builder) {
        View view = activity.getLayoutInflater().inflate(layoutRes, root);
        builder.setView(view);
        return view;
    }

    private StringUtils() {
    }
}
