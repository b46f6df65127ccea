package com.velbeno.gifshow.image;

import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.producers.LocalVideoThumbnailProducer;
import com.facebook.imagepipeline.producers.Producer;
import com.velbeno.utility.AppContextHolder;

import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * How the image pipeline is set up; the defaults are the app's.
 */
public class ImageConfig {
  /** 2 decodes KPG with the Qy265 decoder; other values leave it off. */
  public int kpgDecoderType;
  public final List<RequestListener> requestListeners = new ArrayList<>();
  public OkHttpClient networkClient = new OkHttpClient();
  /** Where downloads that are no longer wanted are cancelled. */
  public Executor networkExecutor = Executors.newSingleThreadExecutor();
  /** Whether OkHttp's own cache is bypassed (the pipeline has its disk cache). */
  public boolean networkFetcherConfig = true;
  /** Whether a picture is cached under its own key rather than under each CDN address. */
  public boolean cacheKeyConfig = true;
  public boolean prefetchEnabled = true;
  public VideoThumbnailProducerFactory videoThumbnailProducerFactory = new VideoThumbnailProducerFactory();

  /**
   * The producer of thumbnails of local videos, on a thread of its own.
   */
  public static class VideoThumbnailProducerFactory {
    public Producer<CloseableReference<CloseableImage>> createProducer() {
      return new LocalVideoThumbnailProducer(Executors.newSingleThreadExecutor(),
          AppContextHolder.appContext.getContentResolver());
    }
  }
}
