/*
 * doFinally action that clears the owner's uploading flag when the main chain completes, fails or
 * is disposed.
 */
package com.kwai.kanas.services;

import io.reactivex.functions.Action;

final class ResetUploadingAction implements Action {
   private final EventUploader owner;

   ResetUploadingAction(EventUploader owner) {
      
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.uploading = false;
   }

}
