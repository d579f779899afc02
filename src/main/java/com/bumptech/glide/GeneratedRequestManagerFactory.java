// In place of the code Glide's annotation processor generates for the app's AppGlideModule (utils/BaseAppGlideModule), which the build does not run.
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.valtevel.woworker.utils.GlideRequests;

/** What Glide's annotation processor generates: request managers are the app's {@link GlideRequests}. */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
    @Override
    public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
                                Context context) {
        return new GlideRequests(glide, lifecycle, treeNode, context);
    }
}
