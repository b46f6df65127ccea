/*
 * Pins PresenterBase's lifecycle order with Recording presenters. Each of them writes its hook
 * calls, plus the installed Injector's inject and reset calls, to one shared events list. The
 * tests cover parent and child order, a child added after bind, disposables ended by unbind, and
 * binding before create. InjectorProvider.instance is static, so it is set before each test and
 * cleared after each one.
 */
package com.smile.gifmaker.mvps.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.view.View;

import com.smile.annotation.runtime.inject.Injector;
import com.smile.annotation.runtime.inject.InjectorProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PresenterBaseTest {
  private final List<String> events = new ArrayList<>();
  private Activity activity;

  /**
   * An inner class, so every presenter writes to this test's events list.
   */
  class Recording extends PresenterBase {
    final String name;

    Recording(String name) {
      this.name = name;
    }

    @Override protected void onCreate() { events.add(name + ".create"); }
    @Override protected void onBind() { events.add(name + ".bind"); }
    @Override protected void onUnbind() { events.add(name + ".unbind"); }
    @Override protected void onDestroy() { events.add(name + ".destroy"); }
  }

  @Before
  public void setUp() {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    // The casts mean every target that is injected or reset must be a Recording.
    InjectorProvider.instance = new Injector() {
      @Override
      public void inject(Object target, Object source) {
        events.add(((Recording) target).name + ".inject");
      }

      @Override
      public void reset(Object target) {
        events.add(((Recording) target).name + ".reset");
      }
    };
  }

  @After
  public void tearDown() {
    InjectorProvider.instance = null;
  }

  @Test
  public void lifecycleRunsParentBeforeChildrenAndUnwindsInReverse() {
    Recording parent = new Recording("p");
    Recording child = new Recording("c");
    parent.add(child);
    // The root view's context is a ContextWrapper around the activity. The asserts below show that
    // the child still gets that activity through the wrapper.
    View root = new View(new ContextWrapper(activity));

    parent.create(root);
    parent.bind("model");
    assertSame(activity, child.getActivity());
    assertSame(root, child.getRootView());
    assertEquals("model", child.getCallerContext());
    parent.destroy();

    // Create runs parent before child. Bind injects and then binds each presenter, parent first.
    // Destroy unbinds child then parent, then destroys and resets the child before the parent.
    assertEquals(List.of("p.create", "c.create", "p.inject", "p.bind", "c.inject", "c.bind",
        "c.unbind", "p.unbind", "c.destroy", "c.reset", "p.destroy", "p.reset"), events);
  }

  @Test
  public void childAddedLateCatchesUpAndRebindUnbindsFirst() {
    Recording parent = new Recording("p");
    parent.create(new View(activity));
    parent.bind("first");
    parent.add(new Recording("late"));
    // Drops every event so far, including any from the late add, so that only the rebind is
    // compared.
    events.clear();

    parent.bind("second");

    // Rebinding first unbinds and resets child before parent. It then injects and binds parent
    // before the late child, so the child added after the first bind is bound too.
    assertEquals(List.of("late.unbind", "late.reset", "p.unbind", "p.reset",
        "p.inject", "p.bind", "late.inject", "late.bind"), events);
  }

  @Test
  public void disposablesEndWithTheBind() {
    Recording presenter = new Recording("p");
    presenter.create(new View(activity));
    presenter.bind();
    Disposable subscription = Disposables.empty();
    presenter.addDisposable(subscription);

    // Moving to UNBIND disposes what was added during the bind, but does not destroy the
    // presenter.
    presenter.changeState(PresenterLifecycle.State.UNBIND);

    assertTrue(subscription.isDisposed());
    assertFalse(events.contains("p.destroy"));
  }

  @Test(expected = IllegalStateException.class)
  public void bindBeforeCreateFails() {
    // bind without an earlier create throws IllegalStateException.
    new Recording("p").bind("model");
  }
}
