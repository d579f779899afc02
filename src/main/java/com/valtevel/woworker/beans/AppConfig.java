/*
 * Holds on/off switches read from JSON as integers, each in a production key and a "_dev" key. A
 * value of -1 marks a switch the JSON did not supply. Each getter resolves its field lazily: a -1
 * is replaced on first read by the same raw field of defaultConfig, or by 0 when there is no
 * default. The stored value is then passed to WorkerUtils.isCountOne. The resolved value is
 * written back into the field, so setDefaultConfig has to be called before the first read of a
 * switch; a default set later is ignored for fields already resolved.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.utils.WorkerUtils;

public class AppConfig {

    /**
     * Fallback for fields still at -1. Its raw fields are read directly, not through its getters.
     * As a result, a default's own defaultConfig is never consulted, and a -1 held by the default
     * is copied as it is.
     */
    private AppConfig defaultConfig;

    /**
     * Each pair below holds a production value and its _dev counterpart. The -1 initializer
     * survives parsing only when the key is absent, and it is replaced on the first getter call.
     */
    @SerializedName("clean_cache")
    protected int cleanCache = -1;
    @SerializedName("clean_cache_dev")
    protected int cleanCacheDev = -1;

    @SerializedName("error_user")
    protected int errorUser = -1;
    @SerializedName("error_user_dev")
    protected int errorUserDev = -1;

    @SerializedName("chat_read")
    protected int chatRead = -1;
    @SerializedName("chat_read_dev")
    protected int chatReadDev = -1;

    @SerializedName("send_document_chat")
    protected int sendDocumentChat = -1;
    @SerializedName("send_document_chat_dev")
    protected int sendDocumentChatDev = -1;

    @SerializedName("whitelist")
    protected int whitelist = -1;
    @SerializedName("whitelist_dev")
    protected int whitelistDev = -1;

    @SerializedName("cache_chat")
    protected int cacheChat = -1;
    @SerializedName("cache_chat_dev")
    protected int cacheChatDev = -1;

    @SerializedName("internal_links")
    private int internalLinks = -1;
    @SerializedName("internal_links_dev")
    private int internalLinksDev = -1;

    @SerializedName("vote")
    private int vote = -1;
    @SerializedName("vote_dev")
    private int voteDev = -1;

    @SerializedName("block_user")
    private int blockUser = -1;
    @SerializedName("block_user_dev")
    private int blockUserDev = -1;

    @SerializedName("chat_reply")
    private int chatReply = -1;
    @SerializedName("chat_reply_dev")
    private int chatReplyDev = -1;

    @SerializedName("multimedia_comment")
    private int multimediaComment = -1;
    @SerializedName("multimedia_comment_dev")
    private int multimediaCommentDev = -1;


    /**
     * Example: block_user is missing from the JSON and defaultConfig.blockUser is 1. The first
     * call stores 1 and returns isCountOne(1), and later calls skip the lookup. With no
     * defaultConfig, 0 is stored instead. If the default also holds -1, then -1 is stored and
     * passed on, and the next call repeats the lookup.
     */
    public boolean getBlockUser() {
        if (blockUser == -1) {
            if (defaultConfig != null) {
                blockUser = defaultConfig.blockUser;
            } else {
                blockUser = 0;
            }
        }
        return WorkerUtils.isCountOne(blockUser);
    }

    /**
     * Same lazy resolution as getBlockUser, applied to the dev variant; it is independent of
     * blockUser.
     */
    public boolean getBlockUserDev() {
        if (blockUserDev == -1) {
            if (defaultConfig != null) {
                blockUserDev = defaultConfig.blockUserDev;
            } else {
                blockUserDev = 0;
            }
        }
        return WorkerUtils.isCountOne(blockUserDev);
    }

    /**
     * Resolves cacheChat from defaultConfig or 0 on the first read, then keeps the result.
     */
    public boolean getCacheChat() {
        if (cacheChat == -1) {
            if (defaultConfig != null) {
                cacheChat = defaultConfig.cacheChat;
            } else {
                cacheChat = 0;
            }
        }
        return WorkerUtils.isCountOne(cacheChat);
    }

    /**
     * Dev counterpart of getCacheChat, resolved and cached separately.
     */
    public boolean getCacheChatDev() {
        if (cacheChatDev == -1) {
            if (defaultConfig != null) {
                cacheChatDev = defaultConfig.cacheChatDev;
            } else {
                cacheChatDev = 0;
            }
        }
        return WorkerUtils.isCountOne(cacheChatDev);
    }

    /**
     * A chat_read value present in the JSON, including 0, is used as is; only -1 triggers the
     * fallback.
     */
    public boolean getChatRead() {
        if (chatRead == -1) {
            if (defaultConfig != null) {
                chatRead = defaultConfig.chatRead;
            } else {
                chatRead = 0;
            }
        }
        return WorkerUtils.isCountOne(chatRead);
    }

    /**
     * Dev variant of chat_read, with the same -1 fallback rule.
     */
    public boolean getChatReadDev() {
        if (chatReadDev == -1) {
            if (defaultConfig != null) {
                chatReadDev = defaultConfig.chatReadDev;
            } else {
                chatReadDev = 0;
            }
        }
        return WorkerUtils.isCountOne(chatReadDev);
    }

    /**
     * Copies defaultConfig.chatReply only while this field is still -1.
     */
    public boolean getChatReply() {
        if (chatReply == -1) {
            if (defaultConfig != null) {
                chatReply = defaultConfig.chatReply;
            } else {
                chatReply = 0;
            }
        }
        return WorkerUtils.isCountOne(chatReply);
    }

    /**
     * Dev variant of chat_reply, resolved the same way.
     */
    public boolean getChatReplyDev() {
        if (chatReplyDev == -1) {
            if (defaultConfig != null) {
                chatReplyDev = defaultConfig.chatReplyDev;
            } else {
                chatReplyDev = 0;
            }
        }
        return WorkerUtils.isCountOne(chatReplyDev);
    }

    /**
     * The first call writes into cleanCache, so later calls return the same result even if
     * defaultConfig changes.
     */
    public boolean getCleanCache() {
        if (cleanCache == -1) {
            if (defaultConfig != null) {
                cleanCache = defaultConfig.cleanCache;
            } else {
                cleanCache = 0;
            }
        }
        return WorkerUtils.isCountOne(cleanCache);
    }

    /**
     * Dev variant of clean_cache, resolved on its own first read.
     */
    public boolean getCleanCacheDev() {
        if (cleanCacheDev == -1) {
            if (defaultConfig != null) {
                cleanCacheDev = defaultConfig.cleanCacheDev;
            } else {
                cleanCacheDev = 0;
            }
        }
        return WorkerUtils.isCountOne(cleanCacheDev);
    }

    /**
     * Same fallback order for error_user: own value, then the default's raw field, then 0.
     */
    public boolean getErrorUser() {
        if (errorUser == -1) {
            if (defaultConfig != null) {
                errorUser = defaultConfig.errorUser;
            } else {
                errorUser = 0;
            }
        }
        return WorkerUtils.isCountOne(errorUser);
    }

    /**
     * Dev variant of error_user.
     */
    public boolean getErrorUserDev() {
        if (errorUserDev == -1) {
            if (defaultConfig != null) {
                errorUserDev = defaultConfig.errorUserDev;
            } else {
                errorUserDev = 0;
            }
        }
        return WorkerUtils.isCountOne(errorUserDev);
    }

    /**
     * internal_links is private like the fields below it, yet it is read from defaultConfig
     * directly because both objects are the same class.
     */
    public boolean getInternalLinks() {
        if (internalLinks == -1) {
            if (defaultConfig != null) {
                internalLinks = defaultConfig.internalLinks;
            } else {
                internalLinks = 0;
            }
        }
        return WorkerUtils.isCountOne(internalLinks);
    }

    /**
     * Dev variant of internal_links.
     */
    public boolean getInternalLinksDev() {
        if (internalLinksDev == -1) {
            if (defaultConfig != null) {
                internalLinksDev = defaultConfig.internalLinksDev;
            } else {
                internalLinksDev = 0;
            }
        }
        return WorkerUtils.isCountOne(internalLinksDev);
    }

    /**
     * Resolves multimedia_comment with the same -1, default, 0 order.
     */
    public boolean getMultimediaComment() {
        if (multimediaComment == -1) {
            if (defaultConfig != null) {
                multimediaComment = defaultConfig.multimediaComment;
            } else {
                multimediaComment = 0;
            }
        }
        return WorkerUtils.isCountOne(multimediaComment);
    }

    /**
     * Dev variant of multimedia_comment.
     */
    public boolean getMultimediaCommentDev() {
        if (multimediaCommentDev == -1) {
            if (defaultConfig != null) {
                multimediaCommentDev = defaultConfig.multimediaCommentDev;
            } else {
                multimediaCommentDev = 0;
            }
        }
        return WorkerUtils.isCountOne(multimediaCommentDev);
    }

    /**
     * Resolves send_document_chat lazily and caches it.
     */
    public boolean getSendDocumentChat() {
        if (sendDocumentChat == -1) {
            if (defaultConfig != null) {
                sendDocumentChat = defaultConfig.sendDocumentChat;
            } else {
                sendDocumentChat = 0;
            }
        }
        return WorkerUtils.isCountOne(sendDocumentChat);
    }

    /**
     * Dev variant of send_document_chat.
     */
    public boolean getSendDocumentChatDev() {
        if (sendDocumentChatDev == -1) {
            if (defaultConfig != null) {
                sendDocumentChatDev = defaultConfig.sendDocumentChatDev;
            } else {
                sendDocumentChatDev = 0;
            }
        }
        return WorkerUtils.isCountOne(sendDocumentChatDev);
    }

    /**
     * Resolves vote lazily; a 0 from the JSON is kept and not replaced by the default.
     */
    public boolean getVote() {
        if (vote == -1) {
            if (defaultConfig != null) {
                vote = defaultConfig.vote;
            } else {
                vote = 0;
            }
        }
        return WorkerUtils.isCountOne(vote);
    }

    /**
     * Dev variant of vote.
     */
    public boolean getVoteDev() {
        if (voteDev == -1) {
            if (defaultConfig != null) {
                voteDev = defaultConfig.voteDev;
            } else {
                voteDev = 0;
            }
        }
        return WorkerUtils.isCountOne(voteDev);
    }

    /**
     * Resolves whitelist lazily and caches it.
     */
    public boolean getWhitelist() {
        if (whitelist == -1) {
            if (defaultConfig != null) {
                whitelist = defaultConfig.whitelist;
            } else {
                whitelist = 0;
            }
        }
        return WorkerUtils.isCountOne(whitelist);
    }

    /**
     * Dev variant of whitelist.
     */
    public boolean getWhitelistDev() {
        if (whitelistDev == -1) {
            if (defaultConfig != null) {
                whitelistDev = defaultConfig.whitelistDev;
            } else {
                whitelistDev = 0;
            }
        }
        return WorkerUtils.isCountOne(whitelistDev);
    }

    /**
     * Affects only switches still at -1 when their getter next runs. Replacing the default does
     * not undo values already copied from an earlier one.
     */
    public void setDefaultConfig(AppConfig defaultConfig) {
        this.defaultConfig = defaultConfig;
    }
}
