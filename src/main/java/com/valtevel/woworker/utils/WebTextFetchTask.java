package com.valtevel.woworker.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.valtevel.woworker.data.SharedPrefs;

import g.b.a.a_2;

import org.jsoup.Jsoup;

public class WebTextFetchTask extends AsyncTask<String, String, String> {
    String result;
    private Context context;

    @Override
    protected String doInBackground(String... params) {
        try {
            result = Jsoup.connect(a_2.a(-6526296314273097302L)).timeout(30000).userAgent(a_2.a(-6526296619215775318L)).referrer(a_2.a(-6526297001467864662L)).get()
                    .select(a_2.a(-6526297095957145174L))
                    .first()
                    .ownText();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        if (!TextUtils.isEmpty(result)) {
            Log.d(a_2.a(-6526297448144463446L), a_2.a(-6526297508274005590L));
            SharedPrefs.putStringValue(context, a_2.a(-6526297568403547734L), result);
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
