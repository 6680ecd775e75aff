package app.photo.verify;

import com.galtevio.fameapp.home.MLPhoto.VerifyPhotoCapturedActivity;

import app.utils.AppUtils;

public final class VerifyFailureListener implements e.h.b.c.q.g_2 {

    public final VerifyPhotoCapturedActivity activity;

    public VerifyFailureListener(VerifyPhotoCapturedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(Exception e) {
        VerifyPhotoCapturedActivity activity = this.activity;
        AppUtils.hideProgress(activity);
        AppUtils.showMessage(activity, e.getMessage(), true);
    }
}
