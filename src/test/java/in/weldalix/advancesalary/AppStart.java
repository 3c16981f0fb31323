package in.weldalix.advancesalary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app the way the launcher does and waits for the screens it opens. */
public class AppStart {

    /**
     * The manifest's launcher activity, started with the launcher's intent. Android creates the
     * manifest's content providers when the process starts (Firebase initialises there); the host
     * here doesn't, so this does it first. An installed app is signed; the host's package isn't,
     * so it gets a signature.
     */
    public static ActivityController<? extends Activity> launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        if (installed.signatures == null) installed.signatures = new Signature[]{new Signature("3082016a30820113a003020102")};
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                    .create(provider);
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    /**
     * Lets background work finish and the main looper deliver it; the intent the activity starts, or null.
     * The system's permission dialog isn't one of the app's screens: a test answers it itself.
     */
    public static Intent awaitNextStarted(Activity activity, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) continue;
            if (next != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    /** Opens the screen an intent names, as Android would after startActivity. */
    public static ActivityController<? extends Activity> open(Intent intent) throws Exception {
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup();
    }
}
