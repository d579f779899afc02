package com.valtevel.woworker.ui.search;

import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.MultimediaFile;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.model.HomeFeedResponse;
import com.valtevel.woworker.utils.WorkerUtils;

import java.util.ArrayList;

/**
 * Collects the images of the stories and the icons of the documents
 * of a HomeFeedResponse into a single list of MultimediaFile objects.
 */

public class MultimediaCollector {

    /**
     * Holds files in first-seen order: post images, then messages, ideas, suggestions and surveys,
     * then document icons. Each entry is added at most once.
     */
    private ArrayList<MultimediaFile> files;

    /**
     * Extracts all files from the home feed response.
     *
     * @param response home feed response containing all items
     */

    public MultimediaCollector(HomeFeedResponse response) {
        // The loops below skip null items and items with empty image lists, so an empty response
        // leaves this list empty rather than null.
        this.files = new ArrayList<>();

        for (Story post : response.getPosts()) {
            if (post != null && post.getImages().size() > 0) {
                addImageFiles(post.getImages(), post.getDownloadDisabled());
            }
        }

        for (Story item : response.getMessages()) {
            if (item != null && item.getImages().size() > 0) {
                addImageFiles(item.getImages(), item.getDownloadDisabled());
            }
        }

        for (Story item : response.getIdeas()) {
            if (item != null && item.getImages().size() > 0) {
                addImageFiles(item.getImages(), item.getDownloadDisabled());
            }
        }

        for (Story item : response.getSuggestions()) {
            if (item != null && item.getImages().size() > 0) {
                addImageFiles(item.getImages(), item.getDownloadDisabled());
            }
        }

        for (Story item : response.getSurveys()) {
            if (item != null && item.getImages().size() > 0) {
                addImageFiles(item.getImages(), item.getDownloadDisabled());
            }
        }

        // Documents add only their icon URL, not the document itself. An empty icon URL is
        // skipped. The ternary turns canDownload into the same int flag the stories use:
        // canDownload false gives 1, true gives 0.
        for (Document doc : response.getDocuments()) {
            if (doc != null && doc.getIconUrl().length() > 0) {
                addDocumentFile(doc.getIconUrl(), !doc.isCanDownload() ? 1 : 0);
            }
        }
    }

    /**
     * Adds the file of a document icon, unless it is already in the list.
     *
     * @param url icon URL of the document
     * @param downloadDisabled download flag of the document
     */
    private void addDocumentFile(String url, int downloadDisabled) {
        // The third argument is built the same way as in addImageFiles, so icons and images carry
        // the download flag in one form.
        MultimediaFile file = new MultimediaFile(url, WorkerUtils.substringAfterLast(url), !WorkerUtils.isCountOne(downloadDisabled));
        // The check relies on MultimediaFile equality. When two entries count as equal, the first
        // one added is kept, and so is its download flag.
        if (!this.files.contains(file)) this.files.add(file);
    }

    /**
     * Adds image files from the given list of image URLs.
     *
     * This method iterates over a list of URLs and creates
     * corresponding MultimediaFile objects. Duplicates
     * are avoided.
     *
     * @param urls list of image URLs to be added
     * @param downloadDisabled download flag of the story
     */

    private void addImageFiles(ArrayList<String> urls, int downloadDisabled) {
        for (String url : urls) {
            final MultimediaFile file = new MultimediaFile(url, WorkerUtils.substringAfterLast(url), !WorkerUtils.isCountOne(downloadDisabled));
            // As with document icons, a repeated URL that compares equal keeps the entry from the
            // earlier source.
            if (!this.files.contains(file)) this.files.add(file);
        }
    }

    /**
     * Returns the collected list of multimedia files.
     *
     * This method does not perform any processing.
     * It simply provides access to the aggregated media.
     *
     * @return list of multimedia items
     */

    public ArrayList<MultimediaFile> getFiles() {
        // Returns the live list, not a copy, so changes made by the caller are seen by later
        // calls.
        return this.files;
    }

}
