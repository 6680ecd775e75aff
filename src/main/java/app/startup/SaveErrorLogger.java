/*
 * Stateless save callback that passes any save error to AppUtils.handleParseError and does nothing
 * on success; one static instance is reused.
 */
package app.startup;

import com.parse.ParseException;
import com.parse.SaveCallback;

import app.utils.AppUtils;

public final class SaveErrorLogger implements SaveCallback {
    public static final SaveErrorLogger instance = new SaveErrorLogger();

    @Override
    public final void done(ParseException parseException) {
        if (parseException != null) {
            AppUtils.handleParseError(parseException);
        }
    }
}
