/*
 * Checks the star tab of MainActivity under Robolectric. Before each test, a user logs in,
 * MainActivity opens with "key_position" 4, and the RecyclerView comes from the fragment tagged
 * "STAR". The tap helper clicks one sign and returns the dialog it produced. The tests check the
 * twelve-item list, the reading dialog's title, text and close button, and the toast shown when
 * the network is off.
 */
package com.ixvalio.eg.ui.fragmnet;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.eg.AppTestCase;
import com.ixvalio.eg.R;
import com.ixvalio.eg.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


public class StarFragmentTest extends AppTestCase {
    /**
     * Set again in openTab before each test, so each test works on a freshly started MainActivity.
     */
    private RecyclerView rv;

    @Before
    public void openTab() {
        login("13800000001");
        MainActivity main = start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("key_position", 4));
        rv = main.getSupportFragmentManager().findFragmentByTag("STAR").getView().findViewById(R.id.rv);
    }

    /**
     * Returns the latest dialog Robolectric saw, or null when the click showed none.
     */
    private Dialog tap(int i) {
        // A RecyclerView only has a view holder for laid-out positions, so the scroll and idle
        // must come first. Without them, a far item such as 11 would give a null holder here.
        rv.scrollToPosition(i);
        idleFor(100);
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test // twelve signs; a tap posts to the star service and StarDialog shows the sign's reading
    public void tapShowsReadingOfThatSign() {
        assertEquals(12, rv.getAdapter().getItemCount());
        assertEquals("白羊座", text(rv.getChildAt(0), R.id.tv_name));
        Dialog d = tap(0);
        assertTrue(d.isShowing());
        assertEquals("白羊座今日运势", text(d.getWindow().getDecorView(), R.id.tv_title));
        assertTrue(text(d.getWindow().getDecorView(), R.id.tv_text).startsWith("今日运势\n综合运势："));
        d.findViewById(R.id.iv_close).performClick();
        assertFalse(d.isShowing());
        // Position 11 is the last of the twelve items, so this call relies on the scroll inside
        // tap.
        assertEquals("双鱼座今日运势", text(tap(11).getWindow().getDecorView(), R.id.tv_title));
    }

    @Test // the request fails: a toast, no dialog
    public void unreachableServiceToastsNetworkError() throws Exception {
        offline();
        tap(3);
        assertEquals("网络错误", toast());
        // The failed request produced only the toast; Robolectric recorded no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
