// Host part (not app code): the "device" that the Robolectric host plays for the app — its
// process start, its activity stack and services, its screen and its touch. Used by the start
// command (LaunchApp) and by the tests, inside a Robolectric sandbox whose class has
// @LazyApplication(LazyLoad.ON), so that boot() can store the server address before the
// Application's onCreate reads it.
package standin.host;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.MediaStore;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.runner.lifecycle.ApplicationLifecycleCallback;
import androidx.test.runner.lifecycle.ApplicationLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.ApplicationStage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Collections;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.internal.tls.OkHostnameVerifier;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.privevan.kllrs.utils.SharedPreferenceUtil;

import static org.robolectric.Shadows.shadowOf;

public class Device {

    /** An activity on the stack, with who started it for a result. */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final Activity caller;
        final int requestCode;
        boolean paused;
        boolean stopped;
        /** Results of activities it started, handed over when it comes back to the top. */
        final List<Runnable> results = new ArrayList<>();

        Entry(ActivityController<? extends Activity> controller, Intent intent, Activity caller, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.caller = caller;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private final Application app;
    private final String baseUrl;
    private final List<Entry> stack = new ArrayList<>();
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    private Toast lastToast;
    /** After the Home key, until the app starts an activity: the home screen shows, not the app. */
    private boolean background;
    private static final int KEYBOARD_DP = 260;
    /** The device clock's time of the last GPS fix fed. */
    private long lastFix = -1000;
    private final List<String> log = new ArrayList<>();

    /** The device's screen (Robolectric qualifiers), a common phone's: 360x800 dp, portrait. */
    public static final String SCREEN = "w360dp-h800dp-port";

    /** The length of every sound the device plays. */
    private static final int SOUND_MS = 1000;

    /**
     * The end of a sound: a looping player (background music) starts again from the beginning,
     * any other completes. Robolectric's own end event restarts a looping player by scheduling
     * its next end, and the player's handler then schedules it a second time, so the pending
     * ends double at each loop (2^n messages due at the same instant after n loops: the main
     * looper never gets through them). Here the restart stops the player first, which drops the
     * ends still pending, so they no longer pile up (a loop ends once).
     */
    private static final ShadowMediaPlayer.MediaEvent SOUND_END = new ShadowMediaPlayer.MediaEvent() {
        @Override
        public void run(MediaPlayer player, ShadowMediaPlayer shadow) {
            shadow.doStop();
            if (player.isLooping()) {
                shadow.setCurrentPosition(0);
                shadow.doStart();
            } else {
                shadow.invokeCompletionListener();
            }
        }
    };

    private Device(Application app, String baseUrl) {
        this.app = app;
        this.baseUrl = baseUrl;
    }

    /**
     * The process start. The stand-in server is started (once per sandbox) and its address is
     * stored as the app's own "base_url" preference, through SharedPreferenceUtil on the
     * application context, at the PRE_ON_CREATE stage of the Application, i.e. after
     * attachBaseContext and before onCreate, which reads the preference. The Application is
     * created here (the sandbox creates it lazily), as a device creates the process; the
     * services that its start asked for then run.
     */
    public static Device boot() {
        // The platform's hostname verifier (the OSS SDK asks for the default one, which under
        // the JVM refuses every host).
        HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE);
        // The device's media player plays every sound the app names (Robolectric's player
        // decodes nothing and otherwise refuses a source it was told nothing about): 1 s each,
        // ending with SOUND_END instead of Robolectric's own end event.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(SOUND_MS, 0);
                info.events.clear();
                info.scheduleEventAtOffset(SOUND_MS, SOUND_END);
                return info;
            }
        });
        // The screen's frames come as the device's clock passes them (one per 15 ms), not at
        // once whenever one is asked for: an endless view animation (the guide's pointing hand)
        // otherwise asks for the next frame in each frame, and the main looper never goes idle.
        ShadowChoreographer.setPaused(true);
        // A phone has been on a while when the app's process starts: its uptime is not near zero
        // (the AMap client hands on its first position only once its interval, 30 minutes in the
        // app, has passed on that clock).
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        final String url = StandInServer.baseUrl();
        try {
            StandInServer.offerPlugin();
        } catch (IOException e) {
            throw new IllegalStateException("the stand-in server took no plug-in", e);
        }
        ApplicationLifecycleCallback store = new ApplicationLifecycleCallback() {
            @Override
            public void onApplicationLifecycleChanged(Application application, ApplicationStage stage) {
                if (stage == ApplicationStage.PRE_ON_CREATE) {
                    SharedPreferenceUtil.setSharedStringData(application, "base_url", url);
                }
            }
        };
        ApplicationLifecycleMonitorRegistry.getInstance().addLifecycleCallback(store);
        Application application;
        try {
            application = RuntimeEnvironment.getApplication();
        } finally {
            ApplicationLifecycleMonitorRegistry.getInstance().removeLifecycleCallback(store);
        }
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        HostDisplay.keyboardHeight = 0;
        HostInputMethodManager.focusedWindow = null;
        final Device device = new Device(application, url);
        InputMethodManager imm = (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(imm).setSoftInputVisibilityHandler(new ShadowInputMethodManager.SoftInputVisibilityChangeHandler() {
            @Override
            public void handleSoftInputVisibilityChange(final boolean shown) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        device.keyboard(shown);
                    }
                });
            }
        });
        device.settle();
        return device;
    }

    public Application app() {
        return app;
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** Messages of the device itself (activities it could not start, app crashes), then cleared. */
    public List<String> takeLog() {
        List<String> copy = new ArrayList<>(log);
        log.clear();
        return copy;
    }

    // ---------------------------------------------------------------- start

    /** Starts the app as a home-screen launcher does: the activity answering MAIN/LAUNCHER. */
    public Activity launch() {
        Intent query = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(query, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        }
        ActivityInfo info = found.get(0).activityInfo;
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(info.packageName, info.name))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        start(intent, null, -1);
        settle();
        return top();
    }

    public Activity top() {
        Entry e = topEntry();
        return e == null ? null : e.activity();
    }

    public List<Activity> activities() {
        List<Activity> list = new ArrayList<>();
        for (Entry e : stack) {
            list.add(e.activity());
        }
        return list;
    }

    private Entry topEntry() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    // ---------------------------------------------------------------- time

    /**
     * Runs what is due on the main looper, then does what the system would do for the app:
     * starts the activities and services it asked for, destroys the finished ones. Repeats until
     * nothing is left to do.
     */
    public void settle() {
        feedPosition();
        for (int round = 0; round < 100; round++) {
            idleMain(0);
            boolean changed = startRequested();
            changed |= startServices();
            changed |= reapFinished();
            changed |= reapServices();
            noteToast();
            if (!changed) {
                keepTaskList();
                if (moveWindowFocus()) {
                    continue;
                }
                return;
            }
        }
    }

    /**
     * The window focus, as the system moves it: to the topmost window that takes focus (a
     * dialog over its activity). The window losing it hears of it, so a press on it ends there
     * (a long press that opens a dialog is no click when the finger lifts). A window that gets it
     * with no text field focused, and that may use the input method, has the soft keyboard
     * hidden, as the input method service does (a dialog over a chat's field). True when it moved.
     */
    private boolean moveWindowFocus() {
        List<View> windows = windows();
        View top = null;
        for (int i = windows.size() - 1; i >= 0 && top == null; i--) {
            if ((flags(windows.get(i)) & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                top = windows.get(i);
            }
        }
        View old = HostInputMethodManager.focusedWindow;
        if (top == old) {
            return false;
        }
        HostInputMethodManager.focusedWindow = top;
        if (old != null && old.isAttachedToWindow()) {
            windowFocus(old, false);
        }
        if (top != null) {
            windowFocus(top, true);
            int imFlags = flags(top)
                    & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
            // not active: no text field has the focus in the window that now has the window focus
            if (HostDisplay.keyboardHeight > 0 && imFlags == 0 && !imm.isActive()) {
                imm.hideSoftInputFromWindow(top.getWindowToken(), 0);
            }
        }
        return true;
    }

    /** The window's flags (WindowManager.LayoutParams), 0 for an activity's own window. */
    private static int flags(View root) {
        return root.getLayoutParams() instanceof WindowManager.LayoutParams
                ? ((WindowManager.LayoutParams) root.getLayoutParams()).flags : 0;
    }

    private void windowFocus(View root, boolean has) {
        if (root.getParent() == null) {
            return;
        }
        try {
            ((ShadowViewRootImpl) Shadow.extract(root.getParent())).callWindowFocusChanged(has);
        } catch (RuntimeException e) {
            crash(e);
        }
    }

    /** The running-task list the system keeps: the app's task with its top activity. */
    private void keepTaskList() {
        Activity top = top();
        if (top != null) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = top.getComponentName();
            ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
            ((ShadowActivityManager) Shadow.extract(am)).setTasks(Collections.singletonList(task));
        }
    }

    /**
     * Lets the given seconds pass in real time: the main looper's clock moves with it in small
     * steps, so the background threads' posts and the app's delayed tasks run as they come, and
     * the screen is drawn at each step (scrolls and view animations move as they are drawn).
     */
    public void waitSeconds(double seconds) {
        long start = System.nanoTime();
        long end = start + (long) (seconds * 1e9);
        long passedMs = 0;
        while (System.nanoTime() < end) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            // the clock moves by the real time that passed, also when the app's work in the last
            // step took long (a busy machine), so its delayed tasks keep pace with real time
            long nowMs = (Math.min(System.nanoTime(), end) - start) / 1000000;
            idleMain(Math.max(1, nowMs - passedMs));
            passedMs = nowMs;
            settle();
            drawFrame();
        }
    }

    /**
     * The device's GPS: while the app listens to the GPS provider, a fix at the position that the
     * setting device.location ("latitude,longitude") names, once a second of the device's clock.
     */
    private void feedPosition() {
        String setting = System.getProperty("device.location");
        long now = SystemClock.elapsedRealtime();
        if (setting == null || setting.isEmpty() || now - lastFix < 1000) {
            return;
        }
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        if (gps.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty()) {
            return;
        }
        String[] latLng = setting.split(",");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(latLng[0].trim()));
        fix.setLongitude(Double.parseDouble(latLng[1].trim()));
        // as a receiver gives it: an altitude, and the number of satellites used
        fix.setAltitude(10);
        fix.setAccuracy(10);
        Bundle extras = new Bundle();
        extras.putInt("satellites", 8);
        fix.setExtras(extras);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        lastFix = now;
        try {
            gps.simulateLocation(fix);
        } catch (RuntimeException e) {
            crash(e);
        }
    }

    private void idleMain(long millis) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        try {
            if (millis > 0) {
                main.idleFor(Duration.ofMillis(millis));
            } else {
                main.idle();
                // one frame, so that views changed by the tasks above are measured and laid out;
                // another while the screen still waits for one (an answer from a background thread
                // that came during the frame changed views after it)
                int frames = 0;
                do {
                    main.idleFor(Duration.ofMillis(17));
                } while (layoutPending() && ++frames < 5);
            }
        } catch (RuntimeException e) {
            crash(e);
        }
    }

    private void crash(Throwable e) {
        java.io.StringWriter w = new java.io.StringWriter();
        e.printStackTrace(new java.io.PrintWriter(w));
        log.add("app exception: " + w);
    }

    /** Whether a window on the screen has views that changed since its last frame. */
    private boolean layoutPending() {
        for (View root : windows()) {
            if (root.isLayoutRequested()) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- activities

    /** Starts, in the order asked, the activities the app asked for with startActivity(ForResult). */
    private boolean startRequested() {
        ShadowApplication si = shadowOf(app);
        boolean any = false;
        Intent intent;
        while ((intent = si.getNextStartedActivity()) != null) {
            ShadowActivity.IntentForResult forResult = si.getNextStartedActivityForResult();
            int requestCode = forResult != null ? forResult.requestCode : -1;
            Entry top = topEntry();
            start(intent, top == null ? null : top.activity(), requestCode);
            any = true;
        }
        return any;
    }

    private void start(Intent intent, Activity caller, int requestCode) {
        PackageManager pm = app.getPackageManager();
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            answerPermissions(intent, caller, requestCode);
            return;
        }
        if (Intent.ACTION_PICK.equals(intent.getAction())) {
            answerPick(caller, requestCode);
            return;
        }
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
            answerCapture(intent, caller, requestCode);
            return;
        }
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo ri = pm.resolveActivity(intent, 0);
            if (ri == null || ri.activityInfo == null) {
                log.add("no activity on this device handles " + intent);
                cancelled(caller, requestCode);
                return;
            }
            component = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        }
        ActivityInfo info;
        try {
            info = pm.getActivityInfo(component, 0);
        } catch (PackageManager.NameNotFoundException e) {
            log.add("not in the manifest: " + component.getClassName() + " (" + intent + ")");
            cancelled(caller, requestCode);
            return;
        }
        if (!app.getPackageName().equals(component.getPackageName())) {
            log.add("outside the app, not started: " + intent);
            cancelled(caller, requestCode);
            return;
        }
        background = false;
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            log.add("class missing: " + component.getClassName());
            cancelled(caller, requestCode);
            return;
        }
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            for (Entry e : stack) {
                e.activity().finish();
            }
            reapFinished();
        }
        boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
        boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        if (clearTop) {
            int at = -1;
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).activity().getClass() == cls && !stack.get(i).activity().isFinishing()) {
                    at = i;
                    break;
                }
            }
            if (at >= 0) {
                for (int i = stack.size() - 1; i > at; i--) {
                    stack.get(i).activity().finish();
                }
                boolean reuse = singleTop || info.launchMode != ActivityInfo.LAUNCH_MULTIPLE;
                if (!reuse) {
                    stack.get(at).activity().finish();
                }
                reapFinished();
                if (reuse) {
                    newIntent(topEntry(), intent);
                    return;
                }
            }
        }
        Entry below = topEntry();
        if (singleTop && below != null && below.activity().getClass() == cls && !below.activity().isFinishing()) {
            newIntent(below, intent);
            return;
        }
        if (below != null) {
            pause(below);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        ShadowActivity shadow = shadowOf(controller.get());
        shadow.setIsTaskRoot(stack.isEmpty());
        Entry entry = new Entry(controller, intent, caller, requestCode);
        stack.add(entry);
        try {
            controller.setup();
        } catch (RuntimeException e) {
            crash(e);
        }
        if (below != null && !below.activity().isFinishing()) {
            stop(below);
        }
    }

    private void pause(Entry e) {
        if (!e.paused) {
            e.paused = true;
            try {
                e.controller.pause();
            } catch (RuntimeException ex) {
                crash(ex);
            }
        }
    }

    private void stop(Entry e) {
        pause(e);
        if (!e.stopped) {
            e.stopped = true;
            try {
                e.controller.stop();
            } catch (RuntimeException ex) {
                crash(ex);
            }
        }
    }

    /**
     * The system's permission dialog, with the user allowing: the permissions the manifest asks
     * for are granted (others are denied), and the asking activity gets the answer in
     * onRequestPermissionsResult, pausing and resuming as under the dialog.
     */
    private void answerPermissions(Intent request, Activity caller, int requestCode) {
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        if (names == null) {
            names = new String[0];
        }
        List<String> declared = new ArrayList<>();
        try {
            String[] asked = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (asked != null) {
                declared.addAll(java.util.Arrays.asList(asked));
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            if (declared.contains(names[i])) {
                shadowOf(app).grantPermissions(names[i]);
                results[i] = PackageManager.PERMISSION_GRANTED;
            } else {
                results[i] = PackageManager.PERMISSION_DENIED;
            }
        }
        Entry entry = entryOf(caller);
        if (entry == null || requestCode < 0) {
            return;
        }
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        boolean wasResumed = !entry.paused;
        pause(entry);
        try {
            shadowOf(caller).receiveResult(request, Activity.RESULT_OK, data);
            if (wasResumed && entry == topEntry()) {
                entry.controller.resume();
                entry.paused = false;
            }
        } catch (RuntimeException e) {
            crash(e);
        }
    }

    /**
     * The system's gallery, with the user picking the first picture (by name) of the folder that
     * the setting gallery.dir names (by default the app's external pictures folder): the asking
     * activity gets its file Uri, or a cancel when there is none.
     */
    private void answerPick(Activity caller, int requestCode) {
        String dir = System.getProperty("gallery.dir");
        File folder = dir != null && !dir.isEmpty() ? new File(dir)
                : app.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        File[] files = folder == null ? null : folder.listFiles();
        File picked = null;
        if (files != null) {
            java.util.Arrays.sort(files);
            for (File f : files) {
                String name = f.getName().toLowerCase(java.util.Locale.ENGLISH);
                if (f.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                    picked = f;
                    break;
                }
            }
        }
        if (picked == null) {
            log.add("no picture in the gallery folder " + folder);
            cancelled(caller, requestCode);
            return;
        }
        if (caller != null && requestCode >= 0) {
            try {
                shadowOf(caller).callOnActivityResult(requestCode, Activity.RESULT_OK,
                        new Intent().setData(android.net.Uri.fromFile(picked)));
            } catch (RuntimeException e) {
                crash(e);
            }
        }
    }

    /**
     * The camera app, with the user taking a picture: a plain grey 640x480 JPEG written where
     * EXTRA_OUTPUT points, then RESULT_OK.
     */
    private void answerCapture(Intent request, Activity caller, int requestCode) {
        android.net.Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (out == null) {
            log.add("the camera got no EXTRA_OUTPUT");
            cancelled(caller, requestCode);
            return;
        }
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        try (OutputStream os = app.getContentResolver().openOutputStream(out)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            crash(e);
            cancelled(caller, requestCode);
            return;
        }
        if (caller != null && requestCode >= 0) {
            try {
                shadowOf(caller).callOnActivityResult(requestCode, Activity.RESULT_OK, null);
            } catch (RuntimeException e) {
                crash(e);
            }
        }
    }

    /**
     * The phone's media store, as far as a capture intent needs it: starting the intent has the
     * framework scan its output file ("scan_file"), which gives the file a content Uri; the
     * camera then writes the picture through that Uri into the file.
     */
    public static class Media extends android.content.ContentProvider {
        private final List<File> files = new ArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // arg: the file's path
            if (!"scan_file".equals(method)) {
                return null;
            }
            files.add(new File(arg));
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM,
                    android.content.ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size()));
            return out;
        }

        @Override
        public android.os.ParcelFileDescriptor openFile(android.net.Uri uri, String mode) throws java.io.FileNotFoundException {
            File file = files.get((int) android.content.ContentUris.parseId(uri) - 1);
            file.getAbsoluteFile().getParentFile().mkdirs();
            return android.os.ParcelFileDescriptor.open(file, android.os.ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return "image/jpeg";
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Entry entryOf(Activity activity) {
        for (Entry e : stack) {
            if (e.activity() == activity) {
                return e;
            }
        }
        return null;
    }

    private void newIntent(Entry entry, Intent intent) {
        try {
            if (entry.stopped) {
                entry.controller.restart();
                entry.stopped = false;
            }
            entry.controller.newIntent(intent);
            if (entry.paused) {
                entry.controller.resume();
                entry.paused = false;
            }
        } catch (RuntimeException e) {
            crash(e);
        }
    }

    private void cancelled(Activity caller, int requestCode) {
        if (caller != null && requestCode >= 0) {
            try {
                shadowOf(caller).callOnActivityResult(requestCode, Activity.RESULT_CANCELED, null);
            } catch (RuntimeException e) {
                crash(e);
            }
        }
    }

    /** Destroys finished activities; the one below a finished top resumes and gets its result. */
    private boolean reapFinished() {
        boolean any = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (!e.activity().isFinishing() && !e.activity().isDestroyed()) {
                continue;
            }
            any = true;
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            ShadowActivity shadow = shadowOf(e.activity());
            pause(e);
            final Entry caller = entryOf(e.caller);
            if (caller != null && e.requestCode >= 0) {
                final Intent request = e.intent;
                final int resultCode = shadow.getResultCode();
                final Intent data = shadow.getResultIntent();
                caller.results.add(new Runnable() {
                    @Override
                    public void run() {
                        shadowOf(caller.activity()).receiveResult(request, resultCode, data);
                    }
                });
            }
            Entry now = topEntry();
            if (wasTop && now != null && !now.activity().isFinishing()) {
                try {
                    if (now.stopped) {
                        now.controller.restart();
                        now.stopped = false;
                    }
                    for (Runnable r : now.results) {
                        r.run();
                    }
                    now.results.clear();
                    if (now.paused) {
                        now.controller.resume();
                        now.paused = false;
                    }
                    now.controller.visible();
                } catch (RuntimeException ex) {
                    crash(ex);
                }
            }
            if (!e.activity().isDestroyed()) {
                stop(e);
                try {
                    e.controller.destroy();
                } catch (RuntimeException ex) {
                    crash(ex);
                }
            }
            i = stack.size();
        }
        return any;
    }

    // ---------------------------------------------------------------- services

    private boolean startServices() {
        ShadowApplication si = shadowOf(app);
        boolean any = false;
        Intent intent;
        while ((intent = si.getNextStartedService()) != null) {
            any = true;
            ComponentName component = intent.getComponent();
            if (component == null) {
                ResolveInfo ri = app.getPackageManager().resolveService(intent, 0);
                if (ri == null) {
                    log.add("no service handles " + intent);
                    continue;
                }
                component = new ComponentName(ri.serviceInfo.packageName, ri.serviceInfo.name);
            }
            try {
                app.getPackageManager().getServiceInfo(component, 0);
            } catch (PackageManager.NameNotFoundException e) {
                log.add("service not in the manifest: " + component.getClassName());
                continue;
            }
            ServiceController<? extends Service> running = null;
            for (ServiceController<? extends Service> s : services) {
                if (s.get().getClass().getName().equals(component.getClassName())) {
                    running = s;
                }
            }
            try {
                if (running == null) {
                    Class<? extends Service> cls = Class.forName(component.getClassName()).asSubclass(Service.class);
                    running = Robolectric.buildService(cls, intent).create();
                    services.add(running);
                }
                running.withIntent(intent).startCommand(0, services.size());
            } catch (ClassNotFoundException e) {
                log.add("service class missing: " + component.getClassName());
            } catch (RuntimeException e) {
                crash(e);
            }
        }
        while ((intent = si.getNextStoppedService()) != null) {
            for (ServiceController<? extends Service> s : new ArrayList<>(services)) {
                if (intent.getComponent() != null
                        && s.get().getClass().getName().equals(intent.getComponent().getClassName())) {
                    destroy(s);
                    any = true;
                }
            }
        }
        return any;
    }

    private boolean reapServices() {
        boolean any = false;
        for (ServiceController<? extends Service> s : new ArrayList<>(services)) {
            ShadowService shadow = Shadow.extract(s.get());
            if (shadow.isStoppedBySelf()) {
                destroy(s);
                any = true;
            }
        }
        return any;
    }

    private void destroy(ServiceController<? extends Service> s) {
        services.remove(s);
        try {
            s.destroy();
        } catch (RuntimeException e) {
            crash(e);
        }
    }

    public List<Service> services() {
        List<Service> list = new ArrayList<>();
        for (ServiceController<? extends Service> s : services) {
            list.add(s.get());
        }
        return list;
    }

    // ---------------------------------------------------------------- windows

    /**
     * The windows on the screen, bottom first: the top activity, then its dialogs and pop-ups,
     * then the windows of system types that the app added (banners), over any activity.
     */
    public List<View> windows() {
        List<View> result = new ArrayList<>();
        Activity top = top();
        if (top == null || background) {
            return result;
        }
        Object global = ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.view.WindowManagerGlobal"),
                "getInstance");
        List<View> roots = ReflectionHelpers.getField(global, "mViews");
        View decor = top.getWindow() == null ? null : top.getWindow().getDecorView();
        if (decor != null) {
            result.add(decor);
        }
        // windows of the system's types that the app adds (banners) show over every activity
        List<View> overlays = new ArrayList<>();
        for (View root : new ArrayList<>(roots)) {
            if (root == decor || root.getVisibility() != View.VISIBLE) {
                continue;
            }
            Activity owner = activityOf(root.getContext());
            if (owner == null) {
                Dialog d = dialogOf(root);
                if (d != null) {
                    owner = activityOf(d.getContext());
                }
            }
            if (isOverlay(root)) {
                overlays.add(root);
            } else if (owner == top || (owner == null && !isActivityDecor(root))) {
                result.add(root);
            }
        }
        result.addAll(overlays);
        return result;
    }

    private static boolean isOverlay(View root) {
        return root.getLayoutParams() instanceof WindowManager.LayoutParams
                && ((WindowManager.LayoutParams) root.getLayoutParams()).type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW;
    }

    private boolean isActivityDecor(View root) {
        for (Entry e : stack) {
            if (e.activity().getWindow() != null && e.activity().getWindow().peekDecorView() == root) {
                return true;
            }
        }
        return false;
    }

    private static Activity activityOf(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    private static Dialog dialogOf(View root) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.getWindow() != null && d.getWindow().peekDecorView() == root) {
                return d;
            }
        }
        return null;
    }

    private String windowName(View root) {
        Activity top = top();
        if (top != null && top.getWindow() != null && top.getWindow().peekDecorView() == root) {
            return "activity " + top.getClass().getName();
        }
        Dialog d = dialogOf(root);
        if (d != null) {
            return "dialog " + d.getClass().getName();
        }
        String cls = root.getClass().getName();
        if (cls.startsWith("android.widget.PopupWindow")) {
            return "pop-up";
        }
        return "window " + cls;
    }

    // ---------------------------------------------------------------- reading the screen

    private void noteToast() {
        Toast t = ShadowToast.getLatestToast();
        if (t != null && t != lastToast) {
            lastToast = t;
        }
    }

    /** The text the last toast showed (its own text, or the texts in its custom view). */
    public String lastToast() {
        if (lastToast == null) {
            return null;
        }
        if (lastToast == ShadowToast.getLatestToast() && ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        View v = lastToast.getView();
        if (v == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        collectTexts(v, sb);
        return sb.toString().trim();
    }

    private static void collectTexts(View v, StringBuilder sb) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append(' ');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectTexts(g.getChildAt(i), sb);
            }
        }
    }

    /**
     * What the screen shows: the top activity, the shown dialogs and pop-ups, the last toast,
     * then for each window its visible views (indented by depth) as "id-name Class "text"".
     */
    public String screen() {
        settle();
        StringBuilder sb = new StringBuilder();
        Activity top = top();
        sb.append("activity: ").append(top == null ? "(none)" : background ? "(home screen; the app is in the background)"
                : top.getClass().getName()).append('\n');
        String toast = lastToast();
        if (toast != null) {
            sb.append("toast: ").append(toast).append('\n');
        }
        for (View root : windows()) {
            sb.append("[").append(windowName(root)).append("]\n");
            View content = root.findViewById(android.R.id.content);
            dump(content != null ? content : root, 1, sb);
        }
        return sb.toString();
    }

    private void dump(View v, int depth, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        for (int i = 0; i < depth; i++) {
            sb.append("  ");
        }
        String id = idName(v);
        if (id != null) {
            sb.append(id).append(' ');
        }
        sb.append(v.getClass().getSimpleName().isEmpty() ? v.getClass().getName() : v.getClass().getSimpleName());
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            if (text != null && text.length() > 0) {
                sb.append(" \"").append(text.toString().replace("\n", "\\n")).append('"');
            } else if (v instanceof EditText && ((EditText) v).getHint() != null) {
                sb.append(" hint=\"").append(((EditText) v).getHint()).append('"');
            }
        }
        if (v instanceof Checkable) {
            sb.append(((Checkable) v).isChecked() ? " [checked]" : " [unchecked]");
        }
        if (!v.isEnabled()) {
            sb.append(" [disabled]");
        }
        sb.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1, sb);
            }
        }
    }

    private String idName(View v) {
        int id = v.getId();
        if (id == View.NO_ID || (id >>> 24) == 0) {
            return null;
        }
        try {
            String pkg = v.getResources().getResourcePackageName(id);
            String name = v.getResources().getResourceEntryName(id);
            return app.getPackageName().equals(pkg) ? name : pkg + ":" + name;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The view named by an id name (e.g. "btn_login", "android:button1") or by its shown text,
     * in the topmost window first; "name#2" picks the second match (e.g. in a list).
     */
    public View find(String target) {
        int index = 1;
        String name = target;
        int hash = target.lastIndexOf('#');
        if (hash > 0) {
            try {
                index = Integer.parseInt(target.substring(hash + 1));
                name = target.substring(0, hash);
            } catch (NumberFormatException ignored) {
                // a text with a '#' in it
            }
        }
        List<View> windows = windows();
        int id = idFor(name);
        for (int mode = 0; mode < 3; mode++) {
            for (int w = windows.size() - 1; w >= 0; w--) {
                List<View> hits = new ArrayList<>();
                collect(windows.get(w), id, name, mode, hits);
                // what is in view first (a text on a page beside the screen is not what one sees)
                List<View> hidden = new ArrayList<>();
                for (View hit : hits) {
                    if (!hit.getGlobalVisibleRect(new Rect())) {
                        hidden.add(hit);
                    }
                }
                hits.removeAll(hidden);
                hits.addAll(hidden);
                if (hits.size() >= index) {
                    return hits.get(index - 1);
                }
            }
        }
        return null;
    }

    private int idFor(String name) {
        String pkg = app.getPackageName();
        String entry = name;
        int colon = name.indexOf(':');
        if (colon > 0) {
            pkg = name.substring(0, colon);
            entry = name.substring(colon + 1);
        }
        if (!entry.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            return 0;
        }
        return app.getResources().getIdentifier(entry, "id", pkg);
    }

    /** mode 0: by id; mode 1: shown text equal; mode 2: shown text containing. */
    private static void collect(View v, int id, String text, int mode, List<View> hits) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (mode == 0 && id != 0 && v.getId() == id) {
            hits.add(v);
        } else if (mode > 0 && v instanceof TextView) {
            String shown = ((TextView) v).getText().toString().trim();
            if (mode == 1 ? shown.equals(text) : (!shown.isEmpty() && shown.contains(text))) {
                hits.add(v);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), id, text, mode, hits);
            }
        }
    }

    // ---------------------------------------------------------------- touch and keys

    /** The finger on the screen between press and release: the window it went down on, the point, the time. */
    private View touchWindow;
    private int[] touchPoint;
    private long touchDown;

    /**
     * A tap: a touch down and up at the centre of the view's visible part, dispatched through
     * the window that the point reaches (the topmost window holding it, or a dialog above it,
     * which takes every touch while it shows), so the view reacts as on a phone.
     */
    public void click(String target) {
        click(findOrFail(target));
    }

    public void click(View view) {
        press(view);
        idleMain(50);
        release();
    }

    private View findOrFail(String target) {
        View v = find(target);
        if (v == null) {
            throw new IllegalArgumentException("nothing on the screen named or showing \"" + target + "\"");
        }
        return v;
    }

    /** A finger put on the view and kept there (a long press or a hold) until release(). */
    public void press(String target) {
        press(findOrFail(target));
    }

    public void press(View view) {
        touchDown = SystemClock.uptimeMillis();
        if (view.isShown() && !view.getGlobalVisibleRect(new Rect()) && isFloating(view.getRootView())) {
            // Under Robolectric a window that wraps its content (a floating dialog) keeps the
            // size of an early measure, a few pixels, while its content is laid out larger
            // around it: no touch through the window reaches the views outside that size, so
            // the finger goes to the view itself.
            touchWindow = view;
            touchPoint = new int[]{view.getWidth() / 2, view.getHeight() / 2};
            touch(MotionEvent.ACTION_DOWN, touchPoint[0], touchPoint[1]);
            settle();
            return;
        }
        int[] p = pointOf(view);
        touchPoint = p;
        touchWindow = windowAt(p[0], p[1]);
        View own = view.getRootView();
        if (touchWindow != own) {
            log.add("the tap on " + describe(view) + " lands on the window above it: "
                    + (touchWindow == null ? "none" : windowName(touchWindow)));
        }
        touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
        settle();
    }

    private static boolean isFloating(View root) {
        return root.getLayoutParams() instanceof WindowManager.LayoutParams
                && ((WindowManager.LayoutParams) root.getLayoutParams()).width == ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /** Lifts the finger put down by press. */
    public void release() {
        if (touchWindow == null) {
            throw new IllegalArgumentException("no finger on the screen");
        }
        touch(MotionEvent.ACTION_UP, touchPoint[0], touchPoint[1]);
        touchWindow = null;
        // the pressed state's short delay, after which lists hand over their item click
        idleMain(ViewConfiguration.getPressedStateDuration() + 20);
        settle();
    }

    /**
     * A finger drawn across the view, up (the content follows it: rows below come into view) or
     * down (back up, or at the top of a list a pull to refresh), over half the view's height,
     * then held still before it lifts, so the list stops where it was left. The screen's frames
     * are drawn meanwhile and after, as a refresh spinner's animation needs.
     */
    public void swipe(String target, String direction) {
        swipe(findOrFail(target), direction);
    }

    public void swipe(View view, String direction) {
        int sign;
        if ("up".equals(direction)) {
            sign = -1;
        } else if ("down".equals(direction)) {
            sign = 1;
        } else {
            throw new IllegalArgumentException("swipe <id name> up|down");
        }
        Rect r = visibleRect(view);
        int x = r.centerX();
        int from = sign < 0 ? r.top + r.height() * 7 / 8 : r.top + r.height() / 8;
        int distance = r.height() * 3 / 4;
        touchDown = SystemClock.uptimeMillis();
        touchPoint = new int[]{x, from};
        touchWindow = windowAt(x, from);
        touch(MotionEvent.ACTION_DOWN, x, from);
        for (int i = 1; i <= 10; i++) {
            idleMain(16);
            drawFrame();
            touchPoint = new int[]{x, from + sign * distance * i / 10};
            touch(MotionEvent.ACTION_MOVE, x, touchPoint[1]);
        }
        idleMain(150);
        touch(MotionEvent.ACTION_MOVE, x, touchPoint[1]);
        release();
        for (int i = 0; i < 30; i++) {
            idleMain(16);
            drawFrame();
        }
        settle();
    }

    /** The screen's picture that drawFrame draws into. */
    private Bitmap frame;

    /**
     * Draws the windows once, as the screen does each frame (view animations move as they are
     * drawn), on a picture the screen's size: native graphics skip what lies outside it.
     */
    private void drawFrame() {
        List<View> windows = windows();
        if (windows.isEmpty()) {
            return;
        }
        int w = Math.max(1, windows.get(0).getWidth());
        int h = Math.max(1, windows.get(0).getHeight());
        if (frame == null || frame.getWidth() != w || frame.getHeight() != h) {
            frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        for (View root : windows) {
            Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
            if (attachInfo != null) {
                ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            }
            try {
                root.draw(new Canvas(frame));
            } catch (RuntimeException e) {
                crash(e);
            }
        }
    }

    private void touch(int action, int x, int y) {
        if (touchWindow == null) {
            return;
        }
        int[] origin = windowOrigin(touchWindow);
        MotionEvent e = MotionEvent.obtain(touchDown, SystemClock.uptimeMillis(), action,
                x - origin[0], y - origin[1], 0);
        try {
            touchWindow.dispatchTouchEvent(e);
        } catch (RuntimeException ex) {
            crash(ex);
        }
        e.recycle();
        // the frame after the event, before the looper runs on: a view animation the touch
        // started begins as it is drawn (the view hears of its start, and so of its end)
        drawFrame();
    }

    /** The view's visible part, on the screen; fails when none of it is in view. */
    private Rect visibleRect(View view) {
        Rect r = new Rect();
        if (view.getVisibility() != View.VISIBLE || !view.isShown() || !view.getGlobalVisibleRect(r)) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            throw new IllegalArgumentException(describe(view) + " is not in view (it is at " + at[0] + "," + at[1]
                    + " in a window of " + view.getRootView().getWidth() + "x" + view.getRootView().getHeight()
                    + "; swipe to it)");
        }
        int[] origin = windowOrigin(view.getRootView());
        r.offset(origin[0], origin[1]);
        return r;
    }

    private int[] pointOf(View view) {
        Rect r = visibleRect(view);
        return new int[]{r.centerX(), r.centerY()};
    }

    /**
     * The window a touch at that point of the screen goes to: from the top, the first window
     * that holds the point, or before it one that takes every touch while it shows (a
     * focusable window that is touch-modal, as a dialog is; a pop-up lets touches outside it pass).
     */
    private View windowAt(int x, int y) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View root = windows.get(i);
            int flags = flags(root);
            if ((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) {
                continue;
            }
            int[] o = windowOrigin(root);
            boolean inside = x >= o[0] && y >= o[1] && x < o[0] + root.getWidth() && y < o[1] + root.getHeight();
            boolean modal = (flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0;
            if (inside || (modal && i > 0)) {
                return root;
            }
        }
        return null;
    }

    /** Where a window sits on the screen: the activity fills it, others are placed by their gravity and offset. */
    private int[] windowOrigin(View root) {
        List<View> windows = windows();
        if (windows.isEmpty() || root == windows.get(0) || !(root.getLayoutParams() instanceof WindowManager.LayoutParams)) {
            return new int[]{0, 0};
        }
        View base = windows.get(0);
        Rect screen = new Rect(0, 0, Math.max(1, base.getWidth()), Math.max(1, base.getHeight()));
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
        Rect out = new Rect();
        Gravity.apply(lp.gravity == Gravity.NO_GRAVITY ? Gravity.TOP | Gravity.START : lp.gravity,
                root.getWidth(), root.getHeight(), screen, lp.x, lp.y, out);
        return new int[]{out.left, out.top};
    }

    /** Puts text into a text field, as typing it does: the text as given, spaces kept. */
    public void type(String target, String text) {
        View v = find(target);
        if (!(v instanceof EditText)) {
            throw new IllegalArgumentException("no text field \"" + target + "\" on the screen");
        }
        EditText field = (EditText) v;
        field.requestFocus();
        field.setText(text);
        field.setSelection(field.getText().length());
        settle();
    }

    /**
     * A key press: "back" or "enter" (down and up on the topmost window), "home" (the app goes
     * to the background), or the keyboard's action button "search", "send" or "done" on the
     * focused text field.
     */
    public void key(String name) {
        int action = imeAction(name);
        if (action != EditorInfo.IME_ACTION_UNSPECIFIED) {
            View focused = null;
            List<View> windows = windows();
            for (int i = windows.size() - 1; i >= 0 && focused == null; i--) {
                focused = windows.get(i).findFocus();
            }
            if (!(focused instanceof TextView)) {
                throw new IllegalArgumentException("no text field has the keyboard's focus");
            }
            try {
                ((TextView) focused).onEditorAction(action);
            } catch (RuntimeException e) {
                crash(e);
            }
            settle();
            return;
        }
        if ("home".equals(name)) {
            home();
            return;
        }
        if ("back".equals(name) && HostDisplay.keyboardHeight > 0) {
            InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(windows().get(windows().size() - 1).getWindowToken(), 0);
            settle();
            return;
        }
        int code;
        if ("back".equals(name)) {
            code = KeyEvent.KEYCODE_BACK;
        } else if ("enter".equals(name)) {
            code = KeyEvent.KEYCODE_ENTER;
        } else {
            throw new IllegalArgumentException("unknown key " + name);
        }
        List<View> windows = windows();
        if (windows.isEmpty()) {
            return;
        }
        View root = windows.get(windows.size() - 1);
        long now = SystemClock.uptimeMillis();
        boolean handled;
        try {
            handled = root.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
            handled |= root.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
            // (not when the key opened a window, e.g. an activity's own "really leave?" dialog)
            if (!handled && code == KeyEvent.KEYCODE_BACK && windows.size() == 1 && windows().size() == 1
                    && top() != null) {
                top().onBackPressed();
            }
        } catch (RuntimeException e) {
            crash(e);
        }
        settle();
    }

    /** The Home key: the app's activities stop and the home screen shows, until the app starts one again. */
    private void home() {
        Entry e = topEntry();
        if (e != null) {
            stop(e);
        }
        background = true;
        settle();
    }

    /** The app's notifications in the status bar, each as "title: text". */
    public List<String> notifications() {
        List<String> list = new ArrayList<>();
        for (StatusBarNotification n : notificationManager().getActiveNotifications()) {
            Bundle extras = n.getNotification().extras;
            list.add(extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        return list;
    }

    /** A tap on the n-th notification (from 1): its intent is sent, and an auto-cancel one goes away. */
    public void tapNotification(int n) {
        StatusBarNotification[] active = notificationManager().getActiveNotifications();
        if (n < 1 || n > active.length) {
            throw new IllegalArgumentException("no notification " + n);
        }
        StatusBarNotification sbn = active[n - 1];
        if ((sbn.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            notificationManager().cancel(sbn.getTag(), sbn.getId());
        }
        try {
            if (sbn.getNotification().contentIntent != null) {
                sbn.getNotification().contentIntent.send();
            }
        } catch (PendingIntent.CanceledException e) {
            log.add("the notification's intent was cancelled");
        }
        settle();
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The soft keyboard shows (or goes): it covers the bottom of the screen, so the windows'
     * visible display frame loses (or gets back) its height, and their layout listeners hear of it.
     */
    private void keyboard(boolean shown) {
        int height = shown ? (int) (KEYBOARD_DP * app.getResources().getDisplayMetrics().density) : 0;
        for (View root : windows()) {
            // a frame as it starts to move, then one where it has arrived
            root.getViewTreeObserver().dispatchOnGlobalLayout();
            HostDisplay.keyboardHeight = height;
            root.getViewTreeObserver().dispatchOnGlobalLayout();
        }
        HostDisplay.keyboardHeight = height;
    }

    private static int imeAction(String name) {
        switch (name) {
            case "search":
                return EditorInfo.IME_ACTION_SEARCH;
            case "send":
                return EditorInfo.IME_ACTION_SEND;
            case "done":
                return EditorInfo.IME_ACTION_DONE;
            default:
                return EditorInfo.IME_ACTION_UNSPECIFIED;
        }
    }

    private String describe(View v) {
        String id = idName(v);
        return (id != null ? id + " " : "") + v.getClass().getSimpleName();
    }

    // ---------------------------------------------------------------- picture

    /** Saves the screen as a PNG: the top activity, dimmed where a dialog asks, then its windows. */
    public void shot(File file) throws IOException {
        settle();
        List<View> windows = windows();
        if (windows.isEmpty()) {
            throw new IllegalStateException("nothing on the screen");
        }
        View base = windows.get(0);
        int width = Math.max(1, base.getWidth());
        int height = Math.max(1, base.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        for (View root : windows) {
            if (root != base && root.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
                }
            }
            int[] origin = windowOrigin(root);
            int save = canvas.save();
            canvas.translate(origin[0], origin[1]);
            root.draw(canvas);
            canvas.restoreToCount(save);
        }
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }
}
