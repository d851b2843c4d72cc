package com.galtaren.jjmfhtc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galtaren.jjmfhtc.view.activity.ImagePickerActivity;
import com.galtaren.jjmfhtc.view.activity.Login;
import com.galtaren.jjmfhtc.view.activity.home.HomeActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.karumi.dexter.Dexter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Runs the app under Robolectric against a fresh server stand-in, to which the setting jjmfhtc.server points. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;

    @Before
    public void startServer() throws ReflectiveOperationException {
        server = StubServer.start(0);
        System.setProperty("jjmfhtc.server", "127.0.0.1:" + server.port());
        // Dexter keeps a request that was never answered (permissions not granted) in a static field,
        // which outlives the previous test's application and refuses every later request.
        Field dexter = Dexter.class.getDeclaredField("instance");
        dexter.setAccessible(true);
        dexter.set(null, null);
        // Android creates the manifest's PicassoProvider (which hands Picasso its context) when the app starts;
        // Robolectric creates no providers, so it is created here, and the last test's Picasso is dropped.
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("jjmfhtc.server");
    }

    /** A JSON request of the demo user straight to the stand-in (to set up or read its state); its answer. */
    protected String post(String path, String json) throws IOException {
        return post("demo:demo123", path, json);
    }

    /** The same as the user "name:password" (form fields may go in the path's query). */
    protected String post(String credentials, String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/JJM/v1/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes()));
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The demo user's password changed elsewhere: from now on the server refuses the credentials that the app keeps (401). */
    protected void refuseSession() throws IOException {
        post("agent/changePassword?old_password=demo123&new_password=changedElsewhere", "{}");
    }

    /** Changes the demo user's password back after refuseSession(), so the app's requests pass again. */
    protected void admit() throws IOException {
        post("demo:changedElsewhere", "agent/changePassword?old_password=changedElsewhere&new_password=demo123", "{}");
    }

    /** The stand-in's seed file, as text. */
    protected static String seed() throws IOException {
        return Files.readString(Paths.get("stubs/server/seed.json"));
    }

    /** Starts a fresh stand-in from the given seed text in place of this test's one; the setting points at it. */
    protected void restartServer(String seed) throws IOException {
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.writeString(file.toPath(), seed);
        server.stop();
        server = StubServer.start(0, file.getPath());
        System.setProperty("jjmfhtc.server", "127.0.0.1:" + server.port());
    }

    /** Runs the main looper until the condition holds (the HTTP answers come on OkHttp's threads). */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The number of rows in the RecyclerView with that id (0 before it has an adapter). */
    public static int rows(View root, int list) {
        RecyclerView rv = root.findViewById(list);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Row i of the RecyclerView with that id, scrolled into view. */
    public static View row(View root, int list, int i) {
        RecyclerView rv = root.findViewById(list);
        rv.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.getLayoutManager().findViewByPosition(i);
    }

    /** Types into the EditText with that id, or into the EditText of the TextInputLayout with that id. */
    public static void type(View root, int id, String text) {
        View field = root.findViewById(id);
        (field instanceof TextInputLayout ? ((TextInputLayout) field).getEditText() : (EditText) field).setText(text);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Signs in on the launcher screen as the user given, and opens the home screen that Login starts. */
    public static HomeActivity signIn(String user, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(root(login), R.id.et_username, user);
        type(root(login), R.id.et_password, password);
        click(root(login), R.id.btn_login);
        waitFor(login::isFinishing);
        return next(login, HomeActivity.class);
    }

    /** Starts the activity that the given one started last. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static HomeActivity signIn() {
        return signIn("demo", "demo123");
    }

    /** The fragment shown in HomeActivity's frag_container. */
    public static Fragment shown(HomeActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.frag_container);
    }

    /** Waits for the latest dialog to be the one titled title and taps its positive button. */
    public static void confirm(String title) {
        // the latest dialog may still be another kind (the androidx GPS prompt) until the awaited one shows
        waitFor(() -> ShadowAlertDialog.getLatestDialog() instanceof AlertDialog
                && title.equals(String.valueOf(shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle())));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps the picture view, chooses "Choose from Library" and hands the picker a gallery picture (pickPicture(host)). */
    public static void pickPicture(Activity host, View picture) throws IOException {
        picture.performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        pickPicture(host);
    }

    /** A width x height JPEG file, as a device's gallery would hold it. */
    public static File jpeg(int width, int height) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery_" + width + "x" + height + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Answers the ImagePickerActivity that the host started with a picture from the device's gallery: the picker
     * runs, gets the gallery's result, and its own result goes back to the host, as Android would hand them on.
     */
    public static void pickPicture(Activity host) throws IOException {
        Intent toPicker = shadowOf(host).getNextStartedActivityForResult().intent;
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, toPicker).setup().get();
        Intent toGallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(toGallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg(400, 300))));
        shadowOf(host).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The device as a field worker's phone has it: permissions granted and a GPS position. */
    public static void allowDevice() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(26.447);
        here.setLongitude(91.615);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }
}
