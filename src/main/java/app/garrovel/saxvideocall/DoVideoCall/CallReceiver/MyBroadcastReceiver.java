/*
 * Turns a received broadcast into the ringing screen: it copies name, number, photo bytes,
 * position and video path from the incoming intent into a new intent for ActivityRingertine, under
 * the same extra keys.
 */
package app.garrovel.saxvideocall.DoVideoCall.CallReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.garrovel.saxvideocall.DoVideoCall.DoFakCall.ActivityRingertine;
import app.garrovel.saxvideocall.DoVideoCall.DoFakCall.DataBaseHandler;

public class MyBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String name = intent.getStringExtra(DataBaseHandler.name);
        String number = intent.getStringExtra(DataBaseHandler.number);
        byte[] photo = intent.getByteArrayExtra("photo");
        // An intent without a position gives 0.
        int position=intent.getIntExtra("position",0);
        String videoPath=intent.getStringExtra("videoPath");

        Intent newIntent = new Intent(context, ActivityRingertine.class);
        // A receiver's context is not an activity, so NEW_TASK is needed to start one; CLEAR_TASK
        // makes the ringing screen the only activity in that task.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        newIntent.putExtra(DataBaseHandler.name, name);
        newIntent.putExtra(DataBaseHandler.number, number);
        newIntent.putExtra("photo", photo);
        newIntent.putExtra("position",position);
        newIntent.putExtra("videoPath", videoPath);

        context.startActivity(newIntent);
    }
}
