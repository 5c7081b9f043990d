/*
 * Opens MainActivity on the play tab (key_position 5), found by the fragment tag "PLAY", and
 * checks that its WebView loads the play page with JavaScript on. The test then calls the
 * WebChromeClient's onProgressChanged itself to show the bar following the progress and hiding at
 * 100.
 */
package com.ixvalio.eg.ui.fragmnet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.ixvalio.eg.AppTestCase;
import com.ixvalio.eg.R;
import com.ixvalio.eg.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PlayFragmentTest extends AppTestCase {

    @Test // the tab loads its page in the WebView; the bar follows the progress and hides at 100
    public void loadsPageWithProgressBar() {
        login("13800000001");
        MainActivity main = start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("key_position", 5));
        View tab = main.getSupportFragmentManager().findFragmentByTag("PLAY").getView();
        WebView web = tab.findViewById(R.id.web_view);
        ProgressBar bar = tab.findViewById(R.id.progressBar);
        // Robolectric renders no pages, so the loaded URL is read from the WebView's shadow.
        assertEquals("http://web.app.example/file/play.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(bar.isShown());
        // The client the fragment installed is taken from the shadow so progress can be fed in
        // without any real load.
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        chrome.onProgressChanged(web, 40);
        // Below 100 the bar takes the value and stays visible.
        assertEquals(40, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        chrome.onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }
}
