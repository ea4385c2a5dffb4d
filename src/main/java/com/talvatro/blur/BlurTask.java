/*
 * Captures the activity's content view, blurs it off the UI thread and hands the result to a
 * listener. onPreExecute runs on the UI thread: it moves the task from READY to EXECUTING and
 * snapshots and prepares the bitmap. doInBackground delegates to blurInBackground, which blurs
 * only when executing with a bitmap and otherwise returns null. onPostExecute delegates to
 * deliverResult, which drops the activity reference, notifies the listener and returns the state
 * to READY.
 */
package com.talvatro.blur;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;

public class BlurTask extends AsyncTask<Void, Void, Bitmap> {

    private int blurRadius = 1;
    private Activity activity;
    private BlurTask.State state = BlurTask.State.READY;
    private Bitmap bitmap;
    private final BlurUtils.BlurFinishedListener listener;
    private boolean fastMode;

    public BlurTask(Activity activity, int x, BlurUtils.BlurFinishedListener listener, boolean _fastMode) {
        this.activity = activity;
        // Radius is clamped to at least 1, so 0 or a negative value becomes 1.
        this.blurRadius = x < 1 ? 1 : x;
        this.listener = listener;
        this.fastMode = _fastMode;
    }

    protected Bitmap blurInBackground(Void... params) {
        return this.state.equals(BlurTask.State.EXECUTING) && this.bitmap != null ? Blur.apply(this.activity, this.bitmap, this.blurRadius, this.fastMode) : null;
    }

    protected void deliverResult(Bitmap blurredBitmap) {
        super.onPostExecute(blurredBitmap);
        // Cleared before notifying, so the finished task no longer holds the activity even if the
        // listener check below throws.
        this.activity = null;
        if (this.listener != null) {
            this.listener.onBlurFinished(blurredBitmap);
            this.state = BlurTask.State.READY;
        } else {
            // On this path the state stays EXECUTING.
            throw new IllegalStateException("You must assign a valid BlurFinishedListener first!");
        }
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return blurInBackground(params);
    }

    @Override
    protected void onPostExecute(Bitmap blurredBitmap) {
        deliverResult(blurredBitmap);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (this.state.equals(BlurTask.State.READY)) {
            this.state = BlurTask.State.EXECUTING;
            Bitmap bm = BlurUtils.captureView(activity.getWindow().getDecorView().findViewById(android.R.id.content));
            if (bm != null) {
                this.bitmap = BlurUtils.prepareBitmap(bm);
            }
        } else {
            // A task that is not READY cancels itself instead of capturing a second snapshot.
            cancel(true);
        }

    }



    private enum State {

        READY,
        EXECUTING

    }
}
