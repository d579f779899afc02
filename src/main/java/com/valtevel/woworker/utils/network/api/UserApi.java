/*
 * Declares the server API's user, profile, wall, group and notification calls. Almost every method
 * is a POST to a fixed /api path that takes a RequestBody and returns a Call<String>.
 * getDefaultServerExperiments is a GET with no body, and loadFromUrl and downloadFromUrl are GETs
 * to a URL chosen at call time. Nothing is sent until the returned Call is executed or enqueued,
 * and each Call can run only once.
 */
package com.valtevel.woworker.utils.network.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * User and authentication endpoints
 */
public interface UserApi {
    
    /**
     * The leading slash makes Retrofit resolve /api/login against the base URL's host, dropping
     * any base path, and every fixed path here behaves the same way.
     */
    @POST("/api/login")
    Call<String> login(@Body RequestBody body);
    
    @POST("/api/logout")
    Call<String> logout(@Body RequestBody body);
    
    @POST("/api/wall_settings")
    Call<String> getWallSettings(@Body RequestBody body);
    
    @POST("/api/profile_settings")
    Call<String> getProfileSettings(@Body RequestBody body);
    
    @POST("/api/profile_frames")
    Call<String> getProfileFrames(@Body RequestBody body);
    
    @POST("/api/hashtags")
    Call<String> getHashtags(@Body RequestBody body);
    
    @POST("/api/skills")
    Call<String> getSkills(@Body RequestBody body);
    
    @POST("/api/notification_settings")
    Call<String> getNotificationSettings(@Body RequestBody body);
    
    /**
     * markAllNotificationsRead posts to all_read_notifications, while readNotifications below
     * posts to read_notifications, so the method names do not match the paths' word order.
     */
    @POST("/api/all_read_notifications")
    Call<String> markAllNotificationsRead(@Body RequestBody body);
    
    @POST("/api/read_notifications")
    Call<String> readNotifications(@Body RequestBody body);
    
    /**
     * A GET with no body that returns the raw ResponseBody, bypassing the String and Gson
     * converters. Its path is under /storage rather than /api.
     */
    @retrofit2.http.GET("/storage/resources/default_server_experiments.json")
    Call<ResponseBody> getDefaultServerExperiments();
    
    /**
     * getGoogleToken posts to get_token_google, with the words in a different order from the
     * method name.
     */
    @POST("/api/get_token_google")
    Call<String> getGoogleToken(@Body RequestBody body);
    
    @POST("/api/profile")
    Call<String> getProfile(@Body RequestBody body);

    @POST("/api/user_legal_text")
    Call<String> getUserLegalText(@Body RequestBody body);
    
    @POST("/api/update_profile")
    Call<String> updateProfile(@Body RequestBody body);
    
    @POST("/api/change_password")
    Call<String> changePassword(@Body RequestBody body);
    
    /**
     * register, register_mail and register_verification are three separate paths, and this
     * interface enforces no order between them.
     */
    @POST("/api/register")
    Call<String> register(@Body RequestBody body);
    
    @POST("/api/register_mail")
    Call<String> registerMail(@Body RequestBody body);
    
    @POST("/api/register_verification")
    Call<String> registerVerification(@Body RequestBody body);
    
    /**
     * forgotPassword posts to the path forgot, not forgot_password.
     */
    @POST("/api/forgot")
    Call<String> forgotPassword(@Body RequestBody body);
    
    @POST("/api/forgot_verification")
    Call<String> forgotVerification(@Body RequestBody body);
    
    @POST("/api/forgot_mail")
    Call<String> forgotMail(@Body RequestBody body);
    
    @POST("/api/add_group")
    Call<String> addGroup(@Body RequestBody body);
    
    @POST("/api/update_group")
    Call<String> updateGroup(@Body RequestBody body);
    
    @POST("/api/get_group")
    Call<String> getGroup(@Body RequestBody body);
    
    @POST("/api/join_member_group")
    Call<String> joinMemberGroup(@Body RequestBody body);
    
    @POST("/api/remove_member_group")
    Call<String> removeMemberGroup(@Body RequestBody body);
    
    @POST("/api/list_groups")
    Call<String> listGroups(@Body RequestBody body);
    
    @POST("/api/list_personal_groups")
    Call<String> listPersonalGroups(@Body RequestBody body);
    
    @POST("/api/add_admin_group")
    Call<String> addAdminGroup(@Body RequestBody body);
    
    @POST("/api/add_response")
    Call<String> addResponse(@Body RequestBody body);
    
    @POST("/api/status_list")
    Call<String> getStatusList(@Body RequestBody body);
    
    @POST("/api/public_detail_wall")
    Call<String> getPublicDetailWall(@Body RequestBody body);
    
    @POST("/api/public_wall")
    Call<String> getPublicWall(@Body RequestBody body);
    
    @POST("/api/public_login")
    Call<String> publicLogin(@Body RequestBody body);
    
    /**
     * readWall posts to wall_read, reversing the method name's word order.
     */
    @POST("/api/wall_read")
    Call<String> readWall(@Body RequestBody body);
    
    @POST("/api/blocked_coworkers")
    Call<String> getBlockedCoworkers(@Body RequestBody body);
    
    @POST("/api/coworkers")
    Call<String> getCoworkers(@Body RequestBody body);
    
    @POST("/api/item_user_info")
    Call<String> getItemUserInfo(@Body RequestBody body);
    
    @POST("/api/add_item")
    Call<String> addItem(@Body RequestBody body);
    
    @POST("/api/remove_user_info")
    Call<String> removeUserInfo(@Body RequestBody body);
    
    /**
     * searchWall posts to wall_search, also with the words reversed.
     */
    @POST("/api/wall_search")
    Call<String> searchWall(@Body RequestBody body);
    
    @POST("/api/whatsup")
    Call<String> getWhatsup(@Body RequestBody body);

    @POST("/api/wall_item")
    Call<String> getWallItem(@Body RequestBody body);
    
    @POST("/api/wall_item_comments")
    Call<String> getWallItemComments(@Body RequestBody body);
    
    @POST("/api/add_comment")
    Call<String> addComment(@Body RequestBody body);
    
    @POST("/api/remove_comment")
    Call<String> removeComment(@Body RequestBody body);
    
    @POST("/api/add_legal_text")
    Call<String> addLegalText(@Body RequestBody body);
    
    @POST("/api/remove_post")
    Call<String> removePost(@Body RequestBody body);
    
    @POST("/api/disable_post")
    Call<String> disablePost(@Body RequestBody body);
    
    @POST("/api/disable_comment")
    Call<String> disableComment(@Body RequestBody body);

    @POST("/api/remove_skill")
    Call<String> removeSkill(@Body RequestBody body);
    
    @POST("/api/add_wall_settings")
    Call<String> addWallSettings(@Body RequestBody body);

    @POST("/api/client_code")
    Call<String> getClientCode(@Body RequestBody body);
    
    /**
     * sendMultimedia posts to the path multimedia_sent.
     */
    @POST("/api/multimedia_sent")
    Call<String> sendMultimedia(@Body RequestBody body);
    
    @POST("/api/list_counter")
    Call<String> getListCounter(@Body RequestBody body);
    
    @POST("/api/block_coworker")
    Call<String> blockCoworker(@Body RequestBody body);
    
    /**
     * follow_coworkers, follow and follows are three distinct paths, and the last is reached
     * through getFollows.
     */
    @POST("/api/follow_coworkers")
    Call<String> followCoworkers(@Body RequestBody body);
    
    @POST("/api/follow")
    Call<String> follow(@Body RequestBody body);
    
    @POST("/api/follows")
    Call<String> getFollows(@Body RequestBody body);
    
    @POST("/api/add_notification_settings")
    Call<String> addNotificationSettings(@Body RequestBody body);
    
    /**
     * add_notification_range is a separate path from add_notification_settings above, and
     * updatePushSettings below posts to push_settings.
     */
    @POST("/api/add_notification_range")
    Call<String> addNotificationRange(@Body RequestBody body);
    
    @POST("/api/push_settings")
    Call<String> updatePushSettings(@Body RequestBody body);
    
    @POST("/api/reaction_list")
    Call<String> getReactionList(@Body RequestBody body);
    
    @POST("/api/add_mood")
    Call<String> addMood(@Body RequestBody body);
    
    @POST("/api/user_info")
    Call<String> getUserInfo(@Body RequestBody body);
    
    @POST("/api/add_skill")
    Call<String> addSkill(@Body RequestBody body);
    
    @POST("/api/add_vote")
    Call<String> addVote(@Body RequestBody body);
    
    /**
     * getVersion is a POST, not a GET, and like the rest it needs a RequestBody.
     */
    @POST("/api/get_version")
    Call<String> getVersion(@Body RequestBody body);
    
    @POST("/api/list_notifications")
    Call<String> listNotifications(@Body RequestBody body);
    
    @POST("/api/user_availability")
    Call<String> getUserAvailability(@Body RequestBody body);
    
    @POST("/api/advanced_wall")
    Call<String> getAdvancedWall(@Body RequestBody body);
    
    @retrofit2.http.GET
    Call<String> loadFromUrl(@Url String url);
    
    @retrofit2.http.GET
    Call<ResponseBody> downloadFromUrl(@Url String url);
}
