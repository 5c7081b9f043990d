/*
 * Records voice while the button is held: a press creates a new .amr file under the app's
 * files/audio folder and starts a MediaRecorder writing AMR narrowband audio from the microphone
 * into it. Lifting the finger stops the recording and passes the path and whole seconds to the
 * listener. A cancelled gesture, a failed stop or a take under one second deletes the file
 * instead. startRecord, finishRecord and release share the recorder, stream, path and start time.
 * A null recorder means no recording is active, so an up or cancel after a failed start does
 * nothing.
 */
package com.ixvalio.eg.ui.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import com.ixvalio.eg.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 按住说话: records from the microphone while pressed into files/audio; on release the listener
 * gets the file and its length in seconds. Recordings under a second are dropped.
 */
public class RecordButton extends AppCompatButton {

    /**
     * Gets finished recordings; while it is null, even a valid take is deleted.
     */
    private OnFinishedRecordListener mListener;
    private MediaRecorder mRecorder;
    /**
     * The recorder writes through this stream's file descriptor; release closes it only after the
     * recorder has been released.
     */
    private FileOutputStream mOut;
    private String mPath;
    /**
     * elapsedRealtime value taken once recording has started, so the measured length excludes
     * setup and is not affected by wall-clock changes.
     */
    private long mStartTime;

    public RecordButton(Context context) {
        super(context);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                break;
            case MotionEvent.ACTION_UP:
                finishRecord(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                finishRecord(false);
                break;
        }
        // Returning true for every action keeps the rest of the gesture coming to this view; super
        // is not called, so the base button's own press and click handling never runs.
        return true;
    }

    private void startRecord() {
        File dir = new File(getContext().getFilesDir(), "audio");
        dir.mkdirs();
        // The file name is the current millisecond count plus ".amr".
        mPath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
        try {
            mOut = new FileOutputStream(mPath);
            mRecorder = new MediaRecorder();
            // MediaRecorder needs this order: source, then output format, then encoder and output
            // file, then prepare and start; any other order throws IllegalStateException.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mOut.getFD());
            mRecorder.prepare();
            mRecorder.start();
            mStartTime = SystemClock.elapsedRealtime();
            setText("松开 结束");
        } catch (Exception e) {
            e.printStackTrace();
            // release sets the recorder to null, so the UP or CANCEL that follows returns at once
            // in finishRecord.
            release();
            ToastUtils.showShort("录音失败");
        }
    }

    private void finishRecord(boolean send) {
        if (mRecorder == null) {
            return;
        }
        // Integer division truncates: 1.9 s of recording gives 1, and 0.8 s gives 0, which the
        // short-take check below rejects.
        int time = (int) ((SystemClock.elapsedRealtime() - mStartTime) / 1000);
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded.
            send = false;
        }
        // The recorder and stream are released before the listener runs, so the file is complete
        // and closed when the listener reads it.
        release();
        setText("按住 说话");
        // Only a take that is being sent triggers the too-short toast; a cancelled gesture is
        // dropped without one.
        if (send && time < 1) {
            ToastUtils.showShort("说话时间太短");
            send = false;
        }
        if (send && mListener != null) {
            mListener.onFinishedRecord(mPath, time);
        } else {
            // Reached on cancel, a failed stop, a take under one second, or no listener.
            new File(mPath).delete();
        }
    }

    private void release() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        try {
            if (mOut != null) {
                mOut.close();
            }
        } catch (Exception ignored) {
        }
        mOut = null;
    }

    public interface OnFinishedRecordListener {
        void onFinishedRecord(String audioPath, int time);
    }
}
