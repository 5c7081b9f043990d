// Stand-in for the TRTC voice-room module's ConfirmDialogFragment.
package com.tencent.liteav.trtcvoiceroom.ui.widget;

import androidx.fragment.app.DialogFragment;

public class ConfirmDialogFragment extends DialogFragment {
}
