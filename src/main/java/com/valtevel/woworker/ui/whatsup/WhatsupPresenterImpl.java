/*
 * Presenter for a screen that lists legal texts, important posts, surveys and a working-hours
 * reminder taken from one WhatsupHomeResponse. The response arrives either from the launching
 * bundle through initFromIntent or from a reload through showWhatsup, and onResumeData rebuilds
 * the whole list from it. hasMandatory is computed from the legal texts before anything is drawn.
 * It dims every non-legal section and blocks clicks on those items. Closing the screen is gated
 * first by legal and postponed-survey warnings, then by an optional post-condition alert about
 * surveys and posts. Postponement counts for surveys are read and written through the
 * WhatsupPresenter helper, so these checks have side effects.
 */
package com.valtevel.woworker.ui.whatsup;

import android.os.Bundle;
import android.text.TextUtils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Legal;
import com.valtevel.woworker.beans.PostponeSurvey;
import com.valtevel.woworker.beans.PostponeSurveyInfo;
import com.valtevel.woworker.beans.Timeslot;
import com.valtevel.woworker.beans.WhatsupStory;
import com.valtevel.woworker.beans.WhatsupSurvey;
import com.valtevel.woworker.customviews.item_whatsup.WhatsupItemHolder.WhatsupItemData;
import com.valtevel.woworker.fcm.local.LocalNotifier;
import com.valtevel.woworker.model.WhatsupHomeResponse;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.model.WorkingHoursInfo;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class WhatsupPresenterImpl implements WhatsupPresenterView
{
    private WhatsupView view;
    /**
     * Stays null until initFromIntent or showWhatsup sets it; onResumeData does nothing while it
     * is null.
     */
    private WhatsupHomeResponse response;
    private WhatsupPresenter whatsupManager;
    /**
     * Recomputed on each onResumeData; true when at least one legal text is mandatory.
     */
    private boolean hasMandatory = false;

    /**
     * The helper is built with the view's context and given this object as its view, so its
     * results come back through the WhatsupPresenterView methods below.
     */
    public WhatsupPresenterImpl(WhatsupView view)
    {
        this.view = view;
        this.whatsupManager = new WhatsupPresenter(view.getContext());
        whatsupManager.setView(this);
    }

    private void updateMandatoryFlag(ArrayList<Legal> legals)
    {
        // Reset before scanning so a reload without mandatory legal texts clears an earlier true.
        hasMandatory = false;
        for (Legal legal : legals)
        {
            if (legal.isMandatory())
            {
                hasMandatory = true;
                break;
            }
        }
    }

    /**
     * Surveys text first, then posts text; for example with both present the result is "S\n\nP",
     * with only posts it is just "P", and with neither it is empty.
     */
    private String buildAlertMessage()
    {
        String message = "";
        message = joinMessages(message, buildSurveysMessage());
        message = joinMessages(message, buildPostsMessage());
        return message;
    }

    /**
     * Gives the posts post-condition text with the app name substituted through replaceOrDefault,
     * or "" when there are no posts.
     */
    private String buildPostsMessage()
    {
        if (!response.getPosts().isEmpty())
        {
            String message = LanguageManager.getString("PRIORITY_TASKS_POSTCONDITION_POSTS");
            String appName = view.getContext().getResources().getString(R.string.app_name);
            message = WorkerUtils.replaceOrDefault(message, appName);
            return message;
        }
        return "";
    }

    /**
     * Returns the same surveys text as soon as one mandatory survey is found; non-mandatory
     * surveys alone give "".
     */
    private String buildSurveysMessage()
    {
        if (!response.getSurveys().isEmpty())
        {
            for (WhatsupSurvey survey : response.getSurveys())
            {
                if (survey.isMandatory())
                {
                    String message = LanguageManager.getString("PRIORITY_TASKS_POSTCONDITION_SURVEYS");
                    String appName = view.getContext().getResources().getString(R.string.app_name);
                    message = WorkerUtils.replaceOrDefault(message, appName);
                    return message;
                }
            }
        }

        return "";
    }

    /**
     * Only the first legal text is examined, and its mandatory flag picks which localized template
     * is filled with its title and the app name. With no legal texts the decision passes to
     * buildPostponedSurveysMessage, which may record postponements as a side effect.
     */
    private String buildLegalMessage()
    {
        if (!response.getLegalTexts().isEmpty())
        {
            Legal legal = response.getLegalTexts().get(0);
            if (legal.isMandatory())
            {
                return WorkerUtils.replacePlaceholders(LanguageManager.getString("PRIORITY_TASKS_LEGAL_ALERT_MANDATORY"), legal.getTitle(), view.getContext().getResources().getString(R.string.app_name));
            }
            else
            {
                return WorkerUtils.replacePlaceholders(LanguageManager.getString("PRIORITY_TASKS_LEGAL_ALERT"), legal.getTitle(), view.getContext().getResources().getString(R.string.app_name));
            }
        }
        else
        {
            return buildPostponedSurveysMessage();
        }
    }

    /**
     * Lets the user put off each mandatory survey a limited number of times and returns a blocking
     * message once the limit is used. Survey ids must be numeric strings because Integer.parseInt
     * is applied to them.
     */
    private String buildPostponedSurveysMessage()
    {
        if (!response.getSurveys().isEmpty())
        {
            PostponeSurvey postponeSurvey = whatsupManager.getPostponeSurvey();
            for (WhatsupSurvey survey : response.getSurveys())
            {
                if (survey.isMandatory())
                {
                    PostponeSurveyInfo postponeSurveyInfo = postponeSurvey.searchInfoSurveyById(survey.getId());
                    // A survey may be postponed when it has no record yet, or when its wait has
                    // finished and fewer than 3 postponements are counted. A record whose wait is
                    // still running with a count under 3 falls through both branches and allows
                    // nothing new.
                    if (postponeSurveyInfo == null || (postponeSurveyInfo.timePostponeFinish(System.currentTimeMillis()) && postponeSurveyInfo.getCountPostpone() < 3))
                    {
                        // Trace: the first call creates a record with count 1. Each later call
                        // after the wait ends raises the count to 2, then 3. From then on the
                        // count is 3, and the else-if branch returns the message on every call,
                        // whatever the time.
                        if (postponeSurveyInfo == null)
                        {
                            postponeSurvey.addItem(new PostponeSurveyInfo(Integer.parseInt(survey.getId()), System.currentTimeMillis(), 1));
                        }
                        else
                        {
                            postponeSurveyInfo.setCountPostpone(postponeSurveyInfo.getCountPostpone() + 1);
                            postponeSurveyInfo.setTime(System.currentTimeMillis());
                        }
                        // The whole list is saved after each change so the count persists across
                        // screen instances.
                        whatsupManager.savePostponeInfo((postponeSurvey.getList()));
                    }
                    else if (postponeSurveyInfo.getCountPostpone() >= 3)
                    {
                        String message = WorkerUtils.replacePlaceholders(LanguageManager.getString("MANDATORY_SURVEY_TEXT"), survey.getTitle(), view.getContext().getResources().getString(R.string.app_name));
                        return message;
                    }
                }
                else
                {
                    // Non-mandatory surveys never block; they only get a first record with count 1
                    // if none exists.
                    if (postponeSurvey.searchInfoSurveyById(survey.getId()) == null)
                    {
                        postponeSurvey.addItem(new PostponeSurveyInfo(Integer.parseInt(survey.getId()), System.currentTimeMillis(), 1));
                        whatsupManager.savePostponeInfo((postponeSurvey.getList()));
                    }
                }
            }
        }

        return "";
    }

    private String joinMessages(String first, String second)
    {
        // The blank-line separator is added only when both parts are non-empty, so an empty part
        // leaves no stray newlines.
        return first + (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second) ? "\n\n" : "") + second;
    }

    private float getItemAlpha()
    {
        // Non-legal sections are drawn at 0.3 opacity while a mandatory legal text is pending.
        return hasMandatory ? 0.3f : 1.0f;
    }

    /**
     * Legal header and rows always use full opacity, so they stay prominent while the other
     * sections are dimmed.
     */
    private void showLegal(ArrayList<Legal> legals)
    {
        if (!legals.isEmpty())
        {
            view.addSurveyItem(R.drawable.whatsup_icon_legal, LanguageManager.getString("LEGAL_TEXTS"), 1.0f);
            for (Legal legal : legals)
            {
                String mandatoryText = legal.isMandatory() ? LanguageManager.getString("MANDATORY") : "";
                WhatsupItemData itemData = new WhatsupItemData("", legal.getTitle(), "", "", mandatoryText, legal);
                view.addStoryItem(itemData, "whatsup_legal", 1.0f);
            }
        }
    }

    private void showPosts(ArrayList<WhatsupStory> stories)
    {
        if (!stories.isEmpty())
        {
            float alpha = getItemAlpha();
            view.addSurveyItem(R.drawable.whatsup_icon_posts, LanguageManager.getString("IMPORTANT_POSTS"), alpha);
            for (WhatsupStory story : stories)
            {
                // Every post row carries the read-confirmation label, unlike surveys, whose label
                // depends on the mandatory flag.
                WhatsupItemData itemData = new WhatsupItemData(story.getImage(), story.getTitle(), story.getGroupImage(), story.getGroupName(), LanguageManager.getString("READ_CONFIRMATION"), story);
                view.addStoryItem(itemData, "whatsup_post", alpha);
            }
        }
    }

    private void showSurveys(ArrayList<WhatsupSurvey> surveys)
    {
        if (!surveys.isEmpty())
        {
            float alpha = getItemAlpha();
            view.addSurveyItem(R.drawable.grouppickercell_icon_surveys, LanguageManager.getString("SURVEYS"), alpha);
            for (WhatsupSurvey survey : surveys)
            {
                String mandatoryText = survey.isMandatory() ? LanguageManager.getString("MANDATORY") : "";
                WhatsupItemData itemData = new WhatsupItemData(survey.getImage(), survey.getTitle(), survey.getGroupImage(), survey.getGroupName(), mandatoryText, survey);
                view.addStoryItem(itemData, "whatsup_survey", alpha);
            }
        }
    }

    /**
     * Adds at most one register reminder (a header plus one row) and then returns. It does so only
     * when working hours are enabled for the user, no local notification is scheduled for (0, 0),
     * more than 5 minutes have passed since the stored dismiss time, and the register popup is not
     * hidden.
     */
    private void showWorkingHours(WorkingHoursInfo workingHoursInfo)
    {
        if (workingHoursInfo != null)
        {
            float alpha = getItemAlpha();
            if (whatsupManager.getUser().getConfig().isWorkingHoursEnabled())
            {
                String today;
                if (workingHoursInfo.getInterval() == null)
                {
                    today = DateUtils.formatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd");
                }
                else
                {
                    // With an interval whose out date is empty, the interval's own day is used, so
                    // an entry begun on an earlier day is checked against that day's timeslots.
                    today = workingHoursInfo.isDateOutEmpty() ? workingHoursInfo.getInterval().getDay() : DateUtils.formatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd");
                }

                boolean isRegisterScheduled = new LocalNotifier(view.getContext()).isScheduled(0, 0);
                if (!isRegisterScheduled)
                {
                    long dialogShownTime = 0;

                    String timeDate = whatsupManager.getDismissDate();
                    try
                    {
                        // If the stored value does not parse, dialogShownTime stays 0, so the
                        // elapsed time is huge and the 5-minute check passes.
                        dialogShownTime = Long.parseLong(timeDate);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    // Example: dismissed at 10:00 and checked at 10:03 gives 180000 ms, which is
                    // not above 300000, so nothing is shown; at 10:06 the reminder can appear.
                    long timeSinceLastAlert = System.currentTimeMillis() - dialogShownTime;
                    long MIN_TIME_CHECK = 5 * 60 * 1000;
                    if (timeSinceLastAlert > MIN_TIME_CHECK && !whatsupManager.isRegisterPopupHidden())
                    {
                        Date todayDate = DateUtils.parseDate(today, "yyyy-MM-dd");
                        int dayOfWeek = DateUtils.getDayOfWeek(todayDate);

                        for (Timeslot timeslot : workingHoursInfo.getWorkingHoursConfig().getTimeslotsByDay(WorkerUtils.toZeroBasedDay(dayOfWeek)))
                        {
                            // An empty out date means the worker is still clocked in, so the
                            // reminder concerns finishing the shift; otherwise it concerns
                            // starting it.
                            if (workingHoursInfo.isDateOutEmpty())
                            {
                                Date timeslotClosingTime = timeslot.hourOutToCurrentDate();

                                // Worked time today is the stored day total plus the seconds of
                                // the open interval up to now, compared with the configured total
                                // for the same day index.
                                long dayElapsedSeconds = workingHoursInfo.getDayTotal();
                                dayElapsedSeconds += workingHoursInfo.getInterval().getElapsedSecondsFromInitDate(Calendar.getInstance().getTime());

                                boolean now = DateUtils.isWithinMinutesBeforeNow(5, timeslotClosingTime);
                                boolean end = DateUtils.isWithinMinutesAfter(5, timeslotClosingTime);
                                boolean todayTotalReached = dayElapsedSeconds > workingHoursInfo.getWorkingHoursConfig().getTotalDayDuration(WorkerUtils.toZeroBasedDay(dayOfWeek));

                                // Any of the two 5-minute checks around the slot's closing time,
                                // or exceeding the day total, triggers the finish reminder.
                                if (now || end || todayTotalReached)
                                {
                                    String mandatoryText = LanguageManager.getString("SCHEDULE_REGISTRY");
                                    int registerIcon = R.drawable.menu_icon_wh;
                                    view.addSurveyItem(registerIcon, mandatoryText, alpha);

                                    mandatoryText = LanguageManager.getString("CLOSE_TIME_FINISH_WORKING");
                                    WhatsupItemData itemData = new WhatsupItemData("", mandatoryText, "", "", "", null);
                                    view.addStoryItem(itemData, "whatsup_working_hours", alpha);
                                    // Returning after the first matching timeslot keeps duplicate
                                    // reminders out of the list.
                                    return;
                                }

                            }
                            else
                            {
                                Date timeslotStartingTime = timeslot.hourInToCurrentDate();
                                boolean now = DateUtils.isWithinMinutesBeforeNow(5, timeslotStartingTime);
                                boolean end = DateUtils.isWithinMinutesAfter(5, timeslotStartingTime);

                                // When clocked out, only the two 5-minute checks around the slot's
                                // starting time matter; there is no day-total condition.
                                if (now || end)
                                {
                                    String mandatoryText = LanguageManager.getString("SCHEDULE_REGISTRY");
                                    int registerIcon = R.drawable.menu_icon_wh;
                                    view.addSurveyItem(registerIcon, mandatoryText, alpha);

                                    mandatoryText = LanguageManager.getString("CLOSE_TIME_START_WORKING");
                                    WhatsupItemData itemData = new WhatsupItemData("", mandatoryText, "", "", "", null);
                                    view.addStoryItem(itemData, "whatsup_working_hours", alpha);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResumeData()
    {
        if (response != null)
        {
            // Each show method appends, so the list is cleared first to avoid duplicate rows.
            view.clearItems();

            // Must run before the show methods because getItemAlpha reads hasMandatory.
            updateMandatoryFlag(response.getLegalTexts());

            showLegal(response.getLegalTexts());
            showPosts(response.getPosts());
            showSurveys(response.getSurveys());
            showWorkingHours(response.getWorkingHoursStatus());
        }
    }

    @Override
    public void initFromIntent(Bundle bundle)
    {
        if (bundle != null)
        {
            // A null bundle leaves the current response unchanged.
            response = (WhatsupHomeResponse) bundle.getSerializable("ResponseWhatsup");
        }
    }

    @Override
    public void onItemClicked(String id, Object obj)
    {
        // While any legal text is mandatory, every non-legal click is refused with an error; legal
        // rows stay clickable so the user can resolve them.
        if (!"whatsup_legal".equals(id) && hasMandatory)
        {
            view.showLegalMandatoryError();
        }
        else
        {
            if ("whatsup_post".equals(id))
            {
                // Opening a post first runs the postponed-survey check, which can record a
                // postponement; the post opens only when no blocking message comes back.
                String message = buildPostponedSurveysMessage();
                if (message.isEmpty())
                {
                    WhatsupStory story = (WhatsupStory) obj;
                    view.openPost(story.getId());
                }
                else
                {
                    view.showWarning(message);
                }
            }

            if ("whatsup_survey".equals(id))
            {
                WhatsupSurvey survey = (WhatsupSurvey) obj;
                view.openSurvey(survey.getId());
            }

            if ("whatsup_working_hours".equals(id))
            {
                UserSession user = whatsupManager.getUser();
                // Shows the dialog with the current working-hours status and the session user from
                // the helper.
                view.showWorkingHoursDialog(response.getWorkingHoursStatus(), user);
            }

            if ("whatsup_legal".equals(id))
            {
                Legal legal = (Legal) obj;
                // openLegal takes a list, so the clicked legal text is wrapped alone.
                ArrayList<Legal> list = new ArrayList<>();
                list.add(legal);
                view.openLegal(list);
            }
        }
    }

    @Override
    public void onCloseRequested()
    {
        // A non-empty result blocks closing with a warning. With no legal texts this is the
        // postponed-survey check, and calling it can itself record a postponement.
        String message = buildLegalMessage();
        if (message.isEmpty())
        {
            // Example: no legal texts, no mandatory survey and some posts give an empty legal
            // message, so the posts text becomes the post-condition before the screen hides.
            message = buildAlertMessage();
            if (!message.isEmpty())
            {
                view.setPostCondition(message);
            }
            view.hideWithAnimation();
        }
        else
        {
            view.showWarning(message);
        }
    }

    @Override
    public void onWorkingHoursLoaded(WorkingHoursInfo newWorkingHoursInfo)
    {
        // Only the working-hours part of the stored response is replaced; the response must
        // already be set.
        response.setWorkingHoursStatus(newWorkingHoursInfo);

        WhatsupLauncher launcher = new WhatsupLauncher(view.getContext());
        // WhatsupLauncher decides from the updated response whether the screen still has anything
        // to show; if not, the screen closes instead of rebuilding.
        if (launcher.shouldShow(response))
        {
            onResumeData();
        }
        else
        {
            view.closeScreen();
        }
    }

    @Override
    public void errorService(HappyException e)
    {
        view.errorService(e);
    }

    @Override
    public void refresh()
    {
        // Results of the reload come back through the callback methods of this class.
        whatsupManager.loadWhatsup();
    }

    @Override
    public void showWhatsup(WhatsupHomeResponse response)
    {
        // The whole response is replaced; then the same show-or-close decision as
        // onWorkingHoursLoaded follows.
        this.response = response;

        WhatsupLauncher launcher = new WhatsupLauncher(view.getContext());
        if (launcher.shouldShow(response))
        {
            onResumeData();
        }
        else
        {
            view.closeScreen();
        }
    }
}
