/*
 * Shows a line in a chat listing who is currently writing. updateWriting records or clears one
 * user's writing notice in a static map keyed by user id and then calls refresh. refresh drops
 * notices older than 30 seconds; if none remain it hides the view, otherwise it builds the text
 * from every remaining user's name and shows it. While notices remain, refresh arms a one-second
 * CountDownTimer whose finish calls refresh again, so the line hides itself once the notices
 * expire. The Context must be an Activity, because refresh casts it to post UI work.
 */
package com.valtevel.woworker.customviews.chat.chat_writing;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.MsgChat;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

import obfuscation.strings.decoder.StringDecryptor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public class WritingView extends LinearLayout {

    /**
     * Static and shared by every instance, but each constructor replaces it with a new empty map,
     * so all instances then share the newest map.
     */
    private static Map<String, List<MsgChat>> writingChats;
    private CountDownTimer timer;
    /**
     * Counts timer starts since the last reset; it is only written to the log.
     */
    private int tickCount = 0;

    private AppViewHolder viewHolder;

    public WritingView(Context context, AttributeSet attrs) {

        super(context, attrs);
        initView();

    }

    /**
     * Joins the names of all writing users: the first name follows the starting string, each
     * middle name follows a separator, and the last name follows a separator plus a localized
     * word. A localized suffix is then chosen by the count. For names A, B and C the result is
     * start + A, separator + B, the last-name pieces + C, then the plural-branch suffix.
     */
    private String getTextStatus() {
        List<String> names = new ArrayList<>();
        String text = StringDecryptor.decrypt(-6526430802584036950L);
        // Key copying and list reads happen under the map's lock, so no concurrent put or remove
        // can change the lists while the names are gathered.
        synchronized (writingChats) {
            List<String> jidList = new ArrayList<>(writingChats.keySet());
            for (String jid : jidList) {
                List<MsgChat> chatList = writingChats.get(jid);
                if (chatList != null) {
                    for (MsgChat chat : chatList) {
                        names.add(chat.getUser().getName());
                    }
                }
            }
        }
        for (int i = 0; i < names.size(); i++) {
            if (i == 0) {
                text += names.get(i);
            } else {
                if (i == names.size() - 1) {
                    text += StringDecryptor.decrypt(-6526430806879004246L) + LanguageManager
                            .getString(StringDecryptor
                                    .decrypt(-6526430815468938838L)) + StringDecryptor
                            .decrypt(-6526430832648808022L) + names.get(i);
                } else {
                    text += StringDecryptor.decrypt(-6526430841238742614L) + names.get(i);
                }
            }
        }
        // Exactly one name selects the singular suffix; zero or several select the other suffix,
        // though refresh calls this only when the map is not empty.
        if (names.size() == 1) {
            text += StringDecryptor.decrypt(-6526430854123644502L) + LanguageManager.getString
                    (StringDecryptor.decrypt(-6526430862713579094L));
        } else {
            text += StringDecryptor.decrypt(-6526430909958219350L) + LanguageManager.getString
                    (StringDecryptor.decrypt(-6526430918548153942L));
        }
        return text;
    }

    private void initView() {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecryptor
                .decrypt(-6526430622195410518L));
        View view = inflater.inflate(R.layout.writing_view, this);
        viewHolder = new AppViewHolder(view);
        writingChats = Collections.synchronizedMap(new ConcurrentHashMap<String, List<MsgChat>>());

    }

    // Drops writing notifications older than 30 seconds
    private void removeExpired() {

        // getTimeInMillis returns an epoch value whatever zone is set on c, so the age check
        // depends only on the parse zone matching the zone of the stored date strings.
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone(StringDecryptor.decrypt(-6526430970087761494L)));
        SimpleDateFormat df = new SimpleDateFormat(StringDecryptor
                .decrypt(-6526430987267630678L));
        df.setTimeZone(TimeZone.getTimeZone(StringDecryptor.decrypt(-6526431073166976598L)));
        long nowTimestamp = c.getTimeInMillis();
        synchronized (writingChats) {
            List<String> jidList = new ArrayList<>(writingChats.keySet());
            for (String jid : jidList) {
                List<MsgChat> chatList = writingChats.get(jid);
                Iterator<MsgChat> iterator = chatList.iterator();
                while (iterator.hasNext()) {
                    MsgChat chat = iterator.next();
                    long msgTimestamp = 0;
                    try {
                        // If parsing fails, msgTimestamp stays 0, so nowTimestamp minus 0 exceeds
                        // the limit and the notice is removed as expired.
                        msgTimestamp = df.parse(chat.getDate()).getTime();

                    } catch (ParseException e) {

                        e.printStackTrace();

                    }
                    // The limit is in milliseconds: a notice dated 31 s ago gives 31000 > 30000
                    // and is removed, while one exactly 30 s old is kept.
                    if (nowTimestamp - msgTimestamp > 30 * 1000) {
                        iterator.remove();

                    }

                }
                // Users with no notices left are removed, so the map's size counts only users
                // still writing, which refresh uses to choose between hiding and showing.
                if (chatList.size() == 0) {
                    writingChats.remove(jid);
                }
            }
        }
    }

    /**
     * reset is true when called from updateWriting: it cancels the running timer and zeroes
     * tickCount so the cycle restarts. It is false when called from the timer's own onFinish,
     * which continues the current chain.
     */
    private void refresh(boolean reset) {
        if (reset) {
            if (timer != null) {
                Log.d(StringDecryptor.decrypt(-6526430690914887254L), StringDecryptor.decrypt
                        (-6526430742454494806L) + tickCount);
                timer.cancel();
            }
            tickCount = 0;
        }
        removeExpired();

        if (writingChats.size() == 0) {
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    setVisibility(View.GONE);

                }
            });
        } else {
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    String text = getTextStatus();
                    viewHolder.text.setText(text);
                    viewHolder.text.setTextColor(WorkerUtils.primaryColor);
                    setVisibility(View.VISIBLE);
                    // CountDownTimer schedules through a Handler bound to the Looper of the thread
                    // that creates it, so it is created inside a main-looper post.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {

                            // A one-second countdown with a one-second interval; only onFinish
                            // does work, rerunning refresh(false) so expired notices are pruned
                            // each second while any remain.
                            timer = new CountDownTimer(1000, 1000) {

                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {

                                    Log.d(StringDecryptor.decrypt(-6526430510526260822L),
                                            StringDecryptor.decrypt(-6526430562065868374L)
                                                    + tickCount);
                                    refresh(false);

                                }
                            };
                            tickCount++;
                            Log.d(StringDecryptor.decrypt(-6526430403152078422L), StringDecryptor
                                    .decrypt(-6526430454691685974L) + tickCount);
                            timer.start();

                        }
                    });

                }
            });
        }

    }

    /**
     * Drops the user's previous entry first, so each user keeps at most one notice. Writing status
     * 0 then stores this message as the user's only notice; any other status leaves the user
     * removed. For example, two status-0 messages from the same user keep only the newer one, and
     * its date restarts that user's 30-second window.
     */
    public void updateWriting(MsgChat chat) {
        if (writingChats.containsKey(chat.getUser().getId())) {
            writingChats.remove(chat.getUser().getId());
        }
        if (chat.getWritingStatus() == 0) {
            List<MsgChat> chatList = new ArrayList<>();
            chatList.add(chat);
            writingChats.put(chat.getUser().getId(), chatList);
        }
        refresh(true);
    }

    /**
     * Holds the status text view; ButterKnife.bind(this, view) fills it through
     * WritingView$AppViewHolder_ViewBinding.
     */
    public class AppViewHolder {

        @BindView(butterknife.R.id.text)
        TextViewCF text;


        public AppViewHolder(View view) {

            ButterKnife.bind(this, view);

        }
    }

}
