package devtools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.king.app.updater.service.DownloadService;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Starts the stub server, then the app's LAUNCHER activity under Robolectric from a plain main(),
 * and drives it with simple commands, like a user would:
 *
 *   tree                 print the view hierarchy of every window (topmost last)
 *   click ID|ID#N|TEXT   performClick() on the view with that id name, else on the first view showing
 *                        TEXT (or a text containing it), or on the nearest clickable view around it
 *   type ID TEXT         setText on an EditText
 *   text ID              print a TextView's text
 *   back                 press BACK on the topmost window
 *   wait MS              let MS milliseconds pass (looper clock and real time)
 *   start CLASS [k=v ..] open an activity by intent over the top one (string extras; k=int:N an int)
 *   pick FILE            answer the top picker screen (PictureSelector) with that file
 *   span ID [N]          tap the Nth link in a text;  toast: print the last toast
 *   launch               start the app again from the launcher;  link URL: open a link
 *   hold ID MS           press and hold;  push TEXT: a tapped push notification
 *   sms ID PHONE         type the SMS code sent to PHONE;  wxauth CODE: WeChat's sign-in answer
 *   shot FILE.png        render all windows (dialogs dimmed on top) into a PNG
 *   quit
 *
 * Permission requests are answered like a user tapping Allow.
 * Commands come from -Dapp.script="cmd; cmd; ..." or, without it, from stdin (interactive).
 */
public class RunApp {

    public static void main(String[] args) {
        if (args.length > 0 && System.getProperty("app.script") == null) {
            System.setProperty("app.script", String.join(" ", args));
        }
        // JUnitCore drives Robolectric's runner exactly as surefire would.
        Result r = new JUnitCore().run(Session.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /**
     * Robolectric's built-in ShadowTabHost fakes TabHost (its tab views land on the host itself,
     * over the content). These empty shadows take its place, so the framework's own TabHost and
     * TabSpec code runs, as on a device.
     */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Session {
        Context ctx;
        /** Open activities, bottom first. state: 2 resumed, 1 paused, 0 stopped. */
        final List<Screen> stack = new ArrayList<>();

        static final class Screen {
            final ActivityController<? extends Activity> ctrl;
            final Activity caller;
            final int requestCode;
            int state = 2;

            Screen(ActivityController<? extends Activity> ctrl, Activity caller, int requestCode) {
                this.ctrl = ctrl;
                this.caller = caller;
                this.requestCode = requestCode;
            }
        }

        @Test
        public void run() throws Exception {
            // The app's server and the IM store live in this JVM; start() also points
            // http.proxyHost/Port at the server.
            System.out.println("stub server on port " + stubserver.StubServer.start());
            ctx = RuntimeEnvironment.getApplication();
            Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            if (launch == null) throw new IllegalStateException("no LAUNCHER activity in the manifest");
            // The device's clock (the framework's starts at 1970), and the download service that
            // AppUpdater binds (Robolectric connects none by itself).
            SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
            shadowOf((android.app.Application) ctx).setComponentNameAndServiceForBindService(
                    new ComponentName(ctx, DownloadService.class), Robolectric.setupService(DownloadService.class).onBind(null));
            open(launch, null, -1);
            follow();

            String script = System.getProperty("app.script");
            if (script != null && !script.trim().isEmpty()) {
                for (String cmd : script.split(";")) if (!exec(cmd.trim())) break;
            } else {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                System.out.print("> ");
                System.out.flush();
                for (String line; (line = in.readLine()) != null; ) {
                    if (!exec(line.trim())) break;
                    System.out.print("> ");
                    System.out.flush();
                }
            }
            while (!stack.isEmpty()) close(stack.remove(stack.size() - 1));
        }

        void open(Intent intent, Activity caller, int requestCode) throws Exception {
            Class<? extends Activity> cls =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("  open " + cls.getSimpleName());
            stack.add(new Screen(Robolectric.buildActivity(cls, intent).setup(), caller, requestCode));
        }

        /**
         * Plays the activity manager: opens the activities the app started (the one below is
         * paused and hidden), closes the finished ones and hands their result back.
         */
        void follow() throws Exception {
            for (boolean changed = true; changed; ) {
                idle();
                changed = false;
                Screen top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
                Intent next = shadowOf((android.app.Application) ctx).getNextStartedActivity();
                if (next != null && top != null) {
                    changed = true;
                    ShadowActivity.IntentForResult forResult = shadowOf(top.ctrl.get()).peekNextStartedActivityForResult();
                    int code = -1;
                    if (forResult != null && forResult.intent == next) {
                        code = forResult.requestCode;
                        shadowOf(top.ctrl.get()).getNextStartedActivityForResult();
                    }
                    if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                        // The permission controller, answered like a user tapping Allow.
                        String[] names = next.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                        shadowOf((android.app.Application) ctx).grantPermissions(names);
                        int[] granted = new int[names.length];
                        System.out.println("  allow " + String.join(", ", names));
                        top.ctrl.get().onRequestPermissionsResult(code, names, granted);
                        continue;
                    }
                    if (next.getComponent() == null) {
                        System.out.println("  not opened (no app activity): " + next);
                        continue;
                    }
                    Screen task = singleTask(next);
                    if (task != null) {
                        // singleTask: the screens above it close and it gets the intent.
                        while (stack.get(stack.size() - 1) != task) close(stack.remove(stack.size() - 1));
                        System.out.println("  new intent " + task.ctrl.get().getClass().getSimpleName());
                        task.ctrl.newIntent(next);
                        if (task.state == 0) task.ctrl.restart();
                        show(task, View.VISIBLE);
                        if (task.state < 2) task.ctrl.resume();
                        task.state = 2;
                        continue;
                    }
                    pause(top);
                    open(next, top.ctrl.get(), code);
                    stop(top);
                }
                for (int i = stack.size() - 1; i >= 0; i--) {
                    Screen s = stack.get(i);
                    if (!s.ctrl.get().isFinishing()) continue;
                    changed = true;
                    stack.remove(i);
                    pause(s);
                    if (i == stack.size() && i > 0) {
                        Screen below = stack.get(i - 1);
                        if (s.requestCode >= 0 && s.caller == below.ctrl.get()) {
                            ShadowActivity sa = shadowOf(s.ctrl.get());
                            shadowOf(s.caller).callOnActivityResult(s.requestCode, sa.getResultCode(), sa.getResultIntent());
                        }
                        if (below.state == 0) below.ctrl.restart();
                        show(below, View.VISIBLE);
                        if (below.state < 2) below.ctrl.resume();
                        below.state = 2;
                    }
                    close(s);
                }
            }
        }

        Screen singleTask(Intent next) throws Exception {
            try {
                if (next.getComponent() == null || ctx.getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode
                        != android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK) return null;
            } catch (PackageManager.NameNotFoundException e) {
                return null; // a library activity the manifest does not declare
            }
            for (Screen s : stack) if (s.ctrl.get().getClass().getName().equals(next.getComponent().getClassName())) return s;
            return null;
        }

        void pause(Screen s) {
            if (s.state == 2) s.ctrl.pause();
            s.state = Math.min(s.state, 1);
        }

        void stop(Screen s) {
            pause(s);
            if (s.state == 1) s.ctrl.stop();
            s.state = 0;
            show(s, View.INVISIBLE);
        }

        void close(Screen s) {
            stop(s);
            System.out.println("  close " + s.ctrl.get().getClass().getSimpleName());
            View decor = s.ctrl.get().getWindow().getDecorView();
            s.ctrl.destroy();
            if (decor.isAttachedToWindow()) s.ctrl.get().getWindowManager().removeViewImmediate(decor);
            for (View w : windows(s)) s.ctrl.get().getWindowManager().removeViewImmediate(w);
        }

        /** Shows or hides an activity's window together with the dialogs it opened. */
        static void show(Screen s, int visibility) {
            s.ctrl.get().getWindow().getDecorView().setVisibility(visibility);
            for (View w : windows(s)) w.setVisibility(visibility);
        }

        /** The other windows (dialogs, popups) that belong to the activity's window. */
        static List<View> windows(Screen s) {
            List<View> out = new ArrayList<>();
            View decor = s.ctrl.get().getWindow().getDecorView();
            WindowManagerGlobal wmg = WindowManagerGlobal.getInstance();
            for (String name : wmg.getViewRootNames()) {
                View v = wmg.getRootView(name);
                if (v != null && v != decor && v.getLayoutParams() instanceof WindowManager.LayoutParams
                        && ((WindowManager.LayoutParams) v.getLayoutParams()).token == s.ctrl.get().getWindow().getAttributes().token) out.add(v);
            }
            return out;
        }

        boolean exec(String cmd) throws Exception {
            if (cmd.isEmpty()) return true;
            System.out.println("$ " + cmd);
            String[] w = cmd.split("\\s+", 3);
            switch (w[0]) {
                case "quit": case "exit": return false;
                case "tree": {
                    List<View> roots = roots();
                    for (int i = 0; i < roots.size(); i++) {
                        System.out.println("window " + i + ":");
                        dump(roots.get(i), "  ");
                    }
                    break;
                }
                case "click": {
                    String target = cmd.substring(cmd.indexOf(' ') + 1).trim();
                    View v = find(target);
                    if (v == null) { System.out.println("  no view '" + target + "'"); break; }
                    View row = v;
                    while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
                    if (!v.isClickable() && row.getParent() instanceof AdapterView) {
                        // A row of a list: the list reports the tap on that item.
                        AdapterView<?> list = (AdapterView<?>) row.getParent();
                        int pos = list.getPositionForView(row);
                        System.out.println("  item " + pos + " of " + describe(list) + " -> " + list.performItemClick(row, pos, list.getItemIdAtPosition(pos)));
                        break;
                    }
                    // A tap on a label lands on the clickable view around it (a tab, a row).
                    for (View p = v; p != null && !v.isClickable(); p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                        if (p.isClickable()) v = p;
                    }
                    if (!v.isEnabled()) { System.out.println("  disabled: " + describe(v)); break; }
                    System.out.println("  click " + describe(v) + " -> " + v.performClick());
                    break;
                }
                case "type": {
                    View v = find(w[1]);
                    if (!(v instanceof EditText)) { System.out.println("  not an EditText: " + w[1]); break; }
                    ((EditText) v).setText(w.length > 2 ? w[2] : "");
                    break;
                }
                case "text": {
                    View v = find(w[1]);
                    System.out.println("  " + (v instanceof TextView ? "\"" + ((TextView) v).getText() + "\"" : "no TextView " + w[1]));
                    break;
                }
                case "back": {
                    List<View> roots = roots();
                    View top = roots.get(roots.size() - 1);
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    break;
                }
                case "wait":
                    // The clock moves with real time, so replies from the server threads arrive
                    // during the wait.
                    pass(Long.parseLong(w[1]));
                    break;
                case "start": {
                    // Opens a screen by intent over the top one: start CLASS [key=value ...] (string extras).
                    String[] a = cmd.split("\\s+");
                    String cls = a[1].contains(".") ? a[1] : "com.ixvalio.eg.ui.activity." + a[1];
                    Intent intent = new Intent().setClassName(ctx, cls);
                    for (int i = 2; i < a.length; i++) {
                        String[] kv = a[i].split("=", 2);
                        if (kv[1].startsWith("int:")) intent.putExtra(kv[0], Integer.parseInt(kv[1].substring(4)));
                        else intent.putExtra(kv[0], kv[1]);
                    }
                    stack.get(stack.size() - 1).ctrl.get().startActivity(intent);
                    break;
                }
                case "span": {
                    // span ID N: taps the Nth link (ClickableSpan) in a text
                    TextView t = (TextView) find(w[1]);
                    Spanned text = (Spanned) t.getText();
                    ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
                    ClickableSpan span = spans[w.length > 2 ? Integer.parseInt(w[2]) : 0];
                    System.out.println("  span \"" + text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)) + "\"");
                    span.onClick(t);
                    break;
                }
                case "toast":
                    System.out.println("  toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
                    break;
                case "hold": {
                    // hold ID MS: press, keep the finger down MS milliseconds, release
                    View v = find(w[1]);
                    if (v == null) { System.out.println("  no view '" + w[1] + "'"); break; }
                    long t = SystemClock.uptimeMillis();
                    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
                    pass(Long.parseLong(w[2]));
                    v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
                    break;
                }
                case "push":
                    // push TEXT: the push service reports a tapped notification to the app's receiver
                    ctx.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                            .setClassName(ctx, "com.ixvalio.eg.receiver.PushMessageReceiver")
                            .putExtra("cn.jpush.android.ALERT", cmd.substring(5)));
                    break;
                case "link":
                    // link URL: a tapped link, opened by the activity whose intent filter takes it
                    stack.get(stack.size() - 1).ctrl.get().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(w[1]))
                            .setPackage(ctx.getPackageName()).setComponent(ctx.getPackageManager()
                                    .resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(w[1])).setPackage(ctx.getPackageName()), 0)
                                    .activityInfo.getComponentName()));
                    break;
                case "sms":
                    // sms ID PHONE: types the code the SMS gateway (the stub server) sent to PHONE
                    for (int i = 0; i < 40 && stubserver.StubServer.smsCode(w[2]) == null; i++) pass(50);
                    ((EditText) find(w[1])).setText(stubserver.StubServer.smsCode(w[2]));
                    break;
                case "wxauth": {
                    // wxauth CODE: plays the WeChat app answering the sign-in request with an auth code
                    SendAuth.Resp resp = new SendAuth.Resp();
                    resp.code = w[1];
                    resp.state = "eg_app";
                    MMessageActV2.Args a = new MMessageActV2.Args();
                    a.targetPkgName = ctx.getPackageName();
                    a.content = "weixin://sendresp";
                    a.bundle = new android.os.Bundle();
                    resp.toBundle(a.bundle);
                    a.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
                    System.out.println("  wechat sends: " + MMessageActV2.send(ctx, a));
                    break;
                }
                case "launch":
                    // the app started again from the launcher, over what is open
                    stack.get(stack.size() - 1).ctrl.get().startActivity(
                            ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName()));
                    break;
                case "pick": {
                    // The picker's gallery is empty here: pick FILE answers the top picker screen with that file.
                    LocalMedia m = new LocalMedia();
                    m.setPath(w[1]);
                    m.setRealPath(w[1]);
                    m.setCutPath(w[1]);
                    m.setMimeType(w[1].endsWith(".mp4") ? "video/mp4" : "image/jpeg");
                    Activity picker = stack.get(stack.size() - 1).ctrl.get();
                    // a video's first frame, as the device's decoder would give it
                    ShadowMediaMetadataRetriever.addFrame(w[1], 1, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
                    picker.setResult(Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(m))));
                    picker.finish();
                    break;
                }
                case "shot":
                    shot(new File(w.length > 1 ? w[1] : "shot.png"));
                    break;
                default:
                    System.out.println("  unknown command; see RunApp's comment");
            }
            follow();
            if (stack.isEmpty()) System.out.println("  (no activity left)");
            return !stack.isEmpty();
        }

        static void pass(long ms) throws InterruptedException {
            for (long left = ms; left > 0; left -= 50) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, left)));
                Thread.sleep(Math.min(50, left));
            }
        }

        static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

        static List<View> roots() {
            WindowManagerGlobal wmg = WindowManagerGlobal.getInstance();
            List<View> out = new ArrayList<>();
            for (String name : wmg.getViewRootNames()) {
                View v = wmg.getRootView(name);
                if (v != null && v.isShown()) out.add(v);
            }
            // Windows are listed in the order they were added (a dialog shown in onCreate comes
            // before its activity); the window type gives the stacking order.
            out.sort(Comparator.comparingInt(v -> v.getLayoutParams() instanceof WindowManager.LayoutParams
                    ? ((WindowManager.LayoutParams) v.getLayoutParams()).type : 0));
            return out;
        }

        /** ID, ID#N (the Nth shown view of that id, from 0) or TEXT. */
        View find(String target) {
            int nth = target.matches(".+#\\d+") ? Integer.parseInt(target.substring(target.lastIndexOf('#') + 1)) : 0;
            if (nth > 0 || target.endsWith("#0")) target = target.substring(0, target.lastIndexOf('#'));
            int id = ctx.getResources().getIdentifier(target, "id", ctx.getPackageName());
            if (id == 0) id = ctx.getResources().getIdentifier(target, "id", "android");
            List<View> roots = roots();
            for (int i = roots.size() - 1; i >= 0; i--) {          // topmost window first
                List<View> shown = new ArrayList<>();
                if (id != 0) findShown(roots.get(i), id, shown);
                View v = shown.size() > nth ? shown.get(nth) : null;
                if (v == null) v = findByText(roots.get(i), target, false);
                if (v == null) v = findByText(roots.get(i), target, true);
                if (v != null) return v;
            }
            return null;
        }

        /** The shown views with that id (a hidden tab's view of the same id is passed over). */
        static void findShown(View v, int id, List<View> out) {
            if (v.getId() == id && v.isShown()) out.add(v);
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) findShown(((ViewGroup) v).getChildAt(i), id, out);
            }
        }

        /** The first shown TextView whose text is TEXT (or, with part, contains it). */
        static View findByText(View v, String text, boolean part) {
            if (v instanceof TextView && v.isShown()) {
                String t = ((TextView) v).getText().toString();
                if (part ? t.contains(text) : text.equalsIgnoreCase(t)) return v;
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    View f = findByText(g.getChildAt(i), text, part);
                    if (f != null) return f;
                }
            }
            return null;
        }

        String describe(View v) {
            StringBuilder sb = new StringBuilder(v.getClass().getSimpleName());
            if (v.getId() != View.NO_ID) {
                try { sb.append(" #").append(ctx.getResources().getResourceEntryName(v.getId())); }
                catch (Resources.NotFoundException e) { sb.append(" #0x").append(Integer.toHexString(v.getId())); }
            }
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(" \"").append(((TextView) v).getText()).append('"');
            int[] loc = new int[2];
            v.getLocationOnScreen(loc);
            sb.append(" [").append(loc[0]).append(',').append(loc[1]).append(' ').append(v.getWidth()).append('x').append(v.getHeight()).append(']');
            if (v.isClickable()) sb.append(" clickable");
            return sb.toString();
        }

        void dump(View v, String indent) {
            if (v.getVisibility() != View.VISIBLE) return;
            System.out.println(indent + describe(v));
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
            }
        }

        static void shot(File f) throws Exception {
            List<View> roots = roots();
            View base = roots.get(0);
            Bitmap bmp = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bmp);
            c.drawColor(Color.WHITE);
            for (View root : roots) {
                // Robolectric places every window at 0,0; the window's gravity and x/y say where
                // it sits on a device (a dialog centred, a popup under its anchor).
                Rect r = new Rect();
                if (root.getLayoutParams() instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
                    if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                        c.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
                    }
                    Gravity.apply(lp.gravity == 0 ? Gravity.CENTER : lp.gravity, root.getWidth(), root.getHeight(),
                            new Rect(0, 0, bmp.getWidth(), bmp.getHeight()), lp.x, lp.y, r);
                }
                c.save();
                c.translate(r.left, r.top);
                root.draw(c);
                c.restore();
            }
            File abs = f.getAbsoluteFile();
            abs.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(abs)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  wrote " + abs + " (" + bmp.getWidth() + "x" + bmp.getHeight() + ", " + roots.size() + " window(s))");
        }
    }
}
