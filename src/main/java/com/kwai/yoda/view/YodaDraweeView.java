package com.kwai.yoda.view;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.af;
import android.support.annotation.ag;

import com.facebook.drawee.a.a.f_2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.m.d_2;
import com.facebook.imagepipeline.m.e_2;

/**
 * Drawee view that can set its image from a URL string or a Uri.
 */
public class YodaDraweeView
  extends SimpleDraweeView
{
  public YodaDraweeView(Context paramContext)
  {
    super(paramContext);
  }
  
  private f_2 buildController(com.facebook.drawee.c.d_2<com.facebook.imagepipeline.i.f_2> paramd, d_2 paramd1)
  {
    return (f_2)((f_2)((f_2)com.facebook.drawee.a.a.d_2.PR().c(getController())).cd(paramd1)).c(paramd);
  }
  
  /**
   * A null URL clears the controller. Otherwise a new controller built from the parsed URL
   * replaces it.
   */
  private void applyUrl(@ag String paramString)
  {
    if (paramString == null)
    {
      setController(null);
      return;
    }
    d_2 localRequest = e_2.H(Uri.parse(paramString)).Zv();
    setController(((f_2)((f_2)((f_2)com.facebook.drawee.a.a.d_2.PR().c(getController())).cd(localRequest)).c((com.facebook.drawee.c.d_2)null)).Rd());
  }
  
  /**
   * Width and height are applied only when both are positive. Otherwise the request is built from
   * the URI alone.
   */
  private static d_2 createRequest(@af Uri paramUri, int paramInt1, int paramInt2)
  {
    e_2 locale = e_2.H(paramUri);
    if ((paramInt1 > 0) && (paramInt2 > 0)) {
      locale.c(new com.facebook.imagepipeline.e.e_2(paramInt1, paramInt2));
    }
    return locale.Zv();
  }
  
  /**
   * Returns the request it just set.
   */
  public final d_2 applyUri(@af Uri paramUri)
  {
    d_2 localRequest = e_2.H(paramUri).Zv();
    setController(((f_2)((f_2)((f_2)com.facebook.drawee.a.a.d_2.PR().c(getController())).cd(localRequest)).c((com.facebook.drawee.c.d_2)null)).Rd());
    return localRequest;
  }
  
  private static com.facebook.drawee.c.d_2<com.facebook.imagepipeline.i.f_2> passThroughListener(com.facebook.drawee.c.d_2<com.facebook.imagepipeline.i.f_2> paramd)
  {
    return paramd;
  }
}
