/*
 * Exercises the profile edit screen against the stub server and the IM store. The avatar goes from
 * the picker's crop result through compression and upload, and then the profile update saves it
 * and moves on to MainActivity. The save button refuses to go on when either the name or the
 * avatar is missing.
 */
package com.ixvalio.eg.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.ixvalio.eg.AppTestCase;
import com.ixvalio.eg.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.v2.ImStore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AccountInfoEditActivityTest extends AppTestCase {
    /**
     * Id of the user logged in before each test, used to read the nick and face back from ImStore.
     */
    private String id;

    @Before
    public void signIn() {
        id = login("13800000000").getUserInfo().getId();
    }

    /** Avatar: the picker's result -> Compressor -> common/upload; then account/update -> MainActivity. */
    @Test
    public void pickAvatarUploadAndSave() throws Exception {
        grantRoomPermissions();
        AccountInfoEditActivity a = start(AccountInfoEditActivity.class);
        click(a, R.id.iv_icon);
        // Clicking the icon must start an activity for result from the picture picker library.
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertTrue(picker.intent.getComponent().getClassName().startsWith("com.luck.picture.lib."));
        // A 400 by 400 PNG written to the cache dir is reported to the screen as the cropped file
        // through setCutPath.
        File file = new File(a.getCacheDir(), "cut.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setCutPath(file.getPath());
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        idle();
        ((EditText) a.findViewById(R.id.et_name)).setText("小明");
        click(a, R.id.btn);
        // One second of looper time lets the upload and the account update finish before the next
        // screen is read.
        idleFor(1000);
        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertEquals("小明", ImStore.nick(id));
        // Downloads the saved face URL so its first two bytes can be checked.
        byte[] img = new OkHttpClient().newCall(new Request.Builder().url(ImStore.face(id)).build()).execute().body().bytes();
        assertEquals("ffd8", String.format("%02x%02x", img[0], img[1])); // the picked PNG, as Compressor wrote it (JPEG)
    }

    /** Name or avatar missing (prefilled avatar from key_image, none picked): the toast, nothing saved. */
    @Test
    public void emptyNameOrAvatar() {
        // Only key_image is passed, so the avatar is prefilled and the name stays empty.
        AccountInfoEditActivity a = start(AccountInfoEditActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AccountInfoEditActivity.class).putExtra("key_image", "http://api.app.example/files/x.jpg"));
        click(a, R.id.btn);
        assertEquals("部分数据为空", toast());
        // This time only key_name is passed: the name field is filled, but no avatar was passed or
        // picked.
        a = start(AccountInfoEditActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AccountInfoEditActivity.class).putExtra("key_name", "小明"));
        assertEquals("小明", text(a.getWindow().getDecorView(), R.id.et_name));
        click(a, R.id.btn);
        assertEquals("部分数据为空", toast());
        // Neither refused click may start a screen or change the nick stored for this user.
        assertNull(nextActivity());
        assertNotEquals("小明", ImStore.nick(id));
    }
}
