// Stand-in for the device's ID service. The AAID is a random UUID kept in the app's preferences
// until it is deleted; the next request then makes a new one.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hmf.tasks.CompletedTask;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.entity.AAIDResult;

import java.util.UUID;

public class HmsInstanceId {
    private static final String KEY = "aaid";

    private final SharedPreferences preferences;

    private HmsInstanceId(Context context) {
        preferences = context.getSharedPreferences("aaid_stand_in", Context.MODE_PRIVATE);
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public Task<AAIDResult> getAAID() {
        String aaid = preferences.getString(KEY, null);
        if (aaid == null) {
            aaid = UUID.randomUUID().toString();
            preferences.edit().putString(KEY, aaid).commit();
        }
        return new CompletedTask<>(new AAIDResult(aaid));
    }

    public void deleteAAID() {
        preferences.edit().remove(KEY).commit();
    }
}
