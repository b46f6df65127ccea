/*
 * Lets a thread wait for an image callback's result: onImageLoaded stores the drawable and
 * releases a one-count latch, and the get methods wait on that latch before returning what was
 * stored.
 */
package com.velbeno.image;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** An image fetch waited for: {@link #get()} blocks until the callback had its drawable. */
public final class DrawableFuture implements ImageCallback, Future<Drawable> {
  private final CountDownLatch done = new CountDownLatch(1);
  private volatile Drawable drawable;

  private DrawableFuture() {
  }

  public static DrawableFuture create() {
    return new DrawableFuture();
  }

  @Override
  public void onImageLoaded(@Nullable Drawable drawable) {
    this.drawable = drawable;
    done.countDown();
  }

  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    // The wait cannot be cancelled: this always returns false and changes nothing.
    return false;
  }

  @Override
  public boolean isCancelled() {
    return false;
  }

  @Override
  public boolean isDone() {
    return done.getCount() == 0;
  }

  @Override
  public Drawable get() throws InterruptedException, ExecutionException {
    done.await();
    // Null here means the image could not be fetched.
    return drawable;
  }

  @Override
  public Drawable get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
    // On timeout the drawable is not read; a TimeoutException is thrown instead.
    if (!done.await(timeout, unit)) {
      throw new TimeoutException();
    }
    return drawable;
  }
}
