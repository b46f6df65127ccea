/*
 * A presenter node that keeps its children, its root view, the last bind arguments with their
 * BindContext, and the disposables it owns. mState guards each step. bind throws before create or
 * after destroy, unbind acts only while bound, and destroy does nothing before create or a second
 * time. Injection goes through whatever Injector sits in InjectorProvider.instance: it is applied
 * on each bind and reset on unbind and destroy.
 */
package com.smile.gifmaker.mvps.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.view.View;

import com.smile.annotation.runtime.inject.Injector;
import com.smile.annotation.runtime.inject.InjectorProvider;
import com.smile.common.inject.binder.core.BindContext;
import com.smile.common.inject.binder.core.Binders;
import com.smile.gifmaker.mvps.presenter.PresenterLifecycle.State;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter 树的节点。create 给出根 View 并绑定 @BindView 字段(生成的 *_ViewBinding), bind 注入调用方上下文中的字段(按类型或按名字,
 * 见 {@link Injector})后回调 onBind, 子 Presenter 在父之后创建和绑定, 在父之前解绑和销毁。
 */
public class PresenterBase<T> {
  private final List<PresenterBase> mChildren = new ArrayList<>();
  private final CompositeDisposable mDisposables = new CompositeDisposable();
  /**
   * State moves INIT, CREATE, BIND, then between UNBIND and BIND any number of times, and ends at
   * DESTROY.
   */
  private State mState = State.INIT;
  private View mRootView;
  /**
   * Kept so that a child added while this node is bound gets the same arguments and context as its
   * siblings.
   */
  private Object[] mCallerContext;
  private BindContext mBindContext;
  /**
   * Starts as EMPTY, so destroy can call unbind even if ButterKnife never ran.
   */
  private Unbinder mViewUnbinder = Unbinder.EMPTY;

  /**
   * A child added after create or bind catches up with this presenter's state at once.
   */
  public PresenterBase add(PresenterBase child) {
    mChildren.add(child);
    // A child added before create is created later by this node's own create. A child added after
    // destroy is only stored.
    if (mState != State.INIT && mState != State.DESTROY) {
      child.create(mRootView);
    }
    if (mState == State.BIND) {
      child.doBind(mCallerContext, mBindContext);
    }
    return this;
  }

  public final void create(View rootView) {
    mRootView = rootView;
    mViewUnbinder = ButterKnife.bind(this, rootView);
    mState = State.CREATE;
    // The list is copied after mState becomes CREATE, so a child that onCreate adds is created
    // once by add() and skipped by this loop.
    List<PresenterBase> children = new ArrayList<>(mChildren);
    onCreate();
    for (PresenterBase child : children) {
      child.create(rootView);
    }
  }

  /**
   * Binding again first unbinds the previous caller context.
   */
  public final void bind(Object... callerContext) {
    if (mState == State.INIT || mState == State.DESTROY) {
      throw new IllegalStateException("bind() 必须在 create() 之后, destroy() 之前调用");
    }
    // This does nothing unless the node is bound, so the first bind after create goes straight to
    // doBind.
    unbind();
    // collect builds one context from all the arguments. Every child receives this same context
    // object rather than building its own.
    doBind(callerContext, Binders.collect(callerContext));
  }

  private void doBind(Object[] callerContext, BindContext bindContext) {
    mCallerContext = callerContext;
    mBindContext = bindContext;
    // With no injector installed, fields keep their values and only onBind runs.
    Injector injector = InjectorProvider.instance;
    if (injector != null) {
      injector.inject(this, bindContext);
    }
    // Set before onBind for the same reason as in create: a child added inside onBind is bound by
    // add() and left out of the copied list.
    mState = State.BIND;
    List<PresenterBase> children = new ArrayList<>(mChildren);
    onBind();
    for (PresenterBase child : children) {
      child.doBind(callerContext, bindContext);
    }
  }

  public final void unbind() {
    unbind(true);
  }

  /**
   * destroy() unbinds without resetting the injected fields, so that onDestroy still sees them.
   */
  private void unbind(boolean reset) {
    if (mState != State.BIND) {
      return;
    }
    // The reset flag is passed down, so an unbind driven by destroy keeps the children's injected
    // fields as well.
    for (int i = mChildren.size() - 1; i >= 0; i--) {
      mChildren.get(i).unbind(reset);
    }
    onUnbind();
    // Subscriptions from the bind end only after onUnbind, so onUnbind can still rely on them.
    mDisposables.clear();
    Injector injector = InjectorProvider.instance;
    if (reset && injector != null) {
      injector.reset(this);
    }
    mState = State.UNBIND;
  }

  public final void destroy() {
    if (mState == State.INIT || mState == State.DESTROY) {
      return;
    }
    // Injected fields survive this unbind and are reset only after onDestroy below.
    unbind(false);
    for (int i = mChildren.size() - 1; i >= 0; i--) {
      mChildren.get(i).destroy();
    }
    onDestroy();
    Injector injector = InjectorProvider.instance;
    if (injector != null) {
      injector.reset(this);
    }
    // Disposables added outside a bind, in onCreate for example, are disposed only here.
    mDisposables.clear();
    // Releasing the view bindings and going back to EMPTY leaves the node unbound from its views;
    // mRootView is still kept.
    mViewUnbinder.unbind();
    mViewUnbinder = Unbinder.EMPTY;
    mState = State.DESTROY;
  }

  /**
   * Only the two teardown states can be requested; any other value throws.
   */
  public final void changeState(State state) {
    switch (state) {
      case UNBIND:
        unbind();
        break;
      case DESTROY:
        destroy();
        break;
      default:
        throw new IllegalArgumentException("changeState 只支持 UNBIND 和 DESTROY: " + state);
    }
  }

  protected void onCreate() {
  }

  protected void onBind() {
  }

  protected void onUnbind() {
  }

  protected void onDestroy() {
  }

  /**
   * Disposed when this presenter unbinds or is destroyed.
   */
  protected final void addDisposable(Disposable disposable) {
    if (disposable != null) {
      mDisposables.add(disposable);
    }
  }

  /**
   * The first object the caller passed to bind, or null before any bind.
   */
  protected Object getCallerContext() {
    // bind() with no arguments stores an empty array, which also gives null here.
    return mCallerContext == null || mCallerContext.length == 0 ? null : mCallerContext[0];
  }

  public View getRootView() {
    return mRootView;
  }

  public Context getContext() {
    return mRootView == null ? null : mRootView.getContext();
  }

  /**
   * The activity the root view lives in, found through any ContextWrapper; null if none.
   */
  public Activity getActivity() {
    Context context = getContext();
    // Base contexts are unwrapped until an Activity turns up. A ContextThemeWrapper around an
    // activity yields that activity, while reaching a context that is not a wrapper ends the loop
    // with null.
    while (context instanceof ContextWrapper) {
      if (context instanceof Activity) {
        return (Activity) context;
      }
      context = ((ContextWrapper) context).getBaseContext();
    }
    return null;
  }

  public Resources getResources() {
    // This needs a root view, because getContext() is null before create.
    return getContext().getResources();
  }

  public String getString(@StringRes int resId) {
    return getContext().getString(resId);
  }

  @SuppressWarnings("unchecked")
  public <V extends View> V findViewById(@IdRes int id) {
    // The cast is unchecked, so a wrong V only fails, with ClassCastException, at the caller's
    // assignment.
    return (V) mRootView.findViewById(id);
  }
}
