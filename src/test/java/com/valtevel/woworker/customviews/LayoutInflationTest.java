package com.valtevel.woworker.customviews;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.clubdecampo.k7.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Collection;

/**
 * Every layout that customviews/, menu/, fcm/, workinghours/ and tabbar/ inflate (and the chat bubbles their
 * holders bind) inflates with the app's theme, and holds the views the code binds or looks up, with the types
 * it casts them to. A check is either a ButterKnife {@code _ViewBinding} (run on the inflated layout), or
 * {@code id:Type} for a findViewById lookup ({@code root:Type} for the layout's root view).
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LayoutInflationTest {

    private static final String P = "com.valtevel.woworker.";

    @Parameters(name = "{0}")
    public static Collection<Object[]> layouts() {
        return Arrays.asList(new Object[][]{
                {"add_member_viewer", "counter:TextViewCF members_container:LinearLayout"},
                {"add_photo_view", "story.AddPhotoView$AppViewHolder"},
                {"additional_info_container_view", "story.AdditionalInfoView"},
                {"anonymous_survey_view", "survey.AnonymousView$AppViewHolder"},
                {"attach_view_container", "layout_container:GridLayout"},
                {"attach_view_item", "attach.AttachItemView"},
                {"audio_animation_view", "AudioAnimationView"},
                {"audio_chat_view", "AudioChatView$AppViewHolder"},
                {"block_question_like", "questions.question_types.BlockQuestionLike$Holder"},
                {"block_question_multiple", "questions.question_types.BlockQuestionMultiple$Holder"},
                {"button_happy_view", "button_happy.ButtonView$AppViewHolder"},
                {"button_swipe_view", "button_swipe.ButtonSwipe$AppViewHolder"},
                {"calendar_view", "event_view.calendar.CalendarEvents$AppViewHolder"},
                {"cell_view", "event_view.calendar.CellView$AppViewHolder event_view.calendar.TicketCellView$AppViewHolder"},
                {"chat_bubble_left", "chat.messages.ReceivedMessage$AppViewHolderReceived"},
                {"chat_bubble_right", "chat.messages.SendMessage$AppViewHolderSent"},
                {"chat_contact_view", "chat.chat_contact.ContactView"},
                {"chat_document_view", "chat.chat_document.DocumentView"},
                {"chat_marker", "ui.wall.chat.MarkerHolder"},
                {"comment_view", "CommentView$AppViewHolder"},
                {"component_viewpager_points", "layout:LinearLayout indicatorNumbers:TextView"},
                {"coworker_group", "CoworkerGroupView$ViewHolder"},
                {"coworker_suggestion_view", ""},
                {"custom_action_bar_view", "icon:ImageView title:TextViewCF subtitle:TextViewCF user_availability:ImageView"},
                {"dashboard_body_view_container", "profile.profile_dashboard_body.DashboardBodyView"},
                {"dashboard_body_view_item", "profile.profile_dashboard_body.DashboardBodyItemView"},
                {"dashboard_header_view_container", "profile.profile_dashboard_header.DashboardHeaderView"},
                {"dashboard_header_view_item", "profile.profile_dashboard_header.DashboardHeaderItemView line_box:FrameLayout"},
                {"dashboard_view", "layout_counter_box:LinearLayout info_text:TextViewCF"},
                {"date_event_small_view", "event_view.DateEventSmallView$AppViewHolder"},
                {"default_stand_out", "event_view.DefaultStandOutView$AppViewHolder"},
                {"dialog_datepicker_view", "title_header:TextView calendar_view:com.valtevel.woworker.customviews.event_view.calendar.CalendarEvents close:ImageView"},
                {"dialog_incidence_view", "spinner:Spinner message:MultiAutoCompleteTextView delete:ImageView close:ImageView save:RelativeLayout"},
                {"dialog_timepicker_view", "title_header:TextView recyclerView:androidx.recyclerview.widget.RecyclerView close:ImageView"},
                {"dialog_working_hours_view", "dialog_container:LinearLayout container:LinearLayout button_container:LinearLayout"
                        + " location_info:TextViewCF change_time:TextViewCF add_incidence:TextViewCF settings:ImageView close:ImageView"},
                {"document_ticket_view", "reports.DocumentTicketView$AppViewHolder"},
                {"empty_view", "empty_view.EmptyView"},
                {"event_location", "datetime.DialogTimesAdapter$AppViewHolder"},
                {"filter_view", "button_filter.ButtonFilter$AppViewHolder"},
                {"follow_profile_view", "FollowProfileView$AppViewHolder"},
                {"gallery_picker_fragment", "attach.gallery.GalleryPickerFragment attach.gallery.selector.GallerySelectorActivity"},
                {"gallery_picker_item", "attach.gallery.GalleryPickerAdapter$Holder attach.gallery.selector.GallerySelectorAdapter$Holder"},
                {"gallery_picker_view", "toolbar:androidx.appcompat.widget.Toolbar tab_layout:com.google.android.material.tabs.TabLayout"
                        + " pager:androidx.viewpager.widget.ViewPager"},
                {"generic_container_form", "forms.generic_form.GenericContainerView"},
                {"generic_field_date", "forms.generic_form.generic_fields.GenericFieldDate$Holder forms.generic_form.generic_fields.GenericFieldDateTime$Holder"},
                {"generic_field_file", "forms.generic_form.generic_fields.GenericFieldFile$Holder"},
                {"generic_field_image", "forms.generic_form.generic_fields.GenericFieldImage$Holder forms.generic_form.generic_fields.GenericFieldVideo$Holder"},
                {"generic_field_multiline", "forms.generic_form.generic_fields.GenericFieldMultiline$Holder"},
                {"generic_field_product", "forms.generic_form.generic_fields.GenericFieldProduct$Holder"},
                {"generic_field_radio_button", "forms.generic_form.generic_fields.GenericFieldRadioButtons$Holder"},
                {"generic_field_single_line", "forms.generic_form.generic_fields.GenericFieldSingleLine$Holder"},
                {"generic_section_view", "forms.generic_form.GenericSectionView"},
                {"group_home_content_view", "home_content.GroupHomeContentView$AppViewHolder"},
                {"group_story", "GroupStory$AppViewHolder"},
                {"individal_coworker_view", "coworkers.coworker_suggestion.IndividalCoworkerView"},
                {"item_tt", "root:TextView"},
                {"legal_view", "legal.LegalView"},
                {"media_post_view", "MediaPost$AppViewHolder"},
                {"option_checked_textview", "survey.question_view.OptionMultiple$AppViewHolder"},
                {"option_menu", "navigation_view.NavigationController$ViewHolder complementary_icon:ImageView subtitle:TextViewCF"
                        + " count_notification:TextView"},
                {"option_menu_circle", "navigation_view.NavigationController$ViewHolder add_user:ImageView"},
                {"poll_container_view", "poll.PollContainerView poll.PollQuestionsView$AppViewHolder poll.PollResultsView"},
                {"poll_option_view", "poll.PollOptionView$AppViewHolder"},
                {"profile_frame_view", "cropper.ProfileFrameView"},
                {"question_date", "survey.question_view.QuestionDate$Holder"},
                {"question_date_time", "survey.question_view.QuestionDateTime$Holder"},
                {"question_faces", "survey.question_view.QuestionFaces$Holder"},
                {"question_faces_restrictive", "survey.question_view.QuestionFacesRestrictive$Holder"},
                {"question_free_answer", "survey.question_view.QuestionFreeAnswer$Holder"},
                {"question_multiple", "survey.question_view.QuestionMultiple$Holder"},
                {"question_numeric", "survey.question_view.QuestionNumeric$Holder"},
                {"question_range", "survey.question_view.QuestionRange$Holder"},
                {"question_ranking", "questionTitle:TextView question_group:TextView ranking_list:androidx.recyclerview.widget.RecyclerView"},
                {"question_ranking_item", "ranking_position:TextView ranking_text:TextView ranking_image:ImageView"},
                {"reply_message_view", "chat.reply_msg.ReplyMessageView$ViewHolder"},
                {"share_view", "share.ShareView$AppViewHolder"},
                {"simple_list_center", "root:TextView"},
                {"survey_statistic_view", "survey.SurveyStatisticView$VoteResultHolder"},
                {"vacation_cell_view", "event_view.calendar.VacationCellView$AppViewHolder"},
                {"vacation_period_view", "vacations.VacationPeriodView$AppViewHolder"},
                {"view_notification", "notification_view.NotificationView$AppViewHolder"},
                {"vote_result_view", "votes.VoteResultView$VoteResultHolder"},
                {"votes_view", "votes.VotesView"},
                {"whatsup_header_view", "item_whatsup.WhatsupHeaderHolder"},
                {"whatsup_item_view", "item_whatsup.WhatsupItemHolder"},
                {"working_hours_chart_view", "working_hours.wh_register.WHChartView"},
                {"working_hours_incidence_type_view", "root:TextView"},
                {"working_hours_mood_view", "working_hours.wh_register.WHMoodView"},
                {"working_hours_settings_schedule_timeslot", "working_hours.wh_settings.WHScheduleTimeslotView"},
                {"working_hours_settings_schedule_weekday", "working_hours.wh_settings.WHScheduleWeekdayView"},
                {"working_hours_settings_weekday", "working_hours.wh_settings.wh_add_timeslot.WHWeekdayView"},
                {"writing_view", "chat.chat_writing.WritingView$AppViewHolder"},
        });
    }

    private final String layout;
    private final String checks;

    public LayoutInflationTest(String layout, String checks) {
        this.layout = layout;
        this.checks = checks;
    }

    @Test
    public void inflatesWithTheViewsTheCodeUses() throws Throwable {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        FrameLayout parent = new FrameLayout(context);
        LayoutInflater.from(context).inflate(R.layout.class.getField(layout).getInt(null), parent, true);

        for (String check : checks.split(" ")) {
            if (check.isEmpty()) {
                continue;
            }
            int colon = check.indexOf(':');
            if (colon < 0) {
                bind(check, parent);
            } else {
                String id = check.substring(0, colon);
                View view = "root".equals(id) ? parent.getChildAt(0)
                        : parent.findViewById(R.id.class.getField(id).getInt(null));
                assertNotNull(layout + ": no view " + id, view);
                Class<?> type = viewClass(check.substring(colon + 1));
                assertTrue(layout + ": " + id + " is " + view.getClass().getName() + ", not " + type.getName(),
                        type.isInstance(view));
            }
        }
    }

    /** Runs the ButterKnife binding of a view or holder class on the inflated layout (its target is left unconstructed). */
    private static void bind(String targetName, View source) throws Throwable {
        String name = targetName.startsWith("ui.") ? P + targetName : P + "customviews." + targetName;
        Class<?> binding = Class.forName(name + "_ViewBinding");
        Constructor<?> constructor = binding.getConstructor(Class.forName(name), View.class);
        try {
            constructor.newInstance(allocate(constructor.getParameterTypes()[0]), source);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private static Object allocate(Class<?> type) throws Exception {
        Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        field.setAccessible(true);
        Object unsafe = field.get(null);
        return unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, type);
    }

    private static Class<?> viewClass(String name) throws ClassNotFoundException {
        if (name.contains(".")) {
            return Class.forName(name);
        }
        for (String pkg : new String[]{"android.widget.", P + "customviews."}) {
            try {
                return Class.forName(pkg + name);
            } catch (ClassNotFoundException e) {
                // next package
            }
        }
        throw new ClassNotFoundException(name);
    }
}
