/*
 * Robolectric tests that drive the fake-call screens through their own views and check what those
 * screens hand on: toasts, started intents, alarms, database rows and media state. MediaProvider,
 * registered under the media authority, answers the picks with content URIs that the add screen
 * resolves back to real files and copies. The tests follow the call path in order: adding a
 * contact, the contact list, the seconds and schedule screens that set an alarm, and the broadcast
 * that opens the ringing screen. The last test checks the data store on its own. Counts such as 2
 * rows and lookups such as get(0) rely on each test starting with an empty store.
 */
package app.garrovel.saxvideocall.DoVideoCall.DoFakCall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import app.garrovel.saxvideocall.DoVideoCall.CallReceiver.MyBroadcastReceiver;
import app.garrovel.saxvideocall.DoVideoCall.OtherData.RowItems;
import app.garrovel.saxvideocall.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class FakeCallJobsTest {
    /**
     * The application Robolectric builds for each test; the database, files directory and system
     * services all come from it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Stand-in for the device's media provider: the path of a content URI is the file's own, and a
     * URI with no path has a row with no file path.
     */
    public static class MediaProvider extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            // new File("") has an empty path, so its URI has an empty path and the row holds null.
            // That is the case of a picked video with no file path.
            cursor.addRow(new Object[]{uri.getPath().isEmpty() ? null : uri.getPath()});
            return cursor;
        }

        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the real file read-only. A missing file makes ParcelFileDescriptor.open throw
            // FileNotFoundException, which is how the missing.mp4 pick fails to copy.
            return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call yields the next start in
     * order, and a second call for one start gets nothing.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void pick(Activity activity, int control, int requestCode, File file) {
        activity.findViewById(control).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media" + file.getPath())));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void addingAContactChecksEachFieldThenSavesItWithACopyOfItsVideo() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        File picture = new File(context.getFilesDir(), "ann.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 4 by 4 PNG, so the picked picture is a valid image file rather than arbitrary
            // bytes.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File video = new File(context.getFilesDir(), "ann.mp4");
        // Three known bytes that are compared with the saved copy at the end.
        Files.write(video.toPath(), new byte[]{1, 2, 3});

        ActivityAdd_Data add = Robolectric.buildActivity(ActivityAdd_Data.class).setup().get();
        View done = add.findViewById(R.id.done);
        // Each press of done with a field still missing toasts about the first missing field, in
        // the order name, number, video, image. The test fills the fields in that same order to
        // reach each message in turn.
        done.performClick();
        assertEquals("Please Add Name!", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.nameEdit)).setText("Ann");
        done.performClick();
        assertEquals("Please Add Number!", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.phoneEdit)).setText("555");
        done.performClick();
        assertEquals("Please Add Video!", ShadowToast.getTextOfLatestToast());
        // The video control asks with request code 7 and the picture with 77; pick asserts each
        // code.
        pick(add, R.id.videoImageView, 7, video);
        done.performClick();
        assertEquals("Please Add Image!", ShadowToast.getTextOfLatestToast());
        pick(add, R.id.userPic, 77, picture);
        done.performClick();

        // With every field set, done goes back to the contact list.
        assertEquals(ActivityInstantCall.class.getName(), next(add).getComponent().getClassName());
        RowItems saved = new DataBaseHandler(context).loadAll().get(0);
        assertEquals("Ann", saved.getName());
        assertEquals("555", saved.getNumber());
        // The picture is stored by its original path, while the video is stored as a copy
        // somewhere else.
        assertEquals(picture.getPath(), saved.getPath());
        File copy = new File(saved.getVideoPath());
        // The copy sits in a folder named Fake Video Call, under a name made of VID_, eight
        // digits, an underscore, six digits and .mp4.
        assertEquals("Fake Video Call", copy.getParentFile().getName());
        assertTrue(copy.getName().matches("VID_\\d{8}_\\d{6}\\.mp4"));
        // Same bytes as the source, so the copy holds the whole file.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void aVideoWithNoFilePathOrThatCannotBeCopiedIsNotSet() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        ActivityAdd_Data add = Robolectric.buildActivity(ActivityAdd_Data.class).setup().get();
        ((EditText) add.findViewById(R.id.nameEdit)).setText("Ann");
        ((EditText) add.findViewById(R.id.phoneEdit)).setText("555");
        pick(add, R.id.videoImageView, 7, new File(""));
        add.findViewById(R.id.done).performClick();
        assertEquals("Please Add Video!", ShadowToast.getTextOfLatestToast());
        pick(add, R.id.videoImageView, 7, new File(context.getFilesDir(), "missing.mp4"));
        add.findViewById(R.id.done).performClick();
        assertEquals("Please Add Video!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactListShowsTheSavedContactsAndOpensThem() {
        // Inserted before the activity is built, so the first onResume already loads it.
        new DataBaseHandler(context).insertData(new RowItems("Ann", "555", "/pictures/ann.png", "/videos/ann.mp4"));
        ActivityController<ActivityInstantCall> controller = Robolectric.buildActivity(ActivityInstantCall.class).setup();
        ActivityInstantCall contacts = controller.get();
        ListView list = contacts.findViewById(R.id.list);
        // Builds row 0's view directly from the adapter to read its name and number views.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Ann", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("555", ((TextView) row.findViewById(R.id.number)).getText().toString());

        // A tap on row 0 must carry row 0's fields and position 0 to ActivitySeconds.
        list.performItemClick(row, 0, 0);
        Intent seconds = next(contacts);
        assertEquals(ActivitySeconds.class.getName(), seconds.getComponent().getClassName());
        assertEquals("Ann", seconds.getStringExtra(DataBaseHandler.name));
        assertEquals("555", seconds.getStringExtra(DataBaseHandler.number));
        assertEquals("/pictures/ann.png", seconds.getStringExtra("path"));
        assertEquals(0, seconds.getIntExtra("position", -1));
        assertEquals("/videos/ann.mp4", seconds.getStringExtra("videoPath"));
        // Calls the long-press listener directly rather than simulating a held touch.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        assertEquals(ActivitySet_SchedSetting.class.getName(), next(contacts).getComponent().getClassName());
        contacts.findViewById(R.id.add).performClick();
        assertEquals(ActivityAdd_Data.class.getName(), next(contacts).getComponent().getClassName());

        // A row added while the screen exists shows only after pause and resume, because only
        // onResume reloads the list.
        new DataBaseHandler(context).insertData(new RowItems("Bob", "777", "/pictures/bob.png", "/videos/bob.mp4"));
        controller.pause().resume();
        // Ann plus Bob, counted in the new adapter that onResume set.
        assertEquals(2, list.getAdapter().getCount());
    }

    /**
     * Saves Ann and builds the same extras ActivityInstantCall's contactIntent sends for row 0, so
     * a call screen can be started directly without going through the list.
     */
    private Intent contact(Class<? extends Activity> screen) {
        new DataBaseHandler(context).insertData(new RowItems("Ann", "555", "/pictures/ann.png", "/videos/ann.mp4"));
        return new Intent(context, screen).putExtra(DataBaseHandler.name, "Ann").putExtra(DataBaseHandler.number, "555")
                .putExtra("path", "/pictures/ann.png").putExtra("position", 0).putExtra("videoPath", "/videos/ann.mp4");
    }

    /** The alarm that the screen set, checked to reach MyBroadcastReceiver with the contact. */
    private ShadowAlarmManager.ScheduledAlarm alarmForAnn() {
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The PendingIntent's saved intent is the broadcast the receiver will get when the alarm
        // fires.
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(MyBroadcastReceiver.class.getName(), broadcast.getComponent().getClassName());
        assertEquals("Ann", broadcast.getStringExtra(DataBaseHandler.name));
        assertEquals("555", broadcast.getStringExtra(DataBaseHandler.number));
        assertEquals("/videos/ann.mp4", broadcast.getStringExtra("videoPath"));
        return alarm;
    }

    @Test
    public void secondsScreenSetsTheCallThatManySecondsAheadAndDeletesTheContact() {
        ActivitySeconds seconds = Robolectric.buildActivity(ActivitySeconds.class, contact(ActivitySeconds.class)).setup().get();
        assertEquals("Ann", text(seconds, R.id.sname));
        assertEquals("555", text(seconds, R.id.snumber));
        // Before any touch the screen shows 2 seconds, which is progress 0 plus 2; the same offset
        // turns progress 25 into 27.
        assertEquals("2", text(seconds, R.id.sec));
        // A touch straight right of the centre is a quarter turn: progress 25, so 27 seconds.
        View seekBar = seconds.findViewById(R.id.seekBar1);
        // Down and up at the same point, so the new value depends on the touch point alone, not on
        // a drag.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, seekBar.getWidth(), seekBar.getHeight() / 2f, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, seekBar.getWidth(), seekBar.getHeight() / 2f, 0));
        assertEquals("27", text(seconds, R.id.sec));

        // Taken just before the click. The alarm time is checked against now plus 27000 ms,
        // allowing 1000 ms either way for time that passes.
        long now = System.currentTimeMillis();
        seconds.findViewById(R.id.videoCall).performClick();
        assertEquals(now + 27000, alarmForAnn().triggerAtTime, 1000);
        assertEquals("Call set in 27 seconds", ShadowToast.getTextOfLatestToast());
        // After setting the call, the screen sends the user to the home screen; the HOME category
        // of the next started intent shows this.
        assertTrue(next(seconds).hasCategory(Intent.CATEGORY_HOME));

        // Delete removes Ann's row from the store and also finishes the screen.
        seconds.findViewById(R.id.delete).performClick();
        assertEquals(0, new DataBaseHandler(context).getContactsCount());
        assertTrue(seconds.isFinishing());
    }

    @Test
    public void scheduleScreenSetsTheCallForThePickedTimeAndDeletesTheContact() {
        ActivitySet_SchedSetting schedule = Robolectric.buildActivity(ActivitySet_SchedSetting.class, contact(ActivitySet_SchedSetting.class)).setup().get();
        // The time button's text before picking, kept to show that the pick changes it.
        String before = text(schedule, R.id.timeBtn);
        schedule.findViewById(R.id.timeBtn).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime and then the positive button, as a user picking 14:30 and pressing OK would
        // do.
        picker.updateTime(14, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotEquals(before, text(schedule, R.id.timeBtn));

        schedule.findViewById(R.id.videoCall).performClick();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarmForAnn().triggerAtTime);
        // Only the hour and minute are checked, since the day depends on whether 14:30 has already
        // passed when the test runs.
        assertEquals(14, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertTrue(next(schedule).hasCategory(Intent.CATEGORY_HOME));
        // This screen is already finishing right after the call is set; delete still removes the
        // row afterwards.
        assertTrue(schedule.isFinishing());

        schedule.findViewById(R.id.delete).performClick();
        assertEquals(0, new DataBaseHandler(context).getContactsCount());
    }

    @Test
    public void aLaterCallCarriesItsOwnContactAndAPassedTimeMeansTomorrow() {
        // Ann's call is set first through the seconds screen, so the alarm read next has to carry
        // Bob's own extras and not Ann's.
        Robolectric.buildActivity(ActivitySeconds.class, contact(ActivitySeconds.class)).setup().get().findViewById(R.id.videoCall).performClick();
        ActivitySet_SchedSetting schedule = Robolectric.buildActivity(ActivitySet_SchedSetting.class, new Intent(context, ActivitySet_SchedSetting.class)
                .putExtra(DataBaseHandler.name, "Bob").putExtra(DataBaseHandler.number, "777").putExtra("videoPath", "/videos/bob.mp4")).setup().get();
        // A time one minute in the past, hours and minutes only: at 10:15 it picks 10:14, which
        // has already passed today.
        Calendar minuteAgo = Calendar.getInstance();
        minuteAgo.add(Calendar.MINUTE, -1);
        schedule.findViewById(R.id.timeBtn).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(minuteAgo.get(Calendar.HOUR_OF_DAY), minuteAgo.get(Calendar.MINUTE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        long now = System.currentTimeMillis();
        schedule.findViewById(R.id.videoCall).performClick();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals("Bob", shadowOf(alarm.operation).getSavedIntent().getStringExtra(DataBaseHandler.name));
        // A picked time that has already passed can only trigger after now if it was moved on to
        // the next day.
        assertTrue(alarm.triggerAtTime > now);

        // Setting Ann's call again after Bob's gives an alarm with Ann's extras, so each alarm
        // keeps its own contact.
        Robolectric.buildActivity(ActivitySeconds.class, contact(ActivitySeconds.class)).setup().get().findViewById(R.id.videoCall).performClick();
        alarmForAnn();
    }

    @Test
    public void alarmBroadcastRingsAndAnsweringPlaysTheVideo() {
        // The host's media player plays only what it is told of, here the default ringtone, and
        // a ringtone plays only when the ring volume is up.
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // Registers the default ringtone's data source as media lasting 30000 ms with no
        // preparation delay, so the shadow player can prepare it and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        // Sent the way the alarm's PendingIntent would deliver it, with the same three extras.
        context.sendBroadcast(new Intent(context, MyBroadcastReceiver.class).putExtra(DataBaseHandler.name, "Ann")
                .putExtra(DataBaseHandler.number, "555").putExtra("videoPath", "/videos/ann.mp4"));
        // Runs the broadcast delivery queued on the main looper, so the receiver has started the
        // ringing screen before the test looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent is found on the application's shadow, not on any activity's, because
        // the receiver started it from the application context.
        Intent ringing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityRingertine.class.getName(), ringing.getComponent().getClassName());

        ActivityRingertine ring = Robolectric.buildActivity(ActivityRingertine.class, ringing).setup().get();
        assertEquals("Ann", text(ring, R.id.name));
        assertEquals("555", text(ring, R.id.number));
        // ringtone is package-visible, so the test reads it directly.
        assertTrue(ring.ringtone.isPlaying());
        ring.findViewById(R.id.answer).performClick();
        assertFalse(ring.ringtone.isPlaying());
        ShadowVideoView video = shadowOf((VideoView) ring.findViewById(R.id.video));
        assertEquals("/videos/ann.mp4", video.getVideoPath());
        // START shows the answer click started playback of the intent's videoPath.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // Calls the completion listener directly with a null player; the listener never uses its
        // argument and just finishes the screen.
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(ring.isFinishing());

        // A second screen from the same intent checks declining without answering.
        ActivityRingertine declined = Robolectric.buildActivity(ActivityRingertine.class, ringing).setup().get();
        declined.findViewById(R.id.decline).performClick();
        assertTrue(declined.isFinishing());
    }

    @Test
    public void contactsStoreInsertsLoadsCountsUpdatesAndDeletes() {
        new DataBaseHandler(context).insertData(new RowItems("Ann", "555", "/pictures/ann.png", "/videos/ann.mp4"));
        new DataBaseHandler(context).insertData(new RowItems("Bob", "777", "/pictures/bob.png", "/videos/bob.mp4"));
        DataBaseHandler store = new DataBaseHandler(context);
        assertEquals(2, store.getContactsCount());

        // Key 1 is taken to be Ann, the first row inserted. A null picture path is stored and read
        // back as null.
        assertTrue(store.updateByPrimaryKey(1, "Ann Lee", "556", null, "/videos/ann2.mp4"));
        List<RowItems> rows = store.loadAll();
        assertEquals("Ann Lee", rows.get(0).getName());
        assertEquals("556", rows.get(0).getNumber());
        assertNull(rows.get(0).getPath());
        assertEquals("/videos/ann2.mp4", rows.get(0).getVideoPath());
        // Bob's row is unchanged by Ann's update.
        assertEquals("/pictures/bob.png", rows.get(1).getPath());

        // A row goes only when both its number and its name match.
        store.deleteEntry("556", "Bob");
        assertEquals(2, store.getContactsCount());
        store.deleteEntry("777", "Bob");
        assertEquals(1, store.getContactsCount());
        assertEquals("Ann Lee", store.loadAll().get(0).getName());

        // The handler that inserted a row still deletes.
        store.insertData(new RowItems("Cy", "888", "/pictures/cy.png", "/videos/cy.mp4"));
        store.deleteEntry("888", "Cy");
        assertEquals(1, store.getContactsCount());
    }
}
