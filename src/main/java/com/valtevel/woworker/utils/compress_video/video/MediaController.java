package com.valtevel.woworker.utils.compress_video.video;

import android.app.Activity;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.util.Log;

import com.valtevel.woworker.utils.media.UploadTask;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Compresses a video before it is uploaded: the video track is re-encoded as H.264 with a lower
 * bit rate (same size and rotation), the audio track is copied. The progress (0-89) goes to the
 * UploadTask, whose dialog shows values under 90 as "compressing".
 */
public class MediaController {

    private static final String TAG = "MediaController";
    private static final String VIDEO_MIME = "video/avc";
    private static final int TARGET_BITRATE = 1000000;
    private static final int FRAME_RATE = 25;
    private static final int I_FRAME_INTERVAL = 2;
    private static final long TIMEOUT_US = 10000;

    private static MediaController instance;

    public static synchronized MediaController getInstance() {
        if (instance == null) {
            instance = new MediaController();
        }
        return instance;
    }

    /**
     * @return the path of the compressed copy (in the app's cache folder), or "" when the video
     * needs no compression or can't be compressed: then the original is uploaded
     */
    public String convertVideo(String sourcePath, Activity activity, UploadTask task) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        int width;
        int height;
        int rotation;
        int bitrate;
        long durationUs;
        try {
            retriever.setDataSource(sourcePath);
            width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            String rotationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            rotation = rotationText == null ? 0 : Integer.parseInt(rotationText);
            bitrate = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            durationUs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000L;
        } catch (Exception e) {
            Log.d(TAG, "no video metadata: " + e);
            return "";
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }

        if (bitrate <= TARGET_BITRATE) {
            return "";
        }

        File output = new File(activity.getCacheDir(), "VID_" + System.currentTimeMillis() + ".mp4");
        try {
            transcode(sourcePath, output, width, height, rotation, durationUs, task);
            return output.getPath();
        } catch (Exception e) {
            Log.d(TAG, "compression failed: " + e);
            output.delete();
            return "";
        }
    }

    private void transcode(String sourcePath, File output, int width, int height, int rotation,
                           long durationUs, UploadTask task) throws Exception {
        MediaExtractor videoExtractor = new MediaExtractor();
        MediaExtractor audioExtractor = new MediaExtractor();
        MediaCodec decoder = null;
        MediaCodec encoder = null;
        MediaMuxer muxer = null;
        try {
            videoExtractor.setDataSource(sourcePath);
            audioExtractor.setDataSource(sourcePath);
            int videoTrack = findTrack(videoExtractor, "video/");
            int audioTrack = findTrack(audioExtractor, "audio/");
            if (videoTrack < 0) {
                throw new IllegalStateException("no video track");
            }
            videoExtractor.selectTrack(videoTrack);
            MediaFormat inputFormat = videoExtractor.getTrackFormat(videoTrack);

            MediaFormat outputFormat = MediaFormat.createVideoFormat(VIDEO_MIME, width, height);
            outputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, TARGET_BITRATE);
            outputFormat.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            outputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);

            encoder = MediaCodec.createEncoderByType(VIDEO_MIME);
            encoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();

            inputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            decoder = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME));
            decoder.configure(inputFormat, null, null, 0);
            decoder.start();

            muxer = new MediaMuxer(output.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            muxer.setOrientationHint(rotation);

            int muxerAudioTrack = -1;
            if (audioTrack >= 0) {
                audioExtractor.selectTrack(audioTrack);
                muxerAudioTrack = muxer.addTrack(audioExtractor.getTrackFormat(audioTrack));
            }

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean decoderDone = false;
            boolean encoderDone = false;
            int pendingEncoderIndex = -1;
            int muxerVideoTrack = -1;
            boolean muxerStarted = false;
            int lastProgress = -1;

            while (!encoderDone) {
                if (!inputDone) {
                    int index = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (index >= 0) {
                        ByteBuffer buffer = decoder.getInputBuffer(index);
                        int size = videoExtractor.readSampleData(buffer, 0);
                        if (size < 0) {
                            decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            decoder.queueInputBuffer(index, 0, size, videoExtractor.getSampleTime(), 0);
                            videoExtractor.advance();
                        }
                    }
                }

                if (!decoderDone) {
                    if (pendingEncoderIndex < 0) {
                        pendingEncoderIndex = encoder.dequeueInputBuffer(TIMEOUT_US);
                    }
                    int index = pendingEncoderIndex < 0 ? -1 : decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                    if (index >= 0) {
                        boolean end = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                        int encoderIndex = pendingEncoderIndex;
                        pendingEncoderIndex = -1;
                        if (info.size > 0) {
                            Image frame = decoder.getOutputImage(index);
                            Image target = encoder.getInputImage(encoderIndex);
                            copyYuv(frame, target);
                            frame.close();
                            encoder.queueInputBuffer(encoderIndex, 0, width * height * 3 / 2, info.presentationTimeUs,
                                    end ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                        } else {
                            encoder.queueInputBuffer(encoderIndex, 0, 0, info.presentationTimeUs,
                                    end ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                        }
                        decoder.releaseOutputBuffer(index, false);
                        decoderDone = end;

                        if (durationUs > 0) {
                            int progress = (int) Math.min(89, info.presentationTimeUs * 89 / durationUs);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                task.updateProgress(progress);
                            }
                        }
                    }
                }

                int index = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    muxerVideoTrack = muxer.addTrack(encoder.getOutputFormat());
                    muxer.start();
                    muxerStarted = true;
                } else if (index >= 0) {
                    ByteBuffer encoded = encoder.getOutputBuffer(index);
                    boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                    if (info.size > 0 && !config && muxerStarted) {
                        muxer.writeSampleData(muxerVideoTrack, encoded, info);
                    }
                    encoderDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                    encoder.releaseOutputBuffer(index, false);
                }
            }

            if (muxerAudioTrack >= 0 && muxerStarted) {
                ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
                MediaCodec.BufferInfo audioInfo = new MediaCodec.BufferInfo();
                while (true) {
                    int size = audioExtractor.readSampleData(buffer, 0);
                    if (size < 0) {
                        break;
                    }
                    audioInfo.set(0, size, audioExtractor.getSampleTime(), audioExtractor.getSampleFlags());
                    muxer.writeSampleData(muxerAudioTrack, buffer, audioInfo);
                    audioExtractor.advance();
                }
            }

            if (!muxerStarted) {
                throw new IllegalStateException("no encoded video");
            }
            muxer.stop();
        } finally {
            if (decoder != null) {
                decoder.release();
            }
            if (encoder != null) {
                encoder.release();
            }
            if (muxer != null) {
                muxer.release();
            }
            videoExtractor.release();
            audioExtractor.release();
        }
    }

    private static int findTrack(MediaExtractor extractor, String mimePrefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                return i;
            }
        }
        return -1;
    }

    /** Copies a YUV 4:2:0 frame plane by plane, pixel by pixel (any row and pixel strides). */
    private static void copyYuv(Image source, Image target) {
        Image.Plane[] from = source.getPlanes();
        Image.Plane[] to = target.getPlanes();
        int width = Math.min(source.getWidth(), target.getWidth());
        int height = Math.min(source.getHeight(), target.getHeight());
        for (int plane = 0; plane < 3; plane++) {
            int planeWidth = plane == 0 ? width : width / 2;
            int planeHeight = plane == 0 ? height : height / 2;
            ByteBuffer in = from[plane].getBuffer();
            ByteBuffer out = to[plane].getBuffer();
            for (int row = 0; row < planeHeight; row++) {
                for (int col = 0; col < planeWidth; col++) {
                    byte value = in.get(row * from[plane].getRowStride() + col * from[plane].getPixelStride());
                    out.put(row * to[plane].getRowStride() + col * to[plane].getPixelStride(), value);
                }
            }
        }
    }
}
