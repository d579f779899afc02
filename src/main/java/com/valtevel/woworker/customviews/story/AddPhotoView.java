package com.valtevel.woworker.customviews.story;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.DataRemoveFiles;
import com.valtevel.woworker.beans.DocumentItem;
import com.valtevel.woworker.beans.LocationEvent;
import com.valtevel.woworker.customviews.attach.AttachPicker;
import com.valtevel.woworker.customviews.progress_bar.DonutProgress;
import com.valtevel.woworker.model.FileResponse;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.UrlUtils;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.upload.Cancelable;
import com.valtevel.woworker.utils.upload.FileUploadTask;
import com.valtevel.woworker.utils.remote.PrefetchSender;

import com.androidquery.AQuery;
import obfuscation.strings.runtime.StringDecryptor;

import java.util.ArrayList;

public class AddPhotoView extends LinearLayout implements Cancelable {

    //region Variables

    private FileUploadTask uploader;

    private final static String[] deliveryTypes = {
            StringDecryptor.decrypt(-6526411621260093014L),
            StringDecryptor.decrypt(-6526411655619831382L),
            StringDecryptor.decrypt(-6526411689979569750L),
    };

    DataRemoveFiles removedFiles = new DataRemoveFiles();
    private AdditionalInfoActions photoListener;

    private Activity activity;
    private AppViewHolder viewHolder;

    private String storageFolder;

    private boolean alwaysVisible = false;
    private boolean uploading = false;
    private DocumentItem document;
    private ArrayList<FileResponse> items = new ArrayList<>();
    private boolean pendingNotify = false;

    private int maxImages = 6;
    private int maxVideos = 1;
    private int dataType;
    private boolean activeImages = true;
    private boolean activeVideos = true;
    private boolean activeDocuments = false;
    private int deliveryType = 0;
    private final AQuery imageLoader;

    //endregion

    public AddPhotoView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        imageLoader = new AQuery(context);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526409791604024918L));
        View v = inflater.inflate(R.layout.add_photo_view, this);
        viewHolder = new AppViewHolder(v);
        dataType = -1;
    }

    public class AppViewHolder {
        @BindView(R.id.file_icon)
        ImageView fileIcon;
        @BindView(R.id.file_name)
        TextView fileName;
        @BindView(R.id.file_delete)
        ImageView fileDelete;
        @BindView(R.id.layoutDocuments)
        LinearLayout layoutDocuments;
        @BindView(R.id.layoutImages)
        LinearLayout layoutImages;

        public AppViewHolder(View v) {
            ButterKnife.bind(this, v);
        }

    }

    private boolean exceedsLimit(final int number) {
        int available = maxImages - items.size();
        return available < number;
    }

    private void showSingleItem() {

        viewHolder.layoutImages.removeAllViews();

        if (items.size() > 0) {

            final FileResponse item = items.get(0);
            if (item.hasNoFile()) {

                final DonutProgress progress = new DonutProgress(getContext());
                progress.setLayoutParams(new LayoutParams(AppUtils.dpToPx(60), AppUtils.dpToPx(60)));
                progress.setTextColor(Color.parseColor(StringDecryptor.decrypt(-6526410122316506710L)));
                progress.setFinishedStrokeColor(Color.parseColor(StringDecryptor.decrypt(-6526410156676245078L)));
                progress.setTextSize(21);
                progress.setUnfinishedStrokeWidth(10);
                progress.setFinishedStrokeWidth(10);
                viewHolder.layoutImages.addView(progress);

                progress.setOnClickListener(v -> {

                    DialogHelper.showTwoButtonDialog((BaseActivity) activity, LanguageManager.getString(StringDecryptor.decrypt(-6526411458051335766L)), LanguageManager.getString(StringDecryptor.decrypt(-6526411488116106838L)), LanguageManager.getString(StringDecryptor.decrypt(-6526411561130550870L)), LanguageManager.getString(StringDecryptor.decrypt(-6526411591195321942L)), (dialog, which) -> {
                        uploader.remove(item);
                        moveVideosToRemoved();
                        showSingleItem();
                    });
                });

            } else {

                Bitmap bmThumbnail = null;
                try {
                    bmThumbnail = WorkerUtils.getVideoFrame(item.getFileUrl());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                ImageView imageView = new ImageView(getContext());
                imageView.setImageBitmap(bmThumbnail);

                LinearLayout.LayoutParams params = new LayoutParams(AppUtils.dpToPx(76), AppUtils.dpToPx(76));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                params.gravity = Gravity.CENTER_VERTICAL;
                params.leftMargin = 5;
                params.rightMargin = 5;
                imageView.setLayoutParams(params);

                imageView.setOnClickListener(v -> {
                    DialogHelper.showTwoButtonDialog((BaseActivity) activity, LanguageManager.getString(StringDecryptor.decrypt(-6526411294842578518L)), LanguageManager.getString(StringDecryptor.decrypt(-6526411324907349590L)), LanguageManager.getString(StringDecryptor.decrypt(-6526411397921793622L)), LanguageManager.getString(StringDecryptor.decrypt(-6526411427986564694L)), (dialog, which) -> {

                        moveVideosToRemoved();
                        showSingleItem();
                    });
                });

                viewHolder.layoutImages.addView(imageView);
            }

        } else {
            dataType = -1;
        }

        addPickerButton();

        updateVisibility();
    }

    private String findExistingName(Uri uri) {
        String name = StringDecryptor.decrypt(-6526410319885002326L);
        for (FileResponse item : items) {
            if (item.getUri().equals(uri) && TextUtils.isEmpty(item.getFileUrl())) {
                name = item.getTitle();
                break;
            }
        }

        return name;
    }

    private void uploadDocument(final Uri uri) {
        document = new DocumentItem();
        document.setUri(uri);

        uploading = true;

        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(uri);

        ArrayList<String> names = new ArrayList<>();

        FileResponse item = new FileResponse();
        item.setUri(uri);
        item.setTitle(WorkerUtils.randomLowercaseString());

        names.add(item.getTitle());
        uploader.upload(uris, StringDecryptor.decrypt(-6526410483093759574L), names, StringDecryptor.decrypt(-6526410521748465238L), true);
    }

    private void addImages(ArrayList<Uri> uris) {
        ArrayList<String> names = new ArrayList<>();

        if (exceedsLimit(uris.size())) {
            moveImagesToRemoved(-1);
            items = new ArrayList<>();
        }

        for (int i = 0; i < uris.size(); i++) {

            FileResponse item = new FileResponse();
            item.setUri(uris.get(i));
            item.setTitle(WorkerUtils.randomLowercaseString());

            String name = findExistingName(uris.get(i));
            if (TextUtils.isEmpty(name)) {
                names.add(item.getTitle());
                items.add(item);
            } else {
                names.add(name);
            }
        }

        uploading = true;
        uploader.upload(uris, StringDecryptor.decrypt(-6526410294115198550L), names, deliveryTypes[deliveryType], false);
        refreshImages();
        dataType = 0;
    }

    private void setVideo(Uri uri) {

        if (dataType == 1) {
            DialogHelper.showMessageDialog((BaseActivity) getContext(), StringDecryptor.decrypt(-6526410324179969622L), LanguageManager.getString(StringDecryptor.decrypt(-6526410328474936918L)));
            if (uploader != null) {
                uploading = false;
                moveVideosToRemoved();
                uploader.cancel();
            }
        }

        items.clear();
        uploading = true;

        ArrayList<String> names = new ArrayList<>();

        FileResponse item = new FileResponse();
        item.setUri(uri);
        item.setTitle(WorkerUtils.randomLowercaseString());

        names.add(item.getTitle());
        items.add(item);

        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(uri);

        showSingleItem();
        uploader.upload(uris, StringDecryptor.decrypt(-6526410453028988502L), names, StringDecryptor.decrypt(-6526410478798792278L), false);
        dataType = 1;
    }

    private void confirmReplace(DialogInterface.OnClickListener action) {
        DialogHelper.showCancelableTwoButtonDialog((BaseActivity) getContext(), StringDecryptor.decrypt(-6526410586172974678L), LanguageManager.getString(StringDecryptor.decrypt(-6526410590467941974L)), LanguageManager.getString(StringDecryptor.decrypt(-6526410706432058966L)), LanguageManager.getString(StringDecryptor.decrypt(-6526410736496830038L)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (uploading) {
                    uploading = false;
                    uploader.cancel();
                }

                if (dataType == 0) {
                    moveImagesToRemoved(-1);
                } else {
                    moveVideosToRemoved();
                }

                action.onClick(dialog, which);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }, false);
    }

    private void openPicker(final boolean includeDocuments) {

        AttachPicker.AttachPickerBuilder builder = new AttachPicker.AttachPickerBuilder(activity, buildPickerSources(includeDocuments), 3, 1, maxImages, maxVideos, activeImages, activeVideos);
        builder.withListener(new AttachPicker.PickerCallback() {

            @Override
            public void onContactPicked(Uri uri) {

            }

            @Override
            public void onVideosPicked(ArrayList<Uri> uris) {

                if (dataType == 0) {
                    confirmReplace(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            items.clear();
                            setVideo(uris.get(0));
                        }
                    });
                } else {
                    setVideo(uris.get(0));
                }
            }

            @Override
            public void onImagesPicked(final ArrayList<Uri> uris) {

                if (dataType == 1) {
                    confirmReplace(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            moveVideosToRemoved();
                            addImages(uris);
                        }
                    });
                } else {
                    addImages(uris);
                }
            }

            @Override
            public void onLocationPicked(LocationEvent event) {

            }

            @Override
            public void onCameraVideo(final Uri uri) {

                if (dataType == 0) {
                    confirmReplace(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            moveImagesToRemoved(-1);
                            setVideo(uri);
                        }
                    });
                } else {
                    setVideo(uri);
                }

            }

            @Override
            public void onCameraImage(final Uri uri) {

                if (dataType == 1) {
                    confirmReplace(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            moveVideosToRemoved();
                            ArrayList<Uri> uris = new ArrayList<>();
                            uris.add(uri);
                            addImages(uris);
                        }
                    });
                } else {
                    ArrayList<Uri> uris = new ArrayList<>();
                    uris.add(uri);
                    addImages(uris);
                }
            }

            @Override
            public void onDocumentPicked(final Uri uri) {
                if (document != null) {
                    DialogHelper.showConfirmWithDismissButton((BaseActivity) getContext(), StringDecryptor.decrypt(-6526409452301608534L), LanguageManager.getString(StringDecryptor.decrypt(-6526409456596575830L)), LanguageManager.getString(StringDecryptor.decrypt(-6526409555380823638L)), LanguageManager.getString(StringDecryptor.decrypt(-6526409585445594710L)), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (uploading) {
                                uploading = false;
                                uploader.cancel();
                            }

                            uploadDocument(uri);
                        }
                    }, false);
                } else {
                    uploadDocument(uri);
                }
            }

            @Override
            public void showError(String message) {
                DialogHelper.showMessageDialog((BaseActivity) getContext(), LanguageManager.getString(StringDecryptor.decrypt(-6526409615510365782L)), message);
            }
        });
        builder.start();
    }

    private void addPickerButton() {

        if (items.size() < maxImages) {
            ImageView btnPick = new ImageView(getContext());
            btnPick.setImageResource(R.drawable.add_photo_drawable);

            btnPick.setOnClickListener(v -> openPicker(false));

            viewHolder.layoutImages.addView(btnPick);
        }
    }

    private void removeDocument() {

        if (document != null) {
            removedFiles.addDocument(document.getFileName());
            document = null;
            updateVisibility();
        }
    }

    private void moveImagesToRemoved(int position) {

        if (position == -1) {
            for (FileResponse item : items) {
                removedFiles.addImage(item.getFileName());
            }

            items.clear();
        } else {
            removedFiles.addImage(items.get(position).getFileName());
            items.remove(position);
        }
        if (items.isEmpty() && photoListener != null) {
            photoListener.onDeleteRequested();
        }
    }

    private void moveVideosToRemoved() {
        for (FileResponse item : items) {
            removedFiles.addVideo(item.getFileName());
        }
        items.clear();
        if (photoListener != null) {
            photoListener.onDeleteRequested();
        }
    }

    private ArrayList<Integer> buildPickerSources(boolean includeDocuments) {

        ArrayList<Integer> sources = new ArrayList<>();
        if (activeImages) sources.add(101);
        if (activeVideos) sources.add(102);
        sources.add(103);
        if (includeDocuments) sources.add(106);

        if (sources.size() == 2) {
            sources.add(107);
        }

        return sources;
    }

    public boolean hasItems() {
        return items.size() > 0;
    }

    public boolean isUploading() {

        if (uploading) {
            pendingNotify = true;
        }

        return uploading;
    }

    public void setDocument(String url, String title) {
        document = new DocumentItem();
        document.setUrl(url);
        document.setFileName(WorkerUtils.getLastSegment(url));
        document.setTitle(title);
    }

    public void showDocument(String url, String title) {

        String extension = url.substring(url.lastIndexOf(StringDecryptor.decrypt(-6526409860323501654L)) + 1).toLowerCase();

        GlideUtils.forView(this).load(WorkerUtils.replaceOrDefault(StringDecryptor.decrypt(-6526409868913436246L), extension)).into(viewHolder.fileIcon);

        if (document.getUri() != null) {
            androidx.documentfile.provider.DocumentFile metadata = androidx.documentfile.provider.DocumentFile.fromSingleUri(activity, document.getUri());
            if (metadata != null && !TextUtils.isEmpty(metadata.getName())) {
                title = metadata.getName();
                document.setTitle(title);
            }
        }

        viewHolder.fileName.setText(title);
        final String fileTitle = title;
        viewHolder.fileDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.showConfirmWithDismissButton((BaseActivity) getContext(), fileTitle, LanguageManager.getString(StringDecryptor.decrypt(-6526409641280169558L)), LanguageManager.getString(StringDecryptor.decrypt(-6526409731474482774L)), LanguageManager.getString(StringDecryptor.decrypt(-6526409761539253846L)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        removeDocument();
                    }
                }, false);
            }
        });

        updateVisibility();
    }

    public void refreshImages() {

        viewHolder.layoutImages.removeAllViews();

        if (items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {

                final FileResponse item = items.get(i);
                if (item.hasNoFile()) {

                    final DonutProgress progress = new DonutProgress(getContext());
                    progress.setLayoutParams(new LayoutParams(AppUtils.dpToPx(60), AppUtils.dpToPx(60)));
                    progress.setTextColor(Color.parseColor(StringDecryptor.decrypt(-6526410191035983446L)));
                    progress.setFinishedStrokeColor(Color.parseColor(StringDecryptor.decrypt(-6526410225395721814L)));
                    progress.setTextSize(21);
                    progress.setUnfinishedStrokeWidth(10);
                    progress.setFinishedStrokeWidth(10);
                    viewHolder.layoutImages.addView(progress);
                    final int position = i;

                    progress.setOnClickListener(v -> {

                        DialogHelper.showTwoButtonDialog((BaseActivity) activity, LanguageManager.getString(StringDecryptor.decrypt(-6526410968425064022L)), LanguageManager.getString(StringDecryptor.decrypt(-6526410998489835094L)), LanguageManager.getString(StringDecryptor.decrypt(-6526411071504279126L)), LanguageManager.getString(StringDecryptor.decrypt(-6526411101569050198L)), (dialog, which) -> {
                            moveImagesToRemoved(position);
                            refreshImages();
                        });
                    });

                } else {

                    ImageView imageView = new ImageView(getContext());

                    imageLoader.id(imageView);
                    imageLoader.image(UrlUtils.rewriteImageUrl(item.getFileUrl(), StringDecryptor.decrypt(-6526410259755460182L)));

                    LayoutParams params = new LayoutParams(AppUtils.dpToPx(76), AppUtils.dpToPx(76));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    params.gravity = Gravity.CENTER_VERTICAL;
                    params.leftMargin = 5;
                    params.rightMargin = 5;
                    imageView.setLayoutParams(params);

                    final int position = i;
                    imageView.setOnClickListener(v -> {
                        DialogHelper.showTwoButtonDialog((BaseActivity) activity, LanguageManager.getString(StringDecryptor.decrypt(-6526410805216306774L)), LanguageManager.getString(StringDecryptor.decrypt(-6526410835281077846L)), LanguageManager.getString(StringDecryptor.decrypt(-6526410908295521878L)), LanguageManager.getString(StringDecryptor.decrypt(-6526410938360292950L)), (dialog, which) -> {
                            moveImagesToRemoved(position);
                            refreshImages();
                        });
                    });

                    viewHolder.layoutImages.addView(imageView);
                }
            }
        } else {
            dataType = -1;
        }

        addPickerButton();

        updateVisibility();
    }

    public void clearAll() {
        if (dataType == 0) {
            moveImagesToRemoved(-1);
        } else {
            moveVideosToRemoved();
        }
        removeDocument();
        saveChanges();
    }

    public void removeRemoteFiles(ArrayList<String> images, ArrayList<String> videoUrl, String docUrl) {

        if (dataType == 0) {
            moveImagesToRemoved(-1);
        } else {
            moveVideosToRemoved();
        }
        removeDocument();

        for (String url : images) {

            for (int i = 0; i < removedFiles.getImages().size(); i++) {
                if (removedFiles.getImages().get(i).equals(WorkerUtils.getLastSegment(url))) {
                    removedFiles.removeImage(i);
                    break;
                }
            }
        }

        for (String url : videoUrl) {

            for (int i = 0; i < removedFiles.getVideo().size(); i++) {
                if (removedFiles.getVideo().get(i).equals(WorkerUtils.getLastSegment(url))) {
                    removedFiles.removeVideo(i);
                    break;
                }
            }
        }

        for (int i = 0; i < removedFiles.getDocuments().size(); i++) {
            if (removedFiles.getDocuments().get(i).equals(WorkerUtils.getLastSegment(docUrl))) {
                removedFiles.removeDocument(i);
                break;
            }
        }

        saveChanges();
    }

    public void saveChanges() {
        if (removedFiles.hasData()) {
            PrefetchSender.prefetch(RequestBodyBuilder.buildRemoveFilesBody(removedFiles, storageFolder, deliveryTypes[deliveryType], AppUtils.getVersionCode(getContext()), AppUtils.getSavedUserId(getContext())), null);
            removedFiles.clearData();
        }
    }

    @Override
    public void onCancel() {
        uploading = false;
        if (pendingNotify && photoListener != null) {
            pendingNotify = false;
            photoListener.onEditRequested();
        }
    }

    public void clearAndRefresh() {
        items.clear();
        if (dataType == 0) {
            refreshImages();
        } else {
            showSingleItem();
        }
        saveChanges();
    }

    @Override
    public void onMultimediaUploaded(FileResponse item, String type) {

        if (!type.equals(StringDecryptor.decrypt(-6526410766561601110L))) {

            for (int i = 0; i < items.size(); i++) {

                FileResponse current = items.get(i);
                if (current.getUri().equals(item.getUri()) && current.getTitle().equals(item.getTitle())) {

                    if (item.isVisible()) {

                        items.remove(i);
                    } else {

                        items.set(i, item);


                        if (photoListener != null) {
                            photoListener.onRefreshRequested();
                        }
                    }
                    break;
                }
            }

            if (dataType == 0) {
                refreshImages();
            } else if (dataType == 1) {
                showSingleItem();
            }

        } else {
            document.setFileName(item.getFileName());
            showDocument(item.getFileUrl(), item.getFileName());
        }
    }

    //region Public Methods

    public void openAttachPicker() {
        openPicker(activeDocuments);
    }

    public void init(final Activity activity, String storageFolder) {
        this.activity = activity;
        this.storageFolder = storageFolder;

        uploader = new FileUploadTask(activity, storageFolder, AppUtils.getVersionCode(getContext()), this);
    }

    public int getDataType() {
        return dataType;
    }

    public DocumentItem getDocument() {
        return document;
    }

    public ArrayList<String> getImages() {

        ArrayList<String> files = new ArrayList<>();

        if (dataType == 0) {
            for (FileResponse item : items) {
                files.add(item.getFileName());
            }
        }

        return files;
    }

    public String getVideo() {
        return dataType == 1 && items.size() > 0 ? items.get(0).getFileName() : null;
    }

    public void addSingleImage(Uri uri) {

        if (uri != null) {
            dataType = 0;

            ArrayList<String> names = new ArrayList<>();

            FileResponse item = new FileResponse();
            item.setUri(uri);
            item.setTitle(WorkerUtils.randomLowercaseString());

            names.add(item.getTitle());
            items.add(item);

            ArrayList<Uri> uris = new ArrayList<>();
            uris.add(uri);

            uploader.upload(uris, StringDecryptor.decrypt(-6526410526043432534L), names, StringDecryptor.decrypt(-6526410551813236310L), false);
            refreshImages();
        }
    }

    @Override
    public void onUploadProgress(long progress) {

        boolean found = false;

        for (int i = 0; i < viewHolder.layoutImages.getChildCount() && !found; i++) {

            View current = viewHolder.layoutImages.getChildAt(i);
            if (current instanceof DonutProgress) {
                ((DonutProgress) current).setProgress(progress);
                found = true;
            }
        }
    }

    public void loadImageUrls(ArrayList<String> images) {

        for (String url : images) {

            FileResponse item = new FileResponse();
            item.setUri(Uri.parse(url));
            item.setFileName(WorkerUtils.getLastSegment(url));
            item.setFileUrl(url);
            item.setTitle(WorkerUtils.randomLowercaseString());
            items.add(item);
        }

        refreshImages();

        dataType = 0;
    }

    public void addImageUris(ArrayList<Uri> images) {

        if (images.size() > 0) {

            addImages(images);
        }
    }

    //region Property Setters

    public void setActiveDocuments(boolean active) {
        this.activeDocuments = active;
    }

    public void setActiveImages(final boolean activeImages) {
        this.activeImages = activeImages;
    }

    public void setActiveVideos(final boolean activeVideos) {
        this.activeVideos = activeVideos;
    }

    public void setAlwaysVisible(final boolean alwaysVisible) {
        this.alwaysVisible = alwaysVisible;
    }

    public void setDeliveryType(final int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setIAddPhoto(AdditionalInfoActions iAddPhoto) {
        this.photoListener = iAddPhoto;
    }

    public void setMaxImages(final int maxImages) {
        this.maxImages = maxImages;
    }

    public void setMaxVideos(final int maxVideos) {
        this.maxVideos = maxVideos;
    }

    public void setOnlineThumbnail(String videoUrl) {

        viewHolder.layoutImages.removeAllViews();
        dataType = 1;

        if (!TextUtils.isEmpty(videoUrl)) {

            Bitmap bmThumbnail = null;
            try {
                bmThumbnail = WorkerUtils.getVideoFrame(videoUrl);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            ImageView imageView = new ImageView(getContext());
            imageView.setImageBitmap(bmThumbnail);

            LinearLayout.LayoutParams params = new LayoutParams(AppUtils.dpToPx(76), AppUtils.dpToPx(76));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.leftMargin = 5;
            params.rightMargin = 5;
            imageView.setLayoutParams(params);

            imageView.setOnClickListener(v -> {
                DialogHelper.showTwoButtonDialog((BaseActivity) activity, LanguageManager.getString(StringDecryptor.decrypt(-6526411131633821270L)), LanguageManager.getString(StringDecryptor.decrypt(-6526411161698592342L)), LanguageManager.getString(StringDecryptor.decrypt(-6526411234713036374L)), LanguageManager.getString(StringDecryptor.decrypt(-6526411264777807446L)), (dialog, which) -> {
                    moveVideosToRemoved();
                    showSingleItem();
                });
            });

            FileResponse item = new FileResponse();
            item.setUri(Uri.parse(videoUrl));
            item.setFileName(WorkerUtils.getLastSegment(videoUrl));
            item.setFileUrl(videoUrl);
            item.setTitle(WorkerUtils.randomLowercaseString());
            items.add(item);

            viewHolder.layoutImages.addView(imageView);

        } else {
            dataType = -1;
        }

        addPickerButton();

        updateVisibility();
    }

    public void addVideo(final Uri uri) {

        if (uri != null) {
            setVideo(uri);
        }
    }

    public void updateVisibility() {

        boolean isVisible = false;

        if (!alwaysVisible && viewHolder.layoutImages.getChildCount() <= 1) {
            viewHolder.layoutImages.setVisibility(GONE);
        } else {
            isVisible = true;
            viewHolder.layoutImages.setVisibility(VISIBLE);
        }

        if (document != null) {
            isVisible = true;
            viewHolder.layoutDocuments.setVisibility(VISIBLE);
        } else {
            viewHolder.layoutDocuments.setVisibility(GONE);
        }

        setVisibility(isVisible ? VISIBLE : GONE);
    }
}
