/*
 * Models one comment from the API as a Gson-mapped bean extending ApiResponse: its author, dates,
 * text, mentions, reaction, media and a list of nested replies. Because the class has no
 * no-argument constructor, Gson can create instances without running the field initializers, so
 * list fields may arrive null. The list getters therefore swap a null for an empty list before
 * returning it, and the other methods go through those getters. The integer flags are turned into
 * booleans by WorkerUtils.isCountOne.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.utils.WorkerUtils;

import strings.decoding.runtime.StringDecryptor;

import java.io.Serializable;
import java.util.ArrayList;

public class Comment extends ApiResponse implements Serializable {
	@SerializedName("comment_id") private String commentId = StringDecryptor.decrypt(-6526395175830316630L);
  @SerializedName("user_id") private String userId = StringDecryptor.decrypt(-6526395180125283926L);
	@SerializedName("user_name") private String userName = StringDecryptor.decrypt(-6526395184420251222L);
	@SerializedName("user_lastname") private String userLastName = StringDecryptor.decrypt(-6526395188715218518L);
	@SerializedName("user_image") private String userImage = StringDecryptor.decrypt(-6526395193010185814L);
	@SerializedName("reaction_image") private String reactionImage = StringDecryptor.decrypt(-6526395197305153110L);
	@SerializedName("date") private String date = StringDecryptor.decrypt(-6526395201600120406L);
	@SerializedName("date_utc") private String dateUtc = StringDecryptor.decrypt(-6526395205895087702L);
	@SerializedName("comment") private String comment = StringDecryptor.decrypt(-6526395210190054998L);
  @SerializedName("mentions") private ArrayList<Mention> mentions = new ArrayList<>();
  @SerializedName("reaction") private Reaction reaction;
  /**
   * Zero means no parent; isCommentChild treats any value above zero that differs from this
   * comment's own id as a real parent.
   */
  @SerializedName("parent_id") private int parentId = 0;
  /**
   * Replies nested under this comment; addChildren and restartChildren change this list in place
   * through getCommentsChildren.
   */
  @SerializedName("commentsChildren") private ArrayList<Comment> commentsChildren = new ArrayList<>();
  @SerializedName("edit_date") private String editDate = StringDecryptor.decrypt(-6526395214485022294L);
  @SerializedName("deleted_by_op") private int deletedByOp = 0;
  @SerializedName("blocked") private int blocked = 0;
  @SerializedName("images") private ArrayList<String> images = new ArrayList<>();
  @SerializedName("images_sizes") private ArrayList<ImageSize> imagesSizes = new ArrayList<>();
  @SerializedName("videos") private ArrayList<String> videos = new ArrayList<>();
  @SerializedName("user_availability") private int userAvailability = 0;

  /**
   * Sets only the id, text and UTC date; the date argument goes into dateUtc, not date, so getDate
   * keeps its field default.
   */
  public Comment(String commentId, String comment, String date) {
    this.commentId = commentId;
    this.comment = comment;
    this.dateUtc = date;
  }

  public void addChildren(Comment children) {
    getCommentsChildren().add(children);
  }

  /**
   * Joins first and last name with a fixed separator; a null part is printed as "null" by string
   * concatenation.
   */
  public String completeName() {
    return getUserName() + StringDecryptor.decrypt(-6526395218779989590L) + getUserLastName();
  }

  public String getComment() {
    return comment;
  }

  public String getCommentId() {
    return commentId;
  }

  /**
   * Lazily replaces a null list so callers can add or clear without checking; the same instance is
   * then returned on every later call.
   */
  public ArrayList<Comment> getCommentsChildren() {
    if (commentsChildren == null) {
      commentsChildren = new ArrayList<>();
    }
    return commentsChildren;
  }

  public String getDate() {
    return date;
  }

  public String getDateUtc() {
    return dateUtc;
  }

  public String getEditDate() {
    return editDate;
  }

  public ArrayList<String> getImages() {
    if (images == null) {
      images = new ArrayList<>();
    }
    return images;
  }

  public ArrayList<ImageSize> getImagesSizes() {
    if (imagesSizes == null) {
      imagesSizes = new ArrayList<>();
    }
    return imagesSizes;
  }

  public ArrayList<Mention> getMentions() {
    if (mentions == null) {
      mentions = new ArrayList<>();
    }
    return mentions;
  }

  public int getParentId() {
    return parentId;
  }

  public Reaction getReaction() {
    return reaction;
  }

  public String getReactionImage() {
    return reactionImage;
  }

  public int getUserAvailability() {
    return userAvailability;
  }

  public String getUserId() {
    return userId;
  }

  public String getUserImage() {
    return userImage;
  }

  public String getUserLastName() {
    return userLastName;
  }

  public String getUserName() {
    return userName;
  }

  public ArrayList<String> getVideos() {
    if (videos == null) {
      videos = new ArrayList<>();
    }
    return videos;
  }

  /**
   * The raw int flag is interpreted by WorkerUtils.isCountOne, so only the values that method
   * accepts count as blocked.
   */
  public boolean isBlocked() {
    return WorkerUtils.isCountOne(blocked);
  }

  /**
   * Short-circuits on parentId <= 0, so the id is parsed only when a parent is set; a non-numeric
   * commentId then throws NumberFormatException. Example: parentId 12 with id "15" gives true,
   * parentId 12 with id "12" gives false, and parentId 0 gives false.
   */
  public boolean isCommentChild() {
    return getParentId() > 0 && getParentId() != Integer.parseInt(getCommentId());
  }

  public boolean isDeletedByOp() {
    return WorkerUtils.isCountOne(deletedByOp);
  }

  /**
   * Empties the replies list in place, keeping the same list instance that callers may hold.
   */
  public void restartChildren() {
    getCommentsChildren().clear();
  }
}
