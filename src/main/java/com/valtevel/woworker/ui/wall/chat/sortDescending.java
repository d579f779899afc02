package com.valtevel.woworker.ui.wall.chat;

import android.os.AsyncTask;

/**
 * While an individual chat is open, asks its presenter every REFRESH_INTERVAL_MS to refresh
 * the availability of the other person, until the task is cancelled (the chat is closed).
 */
public class sortDescending extends AsyncTask<Void, Void, Void> {

    private static final long REFRESH_INTERVAL_MS = 30000L;

    private final ChatView presenter;

    public sortDescending(ChatView presenter) {
        this.presenter = presenter;
    }

    @Override
    protected Void doInBackground(Void... params) {
        while (!isCancelled()) {
            try {
                Thread.sleep(REFRESH_INTERVAL_MS);
            } catch (InterruptedException e) {
                return null;
            }
            if (!isCancelled()) publishProgress();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        if (!isCancelled()) presenter.refreshList();
    }
}
