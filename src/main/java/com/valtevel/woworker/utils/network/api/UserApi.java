package com.valtevel.woworker.utils.network.api;

import j.i0;
import j.k0;

import retrofit2.d_2;
import retrofit2.z.a_2;
import retrofit2.z.l_2;
import retrofit2.z.u;

/**
 * User and authentication endpoints
 */
public interface UserApi {
    
    @l_2("/api/login")
    d_2<String> login(@a_2 i0 body);
    
    @l_2("/api/logout")
    d_2<String> logout(@a_2 i0 body);
    
    @l_2("/api/wall_settings")
    d_2<String> getWallSettings(@a_2 i0 body);
    
    @l_2("/api/profile_settings")
    d_2<String> getProfileSettings(@a_2 i0 body);
    
    @l_2("/api/profile_frames")
    d_2<String> getProfileFrames(@a_2 i0 body);
    
    @l_2("/api/hashtags")
    d_2<String> getHashtags(@a_2 i0 body);
    
    @l_2("/api/skills")
    d_2<String> getSkills(@a_2 i0 body);
    
    @l_2("/api/notification_settings")
    d_2<String> getNotificationSettings(@a_2 i0 body);
    
    @l_2("/api/all_read_notifications")
    d_2<String> markAllNotificationsRead(@a_2 i0 body);
    
    @l_2("/api/read_notifications")
    d_2<String> readNotifications(@a_2 i0 body);
    
    @retrofit2.z.e_2("/storage/resources/default_server_experiments.json")
    d_2<k0> getDefaultServerExperiments();
    
    @l_2("/api/get_token_google")
    d_2<String> getGoogleToken(@a_2 i0 body);
    
    @l_2("/api/profile")
    d_2<String> getProfile(@a_2 i0 body);

    @l_2("/api/user_legal_text")
    d_2<String> getUserLegalText(@a_2 i0 body);
    
    @l_2("/api/update_profile")
    d_2<String> updateProfile(@a_2 i0 body);
    
    @l_2("/api/change_password")
    d_2<String> changePassword(@a_2 i0 body);
    
    @l_2("/api/register")
    d_2<String> register(@a_2 i0 body);
    
    @l_2("/api/register_mail")
    d_2<String> registerMail(@a_2 i0 body);
    
    @l_2("/api/register_verification")
    d_2<String> registerVerification(@a_2 i0 body);
    
    @l_2("/api/forgot")
    d_2<String> forgotPassword(@a_2 i0 body);
    
    @l_2("/api/forgot_verification")
    d_2<String> forgotVerification(@a_2 i0 body);
    
    @l_2("/api/forgot_mail")
    d_2<String> forgotMail(@a_2 i0 body);
    
    @l_2("/api/add_group")
    d_2<String> addGroup(@a_2 i0 body);
    
    @l_2("/api/update_group")
    d_2<String> updateGroup(@a_2 i0 body);
    
    @l_2("/api/get_group")
    d_2<String> getGroup(@a_2 i0 body);
    
    @l_2("/api/join_member_group")
    d_2<String> joinMemberGroup(@a_2 i0 body);
    
    @l_2("/api/remove_member_group")
    d_2<String> removeMemberGroup(@a_2 i0 body);
    
    @l_2("/api/list_groups")
    d_2<String> listGroups(@a_2 i0 body);
    
    @l_2("/api/list_personal_groups")
    d_2<String> listPersonalGroups(@a_2 i0 body);
    
    @l_2("/api/add_admin_group")
    d_2<String> addAdminGroup(@a_2 i0 body);
    
    @l_2("/api/add_response")
    d_2<String> addResponse(@a_2 i0 body);
    
    @l_2("/api/status_list")
    d_2<String> getStatusList(@a_2 i0 body);
    
    @l_2("/api/public_detail_wall")
    d_2<String> getPublicDetailWall(@a_2 i0 body);
    
    @l_2("/api/public_wall")
    d_2<String> getPublicWall(@a_2 i0 body);
    
    @l_2("/api/public_login")
    d_2<String> publicLogin(@a_2 i0 body);
    
    @l_2("/api/wall_read")
    d_2<String> readWall(@a_2 i0 body);
    
    @l_2("/api/blocked_coworkers")
    d_2<String> getBlockedCoworkers(@a_2 i0 body);
    
    @l_2("/api/coworkers")
    d_2<String> getCoworkers(@a_2 i0 body);
    
    @l_2("/api/item_user_info")
    d_2<String> getItemUserInfo(@a_2 i0 body);
    
    @l_2("/api/add_item")
    d_2<String> addItem(@a_2 i0 body);
    
    @l_2("/api/remove_user_info")
    d_2<String> removeUserInfo(@a_2 i0 body);
    
    @l_2("/api/wall_search")
    d_2<String> searchWall(@a_2 i0 body);
    
    @l_2("/api/whatsup")
    d_2<String> getWhatsup(@a_2 i0 body);

    @l_2("/api/wall_item")
    d_2<String> getWallItem(@a_2 i0 body);
    
    @l_2("/api/wall_item_comments")
    d_2<String> getWallItemComments(@a_2 i0 body);
    
    @l_2("/api/add_comment")
    d_2<String> addComment(@a_2 i0 body);
    
    @l_2("/api/remove_comment")
    d_2<String> removeComment(@a_2 i0 body);
    
    @l_2("/api/add_legal_text")
    d_2<String> addLegalText(@a_2 i0 body);
    
    @l_2("/api/remove_post")
    d_2<String> removePost(@a_2 i0 body);
    
    @l_2("/api/disable_post")
    d_2<String> disablePost(@a_2 i0 body);
    
    @l_2("/api/disable_comment")
    d_2<String> disableComment(@a_2 i0 body);

    @l_2("/api/remove_skill")
    d_2<String> removeSkill(@a_2 i0 body);
    
    @l_2("/api/add_wall_settings")
    d_2<String> addWallSettings(@a_2 i0 body);

    @l_2("/api/client_code")
    d_2<String> getClientCode(@a_2 i0 body);
    
    @l_2("/api/multimedia_sent")
    d_2<String> sendMultimedia(@a_2 i0 body);
    
    @l_2("/api/list_counter")
    d_2<String> getListCounter(@a_2 i0 body);
    
    @l_2("/api/block_coworker")
    d_2<String> blockCoworker(@a_2 i0 body);
    
    @l_2("/api/follow_coworkers")
    d_2<String> followCoworkers(@a_2 i0 body);
    
    @l_2("/api/follow")
    d_2<String> follow(@a_2 i0 body);
    
    @l_2("/api/follows")
    d_2<String> getFollows(@a_2 i0 body);
    
    @l_2("/api/add_notification_settings")
    d_2<String> addNotificationSettings(@a_2 i0 body);
    
    @l_2("/api/add_notification_range")
    d_2<String> addNotificationRange(@a_2 i0 body);
    
    @l_2("/api/push_settings")
    d_2<String> updatePushSettings(@a_2 i0 body);
    
    @l_2("/api/reaction_list")
    d_2<String> getReactionList(@a_2 i0 body);
    
    @l_2("/api/add_mood")
    d_2<String> addMood(@a_2 i0 body);
    
    @l_2("/api/user_info")
    d_2<String> getUserInfo(@a_2 i0 body);
    
    @l_2("/api/add_skill")
    d_2<String> addSkill(@a_2 i0 body);
    
    @l_2("/api/add_vote")
    d_2<String> addVote(@a_2 i0 body);
    
    @l_2("/api/get_version")
    d_2<String> getVersion(@a_2 i0 body);
    
    @l_2("/api/list_notifications")
    d_2<String> listNotifications(@a_2 i0 body);
    
    @l_2("/api/user_availability")
    d_2<String> getUserAvailability(@a_2 i0 body);
    
    @l_2("/api/advanced_wall")
    d_2<String> getAdvancedWall(@a_2 i0 body);
    
    @retrofit2.z.e_2
    d_2<String> loadFromUrl(@u String url);
    
    @retrofit2.z.e_2
    d_2<k0> downloadFromUrl(@u String url);
}
