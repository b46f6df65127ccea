package com.kwai.dracarys.share;

import com.velbeno.gifshow.share.ForwardPlatform;

/**
 * A panel entry that acts on the photo (download, report, delete...) rather than sending it
 * somewhere. Its platform is the entry itself, so the panel treats all entries alike.
 */
public abstract class FuncOperation implements Operation {
    private final ForwardPlatform platform = new ForwardPlatform() {
        @Override
        public int getIconResId() {
            return FuncOperation.this.getIconResId();
        }

        @Override
        public int getTextResId() {
            return FuncOperation.this.getTextResId();
        }

        @Override
        public String getText() {
            return FuncOperation.this.getText();
        }

        @Override
        public String getTextKey() {
            return FuncOperation.this.getTextKey();
        }

        @Override
        public ShareOperationType getShareType() {
            return getKwaiOp();
        }

        @Override
        public String getPlatformKey() {
            return getKwaiOp().mName;
        }

        @Override
        public boolean isForward() {
            return false;
        }
    };

    @Override
    public ForwardPlatform getPlatform() {
        return platform;
    }
}
