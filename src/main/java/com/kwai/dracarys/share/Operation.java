package com.kwai.dracarys.share;

import com.velbeno.gifshow.share.ForwardPlatform;
import com.velbeno.gifshow.share.OperationModel;

import io.reactivex.Observable;

/**
 * One entry of the share panel: how it shows, whether it applies to the model, and what it does
 * when picked (the returned stream runs it and emits the model when done).
 */
public interface Operation {
    int getIconResId();

    int getTextResId();

    /** The platform the entry stands for, or that stands for the entry. */
    ForwardPlatform getPlatform();

    ShareOperationType getKwaiOp();

    boolean available(OperationModel model);

    Observable<OperationModel> execute(KwaiOperator operator);

    default String getText() {
        return DefaultImpls.getDefaultText();
    }

    default String getTextKey() {
        return DefaultImpls.getDefaultTextKey();
    }

    default boolean isForward() {
        return false;
    }

    default boolean isCopyLink() {
        return false;
    }

    /** The platform code the entry is logged under. */
    default int getRealtimePlatform() {
        return 0;
    }

    default boolean isRealtimeEnabled() {
        return false;
    }

    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static String getDefaultText() {
            return null;
        }

        public static String getDefaultTextKey() {
            return null;
        }
    }
}
