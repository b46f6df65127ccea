/*
 * A title bar holding a centred page title and up to four buttons in fixed slots, two on each
 * side, each slot named by its ButtonPosition view id. Placing a view in a slot removes any view
 * already holding that id, adds the new view with params from addLayoutParams, then gives it the
 * slot id. A second-slot request first puts an empty placeholder in the matching first slot if it
 * is empty, so the relative rule has an anchor. Sizes come from dimension resources, and the
 * nested TitleButtonBuilder makes the text, icon and URL-image views that fill the slots.
 */
package com.kwai.yoda.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kwai.yoda.R;
import com.kwai.yoda.navbar.NavBarButton.ButtonPosition;

public class YodaWebTitleBar
  extends RelativeLayout
{
  /**
   * Used to create the blank placeholder views in the second-slot paths.
   */
  public Context mContext;
  /**
   * Bar height in pixels. Together with imageHeight it sets the top margin that centres each child
   * vertically.
   */
  private int barHeight;
  /**
   * Minimum width given to placed buttons and placeholders, and the width forced on hidden views,
   * so slot anchors keep a width even when empty.
   */
  public int iconMinWidth;
  private int imageHeight;
  /**
   * Fixed width for children that are not TextViews. TextViews wrap their content instead.
   */
  private int imageWidth;
  
  public YodaWebTitleBar(Context paramContext)
  {
    this(paramContext, null, 0);
  }
  
  public YodaWebTitleBar(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }
  
  /**
   * Both other constructors end here, so the four sizes are read from this context's resources
   * when the bar is created. getDimensionPixelOffset truncates to whole pixels.
   */
  public YodaWebTitleBar(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    this.mContext = paramContext;
    this.barHeight = paramContext.getResources().getDimensionPixelOffset(R.dimen.titleBarHeight);
    this.iconMinWidth = paramContext.getResources().getDimensionPixelOffset(R.dimen.titleIconMinWidth);
    this.imageWidth = paramContext.getResources().getDimensionPixelOffset(R.dimen.imageViewWidth);
    this.imageHeight = paramContext.getResources().getDimensionPixelOffset(R.dimen.imageViewHeight);
  }
  
  /**
   * Reads the same four dimensions from another context's resources, overwriting the values set by
   * the constructor.
   */
  private void init(Context paramContext)
  {
    this.barHeight = paramContext.getResources().getDimensionPixelOffset(R.dimen.titleBarHeight);
    this.iconMinWidth = paramContext.getResources().getDimensionPixelOffset(R.dimen.titleIconMinWidth);
    this.imageWidth = paramContext.getResources().getDimensionPixelOffset(R.dimen.imageViewWidth);
    this.imageHeight = paramContext.getResources().getDimensionPixelOffset(R.dimen.imageViewHeight);
  }
  
  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    // Walks up the chain of View parents without acting on them.
    for (ViewParent localViewParent1 = getParent(); localViewParent1 != null && localViewParent1 instanceof View; localViewParent1 = localViewParent1.getParent()) {}
  }
  
  public void setPageTitle(View paramView)
  {
    RelativeLayout.LayoutParams localLayoutParams = addLayoutParams(paramView);
    // Rule 13 is RelativeLayout.CENTER_IN_PARENT, so the title stays in the middle of the bar
    // whatever buttons are placed beside it.
    localLayoutParams.addRule(13);
    addView(paramView, localLayoutParams);
  }
  
  /**
   * Makes the view visible and focusable with at least iconMinWidth, then puts it in the slot for
   * the position. Any position other than the four slots falls to default and adds nothing.
   */
  private void placeAtPosition(ButtonPosition paramButtonPosition, View paramView)
  {
    paramView.setFocusable(true);
    paramView.setVisibility(0);
    paramView.setMinimumWidth(this.iconMinWidth);
    RelativeLayout.LayoutParams localLayoutParams = addLayoutParams(paramView);
    // alignWithParent lets the RIGHT_OF and LEFT_OF rules fall back to the parent edge if the
    // anchor view cannot be found.
    localLayoutParams.alignWithParent = true;
    switch (paramButtonPosition)
    {
    case LEFT1:
    {
      // Rule 9 is ALIGN_PARENT_LEFT.
      localLayoutParams.addRule(9);
      View localView1 = findViewById(ButtonPosition.LEFT1.mPositionId);
      if (localView1 == null) {
        addView(paramView, localLayoutParams);
      } else {
        // Removing the old holder keeps one view per slot id, so a later lookup of the slot finds
        // the current button.
        removeView(localView1);
        addView(paramView, localLayoutParams);
      }
      // The id is set after adding, so the lookup above can only find the previous holder of the
      // slot.
      paramView.setId(ButtonPosition.LEFT1.mPositionId);
      return;
    }
    case LEFT2:
    {
      if (findViewById(ButtonPosition.LEFT1.mPositionId) == null)
      {
        // With LEFT1 empty, a blank view of iconMinWidth takes that slot, so LEFT2 still starts
        // one icon width from the left edge.
        View localObject = new View(this.mContext);
        RelativeLayout.LayoutParams localLayoutParams2 = addLayoutParams(localObject);
        localObject.setId(ButtonPosition.LEFT1.mPositionId);
        localObject.setMinimumWidth(this.iconMinWidth);
        localLayoutParams2.addRule(9);
        addView(localObject, localLayoutParams2);
      }
      // Rule 1 is RIGHT_OF, which places this view just after whatever holds LEFT1.
      localLayoutParams.addRule(1, ButtonPosition.LEFT1.mPositionId);
      View localObject = findViewById(ButtonPosition.LEFT2.mPositionId);
      if (localObject == null) {
        addView(paramView, localLayoutParams);
      } else {
        removeView(localObject);
        addView(paramView, localLayoutParams);
      }
      paramView.setId(ButtonPosition.LEFT2.mPositionId);
      return;
    }
    case RIGHT1:
    {
      localLayoutParams.addRule(11);
      View localObject = findViewById(ButtonPosition.RIGHT1.mPositionId);
      if (localObject == null) {
        addView(paramView, localLayoutParams);
      } else {
        removeView(localObject);
        addView(paramView, localLayoutParams);
      }
      paramView.setId(ButtonPosition.RIGHT1.mPositionId);
      return;
    }
    case RIGHT2:
    {
      // The RIGHT2 holder is looked up before any placeholder is added. The placeholder only gets
      // the RIGHT1 id, so this lookup is unaffected.
      View localView2 = findViewById(ButtonPosition.RIGHT2.mPositionId);
      if (findViewById(ButtonPosition.RIGHT1.mPositionId) == null)
      {
        View localView3 = new View(this.mContext);
        RelativeLayout.LayoutParams localLayoutParams3 = addLayoutParams(localView3);
        localView3.setId(ButtonPosition.RIGHT1.mPositionId);
        localView3.setMinimumWidth(this.iconMinWidth);
        localLayoutParams3.addRule(11);
        addView(localView3, localLayoutParams3);
      }
      // Rule 0 is LEFT_OF, mirroring LEFT2: the view sits just inside whatever holds RIGHT1.
      localLayoutParams.addRule(0, ButtonPosition.RIGHT1.mPositionId);
      if (localView2 == null) {
        addView(paramView, localLayoutParams);
      } else {
        removeView(localView2);
        addView(paramView, localLayoutParams);
      }
      paramView.setId(ButtonPosition.RIGHT2.mPositionId);
      break;
    }
    default:
      break;
    }
  }
  
  /**
   * Hides a slot without removing it. INVISIBLE (4) keeps the view in the layout, and setting its
   * width to iconMinWidth keeps neighbours anchored to it at a fixed offset. The params must
   * already be RelativeLayout params, as they are for views this class adds. A null view is
   * ignored.
   */
  private void hideView(View paramView)
  {
    if (paramView != null)
    {
      paramView.setVisibility(4);
      paramView.setFocusable(false);
      RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)paramView.getLayoutParams();
      localLayoutParams.width = this.iconMinWidth;
      paramView.setLayoutParams(localLayoutParams);
    }
  }
  
  /**
   * Same steps as the LEFT1 branch of placeAtPosition, but with params the caller built. Those
   * params are changed in place.
   */
  private void addLeftFirst(RelativeLayout.LayoutParams paramLayoutParams, View paramView)
  {
    paramLayoutParams.addRule(9);
    View localView = findViewById(ButtonPosition.LEFT1.mPositionId);
    if (localView == null) {
      addView(paramView, paramLayoutParams);
    } else {
      removeView(localView);
      addView(paramView, paramLayoutParams);
    }
    paramView.setId(ButtonPosition.LEFT1.mPositionId);
  }
  
  /**
   * Same steps as the LEFT2 branch of placeAtPosition with caller-built params, including the
   * LEFT1 placeholder when that slot is empty.
   */
  private void addLeftSecond(RelativeLayout.LayoutParams paramLayoutParams, View paramView)
  {
    if (findViewById(ButtonPosition.LEFT1.mPositionId) == null)
    {
      View localView1 = new View(this.mContext);
      RelativeLayout.LayoutParams localLayoutParams = addLayoutParams(localView1);
      localView1.setId(ButtonPosition.LEFT1.mPositionId);
      localView1.setMinimumWidth(this.iconMinWidth);
      localLayoutParams.addRule(9);
      addView(localView1, localLayoutParams);
    }
    paramLayoutParams.addRule(1, ButtonPosition.LEFT1.mPositionId);
    View localView2 = findViewById(ButtonPosition.LEFT2.mPositionId);
    if (localView2 == null) {
      addView(paramView, paramLayoutParams);
    } else {
      removeView(localView2);
      addView(paramView, paramLayoutParams);
    }
    paramView.setId(ButtonPosition.LEFT2.mPositionId);
  }
  
  /**
   * Same as the RIGHT1 branch: aligns to the parent's right edge (rule 11) and replaces whatever
   * holds the slot.
   */
  private void addRightFirst(RelativeLayout.LayoutParams paramLayoutParams, View paramView)
  {
    paramLayoutParams.addRule(11);
    View localView = findViewById(ButtonPosition.RIGHT1.mPositionId);
    if (localView == null) {
      addView(paramView, paramLayoutParams);
    } else {
      removeView(localView);
      addView(paramView, paramLayoutParams);
    }
    paramView.setId(ButtonPosition.RIGHT1.mPositionId);
  }
  
  /**
   * Same as the RIGHT2 branch: makes sure RIGHT1 has an anchor, then places this view to its left
   * (rule 0).
   */
  private void addRightSecond(RelativeLayout.LayoutParams paramLayoutParams, View paramView)
  {
    View localView1 = findViewById(ButtonPosition.RIGHT2.mPositionId);
    if (findViewById(ButtonPosition.RIGHT1.mPositionId) == null)
    {
      View localView2 = new View(this.mContext);
      RelativeLayout.LayoutParams localLayoutParams = addLayoutParams(localView2);
      localView2.setId(ButtonPosition.RIGHT1.mPositionId);
      localView2.setMinimumWidth(this.iconMinWidth);
      localLayoutParams.addRule(11);
      addView(localView2, localLayoutParams);
    }
    paramLayoutParams.addRule(0, ButtonPosition.RIGHT1.mPositionId);
    if (localView1 == null) {
      addView(paramView, paramLayoutParams);
    } else {
      removeView(localView1);
      addView(paramView, paramLayoutParams);
    }
    paramView.setId(ButtonPosition.RIGHT2.mPositionId);
  }
  
  public final RelativeLayout.LayoutParams addLayoutParams(View paramView)
  {
    RelativeLayout.LayoutParams localObject;
    // TextViews get WRAP_CONTENT (-2) width so labels of any length fit. Other views get the fixed
    // image width, and every child gets imageHeight.
    if ((paramView instanceof TextView)) {
      localObject = new RelativeLayout.LayoutParams(-2, this.imageHeight);
    } else {
      localObject = new RelativeLayout.LayoutParams(this.imageWidth, this.imageHeight);
    }
    // The top margin centres the child in the bar. For example, barHeight 48 and imageHeight 32
    // give (48 - 32) / 2 = 8. A child taller than the bar gets 0 rather than a negative margin.
    localObject.topMargin = Math.max(0, (this.barHeight - this.imageHeight) / 2);
    return localObject;
  }
  
  /**
   * Collects text, colour, icon and URL settings and turns them into title-bar views. Sizes and
   * colours start from resources in the constructor, and the setters return the builder so calls
   * can be chained.
   */
  public static final class TitleButtonBuilder
  {
    private int buttonTextSize;
    public Context mContext;
    public int iconRes;
    public String normalUrl;
    public String selectedUrl;
    public String title;
    public int titleColor;
    public int titleTextSize;
    private int textColor;
    private int textPadding;
    
    public TitleButtonBuilder(Context paramContext)
    {
      this.mContext = paramContext;
      // titleTextSize and titleColor style the page title. textColor and buttonTextSize style text
      // buttons made by createTextView.
      this.titleTextSize = paramContext.getResources().getDimensionPixelSize(R.dimen.titleTextSize);
      this.textPadding = paramContext.getResources().getDimensionPixelOffset(R.dimen.textPadLeftRight);
      this.titleColor = paramContext.getResources().getColor(R.color.titleTextColor);
      this.textColor = paramContext.getResources().getColor(R.color.title_text_color);
      this.buttonTextSize = paramContext.getResources().getDimensionPixelSize(R.dimen.buttonTextSize);
    }
    
    private TextView buildTitleText()
    {
      TextView localTextView = createTextView();
      // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching the pixel sizes from getDimensionPixelSize.
      // The title size and colour replace the button defaults set by createTextView, and long
      // titles end with an ellipsis.
      localTextView.setTextSize(0, this.titleTextSize);
      localTextView.setTextColor(this.titleColor);
      localTextView.setEllipsize(TextUtils.TruncateAt.END);
      return localTextView;
    }
    
    private YodaDimButton buildIconButton()
    {
      YodaDimButton localYodaDimButton = new YodaDimButton(this.mContext);
      // A transparent background lets only the icon drawable show. Dimming on press comes from
      // YodaDimButton.
      localYodaDimButton.setBackgroundColor(0);
      localYodaDimButton.setImageResource(this.iconRes);
      return localYodaDimButton;
    }
    
    private YodaSelectableDraweeView buildImageButton()
    {
      YodaSelectableDraweeView localYodaSelectableDraweeView = new YodaSelectableDraweeView(this.mContext);
      String localNormalUrl = this.normalUrl;
      // Loads the image the same way as YodaDraweeView.applyUrl. A null normalUrl leaves no
      // controller; otherwise the normal image starts loading at once.
      if (localNormalUrl == null) {
        localYodaSelectableDraweeView.setController(null);
      } else {
        ImageRequest locald = ImageRequestBuilder.newBuilderWithSource(Uri.parse(localNormalUrl)).build();
        localYodaSelectableDraweeView.setController(((PipelineDraweeControllerBuilder)((PipelineDraweeControllerBuilder)((PipelineDraweeControllerBuilder)com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setOldController(localYodaSelectableDraweeView.getController())).setImageRequest(locald)).setControllerListener((com.facebook.drawee.controller.ControllerListener)null)).build());
      }
      // Both URLs are stored on the view so later setSelected calls can switch between them.
      localYodaSelectableDraweeView.setNormalUrl(this.normalUrl);
      localYodaSelectableDraweeView.setSelectedUrl(this.selectedUrl);
      localYodaSelectableDraweeView.setBackgroundColor(0);
      return localYodaSelectableDraweeView;
    }
    
    public final TextView createTextView()
    {
      TextView localTextView = new TextView(this.mContext);
      localTextView.setTextColor(this.textColor);
      // Gravity 17 is CENTER. The text sits on one line with left and right padding of
      // textPadding, and shows whatever title holds, which may be null.
      localTextView.setGravity(17);
      localTextView.setSingleLine(true);
      localTextView.setTextSize(0, this.buttonTextSize);
      localTextView.setPadding(this.textPadding, 0, this.textPadding, 0);
      localTextView.setText(this.title);
      return localTextView;
    }
    
    private TitleButtonBuilder setIconRes(int paramInt)
    {
      this.iconRes = paramInt;
      return this;
    }
    
    private TitleButtonBuilder setNormalUrl(String paramString)
    {
      this.normalUrl = paramString;
      return this;
    }
    
    private TitleButtonBuilder setSelectedUrl(String paramString)
    {
      this.selectedUrl = paramString;
      return this;
    }
    
    private TitleButtonBuilder setTitle(String paramString)
    {
      this.title = paramString;
      return this;
    }
    
    /**
     * Replaces the colour read from resources. Of the methods here, only buildTitleText reads
     * titleColor.
     */
    private TitleButtonBuilder setTitleColor(int paramInt)
    {
      this.titleColor = paramInt;
      return this;
    }
  }
}
