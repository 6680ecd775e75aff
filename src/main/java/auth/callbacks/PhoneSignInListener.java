package auth.callbacks;

import android.util.Log;

import com.galtevio.fameapp.auth.PhoneLoginActivity;
import com.parse.ParseQuery;

import app.data.model.UserProfile;

import e.h.b.c.q.f_2;
import e.h.b.c.q.l_2;
import e.h.d.p.d_2;
import e.h.d.p.j_2;
import e.h.d.p.q;

public final class PhoneSignInListener implements f_2 {
    public final PhoneLoginActivity activity;

    @Override
    public final void onComplete(l_2 task) {
        PhoneLoginActivity phoneLoginActivity = this.activity;
        if (task.t()) {
            Log.d("PHONE_LOGIN", "signInWithCredential:success");
            q user = ((d_2) task.p()).c0();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Id: ");
            stringBuilder.append(user.P0());
            Log.d("PHONE_LOGIN", stringBuilder.toString());
            Log.d("PHONE_LOGIN", "Phone: " + user.M0());
            ParseQuery query = UserProfile.getUserQuery();
            query.whereEqualTo("phone_number_full", user.M0());
            query.getFirstInBackground(new PhoneUserLookupCallback(phoneLoginActivity, user));
            return;
        }
        phoneLoginActivity.hideProgress();
        Log.w("PHONE_LOGIN", "signInWithCredential:failure", task.o());
        if (task.o() instanceof j_2) {
            phoneLoginActivity.onLoginFailed();
        }
        phoneLoginActivity.onLoginFailed();
    }

    public PhoneSignInListener(PhoneLoginActivity phoneLoginActivity) {
        this.activity = phoneLoginActivity;
    }
}
