package app.startup;

import com.galtevio.fameapp.app.Application;
import com.parse.ParseException;
import com.parse.SaveCallback;

import app.utils.AppUtils;

public final class SaveErrorLogger implements SaveCallback {
    public static final SaveErrorLogger instance = new SaveErrorLogger();

    @Override
    public final void done(ParseException parseException) {
        Application application = Application.instance;
        if (parseException != null) {
            AppUtils.handleParseError(parseException);
        }
    }
}
