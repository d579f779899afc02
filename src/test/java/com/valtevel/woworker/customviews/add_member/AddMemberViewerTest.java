package com.valtevel.woworker.customviews.add_member;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.clubdecampo.k7.R;
import com.google.gson.Gson;
import com.valtevel.woworker.beans.Coworker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The chosen members of a new group or event invitation: each coworker once, tapped to take out. */
@RunWith(RobolectricTestRunner.class)
public class AddMemberViewerTest {

    private final List<String> events = new ArrayList<>();

    private static Coworker coworker(String id) {
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"name\":\"N" + id + "\"}", Coworker.class);
    }

    @Test
    public void eachCoworkerIsListedOnceAndTappingTakesHimOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AddMemberViewer viewer = new AddMemberViewer(activity);
        viewer.setDefaultTextCounter("Members");
        viewer.setChangeStatus(new MemberChangeListener() {
            public void onMemberClick(Coworker coworker) { events.add("removed " + coworker.getId()); }
            public void onMaxMembersReached() { events.add("max"); }
            public void onMembersEmptied() { events.add("empty"); }
            public void onListChanged() { }
            public void onInviteClick() { }
            public void onCoworkerClick(Coworker coworker) { }
        });

        viewer.addCoworker(coworker("1"));
        viewer.addCoworker(coworker("1"));
        viewer.addCoworker(coworker("2"));
        TextView counter = viewer.findViewById(R.id.counter);
        LinearLayout row = viewer.findViewById(R.id.members_container);
        assertEquals(2, viewer.getList().size());
        assertEquals("Members 2", counter.getText().toString());

        row.getChildAt(0).performClick();
        row.getChildAt(0).performClick();

        assertEquals(List.of("removed 1", "removed 2", "empty"), events);
        assertEquals("Members 0", counter.getText().toString());
    }
}
