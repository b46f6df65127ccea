/*
 * Grid card that shows an author, sized from the screen width so that each card plus its side
 * margins takes half the screen at a 3:4 width-to-height ratio. The constructor inflates the
 * layout, binds the views and fixes the card's size. updateMarginsByIndex then mirrors the
 * horizontal margins by position. Tapping the more button posts a PreCancelLikeAuthorEvent for
 * whichever author is set on the card at that moment.
 */
package com.kwai.cosmicvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.cosmicvideo.R;
import com.kwai.cosmicvideo.event.PreCancelLikeAuthorEvent;
import com.kwai.cosmicvideo.image.KwaiImageView;
import com.kwai.cosmicvideo.model.Author;
import com.kwai.cosmicvideo.util.ScreenUtils;

public class AuthorCardView extends RelativeLayout {

    /**
     * Set by callers after construction. It is read at click or callback time by the more button
     * and by AvatarShowListener and MoreButtonClickListener.
     */
    public Author author;

    @BindView(R.id.avatar_view)
    public KwaiImageView mAvatarView;
    @BindView(R.id.name_view)
    public CustomTextView mNameView;
    @BindView(R.id.description_view)
    public CustomTextView mDescriptionView;
    @BindView(R.id.like_count_view)
    public CustomTextView mLikeCountView;
    @BindView(R.id.like_content_view)
    LinearLayout mLikeContentView;
    @BindView(R.id.more_button)
    RelativeLayout mMoreButton;
    @BindView(R.id.bottom_layout)
    RelativeLayout mBottomLayout;
    @BindView(R.id.background)
    public RelativeLayout mBackground;

    private int halfScreenWidth;

    private int smallMargin = ScreenUtils.dpToPx(4.0F);
    private int largeMargin = ScreenUtils.dpToPx(16.0F);
    private int verticalMargin = ScreenUtils.dpToPx(15.0F);

    private int cardWidth;
    private int cardHeight;

    public AuthorCardView(Context con) {
        this(con, (byte) 0);
    }

    private AuthorCardView(Context con, byte defaultValue) {
        this(con, null);
    }

    /**
     * Passes null attributes to the superclass, so no XML attributes are applied. Example: on a
     * 1080-pixel-wide screen with margins of 12 and 48 pixels, cardWidth is 540 - 12 - 48 = 480
     * and cardHeight is 480 / 3 * 4 = 640.
     */
    private AuthorCardView(Context context, AttributeSet attrSet) {
        super(context, null, 0);
        ScreenUtils.inflate(this, R.layout.author_card_view);
        ButterKnife.bind(this);
        halfScreenWidth = ScreenUtils.getScreenWidth() / 2;
        cardWidth = halfScreenWidth - smallMargin - largeMargin;
        cardHeight = (int) (cardWidth / 3.0f * 4.0f);
        LayoutParams mBackgroundParams = (LayoutParams) mBackground.getLayoutParams();
        // Integer division splits the vertical margin, so a margin of 45 becomes 22 on each side.
        mBackgroundParams.topMargin = verticalMargin / 2;
        mBackgroundParams.bottomMargin = verticalMargin / 2;
        mBackgroundParams.width = cardWidth;
        mBackgroundParams.height = cardHeight;
        mBackground.setLayoutParams(mBackgroundParams);
        mMoreButton.setOnClickListener(v -> postPreCancelLikeAuthorEvent(this));
    }

    // announces that the like on this card's author is about to be cancelled
    static void postPreCancelLikeAuthorEvent(AuthorCardView view) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new PreCancelLikeAuthorEvent(view.author));
    }

    /**
     * Even indices get the large margin on the left and the small one on the right, and odd
     * indices get the reverse. Either way a card's two margins add up to half the screen minus
     * cardWidth. A negative odd index gives -1 from %, so it also takes the odd branch.
     */
    public final void updateMarginsByIndex(int index) {
        LayoutParams mBackgroundParams = (LayoutParams) mBackground.getLayoutParams();
        if (index % 2 == 0) {
            mBackgroundParams.rightMargin = smallMargin;
            mBackgroundParams.leftMargin = largeMargin;
        } else {
            mBackgroundParams.leftMargin = smallMargin;
            mBackgroundParams.rightMargin = largeMargin;
        }
        mBackground.setLayoutParams(mBackgroundParams);
    }

}
