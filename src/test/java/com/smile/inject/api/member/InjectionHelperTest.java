/*
 * Tests InjectionHelper lookups against values that binders put into a BindContext.
 * BaseHolderBinder puts "INDEX". HolderBinder first runs the superclass binder it gets from
 * BinderFactory.superBinderFor, then adds a readable and writable "VISIBLE" and the Holder itself
 * by type. TargetInjector reads these by type and by name. installInjector registers both binders
 * and routes InjectorProvider to TargetInjector, so PresenterBase.bind fills Target and unbind
 * clears it. The tests cover a full bind and reset, a bind without the required Holder, and a
 * second binding of a class in one context.
 */
package com.smile.inject.api.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.smile.annotation.runtime.inject.Injector;
import com.smile.annotation.runtime.inject.InjectorProvider;
import com.smile.common.inject.binder.core.BindContext;
import com.smile.common.inject.binder.core.Binder;
import com.smile.common.inject.binder.core.BinderFactory;
import com.smile.common.inject.binder.core.Binders;
import com.smile.common.inject.binder.core.ValueAccessor;
import com.smile.common.inject.param.NamedParam;
import com.smile.gifmaker.mvps.presenter.PresenterBase;
import com.smile.inject.api.MemberInjector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Set;

/**
 * A binder pair (holder and its superclass) publishes values the way the app's binders do, and an
 * injector reads them the way the generated injectors do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InjectionHelperTest {
  static class BaseHolder {
    /**
     * Published as "INDEX"; the test expects 3 in Target.index.
     */
    Integer index = 3;
  }

  static class Holder extends BaseHolder {
    Boolean visible = false;
  }

  static class Target extends PresenterBase {
    Integer index;
    CharSequence text;
    Object fragment;
    /**
     * A Reference, not a value, so writes through it reach Holder.visible.
     */
    Reference<Boolean> visible;
    Holder holder;
  }

  static final class BaseHolderBinder implements Binder<BaseHolder> {
    @Override public Binder<BaseHolder> init() { return this; }

    @Override
    public void bind(BindContext context, BaseHolder holder) {
      context.put("INDEX", new ValueAccessor<Integer>() {
        @Override public Integer get() { return holder.index; }
      });
    }

    @Override public BindContext createContext(Object object) { return Binders.create(this, object); }
  }

  static final class HolderBinder implements Binder<Holder> {
    /**
     * Raw type; it is looked up once, in init.
     */
    private Binder delegate;

    @Override
    public Binder<Holder> init() {
      // The null check makes repeat init calls reuse the first lookup.
      if (delegate == null) {
        delegate = BinderFactory.superBinderFor(Holder.class);
      }
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bind(BindContext context, Holder holder) {
      // The superclass binder runs first, so the context holds BaseHolder's "INDEX" along with
      // Holder's own entries.
      delegate.init().bind(context, holder);
      // Unlike "INDEX", this accessor also has a setter, which getReference needs to write back
      // into the holder.
      context.put("VISIBLE", new ValueAccessor<Boolean>() {
        @Override public Boolean get() { return holder.visible; }
        @Override public void set(Boolean value) { holder.visible = value; }
      });
      // Publishes the holder under its class, so getByType(source, Holder.class) can find it.
      context.put(Holder.class, new ValueAccessor<Holder>() {
        @Override public Holder get() { return holder; }
      });
    }

    @Override public BindContext createContext(Object object) { return Binders.create(this, object); }
  }

  static final class TargetInjector implements MemberInjector<Target> {
    @Override public Set<String> getTypeNames() { return Collections.emptySet(); }
    @Override public Set<Class> getTypes() { return Collections.emptySet(); }

    @Override
    public void bind(Target target, Object source) {
      // Throws IllegalArgumentException when the bind arguments have no Holder. The test that
      // binds a BaseHolder relies on this, since BaseHolder's binder publishes only "INDEX".
      Object holder = InjectionHelper.getByType(source, Holder.class);
      if (holder == null) {
        throw new IllegalArgumentException("mHolder 不能为空");
      }
      target.holder = (Holder) holder;
      target.index = InjectionHelper.getByName(source, "INDEX");
      // The String "title" is found by the type CharSequence.
      target.text = InjectionHelper.getByType(source, CharSequence.class);
      // Comes from the NamedParam passed to bind under "FRAGMENT".
      target.fragment = InjectionHelper.getByName(source, "FRAGMENT");
      // The reference is taken only when "VISIBLE" is present, so it stays null for sources
      // without that entry.
      if (InjectionHelper.hasName(source, "VISIBLE")) {
        target.visible = InjectionHelper.getReference(source, "VISIBLE", Reference.class);
      }
    }

    @Override
    public void reset(Target target) {
      target.holder = null;
      target.index = null;
      target.text = null;
      target.fragment = null;
      target.visible = null;
    }
  }

  @After
  public void tearDown() {
    // The injector is static, so it is cleared after each test to keep it out of later tests.
    InjectorProvider.instance = null;
  }

  private static void installInjector() {
    // BaseHolder's binder is registered too, because HolderBinder gets its delegate from the
    // superclass lookup.
    BinderFactory.register(BaseHolder.class, new BaseHolderBinder());
    BinderFactory.register(Holder.class, new HolderBinder());
    TargetInjector injector = new TargetInjector();
    InjectorProvider.instance = new Injector() {
      @Override public void inject(Object target, Object source) { injector.bind((Target) target, source); }
      @Override public void reset(Object target) { injector.reset((Target) target); }
    };
  }

  @Test
  public void bindInjectsByTypeAndByNameAndResetClears() {
    installInjector();
    Holder holder = new Holder();
    Object fragment = new Object();
    Target target = new Target();
    target.create(new View(RuntimeEnvironment.getApplication()));

    // The bind sources are the holder, a named fragment and a plain String, mixed in one call.
    target.bind(holder, new NamedParam("FRAGMENT", fragment), "title");

    assertSame(holder, target.holder);
    assertEquals(Integer.valueOf(3), target.index);
    assertEquals("title", target.text);
    assertSame(fragment, target.fragment);
    // Setting through the Reference changes the holder's own field.
    target.visible.set(true);
    assertTrue(holder.visible);

    target.unbind();
    assertNull(target.holder);
    assertNull(target.visible);
  }

  @Test(expected = IllegalArgumentException.class)
  public void missingRequiredValueFailsTheBind() {
    installInjector();
    Target target = new Target();
    target.create(new View(RuntimeEnvironment.getApplication()));
    // A BaseHolder alone publishes no Holder, so TargetInjector throws.
    target.bind(new BaseHolder());
  }

  @Test
  public void aClassIsBoundOnceAndLookupsOfPlainObjectsGoThroughTheirBinder() {
    BinderFactory.register(Holder.class, new HolderBinder());
    BindContext context = Binders.collect(new Holder());
    try {
      // The context already holds Holder.class from HolderBinder, so a second put of that class
      // must throw IllegalArgumentException.
      context.put(Holder.class, new ValueAccessor<Holder>() {
        @Override public Holder get() { return null; }
      });
      throw new AssertionError("second binding of Holder accepted");
    } catch (IllegalArgumentException expected) {
    }
    // Lookups on a plain Holder go through its registered binder. "VISIBLE" is found there, but no
    // String entry is.
    assertTrue(InjectionHelper.hasName(new Holder(), "VISIBLE"));
    assertFalse(InjectionHelper.hasType(new Holder(), String.class));
  }
}
