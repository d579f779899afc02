/*
 * Inserts a quality value into image URLs through literal String.replace passes on two target
 * substrings whose texts come from StringDecryptor. Both methods apply the same guards in the same
 * order. An empty or null URL returns a fixed string, a null argument returns the URL unchanged,
 * and a URL lacking ServerConfig.getPathPrefix() is also returned unchanged.
 * rewriteImageUrlWithParam inserts a transformed param where rewriteImageUrl inserts fixed text.
 */
package com.valtevel.woworker.utils;

import android.text.TextUtils;

import com.valtevel.woworker.utils.network.ServerConfig;

import strings.crypto.decoder.StringDecryptor;

public class UrlUtils {

    // Decodes the class's string constants when it is loaded; the results are not kept.
    static {
        StringDecryptor.decrypt(-6526299672937522774L);
        StringDecryptor.decrypt(-6526299745951966806L);
        StringDecryptor.decrypt(-6526299784606672470L);
        StringDecryptor.decrypt(-6526299793196607062L);
        StringDecryptor.decrypt(-6526299827556345430L);
        StringDecryptor.decrypt(-6526299861916083798L);
        StringDecryptor.decrypt(-6526299887685887574L);
        StringDecryptor.decrypt(-6526299913455691350L);
        StringDecryptor.decrypt(-6526299939225495126L);
        StringDecryptor.decrypt(-6526299964995298902L);
        StringDecryptor.decrypt(-6526299999355037270L);
        StringDecryptor.decrypt(-6526300038009742934L);
        StringDecryptor.decrypt(-6526300072369481302L);
        StringDecryptor.decrypt(-6526300098139285078L);
        StringDecryptor.decrypt(-6526300123909088854L);
        StringDecryptor.decrypt(-6526300149678892630L);
        StringDecryptor.decrypt(-6526300175448696406L);
        StringDecryptor.decrypt(-6526300201218500182L);
        StringDecryptor.decrypt(-6526300235578238550L);
        StringDecryptor.decrypt(-6526300261348042326L);
        StringDecryptor.decrypt(-6526300287117846102L);
        StringDecryptor.decrypt(-6526300312887649878L);
        StringDecryptor.decrypt(-6526300338657453654L);
        StringDecryptor.decrypt(-6526300364427257430L);
        StringDecryptor.decrypt(-6526300390197061206L);
        StringDecryptor.decrypt(-6526300428851766870L);
        StringDecryptor.decrypt(-6526300463211505238L);
        StringDecryptor.decrypt(-6526300488981309014L);
        StringDecryptor.decrypt(-6526300514751112790L);
        StringDecryptor.decrypt(-6526300540520916566L);
        StringDecryptor.decrypt(-6526300566290720342L);
        StringDecryptor.decrypt(-6526300592060524118L);
        StringDecryptor.decrypt(-6526300617830327894L);
        StringDecryptor.decrypt(-6526300643600131670L);
        StringDecryptor.decrypt(-6526300677959870038L);
        StringDecryptor.decrypt(-6526300712319608406L);
        StringDecryptor.decrypt(-6526300776744117846L);
    }

    /**
     * Each replacement is made of a fixed prefix, the quality value and fixed trailing text.
     */
    public static String rewriteImageUrl(String currentUrl, String quality) {
        // TextUtils.isEmpty treats null and "" alike, so both return the fixed string rather than
        // throwing.
        if(TextUtils.isEmpty(currentUrl)) {
            return StringDecryptor.decrypt(-6526299050167264854L);
        }

        if(quality == null) {
            return currentUrl;
        }

        // Only URLs containing the server path prefix are rewritten; others pass through as given.
        if(!currentUrl.contains(ServerConfig.getPathPrefix())) {
            return currentUrl;
        }
        // String.replace swaps every literal occurrence, not a regex match; a URL with no
        // occurrence comes back unchanged.
        String newUrl = currentUrl.replace(
                StringDecryptor.decrypt(-6526299054462232150L),
                StringDecryptor.decrypt(-6526299118886741590L) + quality + StringDecryptor.decrypt(-6526299191901185622L) + StringDecryptor.decrypt(-6526299200491120214L));

        // This pass runs on the first pass's output, so text inserted there can also be matched by
        // this target.
        newUrl = newUrl.replace(
                StringDecryptor.decrypt(-6526299239145825878L),
                StringDecryptor.decrypt(-6526299273505564246L) + quality + StringDecryptor.decrypt(-6526299346520008278L) + StringDecryptor.decrypt(-6526299355109942870L));

        return newUrl;
    }

    public static String rewriteImageUrlWithParam(String currentUrl, String quality, String param) {
        if(TextUtils.isEmpty(currentUrl)) {
            return StringDecryptor.decrypt(-6526299393764648534L);
        }

        // Either argument being null skips the rewrite and keeps the URL as given.
        if(quality == null || param == null) {
            return currentUrl;
        }

        if(!currentUrl.contains(ServerConfig.getPathPrefix())) {
            return currentUrl;
        }
        // param gets one literal substitution before use, and the same newValue goes into both
        // replacements.
        String newValue = param.replace(StringDecryptor.decrypt(-6526299398059615830L), StringDecryptor.decrypt(-6526299406649550422L));
        String newUrl = currentUrl.replace(
                StringDecryptor.decrypt(-6526299410944517718L),
                StringDecryptor.decrypt(-6526299475369027158L) + quality + StringDecryptor.decrypt(-6526299548383471190L) + newValue);

        // Runs on the output of the first replacement, as in rewriteImageUrl.
        newUrl = newUrl.replace(
                StringDecryptor.decrypt(-6526299556973405782L),
                StringDecryptor.decrypt(-6526299591333144150L) + quality + StringDecryptor.decrypt(-6526299664347588182L) + newValue);

        return newUrl;
    }
}
