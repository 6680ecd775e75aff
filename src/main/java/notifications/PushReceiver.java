/*
 * Handles incoming Parse pushes in one of two ways. A push whose data type is CALL fetches the
 * named Call, with its caller, in the background, then starts IncomingActivity from the
 * application context. Any other push, or one without data, goes through the
 * ParsePushBroadcastReceiver default, and its notification opens HomeActivity.
 */
package notifications;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galtevio.fameapp.home.HomeActivity;
import com.galtevio.fameapp.home.calls.CallActivity;
import com.galtevio.fameapp.home.connections.IncomingActivity;
import com.parse.ParsePushBroadcastReceiver;
import com.parse.ParseQuery;

import org.json.JSONObject;

import app.models.Call;
import app.startup.AppConstants;

/**
 * Receives the pushes that NotificationSender has the server send: a call rings (IncomingActivity,
 * with the Call that the push names); any other shows Parse's notification, which opens
 * HomeActivity with the push's data.
 */
public class PushReceiver extends ParsePushBroadcastReceiver {

    @Override
    protected void onPushReceive(Context context, Intent intent) {
        JSONObject data = getPushData(intent);
        // A push with no data or of another type takes the library's usual notification path; the
        // return keeps it from also ringing.
        if (data == null || !"CALL".equals(data.optString("type"))) {
            super.onPushReceive(context, intent);
            return;
        }
        // The activity is started later from the query callback, after this method has returned,
        // so the application context is kept rather than the receiver's.
        Context app = context.getApplicationContext();
        // The push's extra field carries the Call's objectId; include makes the fromUser pointer
        // arrive with its data, so getParseUser below gives a filled user.
        ParseQuery.getQuery(Call.class).include("fromUser").getInBackground(data.optString("extra"), (call, e) -> {
            if (e != null) {
                Log.e(AppConstants.TAG, "Pushed call", e);
                return;
            }
            // NEW_TASK is required because the start comes from a non-activity context.
            app.startActivity(new Intent(app, IncomingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("callType", call.getString("type"))
                    .putExtra("ecHANEL", call.getChannel())
                    .putExtra("exSubscriberObj", call.getParseUser("fromUser"))
                    .putExtra(CallActivity.EXTRA_CALL, call.getObjectId()));
        });
    }

    @Override
    protected Class<? extends Activity> getActivity(Context context, Intent intent) {
        return HomeActivity.class;
    }
}
