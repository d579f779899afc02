/*
 * Holds a post, its comments and a reaction summary, and derives two display lists from the raw
 * comments. orderedComments lists every comment grouped under its top-level parent.
 * visibleComments lists only comments with text, images or videos, plus the parents those need.
 * buildCommentTree and rebuild regenerate both lists from comments. getCommentCount, getComment
 * and replaceComment choose between them with a boolean, so a position given to getComment must
 * come from the list the same flag selects.
 */
package com.valtevel.woworker.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.beans.Comment;
import com.valtevel.woworker.beans.PostError;
import com.valtevel.woworker.beans.Reaction;
import com.valtevel.woworker.beans.Story;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import util.strings.decoder.StringDecryptor;

public class PostDetail extends ApiResponse
{
	@SerializedName("post")
	private Story post;
	@SerializedName("post_error")
	private PostError postError;
	@SerializedName("comments")
	private ArrayList<Comment> comments;
	@SerializedName("total_comments")
	private int totalComments;
	@SerializedName("reactions_resume")
	private ArrayList<Reaction> reactionsResume;
	/**
	 * These are derived lists rebuilt from comments. They are separate from the raw list that Gson
	 * fills.
	 */
	private ArrayList<Comment> orderedComments;
	private ArrayList<Comment> visibleComments;
	
	/**
	 * Creates a new PostDetail instance.
	 */
	public PostDetail()
	{
		this.comments = new ArrayList<Comment>();
		this.totalComments = 0;
		this.reactionsResume = new ArrayList<Reaction>();
		this.orderedComments = new ArrayList<Comment>();
		this.visibleComments = new ArrayList<Comment>();
	}

	/**
	 * New comments are placed at the front of comments. With flag true, both derived lists are
	 * rebuilt from the whole raw list. Otherwise the new items are prepended to both derived lists
	 * as they are, without grouping or the content filter.
	 */
	public void addComments(ArrayList<Comment> pList, boolean flag)
	{
		this.comments.addAll(0, pList);
		
		if (flag)
			buildCommentTree();
		else
		{
			this.orderedComments.addAll(0, pList);
			this.visibleComments.addAll(0, pList);
		}
	}

	/**
	 * Matching is by image, and every existing entry with the same image gets its count raised by
	 * one. Otherwise the given reaction is added with count 1. Example: from {a:2}, adding a gives
	 * {a:3}, then adding b gives {a:3, b:1}.
	 */
	public void addReaction(Reaction pReaction)
	{
		//Search for the reaction based on its image.
		boolean found = false;
		for (Reaction reaction: this.reactionsResume)
		{
			if (reaction.getImage().equals(pReaction.getImage()))
			{
				int count = reaction.getCount();
				reaction.setCount(++count);
				found = true;
			}
		}
		
		if (!found)
		{
			pReaction.setCount(1);
			this.reactionsResume.add(pReaction);
		}
	}

	/**
	 * Roots are comments with parent id 0, and a reply joins its parent's children only if that
	 * parent appeared earlier in comments. Otherwise the reply is kept as a root of its own, so a
	 * reply to a reply also becomes a root. The LinkedHashMap keeps roots in first-seen order, and
	 * each root is followed by its children.
	 */
	public void buildCommentTree()
	{
		orderedComments.clear();
		visibleComments.clear();
		
		Map<Integer, Comment> map = new LinkedHashMap();
		for (Comment comment : this.comments)
		{
			// Children are cleared first, so repeated builds do not attach the same reply twice.
			comment.restartChildren();
			if (comment.getParentId() == 0)
			{
				// Ids are strings parsed as integers, and a non-numeric id throws
				// NumberFormatException. A duplicate id replaces the earlier map entry and drops
				// it from the output.
				int commentId = Integer.parseInt(comment.getCommentId());
				map.put(Integer.valueOf(commentId), comment);
			}
			else
			{
				Comment parent = (Comment)map.get(Integer.valueOf(comment.getParentId()));
				if (parent != null) {
					parent.addChildren(comment);
				} else {
					int commentId = Integer.parseInt(comment.getCommentId());
					map.put(Integer.valueOf(commentId), comment);
				}
			}
		}
		// Example: A (id 1, root), B (id 2, parent 1) and C (id 3, parent 9) give keys 1 and 3. C
		// becomes a root because no id 9 was seen, so orderedComments is [A, B, C].
		ArrayList<Integer> keys = new ArrayList(map.keySet());
		for (Iterator i = keys.iterator(); i.hasNext(); )
		{
			Integer key = (Integer)i.next();
			Comment comment = (Comment)map.get(key);
			this.orderedComments.add(comment);
			addIfHasContent(comment, null);
			List<Comment> children = comment.getCommentsChildren();
			if (children.size() > 0)
			{
				for (Comment child : children)
				{
					this.orderedComments.add(child);
					addIfHasContent(child, comment);
				}
			}
		}
	}
	
	/**
	 * A comment shows only if it has text, an image or a video. A visible reply adds its parent
	 * first when the parent is not already present, so a parent with no content still appears
	 * above its reply.
	 */
	private void addIfHasContent(Comment comment, Comment parent)
	{
		if ((!TextUtils.isEmpty(comment.getComment())) || (comment.getImages().size() > 0) 
				|| (comment.getVideos().size() > 0))
		{
			if ((parent != null) && (comment.getParentId() != 0))
			{
				if (!this.visibleComments.contains(parent))
					this.visibleComments.add(parent);

			}
			this.visibleComments.add(comment);
		}
	}
	
	/**
	 * true counts the ordered list and false counts the visible list.
	 */
	public int getCommentCount(boolean flag)
	{
		if (flag)
			return this.orderedComments.size();
		
		return this.visibleComments.size();
	}

	/**
	 * Returns the Story that represents the Post.
	 * @return a Story object.
	 */
	public Story getPost()
		{return post;}

	public PostError getPostError()
	{
		return postError;
	}

	public ArrayList<Reaction> getReactions()
	{
		if (reactionsResume == null)
			reactionsResume = new ArrayList<Reaction>();
			
		return reactionsResume;
	}

	public int getTotalComments()
		{return totalComments;}

	/**
	 * Scans a copy of the chosen list and swaps every entry whose id equals the new comment's id.
	 * It then updates the raw comments list at the old entry's position, so a later rebuild keeps
	 * the change. Indices in the copy match the chosen list because set does not shift entries.
	 */
	public void replaceComment(Comment comment, boolean hasNestedComments)
	{
		ArrayList<Comment> replacementList = new ArrayList<Comment>();
		if (hasNestedComments)
			replacementList.addAll(this.orderedComments);
		else
			replacementList.addAll(this.visibleComments);
		
		for (int i = 0; i < replacementList.size(); i++)
		{
			Comment commentOnList = replacementList.get(i);
			if (commentOnList.getCommentId().equals(comment.getCommentId()))
			{
				if (hasNestedComments)
				{
					this.orderedComments.set(i, comment);
					replaceInComments(commentOnList, comment);
				}
				else
				{
					this.visibleComments.set(i, comment);
					replaceInComments(commentOnList, comment);
				}
			}
		}
	}

	/**
	 * indexOf compares with equals; if the old comment is not in comments, nothing changes.
	 */
	private void replaceInComments(Comment oldComment, Comment newComment)
	{
		int index = getComments().indexOf(oldComment);
		if (index >= 0)
			this.comments.set(index, newComment);
	}

	/**
	 * Positions outside the chosen list throw IndexOutOfBoundsException.
	 */
	public Comment getComment(boolean hasNestedComments, int position)
	{
		if (hasNestedComments)
			return this.orderedComments.get(position);
		
		return this.visibleComments.get(position);
	}

	public ArrayList<Comment> getComments()
	{
		if (comments == null)
			comments = new ArrayList<Comment>();
		return comments;
	}

	/**
	 * The order matters: the tree build clears the derived lists, so the reviewed message must be
	 * appended after it, which puts it last in both lists.
	 */
	public void rebuild()
	{
		buildCommentTree();
		addReviewedMessage();
	}
	
	private void addReviewedMessage()
	{
		// post has no default, so this needs a post from the JSON or from setPost.
		if (post.isReviewed())
		{
			//Custom comment for the ordered comments list.
			Comment newComment = new Comment(StringDecryptor.decrypt(-6526644588876162646L), 
					post.getReviewedMsg(), 
					post.getReviewedDate());
			orderedComments.add(newComment);
			
			//Custom comment for visible comments list.
			Comment visibleComment = new Comment(StringDecryptor.decrypt(-6526644601761064534L), 
					post.getReviewedMsg(), 
					post.getReviewedDate());
			visibleComments.add(visibleComment);
		}
	}

	public void setComments(ArrayList<Comment> pComments)
	{this.comments = pComments;}

	public void setPost(Story post)
		{this.post = post;}

	public void setTotalComments(int totalComments)
		{this.totalComments = totalComments;}

}
